/*
 * Builds AudiobookDownloadLogger instances for Dagger from a provider of GA4Analytics and a
 * provider of UserProvider. get reads both providers and passes the results to newInstance, so
 * each call constructs a new logger. The generated component can use create and newInstance
 * directly.
 */
package com.mirivio.android.download.audio;

import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.providers.UserProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookDownloadLogger_Factory implements Factory<AudiobookDownloadLogger> {
  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  private final Provider<UserProvider> userProvider;

  public AudiobookDownloadLogger_Factory(Provider<GA4Analytics> gA4AnalyticsProvider,
      Provider<UserProvider> userProvider) {
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
    this.userProvider = userProvider;
  }

  @Override
  public AudiobookDownloadLogger get() {
    // Both providers are read only here and not in the constructor, so each call sees whatever
    // instance the providers hand out at that moment.
    return newInstance(gA4AnalyticsProvider.get(), userProvider.get());
  }

  public static AudiobookDownloadLogger_Factory create(
      Provider<GA4Analytics> gA4AnalyticsProvider, Provider<UserProvider> userProvider) {
    return new AudiobookDownloadLogger_Factory(gA4AnalyticsProvider, userProvider);
  }

  public static AudiobookDownloadLogger newInstance(GA4Analytics gA4Analytics,
      UserProvider userProvider) {
    return new AudiobookDownloadLogger(gA4Analytics, userProvider);
  }
}
