/*
 * Hands module-built BillingAnalytics objects to Dagger by passing the analytics and funnel
 * metrics dependencies to the module's provideBillingAnalytics.
 */
package com.mirivio.android.billing.analytics.di;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.billing.analytics.BillingAnalytics;
import com.mirivio.android.billing.network.FunnelMetricsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class BillingAnalyticsModule_ProvideBillingAnalyticsFactory implements Factory<BillingAnalytics> {
  public static BillingAnalytics provideBillingAnalytics(BillingAnalyticsModule instance,
      Analytics analytics, FunnelMetricsProvider funnelMetricsProvider) {
    // checkNotNullFromProvides throws if the module returns null, so a null is never injected.
    return Preconditions.checkNotNullFromProvides(instance.provideBillingAnalytics(analytics, funnelMetricsProvider));
  }
}
