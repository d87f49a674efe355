/*
 * Builds SubscriptionContentStatusHandler instances from six injected providers. Each get() call
 * resolves five dependencies at once and creates a new handler. The subscription provider is
 * instead wrapped so that the handler receives a provider of Lazy values, which it unwraps at each
 * use. The static create builds the factory; newInstance constructs a handler directly from values
 * that are already resolved.
 */
package com.mirivio.android.providers.subscriptions;

import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class SubscriptionContentStatusHandler_Factory implements Factory {
  private final Provider contentProvider;
  private final Provider availableSubscriptionsProvider;
  private final Provider subscriptionProvider;
  private final Provider entitlementsProvider;
  private final Provider priceProvider;
  private final Provider debugPrefsProvider;

  public SubscriptionContentStatusHandler_Factory(Provider contentProvider,
      Provider availableSubscriptionsProvider, Provider subscriptionProvider,
      Provider entitlementsProvider, Provider priceProvider, Provider debugPrefsProvider) {
    this.contentProvider = contentProvider;
    this.availableSubscriptionsProvider = availableSubscriptionsProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.entitlementsProvider = entitlementsProvider;
    this.priceProvider = priceProvider;
    this.debugPrefsProvider = debugPrefsProvider;
  }

  @Override
  public SubscriptionContentStatusHandler get() {
    // ProviderOfLazy is needed because the handler casts mSubscriptionProvider.get() to Lazy and
    // only then to SubscriptionProvider; passing the plain provider would make those casts throw
    // ClassCastException.
    return newInstance((SaxLiveContentProvider) contentProvider.get(),
        (AvailableSubscriptionsProvider) availableSubscriptionsProvider.get(), ProviderOfLazy.create(subscriptionProvider), (EntitlementsProvider) entitlementsProvider.get(), (PriceProvider) priceProvider.get(), (DebugPrefs) debugPrefsProvider.get());
  }

  public static SubscriptionContentStatusHandler_Factory create(Provider contentProvider,
      Provider availableSubscriptionsProvider, Provider subscriptionProvider,
      Provider entitlementsProvider, Provider priceProvider, Provider debugPrefsProvider) {
    return new SubscriptionContentStatusHandler_Factory(contentProvider, availableSubscriptionsProvider, subscriptionProvider, entitlementsProvider, priceProvider, debugPrefsProvider);
  }

  /**
   * Unlike get(), this passes subscriptionProvider through unchanged, so callers must already
   * supply a Provider whose get() returns a Lazy.
   */
  public static SubscriptionContentStatusHandler newInstance(SaxLiveContentProvider contentProvider,
      AvailableSubscriptionsProvider availableSubscriptionsProvider, Provider subscriptionProvider,
      EntitlementsProvider entitlementsProvider, PriceProvider priceProvider,
      DebugPrefs debugPrefs) {
    return new SubscriptionContentStatusHandler(contentProvider, availableSubscriptionsProvider, subscriptionProvider, entitlementsProvider, priceProvider, debugPrefs);
  }
}
