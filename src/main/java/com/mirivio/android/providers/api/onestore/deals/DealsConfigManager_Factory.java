/*
 * Builds DealsConfigManager instances for Dagger. One Provider is held for each constructor
 * dependency, and every call to get() pulls a value from each provider and passes them all to
 * newInstance, which calls the constructor. create() wraps a set of providers in a new factory,
 * and newInstance() can be called directly when the dependencies are already built. This class
 * caches no manager, so each get() constructs a new one.
 */
package com.mirivio.android.providers.api.onestore.deals;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DealsConfigManager_Factory implements Factory<DealsConfigManager> {
  // The five providers are stored as given, and get() forwards them in the same order as the
  // DealsConfigManager constructor parameters.
  private final Provider<UserProvider> userProvider;

  private final Provider<OneStore> oneStoreProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<DealsProvider> dealsProvider;

  private final Provider<AssetSyncManager> assetSyncManagerProvider;

  public DealsConfigManager_Factory(Provider<UserProvider> userProvider,
      Provider<OneStore> oneStoreProvider, Provider<DebugPrefs> debugPrefsProvider,
      Provider<DealsProvider> dealsProvider, Provider<AssetSyncManager> assetSyncManagerProvider) {
    this.userProvider = userProvider;
    this.oneStoreProvider = oneStoreProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.dealsProvider = dealsProvider;
    this.assetSyncManagerProvider = assetSyncManagerProvider;
  }

  @Override
  public DealsConfigManager get() {
    // Java evaluates the arguments left to right, so the providers are asked in order: user,
    // store, debug prefs, deals, then asset sync. If one provider throws, the providers after it
    // are never asked.
    return newInstance(userProvider.get(), oneStoreProvider.get(), debugPrefsProvider.get(), dealsProvider.get(), assetSyncManagerProvider.get());
  }

  public static DealsConfigManager_Factory create(Provider<UserProvider> userProvider,
      Provider<OneStore> oneStoreProvider, Provider<DebugPrefs> debugPrefsProvider,
      Provider<DealsProvider> dealsProvider, Provider<AssetSyncManager> assetSyncManagerProvider) {
    return new DealsConfigManager_Factory(userProvider, oneStoreProvider, debugPrefsProvider, dealsProvider, assetSyncManagerProvider);
  }

  public static DealsConfigManager newInstance(UserProvider userProvider, OneStore oneStore,
      DebugPrefs debugPrefs, DealsProvider dealsProvider, AssetSyncManager assetSyncManager) {
    return new DealsConfigManager(userProvider, oneStore, debugPrefs, dealsProvider, assetSyncManager);
  }
}
