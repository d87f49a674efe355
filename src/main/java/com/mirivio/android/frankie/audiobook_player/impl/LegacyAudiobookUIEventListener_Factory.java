/*
 * Dagger factory for LegacyAudiobookUIEventListener. get() resolves the providers on every call and hands their values to
 * newInstance, which holds the one constructor call; nothing is cached.
 */
package com.mirivio.android.frankie.audiobook_player.impl;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.frankie.audiobook_player.consumer.analytics.FrankieAudiobookServiceAnalytics;
import com.mirivio.android.frankie.audiobook_player.usecase.UpdateReadingStatusUseCase;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.tracker.PageViewTracker;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Gathers seven dependencies for LegacyAudiobookUIEventListener: navigation, page-view tracking,
 * two analytics services, the content provider, the audiobook analytics consumer and the
 * reading-status use case. Each field, constructor parameter and argument follows that one order,
 * which must match the listener's constructor.
 */
public final class LegacyAudiobookUIEventListener_Factory implements Factory<LegacyAudiobookUIEventListener> {
  private final Provider<Navigation> navigationProvider;

  private final Provider<PageViewTracker> pageViewTrackerProvider;

  /**
   * GA4Analytics and Analytics are separate types with separate providers, so the graph must bind
   * both; one does not stand in for the other here.
   */
  private final Provider<GA4Analytics> gA4AnalyticsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<SaxLiveContentProvider> contentProviderProvider;

  /**
   * Of the seven providers, this one supplies the FrankieAudiobookServiceAnalytics type, which is
   * separate from both GA4Analytics and Analytics.
   */
  private final Provider<FrankieAudiobookServiceAnalytics> frankieAnalyticsProvider;

  private final Provider<UpdateReadingStatusUseCase> updateReadingStatusUseCaseProvider;

  /**
   * Stores the providers only; none of them is asked for a value until get().
   */
  public LegacyAudiobookUIEventListener_Factory(Provider<Navigation> navigationProvider, Provider<PageViewTracker> pageViewTrackerProvider, Provider<GA4Analytics> gA4AnalyticsProvider, Provider<Analytics> analyticsProvider, Provider<SaxLiveContentProvider> contentProviderProvider, Provider<FrankieAudiobookServiceAnalytics> frankieAnalyticsProvider, Provider<UpdateReadingStatusUseCase> updateReadingStatusUseCaseProvider) {
    this.navigationProvider = navigationProvider;
    this.pageViewTrackerProvider = pageViewTrackerProvider;
    this.gA4AnalyticsProvider = gA4AnalyticsProvider;
    this.analyticsProvider = analyticsProvider;
    this.contentProviderProvider = contentProviderProvider;
    this.frankieAnalyticsProvider = frankieAnalyticsProvider;
    this.updateReadingStatusUseCaseProvider = updateReadingStatusUseCaseProvider;
  }

  @Override
  public LegacyAudiobookUIEventListener get() {
    // The seven get() calls run left to right in field order. For example, if
    // pageViewTrackerProvider throws, navigation has already been resolved but the other five are
    // never asked, and no listener is built.
    return newInstance(navigationProvider.get(), pageViewTrackerProvider.get(), gA4AnalyticsProvider.get(), analyticsProvider.get(), contentProviderProvider.get(), frankieAnalyticsProvider.get(), updateReadingStatusUseCaseProvider.get());
  }

  /**
   * The same seven providers in the same order as the constructor; a caller that swaps two
   * Provider arguments of different types gets a compile error, not a wrong binding.
   */
  public static LegacyAudiobookUIEventListener_Factory create(Provider<Navigation> navigationProvider, Provider<PageViewTracker> pageViewTrackerProvider, Provider<GA4Analytics> gA4AnalyticsProvider, Provider<Analytics> analyticsProvider, Provider<SaxLiveContentProvider> contentProviderProvider, Provider<FrankieAudiobookServiceAnalytics> frankieAnalyticsProvider, Provider<UpdateReadingStatusUseCase> updateReadingStatusUseCaseProvider) {
    return new LegacyAudiobookUIEventListener_Factory(navigationProvider, pageViewTrackerProvider, gA4AnalyticsProvider, analyticsProvider, contentProviderProvider, frankieAnalyticsProvider, updateReadingStatusUseCaseProvider);
  }

  /**
   * Direct construction path for callers that already hold all seven dependencies; the arguments
   * go to the listener's constructor unchanged and unchecked.
   */
  public static LegacyAudiobookUIEventListener newInstance(Navigation navigation, PageViewTracker pageViewTracker, GA4Analytics gA4Analytics, Analytics analytics, SaxLiveContentProvider contentProvider, FrankieAudiobookServiceAnalytics frankieAnalytics, UpdateReadingStatusUseCase updateReadingStatusUseCase) {
    return new LegacyAudiobookUIEventListener(navigation, pageViewTracker, gA4Analytics, analytics, contentProvider, frankieAnalytics, updateReadingStatusUseCase);
  }
}
