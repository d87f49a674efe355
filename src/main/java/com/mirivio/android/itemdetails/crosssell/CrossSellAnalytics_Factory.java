/*
 * Dagger factory for CrossSellAnalytics that holds one provider per constructor argument. On each
 * get it asks every provider for an instance and passes the five to the constructor through
 * newInstance. create builds a factory from providers, and newInstance lets callers that already
 * hold the objects skip the providers.
 */
package com.mirivio.android.itemdetails.crosssell;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CrossSellAnalytics_Factory implements Factory<CrossSellAnalytics> {
  /**
   * One provider per constructor parameter, in the same order; none is called until get.
   */
  private final Provider<CrossSellView> viewProvider;
  private final Provider<AnalyticsService> analyticsServiceProvider;
  private final Provider<ItemDetailsContentLoader> contentLoaderProvider;
  private final Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider;
  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  public CrossSellAnalytics_Factory(Provider<CrossSellView> viewProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<ItemDetailsContentLoader> contentLoaderProvider, Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.viewProvider = viewProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.contentLoaderProvider = contentLoaderProvider;
    this.storeAnalyticsEventFactoryProvider = storeAnalyticsEventFactoryProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  @Override
  public CrossSellAnalytics get() {
    // Each call builds a new CrossSellAnalytics; whether the arguments are shared depends on what
    // each provider returns.
    return newInstance(viewProvider.get(), analyticsServiceProvider.get(), contentLoaderProvider.get(), storeAnalyticsEventFactoryProvider.get(), ga4AnalyticsProvider.get());
  }

  /**
   * Only wraps the providers; no provider is called here.
   */
  public static CrossSellAnalytics_Factory create(Provider<CrossSellView> viewProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<ItemDetailsContentLoader> contentLoaderProvider, Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
    return new CrossSellAnalytics_Factory(viewProvider, analyticsServiceProvider, contentLoaderProvider, storeAnalyticsEventFactoryProvider, ga4AnalyticsProvider);
  }

  /**
   * Goes straight to the constructor with the given objects, bypassing the providers.
   */
  public static CrossSellAnalytics newInstance(CrossSellView view, AnalyticsService analyticsService, ItemDetailsContentLoader contentLoader, StoreAnalyticsEventFactory storeAnalyticsEventFactory, GA4Analytics ga4Analytics) {
    return new CrossSellAnalytics(view, analyticsService, contentLoader, storeAnalyticsEventFactory, ga4Analytics);
  }
}
