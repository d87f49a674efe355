/*
 * Builds AnalyticsOptInWhitelist instances for dependency injection from four event factory
 * providers: settings, big data, reading experience and audiobooks. Each get() call pulls one
 * instance from every provider and passes them, in that order, to newInstance, which calls the
 * AnalyticsOptInWhitelist constructor. Nothing here is wrapped lazily, so all four event factories
 * are resolved whenever a whitelist is built.
 */
package com.mirivio.android.analytics;

import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsOptInWhitelist_Factory implements Factory {
  private final Provider settingsAnalyticsEventFactoryProvider;

  private final Provider bigDataAnalyticsEventFactoryProvider;

  private final Provider readingExperienceAnalyticsEventFactoryProvider;

  private final Provider audiobooksAnalyticsEventFactoryProvider;

  /**
   * Only stores the providers; no event factory is created until get() runs.
   */
  public AnalyticsOptInWhitelist_Factory(Provider settingsAnalyticsEventFactoryProvider, Provider bigDataAnalyticsEventFactoryProvider, Provider readingExperienceAnalyticsEventFactoryProvider, Provider audiobooksAnalyticsEventFactoryProvider) {
    this.settingsAnalyticsEventFactoryProvider = settingsAnalyticsEventFactoryProvider;
    this.bigDataAnalyticsEventFactoryProvider = bigDataAnalyticsEventFactoryProvider;
    this.readingExperienceAnalyticsEventFactoryProvider = readingExperienceAnalyticsEventFactoryProvider;
    this.audiobooksAnalyticsEventFactoryProvider = audiobooksAnalyticsEventFactoryProvider;
  }

  @Override
  public AnalyticsOptInWhitelist get() {
    // The raw providers return Object, so each result is cast to its event factory type, and a
    // provider bound to the wrong type fails here with a ClassCastException.
    return newInstance((SettingsAnalyticsEventFactory) settingsAnalyticsEventFactoryProvider.get(), (BigDataAnalyticsEventFactory) bigDataAnalyticsEventFactoryProvider.get(), (ReadingExperienceAnalyticsEventFactory) readingExperienceAnalyticsEventFactoryProvider.get(), (AudiobooksAnalyticsEventFactory) audiobooksAnalyticsEventFactoryProvider.get());
  }

  /**
   * Argument order must match the constructor: all four parameters share the raw Provider type, so
   * a swap compiles and only shows up as a cast failure in get().
   */
  public static AnalyticsOptInWhitelist_Factory create(Provider settingsAnalyticsEventFactoryProvider, Provider bigDataAnalyticsEventFactoryProvider, Provider readingExperienceAnalyticsEventFactoryProvider, Provider audiobooksAnalyticsEventFactoryProvider) {
    return new AnalyticsOptInWhitelist_Factory(settingsAnalyticsEventFactoryProvider, bigDataAnalyticsEventFactoryProvider, readingExperienceAnalyticsEventFactoryProvider, audiobooksAnalyticsEventFactoryProvider);
  }

  public static AnalyticsOptInWhitelist newInstance(SettingsAnalyticsEventFactory settingsAnalyticsEventFactory, BigDataAnalyticsEventFactory bigDataAnalyticsEventFactory, ReadingExperienceAnalyticsEventFactory readingExperienceAnalyticsEventFactory, AudiobooksAnalyticsEventFactory audiobooksAnalyticsEventFactory) {
    return new AnalyticsOptInWhitelist(settingsAnalyticsEventFactory, bigDataAnalyticsEventFactory, readingExperienceAnalyticsEventFactory, audiobooksAnalyticsEventFactory);
  }
}
