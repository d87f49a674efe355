/*
 * Builds RedemptionEvent objects for a given content id, supplying six shared analytics
 * dependencies from Providers held since construction. The constructor rejects a null provider and
 * create rejects a null content id or a null provided value, each with a NullPointerException
 * naming the 1-based argument index. The providers are queried on every create, so each event
 * receives the values they return at that moment.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.HasEnoughTokensAttrFactory;
import com.mirivio.android.analytics.attrs.IsTokenSubscriptionExpiredAttr;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.util.UserTracking;

import javax.inject.Provider;

public final class RedemptionEventFactory {
    /**
     * Raw Provider fields; create casts each result, so a provider of a mismatched type fails with
     * ClassCastException only when create runs, not at construction.
     */
    private final Provider serviceProvider;
    private final Provider subscriptionExpiredAttrProvider;
    private final Provider hasEnoughTokensAttrProvider;
    private final Provider userTrackingProvider;
    private final Provider audiobooksAnalyticsEventFactoryProvider;
    private final Provider ga4AnalyticsProvider;

    public RedemptionEventFactory(Provider serviceProvider, Provider subscriptionExpiredAttrProvider, Provider hasEnoughTokensAttrProvider, Provider userTrackingProvider, Provider audiobooksAnalyticsEventFactoryProvider, Provider ga4AnalyticsProvider) {
        this.serviceProvider = checkNotNull(serviceProvider, 1);
        this.subscriptionExpiredAttrProvider = checkNotNull(subscriptionExpiredAttrProvider, 2);
        this.hasEnoughTokensAttrProvider = checkNotNull(hasEnoughTokensAttrProvider, 3);
        this.userTrackingProvider = checkNotNull(userTrackingProvider, 4);
        this.audiobooksAnalyticsEventFactoryProvider = checkNotNull(audiobooksAnalyticsEventFactoryProvider, 5);
        this.ga4AnalyticsProvider = checkNotNull(ga4AnalyticsProvider, 6);
    }

    /**
     * Index 1 is contentId and 2 to 7 are the provided values in RedemptionEvent's parameter
     * order, so a failure at index 7 means the GA4 provider returned null.
     */
    public RedemptionEvent create(String contentId) {
        return new RedemptionEvent(checkNotNull(contentId, 1), checkNotNull(((AnalyticsService)this.serviceProvider.get()), 2), checkNotNull(((IsTokenSubscriptionExpiredAttr)this.subscriptionExpiredAttrProvider.get()), 3), checkNotNull(((HasEnoughTokensAttrFactory)this.hasEnoughTokensAttrProvider.get()), 4), checkNotNull(((UserTracking)this.userTrackingProvider.get()), 5), checkNotNull(((AudiobooksAnalyticsEventFactory)this.audiobooksAnalyticsEventFactoryProvider.get()), 6), checkNotNull(((GA4Analytics)this.ga4AnalyticsProvider.get()), 7));
    }

    /**
     * Indices restart per call site: index 1 is serviceProvider in the constructor but contentId
     * in create.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
