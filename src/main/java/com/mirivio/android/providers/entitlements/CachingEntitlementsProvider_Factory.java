/*
 * Dagger factory for CachingEntitlementsProvider. On each get it fetches the database provider and
 * the cache eagerly. The subscription provider is wrapped in DoubleCheck.lazy, so it is resolved
 * on first use and then reused by that instance.
 */
package com.mirivio.android.providers.entitlements;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CachingEntitlementsProvider_Factory implements Factory<CachingEntitlementsProvider> {
  private final Provider<EntitlementsDbProvider> dbProvider;
  private final Provider<EntitlementsCache> cacheProvider;
  private final Provider<SubscriptionProvider> subscriptionProvider;

  public CachingEntitlementsProvider_Factory(Provider<EntitlementsDbProvider> dbProvider,
      Provider<EntitlementsCache> cacheProvider,
      Provider<SubscriptionProvider> subscriptionProvider) {
    this.dbProvider = dbProvider;
    this.cacheProvider = cacheProvider;
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public CachingEntitlementsProvider get() {
    // A new provider and a new Lazy wrapper are built on every get. Whether the cache and database
    // objects are shared depends on what their providers return.
    return newInstance(dbProvider.get(), cacheProvider.get(), DoubleCheck.lazy(subscriptionProvider));
  }

  public static CachingEntitlementsProvider_Factory create(
      Provider<EntitlementsDbProvider> dbProvider, Provider<EntitlementsCache> cacheProvider,
      Provider<SubscriptionProvider> subscriptionProvider) {
    return new CachingEntitlementsProvider_Factory(dbProvider, cacheProvider, subscriptionProvider);
  }

  /**
   * The parameters are typed Object and cast here, so passing anything other than an
   * EntitlementsDbProvider and an EntitlementsCache throws ClassCastException at this call.
   */
  public static CachingEntitlementsProvider newInstance(Object dbProvider,
      Object cache, Lazy<SubscriptionProvider> subscriptionProvider) {
    return new CachingEntitlementsProvider((EntitlementsDbProvider) dbProvider,
        (EntitlementsCache) cache, subscriptionProvider);
  }
}
