/*
 * Dagger factory for StorageSelectionHandler that needs no inputs, so one shared factory is held
 * in a holder class that loads lazily.
 */
package com.mirivio.android.storagemgmt;

import dagger.internal.Factory;

public final class StorageSelectionHandler_Factory implements Factory<StorageSelectionHandler> {
  @Override
  public StorageSelectionHandler get() {
    // Each call creates a new handler.
    return newInstance();
  }

  public static StorageSelectionHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StorageSelectionHandler newInstance() {
    return new StorageSelectionHandler();
  }

  private static final class InstanceHolder {
    private static final StorageSelectionHandler_Factory INSTANCE = new StorageSelectionHandler_Factory();
  }
}
