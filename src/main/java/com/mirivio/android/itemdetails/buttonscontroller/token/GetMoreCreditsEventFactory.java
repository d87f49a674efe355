/*
 * Checks its three analytics providers for null once at construction. On every create call it
 * takes a fresh value from each, checks that value for null again, and passes the values after
 * contentId and origin to a new GetMoreCreditsEvent.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;

import javax.inject.Provider;

/**
 * Builds a GetMoreCreditsEvent for a content id and origin; the analytics dependencies are taken from the providers on each call.
 */
public final class GetMoreCreditsEventFactory {
  private final Provider<AnalyticsService> serviceProvider;
  private final Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider;
  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  public GetMoreCreditsEventFactory(Provider<AnalyticsService> serviceProvider, Provider<AudiobooksAnalyticsEventFactory> audiobooksAnalyticsEventFactoryProvider, Provider<GA4Analytics> ga4AnalyticsProvider) {
    // The index in the message is a 1-based argument position: here of this constructor, and in
    // create of the GetMoreCreditsEvent argument list, where the three values sit third to fifth.
    this.serviceProvider = checkNotNull(serviceProvider, 1);
    this.audiobooksAnalyticsEventFactoryProvider = checkNotNull(audiobooksAnalyticsEventFactoryProvider, 2);
    this.ga4AnalyticsProvider = checkNotNull(ga4AnalyticsProvider, 3);
  }

  public GetMoreCreditsEvent create(String contentId, Origin origin) {
    // contentId and origin go through unchecked, so they may be null.
    return new GetMoreCreditsEvent(
        contentId,
        origin,
        checkNotNull(serviceProvider.get(), 3),
        checkNotNull(audiobooksAnalyticsEventFactoryProvider.get(), 4),
        checkNotNull(ga4AnalyticsProvider.get(), 5));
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
