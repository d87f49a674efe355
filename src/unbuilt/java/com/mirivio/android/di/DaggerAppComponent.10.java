package com.mirivio.android.di;
import android.media.AudioManager;
import android.support.v4.media.session.MediaSessionCompat;

import com.google.android.exoplayer2.ExoPlayer;
import com.mirivio.android.audio.di.AudioPlayerModule;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.di.MediaControllerModule;
import com.mirivio.android.audio.manifest.toc.ChapterBuilder_Factory;
import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.focus.AudioFocusControllerModule;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule;
import com.mirivio.android.audio.service.session.MediaSessionModule;
import com.mirivio.android.automotive.di.AutoExoPlayerModule;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideExoTimelineAdapterFactory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideExoplayerFactory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideLoadControlFactory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideMediaSourceBuilderFactory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvidePlaybackAttributesFactory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideRendererFactoryFactory;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideTracSelectorFactory;
import com.mirivio.android.automotive.di.AutoMediaBrowserServiceComponent;
import com.mirivio.android.automotive.di.AutoMediaSessionModule;
import com.mirivio.android.automotive.di.AutoMediaSessionModule_MediaSessionCompatFactory;
import com.mirivio.android.automotive.provider.AutoMediaMetadataProvider;
import com.mirivio.android.automotive.provider.AutoMediaMetadataProvider_Factory;
import com.mirivio.android.automotive.service.AutoMediaBrowserService;
import com.mirivio.android.automotive.service.AutoMediaBrowserService_MembersInjector;
import com.mirivio.android.automotive.usecase.GetAudiobookCoverPathUseCase_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the component implementations. Inner components keep the parent AppComponentImpl to reach
 * app-wide providers such as the app context and unique id providers.
 */
public abstract class DaggerAppComponent {
    private static final class AutoMediaBrowserServiceComponentBuilder implements AutoMediaBrowserServiceComponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private AutoMediaBrowserService autoMediaBrowserService;

        /**
         * Bound to one parent. Every build() call on it creates a new child component.
         */
        private AutoMediaBrowserServiceComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public AutoMediaBrowserServiceComponentBuilder autoMediaBrowserService(AutoMediaBrowserService autoMediaBrowserService) {
            // A null service is rejected here with an exception instead of failing later at
            // build().
            this.autoMediaBrowserService = Preconditions.checkNotNull(autoMediaBrowserService);
            return this;
        }

