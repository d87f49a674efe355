/*
 * Dagger factory for AudiobookDirs. Each get resolves the file factory, the file utility and the
 * storage directories, then passes them to newInstance, producing a new AudiobookDirs every time.
 */
package com.mirivio.android.audio.files;

import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.FileUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookDirs_Factory implements Factory<AudiobookDirs> {
  private final Provider<FileFactory> fileFactoryProvider;

  private final Provider<FileUtil> fileUtilProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  public AudiobookDirs_Factory(Provider<FileFactory> fileFactoryProvider,
      Provider<FileUtil> fileUtilProvider, Provider<StorageDirectories> storageDirectoriesProvider) {
    this.fileFactoryProvider = fileFactoryProvider;
    this.fileUtilProvider = fileUtilProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public AudiobookDirs get() {
    // Argument order follows the constructor: FileFactory, FileUtil, then StorageDirectories.
    return newInstance(fileFactoryProvider.get(), fileUtilProvider.get(), storageDirectoriesProvider.get());
  }

  public static AudiobookDirs_Factory create(Provider<FileFactory> fileFactoryProvider,
      Provider<FileUtil> fileUtilProvider, Provider<StorageDirectories> storageDirectoriesProvider) {
    return new AudiobookDirs_Factory(fileFactoryProvider, fileUtilProvider, storageDirectoriesProvider);
  }

  /**
   * Builds from already-resolved values. It can reach the package-private constructor because it
   * sits in the same package.
   */
  public static AudiobookDirs newInstance(FileFactory fileFactory, FileUtil fileUtil,
      StorageDirectories storageDirectories) {
    return new AudiobookDirs(fileFactory, fileUtil, storageDirectories);
  }
}
