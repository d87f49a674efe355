/*
 * Constructs CartActionListenerImpl from five dependencies: a Navigation, a BillingAnalytics, an
 * Analytics, a GA4Analytics and a PurchaseHelper. There is no module method here; newInstance
 * calls the constructor directly. get() feeds it fresh values from each Provider on every call and
 * holds no instance between calls.
 */
package com.mirivio.android.frankie.cart.impl;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.billing.analytics.BillingAnalytics;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.purchase.PurchaseHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CartActionListenerImpl_Factory implements Factory<CartActionListenerImpl> {
  private final Provider<Navigation> navigationProvider;

  /**
   * Yields the BillingAnalytics passed to the constructor's second parameter, ahead of the
   * Analytics from bigDataAnalyticsProvider.
   */
  private final Provider<BillingAnalytics> ppxAnalyticsProvider;

  private final Provider<Analytics> bigDataAnalyticsProvider;

  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  private final Provider<PurchaseHelper> purchaseHelperProvider;

  public CartActionListenerImpl_Factory(Provider<Navigation> navigationProvider,
      Provider<BillingAnalytics> ppxAnalyticsProvider,
      Provider<Analytics> bigDataAnalyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider,
      Provider<PurchaseHelper> purchaseHelperProvider) {
    this.navigationProvider = navigationProvider;
    this.ppxAnalyticsProvider = ppxAnalyticsProvider;
    this.bigDataAnalyticsProvider = bigDataAnalyticsProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
    this.purchaseHelperProvider = purchaseHelperProvider;
  }

  @Override
  public CartActionListenerImpl get() {
    return newInstance(navigationProvider.get(), ppxAnalyticsProvider.get(), bigDataAnalyticsProvider.get(), gA4AnalyticsProvider.get(), purchaseHelperProvider.get());
  }

  public static CartActionListenerImpl_Factory create(Provider<Navigation> navigationProvider,
      Provider<BillingAnalytics> ppxAnalyticsProvider,
      Provider<Analytics> bigDataAnalyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider,
      Provider<PurchaseHelper> purchaseHelperProvider) {
    return new CartActionListenerImpl_Factory(navigationProvider, ppxAnalyticsProvider, bigDataAnalyticsProvider, gA4AnalyticsProvider, purchaseHelperProvider);
  }

  /**
   * No null check is applied to the arguments or the result here. The constructor receives the
   * values exactly as passed and in this positional order, so any reordering of the constructor's
   * parameters must be matched here.
   */
  public static CartActionListenerImpl newInstance(Navigation navigation,
      BillingAnalytics ppxAnalytics, Analytics bigDataAnalytics, GA4Analytics gA4Analytics,
      PurchaseHelper purchaseHelper) {
    return new CartActionListenerImpl(navigation, ppxAnalytics, bigDataAnalytics, gA4Analytics, purchaseHelper);
  }
}
