/*
 * Builds MediaSessionHandler instances for the dependency injection graph. It keeps one provider
 * per constructor parameter and, on each get(), pulls a value from every provider and passes them
 * in constructor order. The static create wraps providers into a factory, and the static
 * newInstance calls the package-private constructor directly.
 */
package com.mirivio.android.audio.service.session;

import android.support.v4.media.session.MediaSessionCompat;

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * As a Dagger Factory, get() is called whenever a MediaSessionHandler is needed. Any scoping or
 * caching happens outside this class.
 */
public final class MediaSessionHandler_Factory
        implements Factory<MediaSessionHandler> {
    /**
     * Only providers are held, never resolved values, so no dependency is created until get()
     * runs.
     */
    private final Provider<MediaSessionCompat> mediaSessionProvider;

    private final Provider<AudioPlayerPlaybackDataPublisher> audioPlayerPlaybackDataPublisherProvider;

    private final Provider<NotificationMetadataPublisher> metadataPublisherProvider;

    private final Provider<PlaybackStateCompatCreator> playbackStateCreatorProvider;

    /**
     * The value from this provider reaches newInstance typed as Object and is cast back there.
     */
    private final Provider<MediaMetadataCompatCreator> metaDataCreatorProvider;

    private final Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider;

    private final Provider<SubscriptionProvider> subscriptionProvider;

    private final Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider;

    /**
     * Only stores the providers. No provider is called here, so building the factory creates none
     * of the dependencies.
     */
    public MediaSessionHandler_Factory(
            Provider<MediaSessionCompat> mediaSessionProvider,
            Provider<AudioPlayerPlaybackDataPublisher> audioPlayerPlaybackDataPublisherProvider,
            Provider<NotificationMetadataPublisher> metadataPublisherProvider,
            Provider<PlaybackStateCompatCreator> playbackStateCreatorProvider,
            Provider<MediaMetadataCompatCreator> metaDataCreatorProvider,
            Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider,
            Provider<SubscriptionProvider> subscriptionProvider,
            Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider) {
        this.mediaSessionProvider = mediaSessionProvider;

        this.audioPlayerPlaybackDataPublisherProvider =
                audioPlayerPlaybackDataPublisherProvider;

        this.metadataPublisherProvider = metadataPublisherProvider;

        this.playbackStateCreatorProvider = playbackStateCreatorProvider;

        this.metaDataCreatorProvider = metaDataCreatorProvider;

        this.audioPlayerServiceStatePublisherProvider = audioPlayerServiceStatePublisherProvider;

        this.subscriptionProvider = subscriptionProvider;

        this.subscriptionDialogContextFactoryProvider =
                subscriptionDialogContextFactoryProvider;
    }

    /**
     * Each call asks every provider anew, and whether the same instances come back depends on the
     * providers' own scoping. For example, an unscoped MediaSessionCompat provider would yield a
     * second session for a second handler.
     */
    @Override
    public MediaSessionHandler get() {
        // Argument order mirrors the constructor. The fifth parameter is typed Object, so a wrong
        // value there would compile and fail only at the cast.
        return newInstance(
                mediaSessionProvider.get(),
                audioPlayerPlaybackDataPublisherProvider.get(),
                metadataPublisherProvider.get(),
                playbackStateCreatorProvider.get(),
                metaDataCreatorProvider.get(),
                audioPlayerServiceStatePublisherProvider.get(),
                subscriptionProvider.get(),
                subscriptionDialogContextFactoryProvider.get());
    }

    /**
     * Static shorthand equivalent to calling the constructor with the same providers.
     */
    public static MediaSessionHandler_Factory create(
            Provider<MediaSessionCompat> mediaSessionProvider,
            Provider<AudioPlayerPlaybackDataPublisher> audioPlayerPlaybackDataPublisherProvider,
            Provider<NotificationMetadataPublisher> metadataPublisherProvider,
            Provider<PlaybackStateCompatCreator> playbackStateCreatorProvider,
            Provider<MediaMetadataCompatCreator> metaDataCreatorProvider,
            Provider<AudioPlayerServiceStatePublisher> audioPlayerServiceStatePublisherProvider,
            Provider<SubscriptionProvider> subscriptionProvider,
            Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider) {
        return new MediaSessionHandler_Factory(
                mediaSessionProvider,
                audioPlayerPlaybackDataPublisherProvider,
                metadataPublisherProvider,
                playbackStateCreatorProvider,
                metaDataCreatorProvider,
                audioPlayerServiceStatePublisherProvider,
                subscriptionProvider,
                subscriptionDialogContextFactoryProvider);
    }

    /**
     * The metadata creator arrives as Object and is cast to MediaMetadataCompatCreator below. Any
     * other type throws ClassCastException when the handler is built.
     */
    public static MediaSessionHandler newInstance(
            MediaSessionCompat mediaSession,
            AudioPlayerPlaybackDataPublisher audioPlayerPlaybackDataPublisher,
            NotificationMetadataPublisher metadataPublisher,
            PlaybackStateCompatCreator playbackStateCompatCreator,
            Object mediaMetadataCompatCreator,
            AudioPlayerServiceStatePublisher audioPlayerServiceStatePublisher,
            SubscriptionProvider subscriptionProvider,
            SubscriptionDialogContextFactory subscriptionDialogContextFactory) {
        // The constructor only stores dependencies and creates its disposable container and
        // processor. Nothing subscribes until init() is called.
        return new MediaSessionHandler(
                mediaSession,
                audioPlayerPlaybackDataPublisher,
                metadataPublisher,
                playbackStateCompatCreator,
                (MediaMetadataCompatCreator) mediaMetadataCompatCreator,
                audioPlayerServiceStatePublisher,
                subscriptionProvider,
                subscriptionDialogContextFactory);
    }
}
