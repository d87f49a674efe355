/*
 * Constructs SeriesReadingAnalytics from an analytics service and a reading-experience event
 * factory. The event factory is resolved on each get. The analytics service is not resolved; it is
 * wrapped so the analytics object receives a provider of lazy handles in its place.
 */
package com.mirivio.android.seriesreading.analytics;

import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;

import dagger.internal.Factory;
import dagger.internal.ProviderOfLazy;

import javax.inject.Provider;

public final class SeriesReadingAnalytics_Factory implements Factory<SeriesReadingAnalytics> {
  /**
   * Declared with a raw Provider type, so the element type of the analytics service is not checked
   * by the compiler here.
   */
  private final Provider analyticsServiceProvider;

  private final Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider;

  public SeriesReadingAnalytics_Factory(Provider analyticsServiceProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.readingExperienceAnalyticsEventFactoryProvider = readingExperienceAnalyticsEventFactoryProvider;
  }

  @Override
  public SeriesReadingAnalytics get() {
    // ProviderOfLazy.create wraps the provider so that each get on the result yields a Lazy, and
    // the service is only obtained when that Lazy is first asked for its value.
    return newInstance(ProviderOfLazy.create(analyticsServiceProvider), readingExperienceAnalyticsEventFactoryProvider.get());
  }

  public static SeriesReadingAnalytics_Factory create(
      Provider analyticsServiceProvider,
      Provider<ReadingExperienceAnalyticsEventFactory> readingExperienceAnalyticsEventFactoryProvider) {
    return new SeriesReadingAnalytics_Factory(analyticsServiceProvider, readingExperienceAnalyticsEventFactoryProvider);
  }

  public static SeriesReadingAnalytics newInstance(Provider analyticsService,
      ReadingExperienceAnalyticsEventFactory readingExperienceAnalyticsEventFactory) {
    return new SeriesReadingAnalytics(analyticsService, readingExperienceAnalyticsEventFactory);
  }
}
