/*
 * Builds ContentPathConverter objects for Dagger from a StorageDirectories Provider and a
 * StorageUtils Provider.
 */
package com.mirivio.android.providers.content;

import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StorageUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentPathConverter_Factory implements Factory<ContentPathConverter> {
  private final Provider<StorageDirectories> storageDirectoriesProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  public ContentPathConverter_Factory(Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    this.storageDirectoriesProvider = storageDirectoriesProvider;
    this.storageUtilsProvider = storageUtilsProvider;
  }

  @Override
  public ContentPathConverter get() {
    // Nothing is cached: each call fetches both dependencies again and returns a new
    // ContentPathConverter.
    return newInstance(storageDirectoriesProvider.get(), storageUtilsProvider.get());
  }

  /**
   * Static twin of the constructor.
   */
  public static ContentPathConverter_Factory create(Provider<StorageDirectories> storageDirectoriesProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    return new ContentPathConverter_Factory(storageDirectoriesProvider, storageUtilsProvider);
  }

  /**
   * Lets callers build the converter from values they already hold, without Providers; get() goes
   * through this method as well.
   */
  public static ContentPathConverter newInstance(StorageDirectories storageDirectories,
      StorageUtils storageUtils) {
    return new ContentPathConverter(storageDirectories, storageUtils);
  }
}
