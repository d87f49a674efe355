/*
 * Dagger module that builds BillingAnalytics from Analytics and FunnelMetricsProvider. The
 * provider method has no scope annotation, so each injection request gets a new instance.
 */
package com.mirivio.android.billing.analytics.di

import com.mirivio.android.analytics.Analytics
import com.mirivio.android.billing.analytics.BillingAnalytics
import com.mirivio.android.billing.network.FunnelMetricsProvider
import dagger.Module
import dagger.Provides

@Module
class BillingAnalyticsModule {

    @Provides
    fun provideBillingAnalytics(
        analytics: Analytics,
        funnelMetricsProvider: FunnelMetricsProvider
    ): BillingAnalytics {
           return BillingAnalytics(analytics, funnelMetricsProvider)
    }
}
