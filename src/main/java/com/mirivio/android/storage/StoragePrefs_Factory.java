/*
 * Supplies StoragePrefs objects from an Android Context and StorageUtils. Both are resolved
 * through providers only when get() is called.
 */
package com.mirivio.android.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoragePrefs_Factory implements Factory<StoragePrefs> {
  private final Provider<Context> mContextProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  public StoragePrefs_Factory(Provider<Context> mContextProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    this.mContextProvider = mContextProvider;
    this.storageUtilsProvider = storageUtilsProvider;
  }

  @Override
  public StoragePrefs get() {
    // Resolves the Context and the utilities on each call and always returns a new StoragePrefs.
    // Any sharing of stored values comes from the preferences backing, not from this factory.
    return newInstance(mContextProvider.get(), storageUtilsProvider.get());
  }

  public static StoragePrefs_Factory create(Provider<Context> mContextProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    return new StoragePrefs_Factory(mContextProvider, storageUtilsProvider);
  }

  public static StoragePrefs newInstance(Context mContext, StorageUtils storageUtils) {
    return new StoragePrefs(mContext, storageUtils);
  }
}
