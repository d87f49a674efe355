/*
 * Supplies AudiobookPlayerPresenter instances for Dagger from eighteen Providers, one for each
 * presenter constructor parameter and in the same order. get resolves all the Providers and hands
 * the results to newInstance. newInstance casts its loosely typed arguments back to the
 * presenter's parameter types and calls the package-private constructor. create builds the factory
 * from the Providers, with the same effect as calling the constructor.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.AutoLockout;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerHandler;
import com.mirivio.android.audio.ui.overlay.MarkAsFinishedHandler;
import com.mirivio.android.audio.ui.overlay.OverlayDelegate;
import com.mirivio.android.audio.ui.overlay.OverlayEventCoordinator;
import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The factory keeps only Providers and never a presenter, so each get call constructs a new
 * presenter. Any sharing comes from the Providers' own scoping.
 */
public final class AudiobookPlayerPresenter_Factory implements Factory<AudiobookPlayerPresenter> {
  /**
   * The Provider fields match the presenter's fields one to one. Adding a presenter dependency
   * means adding a field here, plus a parameter in the constructor, create and newInstance, and an
   * argument in get, all at the same position. If two neighbouring parameters of the same type
   * were swapped, it would compile and miswire silently.
   */
  private final Provider<AudiobookPlayerBookProgressUpdater> bookProgressUpdaterProvider;

  private final Provider<AudiobookPlayerCoverImageHandler> coverImageHandlerProvider;

  private final Provider<AudiobookPlaybackHandler> playbackHandlerProvider;

  private final Provider<ChapterTitleHandler> chapterTitleHandlerProvider;

  private final Provider<ChapterStatsHandler> chapterStatsHandlerProvider;

  private final Provider<AudiobookPlayerMenuHandler> menuHandlerProvider;

  private final Provider<AudiobookPlayerBreadcrumbHandler> breadcrumbHandlerProvider;

  private final Provider<AudiobookServiceAnalytics> analyticsProvider;

  private final Provider<OverlayDelegate> overlayDelegateProvider;

  private final Provider<AudiobookPlayerToolbarSpeedItem> toolbarSpeedItemProvider;

  private final Provider<OverlayEventCoordinator> overlayEventCoordinatorProvider;

  private final Provider<MarkAsFinishedHandler> markAsFinishedHandlerProvider;

  private final Provider<AudiobookSleepTimerHandler> sleepTimerHandlerProvider;

  private final Provider<AudiobookPlayerViewInitializer> viewInitializerProvider;

  private final Provider<AudiobookPreviewViewHandler> audiobookPreviewViewHandlerProvider;

  private final Provider<AudiobookDemoHandler> audiobookDemoHandlerProvider;

  private final Provider<AutoLockout> autoLockoutProvider;

  private final Provider<LastPlayedAudiobookHandler> lastPlayedAudiobookHandlerProvider;

