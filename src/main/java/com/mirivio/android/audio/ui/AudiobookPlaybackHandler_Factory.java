/*
 * Dagger factory for AudiobookPlaybackHandler: it keeps nine providers and, on each get(), pulls
 * one value from every provider and passes them in constructor order to newInstance. The static
 * create builds the factory from the providers, and newInstance builds a handler directly from
 * ready values without providers.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.ui.bookmark.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.providers.api.onestore.readingSessions.AudiobookReadingSessionHandler;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlaybackHandler_Factory implements Factory<AudiobookPlaybackHandler> {
    /**
     * Each field supplies one constructor argument of the handler; the order of the fields matches
     * the order of the constructor parameters.
     */
    private final Provider<AudiobookPlayerView> viewProvider;

    private final Provider<AudiobookPlayerFilesLoader> filesLoaderProvider;

    private final Provider<AudiobookPlayerBreadcrumbHandler> breadcrumbHandlerProvider;

    private final Provider<AudiobookPlayerBookmarkHandler> bookmarkHandlerProvider;

    private final Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider;

    private final Provider<AudioPlayerServiceStatePublisher> serviceStatePublisherProvider;

    private final Provider<AudiobookServiceAnalytics> analyticsProvider;

    private final Provider<SubscriptionProvider> subscriptionProvider;

    private final Provider<AudiobookReadingSessionHandler> audiobookReadingSessionHandlerProvider;

    /**
     * Only stores the providers; no provider is asked for a value until get() is called.
     */
    public AudiobookPlaybackHandler_Factory(Provider<AudiobookPlayerView> viewProvider,
            Provider<AudiobookPlayerFilesLoader> filesLoaderProvider,
            Provider<AudiobookPlayerBreadcrumbHandler> breadcrumbHandlerProvider,
            Provider<AudiobookPlayerBookmarkHandler> bookmarkHandlerProvider,
            Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
            Provider<AudioPlayerServiceStatePublisher> serviceStatePublisherProvider,
            Provider<AudiobookServiceAnalytics> analyticsProvider,
            Provider<SubscriptionProvider> subscriptionProvider,
            Provider<AudiobookReadingSessionHandler> audiobookReadingSessionHandlerProvider) {
        this.viewProvider = viewProvider;
        this.filesLoaderProvider = filesLoaderProvider;
        this.breadcrumbHandlerProvider = breadcrumbHandlerProvider;
        this.bookmarkHandlerProvider = bookmarkHandlerProvider;
        this.progressPublisherProvider = progressPublisherProvider;
        this.serviceStatePublisherProvider = serviceStatePublisherProvider;
        this.analyticsProvider = analyticsProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.audiobookReadingSessionHandlerProvider = audiobookReadingSessionHandlerProvider;
    }

    @Override
    public AudiobookPlaybackHandler get() {
        // Each call builds a new handler and calls get() once on every provider, so whether
        // collaborators are shared between handlers depends on how each provider is scoped.
        return newInstance(viewProvider.get(), filesLoaderProvider.get(), breadcrumbHandlerProvider.get(), bookmarkHandlerProvider.get(), progressPublisherProvider.get(), serviceStatePublisherProvider.get(), analyticsProvider.get(), subscriptionProvider.get(), audiobookReadingSessionHandlerProvider.get());
    }

    /**
     * Same as the constructor, offered as a static entry point; it does not call any provider.
     */
    public static AudiobookPlaybackHandler_Factory create(
            Provider<AudiobookPlayerView> viewProvider,
            Provider<AudiobookPlayerFilesLoader> filesLoaderProvider,
            Provider<AudiobookPlayerBreadcrumbHandler> breadcrumbHandlerProvider,
            Provider<AudiobookPlayerBookmarkHandler> bookmarkHandlerProvider,
            Provider<AudiobookPlayerProgressPublisher> progressPublisherProvider,
            Provider<AudioPlayerServiceStatePublisher> serviceStatePublisherProvider,
            Provider<AudiobookServiceAnalytics> analyticsProvider,
            Provider<SubscriptionProvider> subscriptionProvider,
            Provider<AudiobookReadingSessionHandler> audiobookReadingSessionHandlerProvider) {
        return new AudiobookPlaybackHandler_Factory(viewProvider, filesLoaderProvider, breadcrumbHandlerProvider, bookmarkHandlerProvider, progressPublisherProvider, serviceStatePublisherProvider, analyticsProvider, subscriptionProvider, audiobookReadingSessionHandlerProvider);
    }

    /**
     * breadcrumbHandler is typed as Object and is cast to AudiobookPlayerBreadcrumbHandler when
     * the handler is built.
     */
    public static AudiobookPlaybackHandler newInstance(AudiobookPlayerView view,
            AudiobookPlayerFilesLoader filesLoader,
            Object breadcrumbHandler,
            AudiobookPlayerBookmarkHandler bookmarkHandler,
            AudiobookPlayerProgressPublisher progressPublisher,
            AudioPlayerServiceStatePublisher serviceStatePublisher,
            AudiobookServiceAnalytics analytics, SubscriptionProvider subscriptionProvider,
            AudiobookReadingSessionHandler audiobookReadingSessionHandler) {
        // The cast throws ClassCastException if breadcrumbHandler is not an
        // AudiobookPlayerBreadcrumbHandler; null passes the cast unchanged.
        return new AudiobookPlaybackHandler(view, filesLoader, (AudiobookPlayerBreadcrumbHandler) breadcrumbHandler, bookmarkHandler, progressPublisher, serviceStatePublisher, analytics, subscriptionProvider, audiobookReadingSessionHandler);
    }
}
