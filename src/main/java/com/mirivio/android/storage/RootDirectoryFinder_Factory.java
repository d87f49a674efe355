/*
 * Supplies RootDirectoryFinder objects built from an Android Context and StorageUtils. Both values
 * come through providers that are resolved only when get() runs.
 */
package com.mirivio.android.storage;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootDirectoryFinder_Factory implements Factory<RootDirectoryFinder> {
  private final Provider<Context> contextProvider;

  private final Provider<StorageUtils> storageUtilsProvider;

  public RootDirectoryFinder_Factory(Provider<Context> contextProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    this.contextProvider = contextProvider;
    this.storageUtilsProvider = storageUtilsProvider;
  }

  @Override
  public RootDirectoryFinder get() {
    // Resolves the context and the utilities on each call and always returns a new finder. Which
    // Context arrives depends on the provider's binding.
    return newInstance(contextProvider.get(), storageUtilsProvider.get());
  }

  public static RootDirectoryFinder_Factory create(Provider<Context> contextProvider,
      Provider<StorageUtils> storageUtilsProvider) {
    return new RootDirectoryFinder_Factory(contextProvider, storageUtilsProvider);
  }

  /**
   * Takes the Context first, then StorageUtils, matching the RootDirectoryFinder constructor.
   */
  public static RootDirectoryFinder newInstance(Context context, StorageUtils storageUtils) {
    return new RootDirectoryFinder(context, storageUtils);
  }
}
