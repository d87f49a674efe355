/*
 * Implements Dagger's Factory for RedemptionEventFactory. It keeps six typed providers, for the
 * analytics service, the subscription-expired attribute, the has-enough-tokens attribute factory,
 * user tracking, the audiobook event factory and GA4 analytics, and each get() hands those same
 * provider objects to a new RedemptionEventFactory. Nothing is resolved here; values are requested
 * only when RedemptionEventFactory.create runs, once per event built. The static create and
 * newInstance give entry points for building this factory or the target directly.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.HasEnoughTokensAttrFactory;
import com.mirivio.android.analytics.attrs.IsTokenSubscriptionExpiredAttr;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.util.UserTracking;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RedemptionEventFactory_Factory implements Factory<RedemptionEventFactory> {
    private final Provider<AnalyticsService> serviceProvider;

    private final Provider<IsTokenSubscriptionExpiredAttr> subscriptionExpiredAttrProvider;

    private final Provider<HasEnoughTokensAttrFactory> hasEnoughTokensAttrProvider;

    private final Provider<UserTracking> userTrackingProvider;

    private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;

    private final Provider<GA4Analytics> ga4AnalyticsProvider;

    /**
     * Stores the providers unchecked; a null one fails only in RedemptionEventFactory's
     * constructor, reported there with its position 1 to 6.
     */
    public RedemptionEventFactory_Factory(Provider<AnalyticsService> serviceProvider, Provider<IsTokenSubscriptionExpiredAttr> subscriptionExpiredAttrProvider, Provider<HasEnoughTokensAttrFactory> hasEnoughTokensAttrProvider, Provider<UserTracking> userTrackingProvider, Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
        this.serviceProvider = serviceProvider;
        this.subscriptionExpiredAttrProvider = subscriptionExpiredAttrProvider;
        this.hasEnoughTokensAttrProvider = hasEnoughTokensAttrProvider;
        this.userTrackingProvider = userTrackingProvider;
        this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
        this.ga4AnalyticsProvider = ga4AnalyticsProvider;
    }

    @Override
    public RedemptionEventFactory get() {
        return newInstance(serviceProvider, subscriptionExpiredAttrProvider, hasEnoughTokensAttrProvider, userTrackingProvider, audiobooksAnalyticsEventFactoryProvider, ga4AnalyticsProvider);
    }

    /**
     * Equivalent to calling the constructor; the typed parameters make the compiler check that
     * each provider lands in its own slot.
     */
    public static RedemptionEventFactory_Factory create(Provider<AnalyticsService> serviceProvider, Provider<IsTokenSubscriptionExpiredAttr> subscriptionExpiredAttrProvider, Provider<HasEnoughTokensAttrFactory> hasEnoughTokensAttrProvider, Provider<UserTracking> userTrackingProvider, Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
        return new RedemptionEventFactory_Factory(serviceProvider, subscriptionExpiredAttrProvider, hasEnoughTokensAttrProvider, userTrackingProvider, audiobooksAnalyticsEventFactoryProvider, ga4AnalyticsProvider);
    }

    /**
     * RedemptionEventFactory's constructor takes raw Providers, so the compiler does not check
     * this argument order; two swapped providers would compile and fail only with a
     * ClassCastException when create casts their values.
     */
    public static RedemptionEventFactory newInstance(Provider<AnalyticsService> serviceProvider, Provider<IsTokenSubscriptionExpiredAttr> subscriptionExpiredAttrProvider, Provider<HasEnoughTokensAttrFactory> hasEnoughTokensAttrProvider, Provider<UserTracking> userTrackingProvider, Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
        return new RedemptionEventFactory(serviceProvider, subscriptionExpiredAttrProvider, hasEnoughTokensAttrProvider, userTrackingProvider, audiobooksAnalyticsEventFactoryProvider, ga4AnalyticsProvider);
    }
}
