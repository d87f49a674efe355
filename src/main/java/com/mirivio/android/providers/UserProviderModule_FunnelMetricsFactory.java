/*
 * Dagger factory that produces a FunnelMetricsProvider by calling UserProviderModule.funnelMetrics
 * with the value taken from oneStoreProvider. get resolves that provider on every call, and the
 * static funnelMetrics helper rejects a null result from the module, so callers never receive
 * null.
 */
package com.mirivio.android.providers;

import com.mirivio.android.billing.network.FunnelMetricsProvider;
import com.mirivio.android.providers.api.onestore.OneStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class UserProviderModule_FunnelMetricsFactory implements Factory<FunnelMetricsProvider> {
  private final UserProviderModule module;
  private final Provider<OneStore> oneStoreProvider;

  public UserProviderModule_FunnelMetricsFactory(UserProviderModule module,
      Provider<OneStore> oneStoreProvider) {
    this.module = module;
    this.oneStoreProvider = oneStoreProvider;
  }

  @Override
  public FunnelMetricsProvider get() {
    return funnelMetrics(module, oneStoreProvider.get());
  }

  public static UserProviderModule_FunnelMetricsFactory create(UserProviderModule module,
      Provider<OneStore> oneStoreProvider) {
    return new UserProviderModule_FunnelMetricsFactory(module, oneStoreProvider);
  }

  public static FunnelMetricsProvider funnelMetrics(UserProviderModule instance,
      OneStore oneStore) {
    // Throws rather than return null when the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.funnelMetrics(oneStore));
  }
}
