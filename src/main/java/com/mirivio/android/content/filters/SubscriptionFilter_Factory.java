/*
 * Dagger factory that makes a new SubscriptionFilter on each get(), resolving the
 * SubscriptionProvider from its provider each time.
 */
package com.mirivio.android.content.filters;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionFilter_Factory implements Factory<SubscriptionFilter> {
  private final Provider<SubscriptionProvider> subscriptionProvider;

  public SubscriptionFilter_Factory(Provider<SubscriptionProvider> subscriptionProvider) {
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public SubscriptionFilter get() {
    return newInstance(subscriptionProvider.get());
  }

  /**
   * Wraps the provider without resolving it; resolution waits until get().
   */
  public static SubscriptionFilter_Factory create(
      Provider<SubscriptionProvider> subscriptionProvider) {
    return new SubscriptionFilter_Factory(subscriptionProvider);
  }

  /**
   * Builds from an already resolved provider; get() delegates here.
   */
  public static SubscriptionFilter newInstance(SubscriptionProvider subscriptionProvider) {
    return new SubscriptionFilter(subscriptionProvider);
  }
}
