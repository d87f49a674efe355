/*
 * Builds CartHelper instances for Dagger. Each request pulls a cart controller, navigation, and
 * two analytics objects from their providers and passes them to the CartHelper constructor. create
 * wraps the four providers into a factory. get resolves every provider again on each call, so
 * nothing is cached here and each call yields a new CartHelper.
 */
package com.mirivio.android.screens.reactnative.modules.helper;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.cart.controller.CartController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CartHelper_Factory implements Factory<CartHelper> {
  private final Provider<CartController> cartControllerProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<Analytics> bigDataAnalyticsProvider;

  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  public CartHelper_Factory(Provider<CartController> cartControllerProvider,
      Provider<Navigation> navigationProvider, Provider<Analytics> bigDataAnalyticsProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider) {
    this.cartControllerProvider = cartControllerProvider;
    this.navigationProvider = navigationProvider;
    this.bigDataAnalyticsProvider = bigDataAnalyticsProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
  }

  @Override
  public CartHelper get() {
    // Providers are resolved in constructor-argument order: cart controller, navigation,
    // bigDataAnalytics, then GA4 analytics.
    return newInstance(cartControllerProvider.get(), navigationProvider.get(), bigDataAnalyticsProvider.get(), gA4AnalyticsProvider.get());
  }

  public static CartHelper_Factory create(Provider<CartController> cartControllerProvider,
      Provider<Navigation> navigationProvider, Provider<Analytics> bigDataAnalyticsProvider,
      Provider<GA4Analytics> gA4AnalyticsProvider) {
    return new CartHelper_Factory(cartControllerProvider, navigationProvider, bigDataAnalyticsProvider, gA4AnalyticsProvider);
  }

  /**
   * Lets a caller that already holds all four dependencies build a CartHelper directly, without
   * going through providers.
   */
  public static CartHelper newInstance(CartController cartController, Navigation navigation,
      Analytics bigDataAnalytics, GA4Analytics gA4Analytics) {
    return new CartHelper(cartController, navigation, bigDataAnalytics, gA4Analytics);
  }
}
