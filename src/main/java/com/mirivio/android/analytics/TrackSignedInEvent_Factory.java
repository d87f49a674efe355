/*
 * Builds a TrackSignedInEvent for Dagger from a user provider, an Analytics object and a
 * GA4Analytics object. create() wraps the three providers in a new factory. get() resolves them in
 * that order and passes the results to newInstance, which calls the TrackSignedInEvent
 * constructor. Nothing is cached, so each get() returns a new TrackSignedInEvent.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackSignedInEvent_Factory implements Factory<TrackSignedInEvent> {
  private final Provider<UserProvider> userProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  public TrackSignedInEvent_Factory(Provider<UserProvider> userProvider,
      Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    this.userProvider = userProvider;
    this.analyticsProvider = analyticsProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
  }

  @Override
  public TrackSignedInEvent get() {
    // Arguments are evaluated left to right, so if one provider throws, the providers after it are
    // never called.
    return newInstance(userProvider.get(), analyticsProvider.get(), gA4AnalyticsProvider.get());
  }

  public static TrackSignedInEvent_Factory create(Provider<UserProvider> userProvider,
      Provider<Analytics> analyticsProvider, Provider<GA4Analytics> gA4AnalyticsProvider) {
    return new TrackSignedInEvent_Factory(userProvider, analyticsProvider, gA4AnalyticsProvider);
  }

  public static TrackSignedInEvent newInstance(UserProvider userProvider, Analytics analytics,
      GA4Analytics gA4Analytics) {
    return new TrackSignedInEvent(userProvider, analytics, gA4Analytics);
  }
}
