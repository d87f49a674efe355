/*
 * Dagger factory for MediaSessionCallback that holds seven raw Providers, one for each constructor
 * parameter. get resolves all seven and casts each to the parameter type in constructor order,
 * then builds a new callback. Because the providers are untyped, a wrongly wired provider surfaces
 * only at runtime as a ClassCastException inside get. create just wraps the providers, and
 * newInstance bypasses them for callers that already have the dependencies.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.bookmark.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.providers.api.onestore.readingSessions.AudiobookReadingSessionHandler;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaSessionCallback_Factory implements Factory {
  /**
   * Must yield an AudioServicePlaybackController, because get casts its value to that type.
   */
  private final Provider audioPlayerProvider;

  private final Provider analyticsProvider;

  private final Provider subscriptionDialogContextFactoryProvider;

  /**
   * Despite its name, this is a Provider that supplies the SubscriptionProvider, not the
   * SubscriptionProvider itself.
   */
  private final Provider subscriptionProvider;

  private final Provider audioPlayerServiceStatePublisherProvider;

  private final Provider audiobookReadingSessionHandlerProvider;

  private final Provider bookmarkHandlerProvider;

  /**
   * The parameter order must line up with the casts in get. Swapping two providers compiles fine
   * but fails when get runs.
   */
  public MediaSessionCallback_Factory(Provider audioPlayerProvider,
      Provider analyticsProvider, Provider subscriptionDialogContextFactoryProvider,
      Provider subscriptionProvider, Provider audioPlayerServiceStatePublisherProvider,
      Provider audiobookReadingSessionHandlerProvider, Provider bookmarkHandlerProvider) {
    this.audioPlayerProvider = audioPlayerProvider;
    this.analyticsProvider = analyticsProvider;
    this.subscriptionDialogContextFactoryProvider = subscriptionDialogContextFactoryProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.audioPlayerServiceStatePublisherProvider = audioPlayerServiceStatePublisherProvider;
    this.audiobookReadingSessionHandlerProvider = audiobookReadingSessionHandlerProvider;
    this.bookmarkHandlerProvider = bookmarkHandlerProvider;
  }

  @Override
  public MediaSessionCallback get() {
    // Each call resolves the providers again and returns a new callback. Whether the dependencies
    // are shared depends on how the providers are scoped.
    return newInstance((AudioServicePlaybackController) audioPlayerProvider.get(),
        (AudiobookServiceAnalytics) analyticsProvider.get(),
        (SubscriptionDialogContextFactory) subscriptionDialogContextFactoryProvider.get(),
        (SubscriptionProvider) subscriptionProvider.get(),
        (AudioPlayerServiceStatePublisher) audioPlayerServiceStatePublisherProvider.get(),
        (AudiobookReadingSessionHandler) audiobookReadingSessionHandlerProvider.get(),
        (AudiobookPlayerBookmarkHandler) bookmarkHandlerProvider.get());
  }

  /**
   * Allocates a new factory on every call. Unlike MediaMetadataCompatCreator_Factory, no shared
   * instance exists here, since each factory carries its own providers.
   */
  public static MediaSessionCallback_Factory create(Provider audioPlayerProvider,
      Provider analyticsProvider, Provider subscriptionDialogContextFactoryProvider,
      Provider subscriptionProvider, Provider audioPlayerServiceStatePublisherProvider,
      Provider audiobookReadingSessionHandlerProvider, Provider bookmarkHandlerProvider) {
    return new MediaSessionCallback_Factory(audioPlayerProvider, analyticsProvider, subscriptionDialogContextFactoryProvider, subscriptionProvider, audioPlayerServiceStatePublisherProvider, audiobookReadingSessionHandlerProvider, bookmarkHandlerProvider);
  }

  /**
   * Calls the package-private constructor directly with ready instances and involves no Provider.
   */
  public static MediaSessionCallback newInstance(AudioServicePlaybackController audioPlayer,
      AudiobookServiceAnalytics analytics,
      SubscriptionDialogContextFactory subscriptionDialogContextFactory,
      SubscriptionProvider subscriptionProvider,
      AudioPlayerServiceStatePublisher audioPlayerServiceStatePublisher,
      AudiobookReadingSessionHandler audiobookReadingSessionHandler,
      AudiobookPlayerBookmarkHandler bookmarkHandler) {
    return new MediaSessionCallback(audioPlayer, analytics, subscriptionDialogContextFactory, subscriptionProvider, audioPlayerServiceStatePublisher, audiobookReadingSessionHandler, bookmarkHandler);
  }
}
