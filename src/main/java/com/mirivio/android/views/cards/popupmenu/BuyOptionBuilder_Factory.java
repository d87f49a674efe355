/*
 * Supplies buy option builders to the dependency graph. Each get fetches a price provider, a
 * purchase helper and a device factory from the stored providers and builds a new option builder
 * from those values. The static create wraps given providers in a new supplier, and newInstance
 * builds an option builder from ready values.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyOptionBuilder_Factory implements Factory<BuyOptionBuilder> {
  private final Provider<PriceProvider> priceProviderProvider;
  private final Provider<PurchaseHelper> purchaseHelperProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;

  public BuyOptionBuilder_Factory(Provider<PriceProvider> priceProviderProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<DeviceFactory> deviceFactoryProvider) {
    this.priceProviderProvider = priceProviderProvider;
    this.purchaseHelperProvider = purchaseHelperProvider;
    this.deviceFactoryProvider = deviceFactoryProvider;
  }

  @Override
  public BuyOptionBuilder get() {
    // Nothing here checks for null: a null fetched value goes to the BuyOptionBuilder constructor
    // as it is, and the providers are read in parameter order.
    return newInstance(priceProviderProvider.get(), purchaseHelperProvider.get(), deviceFactoryProvider.get());
  }

  public static BuyOptionBuilder_Factory create(Provider<PriceProvider> priceProviderProvider, Provider<PurchaseHelper> purchaseHelperProvider, Provider<DeviceFactory> deviceFactoryProvider) {
    return new BuyOptionBuilder_Factory(priceProviderProvider, purchaseHelperProvider, deviceFactoryProvider);
  }

  public static BuyOptionBuilder newInstance(PriceProvider priceProvider, PurchaseHelper purchaseHelper, DeviceFactory deviceFactory) {
    return new BuyOptionBuilder(priceProvider, purchaseHelper, deviceFactory);
  }
}
