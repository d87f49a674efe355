/*
 * Dagger factory that builds a StorageSizeHandler from a provider of StorageSelectionHandler,
 * creating a new handler on each get.
 */
package com.mirivio.android.storagemgmt;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageSizeHandler_Factory implements Factory<StorageSizeHandler> {
  private final Provider<StorageSelectionHandler> selectionHandlerProvider;

  public StorageSizeHandler_Factory(Provider<StorageSelectionHandler> selectionHandlerProvider) {
    this.selectionHandlerProvider = selectionHandlerProvider;
  }

  @Override
  public StorageSizeHandler get() {
    // The selection handler is fetched on each call, so whether it matches the presenter's handler
    // depends on how the provider is scoped.
    return newInstance(selectionHandlerProvider.get());
  }

  public static StorageSizeHandler_Factory create(
      Provider<StorageSelectionHandler> selectionHandlerProvider) {
    return new StorageSizeHandler_Factory(selectionHandlerProvider);
  }

  /**
   * Takes Object and casts it, so a value that is not a StorageSelectionHandler fails with
   * ClassCastException.
   */
  public static StorageSizeHandler newInstance(Object selectionHandler) {
    return new StorageSizeHandler((StorageSelectionHandler) selectionHandler);
  }
}
