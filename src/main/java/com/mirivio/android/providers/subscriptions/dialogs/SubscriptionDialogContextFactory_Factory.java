/*
 * Dagger factory that builds a SubscriptionDialogContextFactory from a provider of
 * SubscriptionProvider. Each get call makes a new instance and passes along the Provider object
 * itself rather than calling its get. create wraps a provider in this class, while newInstance
 * builds the product directly.
 */
package com.mirivio.android.providers.subscriptions.dialogs;

import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionDialogContextFactory_Factory implements Factory<SubscriptionDialogContextFactory> {
  private final Provider<SubscriptionProvider> subscriptionProvider;

  public SubscriptionDialogContextFactory_Factory(Provider<SubscriptionProvider> subscriptionProvider) {
    this.subscriptionProvider = subscriptionProvider;
  }

  @Override
  public SubscriptionDialogContextFactory get() {
    return newInstance(subscriptionProvider);
  }

  public static SubscriptionDialogContextFactory_Factory create(
      Provider<SubscriptionProvider> subscriptionProvider) {
    return new SubscriptionDialogContextFactory_Factory(subscriptionProvider);
  }

  public static SubscriptionDialogContextFactory newInstance(
      Provider<SubscriptionProvider> subscriptionProvider) {
    return new SubscriptionDialogContextFactory(subscriptionProvider);
  }
}
