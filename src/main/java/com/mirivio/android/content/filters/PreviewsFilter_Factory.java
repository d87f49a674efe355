/*
 * Dagger factory that builds a new PreviewsFilter on each get(), with the SubscriptionProvider
 * resolved from its provider at that point.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviewsFilter_Factory implements Factory<PreviewsFilter> {
  private final Provider<SubscriptionProvider> subscriptionProvider;

  public PreviewsFilter_Factory(Provider<SubscriptionProvider> subscriptionProvider) {
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public PreviewsFilter get() {
    return newInstance(subscriptionProvider.get());
  }

  public static PreviewsFilter_Factory create(Provider<SubscriptionProvider> subscriptionProvider) {
    return new PreviewsFilter_Factory(subscriptionProvider);
  }

  /**
   * Direct construction path used by get(); it takes an already resolved provider instance.
   */
  public static PreviewsFilter newInstance(SubscriptionProvider subscriptionProvider) {
    return new PreviewsFilter(subscriptionProvider);
  }
}
