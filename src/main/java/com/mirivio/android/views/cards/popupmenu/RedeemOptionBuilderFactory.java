/*
 * Creates RedeemOptionBuilder objects for a given screen name. The constructor keeps the five
 * providers after checking that each is non-null. Every create call asks each provider for a
 * value, checks that value and passes it, with the screen, into a new builder. Builders made at
 * different times therefore hold whatever instances the providers returned at those times.
 */
package com.mirivio.android.views.cards.popupmenu;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.purchase.PurchaseHelper;

import javax.inject.Provider;

/**
 * Builds a RedeemOptionBuilder for the screen passed to create, with its other dependencies taken from the providers on each call.
 */
public final class RedeemOptionBuilderFactory {
  private final Provider<PurchaseHelper> purchaseHelperProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<PriceProvider> priceProviderProvider;
  private final Provider<DeviceFactory> deviceFactoryProvider;
  private final Provider<UserProvider> userProviderProvider;

  public RedeemOptionBuilderFactory(Provider<PurchaseHelper> purchaseHelperProvider, Provider<Analytics> analyticsProvider, Provider<PriceProvider> priceProviderProvider, Provider<DeviceFactory> deviceFactoryProvider, Provider<UserProvider> userProviderProvider) {
    // Indices here count the constructor's parameters from 1, so a null analytics provider reports
    // index 2.
    this.purchaseHelperProvider = checkNotNull(purchaseHelperProvider, 1);
    this.analyticsProvider = checkNotNull(analyticsProvider, 2);
    this.priceProviderProvider = checkNotNull(priceProviderProvider, 3);
    this.deviceFactoryProvider = checkNotNull(deviceFactoryProvider, 4);
    this.userProviderProvider = checkNotNull(userProviderProvider, 5);
  }

  public RedeemOptionBuilder create(String screen) {
    // Index 1 is the screen, which is not checked and may be null, so the provider values are
    // numbered 2 to 6 by their position in the builder's constructor.
    return new RedeemOptionBuilder(
        screen,
        checkNotNull(purchaseHelperProvider.get(), 2),
        checkNotNull(analyticsProvider.get(), 3),
        checkNotNull(priceProviderProvider.get(), 4),
        checkNotNull(deviceFactoryProvider.get(), 5),
        checkNotNull(userProviderProvider.get(), 6));
  }

  private static <T> T checkNotNull(T reference, int argumentIndex) {
    if (reference == null) {
      throw new NullPointerException(
          "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
          + argumentIndex);
    }
    return reference;
  }
}