        @Override
        public AutoMediaBrowserServiceComponent build() {
            // Throws if the service was never supplied, so the graph is never built without it.
            Preconditions.checkBuilderRequirement(autoMediaBrowserService, AutoMediaBrowserService.class);
            // Fresh module instances on every build, so two builds give two components with
            // separate cached sessions and players, both bound to the same service.
            return new AutoMediaBrowserServiceComponentImpl(appComponentImpl, new AutoMediaSessionModule(), new AutoExoPlayerModule(), autoMediaBrowserService);
        }
    }

    /**
     * Per-service object graph. Values wrapped in DoubleCheck live exactly as long as this
     * instance. App-wide values come from the parent AppComponentImpl.
     */
    private static final class AutoMediaBrowserServiceComponentImpl implements AutoMediaBrowserServiceComponent {
        private final AppComponentImpl appComponentImpl;

        private Provider autoMediaBrowserServiceProvider;

        private Provider mediaSessionCompatProvider;

        private Provider provideLoadControlProvider;

        private Provider provideRendererFactoryProvider;

        private Provider provideTracSelectorProvider;

        private Provider providePlaybackAttributesProvider;

        private Provider provideExoplayerProvider;

        private Provider provideMediaSourceBuilderProvider;

        private Provider getAudiobookCoverPathUseCaseProvider;

        private Provider chapterBuilderProvider;

        private Provider provideExoTimelineAdapterProvider;

        private Provider autoMediaMetadataProvider;

        private AutoMediaBrowserServiceComponentImpl(AppComponentImpl appComponentImpl,
                AutoMediaSessionModule autoMediaSessionModuleParam,
                AutoExoPlayerModule autoExoPlayerModuleParam, AutoMediaBrowserService autoMediaBrowserServiceParam) {

            this.appComponentImpl = appComponentImpl;
            initialize(autoMediaSessionModuleParam, autoExoPlayerModuleParam, autoMediaBrowserServiceParam);

        }

        /**
         * Order matters here: each provider field must be assigned before a later line passes it
         * to a factory, or that factory receives null. For example, the player (110) needs 102,
         * 104, 106 and 108, the timeline adapter (118) needs 110, and the metadata provider (120)
         * needs 114, 116 and 118.
         */
        private void initialize(final AutoMediaSessionModule autoMediaSessionModuleParam,
                final AutoExoPlayerModule autoExoPlayerModuleParam,
                final AutoMediaBrowserService autoMediaBrowserServiceParam) {

            this.autoMediaBrowserServiceProvider = InstanceFactory.create(autoMediaBrowserServiceParam);
            // One MediaSessionCompat per component, created from the bound service instance on
            // first get() and reused after.
            this.mediaSessionCompatProvider = DoubleCheck.provider(AutoMediaSessionModule_MediaSessionCompatFactory.create(autoMediaSessionModuleParam, autoMediaBrowserServiceProvider));
            this.provideLoadControlProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvideLoadControlFactory.create(autoExoPlayerModuleParam));

            this.provideRendererFactoryProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvideRendererFactoryFactory.create(autoExoPlayerModuleParam, appComponentImpl.appContextProvider));

            this.provideTracSelectorProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvideTracSelectorFactory.create(autoExoPlayerModuleParam, appComponentImpl.appContextProvider));

            this.providePlaybackAttributesProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvidePlaybackAttributesFactory.create(autoExoPlayerModuleParam));

            // The player is built from the same cached load control, renderer factory, track
            // selector and playback attributes held by this component.
            this.provideExoplayerProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvideExoplayerFactory.create(autoExoPlayerModuleParam, appComponentImpl.appContextProvider, provideLoadControlProvider, provideRendererFactoryProvider, provideTracSelectorProvider, providePlaybackAttributesProvider));

            // Shares the player's cached LoadControl instance from 102, not a second one.
            this.provideMediaSourceBuilderProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvideMediaSourceBuilderFactory.create(autoExoPlayerModuleParam, provideLoadControlProvider, appComponentImpl.uniqueIdProvider));

            // This one is not wrapped in DoubleCheck, so it is not cached here; each get() can
            // yield a new use case, unlike the cached providers around it.
            this.getAudiobookCoverPathUseCaseProvider = GetAudiobookCoverPathUseCase_Factory.create(appComponentImpl.appContextProvider);

            this.chapterBuilderProvider = DoubleCheck.provider(ChapterBuilder_Factory.create(appComponentImpl.audiobookManifestProvider));

            // The adapter receives the cached player provider, so it observes the same ExoPlayer
            // instance that is later injected into the service.
            this.provideExoTimelineAdapterProvider = DoubleCheck.provider(AutoExoPlayerModule_ProvideExoTimelineAdapterFactory.create(autoExoPlayerModuleParam, provideExoplayerProvider));

            this.autoMediaMetadataProvider = DoubleCheck.provider(AutoMediaMetadataProvider_Factory.create(appComponentImpl.contentProvider, getAudiobookCoverPathUseCaseProvider, chapterBuilderProvider, provideExoTimelineAdapterProvider));
        }

        /**
         * The injected instance is discarded; callers keep their own reference.
         */
        @Override
        public void injectMembers(AutoMediaBrowserService autoMediaBrowserService) {

            injectAutoMediaBrowserService(autoMediaBrowserService);

        }

        /**
         * Repeated injection into the same component reuses the cached session, player and
         * metadata provider rather than creating new ones.
         */
        private AutoMediaBrowserService injectAutoMediaBrowserService(AutoMediaBrowserService instance) {
            AutoMediaBrowserService_MembersInjector.injectChildrenMediaItemProvider(instance, childrenMediaItemProvider());
            AutoMediaBrowserService_MembersInjector.injectMediaSession(instance, (MediaSessionCompat) mediaSessionCompatProvider.get());
            AutoMediaBrowserService_MembersInjector.injectAutoPlaybackPreparer(instance, autoPlaybackPreparer());
            // Same instance the timeline adapter was created with, since both come from the cached
            // provider.
            AutoMediaBrowserService_MembersInjector.injectExoPlayer(instance, (ExoPlayer) provideExoplayerProvider.get());
            AutoMediaBrowserService_MembersInjector.injectAutoMediaMetadataProvider(instance, (AutoMediaMetadataProvider) autoMediaMetadataProvider.get());
            AutoMediaBrowserService_MembersInjector.injectListener(instance, autoPlayerEventListener());
            AutoMediaBrowserService_MembersInjector.injectAutoAudiobookPlayerBookmarkHandler(instance, autoAudiobookPlayerBookmarkHandler());
            AutoMediaBrowserService_MembersInjector.injectSeekBackwardCustomAction(instance, seekBackwardCustomAction());
            AutoMediaBrowserService_MembersInjector.injectSeekForwardCustomAction(instance, seekForwardCustomAction());
            // The main dispatcher is fetched from the parent's module at each injection and not
            // cached in this component.
            AutoMediaBrowserService_MembersInjector.injectDispatcherMain(instance, DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(appComponentImpl.dispatcherModule));
            return instance;
        }
    }

    /**
     * Unlike the auto component, this one receives its module instances, the service and the
     * AudioManager from its caller.
     */
    private static final class AudiobookServiceComponentImpl implements AudiobookServiceComponent {
        private final AppComponentImpl appComponentImpl;

        private final AudiobookServiceComponentImpl audiobookServiceComponentImpl = this;

        private Provider provideAudioPlayerNotificationControllerProvider;

        private Provider audiobookSleepTimerFeatureProvider;

        private Provider serviceFeaturesProvider;

        private Provider audiobookReadingSessionHandlerProvider;

        private Provider audiobookPlayerChapterPublisherProvider;

        private Provider audiobookPlayerProgressPublisherProvider;

        private Provider audiobookContentLoaderProvider;

        private Provider provideMediaSourceBuilderProvider;

        private Provider audioPlayerProvider;

        private Provider audiobookServiceAnalyticsProvider;

        private Provider mediaControllerProvider;

        private Provider audioManagerProvider;

        private Provider mediaSessionHandlerProvider;

        private Provider provideExoplayerProvider;

        private Provider mediaSessionCompatProvider;

        private Provider audioNotificationBuilderProvider;

        private Provider providePlayerContentIdPrefsProvider;

        private Provider mediaSessionCallbackProvider;

        private Provider provideLoadControlProvider;

        private Provider audioFocusListenerProvider;

        private Provider audiobookTocHandlerProvider;

        private Provider audiobookImageLoaderProvider;

        private Provider provideRendererFactoryProvider;

        private Provider audioPlayerPlaybackDataPublisherProvider;

        private Provider noisyAudioReceiverProvider;

        private Provider audioPlayerServiceProvider;

        private Provider provideTracSelectorProvider;

        private Provider createProvider;

        private Provider playbackStateCompatCreatorProvider;

        private Provider notificationMetadataPublisherProvider;

        private Provider providePlaybackAttributesProvider;

        private Provider provideExoTimelineAdapterProvider;

        private Provider chapterBuilderProvider;

        private Provider audioServicePlaybackControllerProvider;

        private Provider storedPlaybackSpeedProvider;

        private Provider audiobookPlayerBookmarkHandlerProvider;

        private Provider audioPlayerServiceBinderProvider;

        /**
         * The only module kept as a field. The other module parameters are used only during
         * construction.
         */
        private final AndroidPlayerNotificationControllerModule androidPlayerNotificationControllerModule;

        private AudiobookServiceComponentImpl(AppComponentImpl appComponentImpl, AudioPlayerModule audioPlayerModuleParam,
                MediaControllerModule mediaControllerModuleParam, MediaSessionModule mediaSessionModuleParam,
                AudioFocusControllerModule audioFocusControllerModuleParam,
                AndroidPlayerNotificationControllerModule androidPlayerNotificationControllerModuleParam,
                AudioPlayerService audioPlayerServiceParam, AudioManager audioManagerParam) {

            this.appComponentImpl = appComponentImpl;
            this.androidPlayerNotificationControllerModule = androidPlayerNotificationControllerModuleParam;
            initialize(audioPlayerModuleParam, mediaControllerModuleParam, mediaSessionModuleParam, audioFocusControllerModuleParam, androidPlayerNotificationControllerModuleParam, audioPlayerServiceParam, audioManagerParam);

        }
    }
}
