/*
 * Supplies RedeemOptionBuilderFactory instances to the dependency graph. The five providers are
 * stored unchecked here. get passes them as providers, not values, into a new
 * RedeemOptionBuilderFactory, whose constructor throws NullPointerException if any is null, so a
 * null provider surfaces on get rather than when this class is built. The purchase helper,
 * analytics, price, device and user objects are resolved only when that factory's create runs.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RedeemOptionBuilderFactory_Factory implements Factory<RedeemOptionBuilderFactory> {
  private final Provider<PurchaseHelper> purchaseHelperProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<PriceProvider> priceProviderProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<UserProvider> userProviderProvider;

  public RedeemOptionBuilderFactory_Factory(Provider<PurchaseHelper> purchaseHelperProvider, Provider<Analytics> analyticsProvider, Provider<PriceProvider> priceProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<UserProvider> userProviderProvider) {
    this.purchaseHelperProvider = purchaseHelperProvider;
    this.analyticsProvider = analyticsProvider;
    this.priceProviderProvider = priceProviderProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
    this.userProviderProvider = userProviderProvider;
  }

  @Override
  public RedeemOptionBuilderFactory get() {
    // Each call yields a separate RedeemOptionBuilderFactory over the same providers; no instance
    // is kept.
    return newInstance(purchaseHelperProvider, analyticsProvider, priceProviderProvider, deviceFactoryProvider, userProviderProvider);
  }

  /**
   * Static entry point that wraps the providers without creating the target factory yet.
   */
  public static RedeemOptionBuilderFactory_Factory create(Provider<PurchaseHelper> purchaseHelperProvider, Provider<Analytics> analyticsProvider, Provider<PriceProvider> priceProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<UserProvider> userProviderProvider) {
    return new RedeemOptionBuilderFactory_Factory(purchaseHelperProvider, analyticsProvider, priceProviderProvider, deviceFactoryProvider, userProviderProvider);
  }

  /**
   * The single place the target is constructed, shared by get and by callers that already hold the
   * providers.
   */
  public static RedeemOptionBuilderFactory newInstance(Provider<PurchaseHelper> purchaseHelperProvider, Provider<Analytics> analyticsProvider, Provider<PriceProvider> priceProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<UserProvider> userProviderProvider) {
    return new RedeemOptionBuilderFactory(purchaseHelperProvider, analyticsProvider, priceProviderProvider, deviceFactoryProvider, userProviderProvider);
  }
}
