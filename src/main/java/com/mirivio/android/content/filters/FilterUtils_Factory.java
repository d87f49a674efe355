/*
 * Dagger factory that creates a new FilterUtils on each get(), taking the SubscriptionProvider
 * from its provider at that moment.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterUtils_Factory implements Factory<FilterUtils> {
  private final Provider<SubscriptionProvider> subscriptionProvider;

  public FilterUtils_Factory(Provider<SubscriptionProvider> subscriptionProvider) {
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public FilterUtils get() {
    return newInstance(subscriptionProvider.get());
  }

  public static FilterUtils_Factory create(Provider<SubscriptionProvider> subscriptionProvider) {
    return new FilterUtils_Factory(subscriptionProvider);
  }

  /**
   * Builds directly from an already resolved SubscriptionProvider; get() delegates here.
   */
  public static FilterUtils newInstance(SubscriptionProvider subscriptionProvider) {
    return new FilterUtils(subscriptionProvider);
  }
}