  /**
   * The constructor only stores the Providers and calls none of them, so nothing is resolved until
   * get.
   */
  public AudiobookPlayerPresenter_Factory(
      Provider<AudiobookPlayerBookProgressUpdater> bookProgressUpdaterProvider,
      Provider<AudiobookPlayerCoverImageHandler> coverImageHandlerProvider,
      Provider<AudiobookPlaybackHandler> playbackHandlerProvider,
      Provider<ChapterTitleHandler> chapterTitleHandlerProvider,
      Provider<ChapterStatsHandler> chapterStatsHandlerProvider,
      Provider<AudiobookPlayerMenuHandler> menuHandlerProvider,
      Provider<AudiobookPlayerBreadcrumbHandler> breadcrumbHandlerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<OverlayDelegate> overlayDelegateProvider,
      Provider<AudiobookPlayerToolbarSpeedItem> toolbarSpeedItemProvider,
      Provider<OverlayEventCoordinator> overlayEventCoordinatorProvider,
      Provider<MarkAsFinishedHandler> markAsFinishedHandlerProvider,
      Provider<AudiobookSleepTimerHandler> sleepTimerHandlerProvider,
      Provider<AudiobookPlayerViewInitializer> viewInitializerProvider,
      Provider<AudiobookPreviewViewHandler> audiobookPreviewViewHandlerProvider,
      Provider<AudiobookDemoHandler> audiobookDemoHandlerProvider,
      Provider<AutoLockout> autoLockoutProvider,
      Provider<LastPlayedAudiobookHandler> lastPlayedAudiobookHandlerProvider) {
    this.bookProgressUpdaterProvider = bookProgressUpdaterProvider;
    this.coverImageHandlerProvider = coverImageHandlerProvider;
    this.playbackHandlerProvider = playbackHandlerProvider;
    this.chapterTitleHandlerProvider = chapterTitleHandlerProvider;
    this.chapterStatsHandlerProvider = chapterStatsHandlerProvider;
    this.menuHandlerProvider = menuHandlerProvider;
    this.breadcrumbHandlerProvider = breadcrumbHandlerProvider;
    this.analyticsProvider = analyticsProvider;
    this.overlayDelegateProvider = overlayDelegateProvider;
    this.toolbarSpeedItemProvider = toolbarSpeedItemProvider;
    this.overlayEventCoordinatorProvider = overlayEventCoordinatorProvider;
    this.markAsFinishedHandlerProvider = markAsFinishedHandlerProvider;
    this.sleepTimerHandlerProvider = sleepTimerHandlerProvider;
    this.viewInitializerProvider = viewInitializerProvider;
    this.audiobookPreviewViewHandlerProvider = audiobookPreviewViewHandlerProvider;
    this.audiobookDemoHandlerProvider = audiobookDemoHandlerProvider;
    this.autoLockoutProvider = autoLockoutProvider;
    this.lastPlayedAudiobookHandlerProvider = lastPlayedAudiobookHandlerProvider;
  }

  @Override
  public AudiobookPlayerPresenter get() {
    // Each get resolves all eighteen Providers in parameter order, from the book progress updater
    // through the last-played handler. An exception from any Provider ends the call before a
    // presenter exists, and the Providers after it are never asked.
    return newInstance(
        bookProgressUpdaterProvider.get(),
        coverImageHandlerProvider.get(),
        playbackHandlerProvider.get(),
        chapterTitleHandlerProvider.get(),
        chapterStatsHandlerProvider.get(),
        menuHandlerProvider.get(),
        breadcrumbHandlerProvider.get(),
        analyticsProvider.get(),
        overlayDelegateProvider.get(),
        toolbarSpeedItemProvider.get(),
        overlayEventCoordinatorProvider.get(),
        markAsFinishedHandlerProvider.get(),
        sleepTimerHandlerProvider.get(),
        viewInitializerProvider.get(),
        audiobookPreviewViewHandlerProvider.get(),
        audiobookDemoHandlerProvider.get(),
        autoLockoutProvider.get(),
        lastPlayedAudiobookHandlerProvider.get());
  }

