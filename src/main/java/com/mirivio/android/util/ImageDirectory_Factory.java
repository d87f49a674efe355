/*
 * Supplies ImageDirectory for injection. Each get() resolves a FileUtil and a StorageDirectories
 * from its providers and passes them to the package-private constructor through newInstance.
 * create() wraps the two providers in a new factory. The constructor is package-private, so code
 * in other packages obtains instances through this factory or the injection graph.
 */
package com.mirivio.android.util;

import com.mirivio.android.storage.StorageDirectories;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageDirectory_Factory implements Factory<ImageDirectory> {
  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public ImageDirectory_Factory(
      Provider<FileUtil> fileUtilProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    this.fileUtilProvider = fileUtilProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public ImageDirectory get() {
    return newInstance(fileUtilProvider.get(), storageDirectoriesProvider.get());
  }

  public static ImageDirectory_Factory create(Provider<FileUtil> fileUtilProvider,
      Provider<StorageDirectories> storageDirectoriesProvider) {
    return new ImageDirectory_Factory(fileUtilProvider, storageDirectoriesProvider);
  }

  public static ImageDirectory newInstance(FileUtil fileUtil,
      StorageDirectories storageDirectories) {
    return new ImageDirectory(fileUtil, storageDirectories);
  }
}
