/*
 * Supplies DealsConfigManagerActions for Dagger by delegating to DealsModule.provideDealsManager
 * rather than calling a constructor, so the module decides which implementation is returned. The
 * factory keeps the module instance plus five dependency providers. get() resolves each provider
 * and passes the values, together with the module, to the static provideDealsManager, which
 * rejects a null result. That static method also lets a caller run the module's choice directly
 * with dependencies already in hand.
 */
package com.mirivio.android.providers.api.onestore.deals.dagger;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DealsModule_ProvideDealsManagerFactory implements Factory<DealsConfigManagerActions> {
  // Module whose provideDealsManager method chooses the implementation; it is consulted again on
  // every get().
  private final DealsModule module;

  private final Provider<UserProvider> userProvider;

  private final Provider<OneStore> oneStoreProvider;

  private final Provider<DebugPrefs> debugPrefsProvider;

  private final Provider<DealsProvider> dealsProvider;

  private final Provider<AssetSyncManager> assetSyncManagerProvider;

  public DealsModule_ProvideDealsManagerFactory(DealsModule module,
      Provider<UserProvider> userProvider, Provider<OneStore> oneStoreProvider,
      Provider<DebugPrefs> debugPrefsProvider, Provider<DealsProvider> dealsProvider,
      Provider<AssetSyncManager> assetSyncManagerProvider) {
    this.module = module;
    this.userProvider = userProvider;
    this.oneStoreProvider = oneStoreProvider;
    this.debugPrefsProvider = debugPrefsProvider;
    this.dealsProvider = dealsProvider;
    this.assetSyncManagerProvider = assetSyncManagerProvider;
  }

  @Override
  public DealsConfigManagerActions get() {
    // All five providers are resolved first, in argument order, before the module method runs,
    // whichever implementation it then returns.
    return provideDealsManager(module, userProvider.get(), oneStoreProvider.get(), debugPrefsProvider.get(), dealsProvider.get(), assetSyncManagerProvider.get());
  }

  public static DealsModule_ProvideDealsManagerFactory create(DealsModule module,
      Provider<UserProvider> userProvider, Provider<OneStore> oneStoreProvider,
      Provider<DebugPrefs> debugPrefsProvider, Provider<DealsProvider> dealsProvider,
      Provider<AssetSyncManager> assetSyncManagerProvider) {
    return new DealsModule_ProvideDealsManagerFactory(module, userProvider, oneStoreProvider, debugPrefsProvider, dealsProvider, assetSyncManagerProvider);
  }

  public static DealsConfigManagerActions provideDealsManager(DealsModule instance,
      UserProvider userProvider, OneStore oneStore, DebugPrefs debugPrefs,
      DealsProvider dealsProvider, AssetSyncManager assetSyncManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // result fails here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(instance.provideDealsManager(userProvider, oneStore, debugPrefs, dealsProvider, assetSyncManager));
  }
}