  public static AudiobookPlayerPresenter_Factory create(
      Provider<AudiobookPlayerBookProgressUpdater> bookProgressUpdaterProvider,
      Provider<AudiobookPlayerCoverImageHandler> coverImageHandlerProvider,
      Provider<AudiobookPlaybackHandler> playbackHandlerProvider,
      Provider<ChapterTitleHandler> chapterTitleHandlerProvider,
      Provider<ChapterStatsHandler> chapterStatsHandlerProvider,
      Provider<AudiobookPlayerMenuHandler> menuHandlerProvider,
      Provider<AudiobookPlayerBreadcrumbHandler> breadcrumbHandlerProvider,
      Provider<AudiobookServiceAnalytics> analyticsProvider,
      Provider<OverlayDelegate> overlayDelegateProvider,
      Provider<AudiobookPlayerToolbarSpeedItem> toolbarSpeedItemProvider,
      Provider<OverlayEventCoordinator> overlayEventCoordinatorProvider,
      Provider<MarkAsFinishedHandler> markAsFinishedHandlerProvider,
      Provider<AudiobookSleepTimerHandler> sleepTimerHandlerProvider,
      Provider<AudiobookPlayerViewInitializer> viewInitializerProvider,
      Provider<AudiobookPreviewViewHandler> audiobookPreviewViewHandlerProvider,
      Provider<AudiobookDemoHandler> audiobookDemoHandlerProvider,
      Provider<AutoLockout> autoLockoutProvider,
      Provider<LastPlayedAudiobookHandler> lastPlayedAudiobookHandlerProvider) {
    return new AudiobookPlayerPresenter_Factory(
        bookProgressUpdaterProvider,
        coverImageHandlerProvider,
        playbackHandlerProvider,
        chapterTitleHandlerProvider,
        chapterStatsHandlerProvider,
        menuHandlerProvider,
        breadcrumbHandlerProvider,
        analyticsProvider,
        overlayDelegateProvider,
        toolbarSpeedItemProvider,
        overlayEventCoordinatorProvider,
        markAsFinishedHandlerProvider,
        sleepTimerHandlerProvider,
        viewInitializerProvider,
        audiobookPreviewViewHandlerProvider,
        audiobookDemoHandlerProvider,
        autoLockoutProvider,
        lastPlayedAudiobookHandlerProvider);
  }

  /**
   * Seven parameters are typed Object: bookProgressUpdater, coverImageHandler,
   * chapterTitleHandler, chapterStatsHandler, menuHandler, breadcrumbHandler and viewInitializer.
   * The other eleven keep their declared types. Type mismatches on those seven show up only at run
   * time. For example, passing a String as menuHandler compiles but throws ClassCastException
   * before the constructor runs. A null argument passes the cast unchanged.
   */
  public static AudiobookPlayerPresenter newInstance(
      Object bookProgressUpdater,
      Object coverImageHandler,
      AudiobookPlaybackHandler playbackHandler,
      Object chapterTitleHandler,
      Object chapterStatsHandler,
      Object menuHandler,
      Object breadcrumbHandler,
      AudiobookServiceAnalytics analytics,
      OverlayDelegate overlayDelegate,
      AudiobookPlayerToolbarSpeedItem toolbarSpeedItem,
      OverlayEventCoordinator overlayEventCoordinator,
      MarkAsFinishedHandler markAsFinishedHandler,
      AudiobookSleepTimerHandler sleepTimerHandler,
      Object viewInitializer,
      AudiobookPreviewViewHandler audiobookPreviewViewHandler,
      AudiobookDemoHandler audiobookDemoHandler,
      AutoLockout autoLockout,
      LastPlayedAudiobookHandler lastPlayedAudiobookHandler) {
    // The casts run in argument evaluation order, left to right, so the first mismatched Object
    // argument is the one that throws. No presenter is created in that case.
    return new AudiobookPlayerPresenter(
        (AudiobookPlayerBookProgressUpdater) bookProgressUpdater,
        (AudiobookPlayerCoverImageHandler) coverImageHandler,
        playbackHandler,
        (ChapterTitleHandler) chapterTitleHandler,
        (ChapterStatsHandler) chapterStatsHandler,
        (AudiobookPlayerMenuHandler) menuHandler,
        (AudiobookPlayerBreadcrumbHandler) breadcrumbHandler,
        analytics,
        overlayDelegate,
        toolbarSpeedItem,
        overlayEventCoordinator,
        markAsFinishedHandler,
        sleepTimerHandler,
        (AudiobookPlayerViewInitializer) viewInitializer,
        audiobookPreviewViewHandler,
        audiobookDemoHandler,
        autoLockout,
        lastPlayedAudiobookHandler);
  }
}
