/*
 * Dagger factory for BillingAnalytics that stores providers for Analytics and
 * FunnelMetricsProvider and resolves both on each get(). newInstance takes the resolved values
 * directly, so it can build the object without any providers.
 */
package com.mirivio.android.billing.analytics;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.billing.network.FunnelMetricsProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BillingAnalytics_Factory implements Factory<BillingAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<FunnelMetricsProvider> funnelMetricsProvider;

  public BillingAnalytics_Factory(Provider<Analytics> analyticsProvider,
      Provider<FunnelMetricsProvider> funnelMetricsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.funnelMetricsProvider = funnelMetricsProvider;
  }

  @Override
  public BillingAnalytics get() {
    // Analytics is resolved before the funnel metrics provider, and a new BillingAnalytics is
    // created on every call.
    return newInstance(analyticsProvider.get(), funnelMetricsProvider.get());
  }

  public static BillingAnalytics_Factory create(Provider<Analytics> analyticsProvider,
      Provider<FunnelMetricsProvider> funnelMetricsProvider) {
    return new BillingAnalytics_Factory(analyticsProvider, funnelMetricsProvider);
  }

  public static BillingAnalytics newInstance(Analytics analytics,
      FunnelMetricsProvider funnelMetricsProvider) {
    return new BillingAnalytics(analytics, funnelMetricsProvider);
  }
}
