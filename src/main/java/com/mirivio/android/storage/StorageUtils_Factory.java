/*
 * Supplies StorageUtils objects from debug preferences and a unique-id provider. The factory holds
 * only providers, and both are resolved together when get() runs.
 */
package com.mirivio.android.storage;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.device.UniqueIdProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StorageUtils_Factory implements Factory<StorageUtils> {
  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<UniqueIdProvider> uniqueIdProvider;

  public StorageUtils_Factory(Provider<DebugPrefs> debugPrefsProvider,
      Provider<UniqueIdProvider> uniqueIdProvider) {
    this.debugPrefsProvider = debugPrefsProvider;
    this.uniqueIdProvider = uniqueIdProvider;
  }

  @Override
  public StorageUtils get() {
    // Resolves both providers on every call and always builds a new StorageUtils. This class also
    // feeds several other storage factories, so each get() here can produce a separate instance
    // for each consumer unless the binding is scoped.
    return newInstance(debugPrefsProvider.get(), uniqueIdProvider.get());
  }

  public static StorageUtils_Factory create(Provider<DebugPrefs> debugPrefsProvider,
      Provider<UniqueIdProvider> uniqueIdProvider) {
    return new StorageUtils_Factory(debugPrefsProvider, uniqueIdProvider);
  }

  /**
   * The debug preferences come first, then the id provider, matching the StorageUtils constructor.
   */
  public static StorageUtils newInstance(DebugPrefs debugPrefs, UniqueIdProvider uniqueIdProvider) {
    return new StorageUtils(debugPrefs, uniqueIdProvider);
  }
}
