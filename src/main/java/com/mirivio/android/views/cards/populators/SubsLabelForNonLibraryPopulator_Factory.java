/*
 * Builds a SubsLabelForNonLibraryPopulator from three injected dependencies: a subscription
 * provider, an Android Context and a DeviceFactory. The factory holds one Provider for each and
 * resolves all three only when get() is called, then hands the values to newInstance, which calls
 * the constructor.
 */
package com.mirivio.android.views.cards.populators;

import android.content.Context;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubsLabelForNonLibraryPopulator_Factory implements Factory<SubsLabelForNonLibraryPopulator> {
  // Kept as a Provider and not as a value, so the subscription provider is looked up again on each
  // get() call.
  private final Provider<SubscriptionProvider> mSubscriptionProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceFactory> deviceFactoryProvider;

  public SubsLabelForNonLibraryPopulator_Factory(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<Context> contextProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    this.mSubscriptionProvider = mSubscriptionProvider;
    this.contextProvider = contextProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  // Each call resolves all three providers in constructor order and returns a new populator, so
  // two calls give two distinct instances.
  @Override
  public SubsLabelForNonLibraryPopulator get() {
    return newInstance(
        mSubscriptionProvider.get(), contextProvider.get(), deviceFactoryProvider.get());
  }

  // Stores the providers without calling them, so building the factory resolves no dependency.
  public static SubsLabelForNonLibraryPopulator_Factory create(
      Provider<SubscriptionProvider> mSubscriptionProvider,
      Provider<Context> contextProvider,
      Provider<DeviceFactory> deviceFactoryProvider) {
    return new SubsLabelForNonLibraryPopulator_Factory(
        mSubscriptionProvider, contextProvider, deviceFactoryProvider);
  }

  // Builds the populator directly from ready values, skipping every Provider, for callers that
  // already hold the dependencies.
  public static SubsLabelForNonLibraryPopulator newInstance(
      SubscriptionProvider mSubscriptionProvider,
      Context context,
      DeviceFactory deviceFactory) {
    return new SubsLabelForNonLibraryPopulator(
        mSubscriptionProvider, context, deviceFactory);
  }
}
