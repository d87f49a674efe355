/*
 * Builds AudiobookServiceAnalytics objects for Dagger's dependency graph. The twelve providers
 * passed to create or to the constructor are kept. Each get() call asks every provider for a value
 * and hands the results to newInstance, which calls the AudiobookServiceAnalytics constructor
 * directly. Nothing is resolved when the factory itself is built, so dependencies are looked up
 * only when an instance is requested. newInstance lets a caller that already holds the
 * dependencies skip the providers.
 */
package com.mirivio.android.audio.service.analytics;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.bookmark.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerFeature;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.util.DeviceUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookServiceAnalytics_Factory implements Factory<AudiobookServiceAnalytics> {
  /**
   * There is one provider for each constructor argument of AudiobookServiceAnalytics. The fields
   * are final and only read in get(), so the factory keeps no other state between calls.
   */
  private final Provider<AnalyticsService> analyticsProvider;

  private final Provider<AudioPlayer> playerProvider;

  private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

  private final Provider<AudiobookContentLoader> contentLoaderProvider;

  private final Provider<DeviceUtil> deviceUtilProvider;

  private final Provider<AudiobookPlayerBookmarkHandler> bookmarkHandlerProvider;

  private final Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider;

  private final Provider<AudiobooksAnalyticsEventFactory> analyticsEventFactoryProvider;

  private final Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider;

  private final Provider<PrivacyPolicy> privacyPolicyProvider;

  private final Provider<StoredPlaybackSpeed> storedPlaybackSpeedProvider;

  private final Provider<GA4Analytics> ga4AnalyticsProvider;

  /**
   * The constructor only stores the providers, without calling them or checking them for null. A
   * null provider therefore shows up as a NullPointerException on the first get(), not here.
   */
  public AudiobookServiceAnalytics_Factory(
      Provider<AnalyticsService> analyticsProvider,
      Provider<AudioPlayer> playerProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<DeviceUtil> deviceUtilProvider,
      Provider<AudiobookPlayerBookmarkHandler> bookmarkHandlerProvider,
      Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider,
      Provider<AudiobooksAnalyticsEventFactory> analyticsEventFactoryProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<PrivacyPolicy> privacyPolicyProvider,
      Provider<StoredPlaybackSpeed> storedPlaybackSpeedProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    this.analyticsProvider = analyticsProvider;
    this.playerProvider = playerProvider;
    this.progressPublisherProvider = progressPublisherProvider;
    this.contentLoaderProvider = contentLoaderProvider;
    this.deviceUtilProvider = deviceUtilProvider;
    this.bookmarkHandlerProvider = bookmarkHandlerProvider;
    this.sleepTimerFeatureProvider = sleepTimerFeatureProvider;
    this.analyticsEventFactoryProvider = analyticsEventFactoryProvider;
    this.libraryAnalyticsEventFactoryProvider = libraryAnalyticsEventFactoryProvider;
    this.privacyPolicyProvider = privacyPolicyProvider;
    this.storedPlaybackSpeedProvider = storedPlaybackSpeedProvider;
    this.ga4AnalyticsProvider = ga4AnalyticsProvider;
  }

  @Override
  public AudiobookServiceAnalytics get() {
    // Each call runs every provider's get() in the fixed order shown and then builds a fresh
    // AudiobookServiceAnalytics with new. Two get() calls never return the same object, even when
    // the providers hand back shared dependencies.
    return newInstance(analyticsProvider.get(), playerProvider.get(), progressPublisherProvider.get(), contentLoaderProvider.get(), deviceUtilProvider.get(), bookmarkHandlerProvider.get(), sleepTimerFeatureProvider.get(), analyticsEventFactoryProvider.get(), libraryAnalyticsEventFactoryProvider.get(), privacyPolicyProvider.get(), storedPlaybackSpeedProvider.get(), ga4AnalyticsProvider.get());
  }

  /**
   * This static entry point has the same parameter list as the constructor and adds no logic of
   * its own. It exists so callers can obtain the factory without invoking its constructor
   * themselves.
   */
  public static AudiobookServiceAnalytics_Factory create(
      Provider<AnalyticsService> analyticsProvider,
      Provider<AudioPlayer> playerProvider,
      Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
      Provider<AudiobookContentLoader> contentLoaderProvider,
      Provider<DeviceUtil> deviceUtilProvider,
      Provider<AudiobookPlayerBookmarkHandler> bookmarkHandlerProvider,
      Provider<AudiobookSleepTimerFeature> sleepTimerFeatureProvider,
      Provider<AudiobooksAnalyticsEventFactory> analyticsEventFactoryProvider,
      Provider<LibraryAnalyticsEventFactory> libraryAnalyticsEventFactoryProvider,
      Provider<PrivacyPolicy> privacyPolicyProvider,
      Provider<StoredPlaybackSpeed> storedPlaybackSpeedProvider,
      Provider<GA4Analytics> ga4AnalyticsProvider) {
    return new AudiobookServiceAnalytics_Factory(analyticsProvider, playerProvider, progressPublisherProvider, contentLoaderProvider, deviceUtilProvider, bookmarkHandlerProvider, sleepTimerFeatureProvider, analyticsEventFactoryProvider, libraryAnalyticsEventFactoryProvider, privacyPolicyProvider, storedPlaybackSpeedProvider, ga4AnalyticsProvider);
  }

  /**
   * This method takes dependencies that are already resolved, so it can build an instance without
   * any Provider. The twelve arguments are passed on positionally to the AudiobookServiceAnalytics
   * constructor. Adding or reordering a dependency there means changing this signature, the
   * fields, the constructor and both call sites together.
   */
  public static AudiobookServiceAnalytics newInstance(AnalyticsService analytics, AudioPlayer player,
      AudiobookPlayerProgressPublisher progressPublisher, AudiobookContentLoader contentLoader,
      DeviceUtil deviceUtil, AudiobookPlayerBookmarkHandler bookmarkHandler,
      AudiobookSleepTimerFeature sleepTimerFeature,
      AudiobooksAnalyticsEventFactory analyticsEventFactory,
      LibraryAnalyticsEventFactory libraryAnalyticsEventFactory, PrivacyPolicy privacyPolicy,
      StoredPlaybackSpeed storedPlaybackSpeed, GA4Analytics ga4Analytics) {
    return new AudiobookServiceAnalytics(analytics, player, progressPublisher, contentLoader, deviceUtil, bookmarkHandler, sleepTimerFeature, analyticsEventFactory, libraryAnalyticsEventFactory, privacyPolicy, storedPlaybackSpeed, ga4Analytics);
  }
}
