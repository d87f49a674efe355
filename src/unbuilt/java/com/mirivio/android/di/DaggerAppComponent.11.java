package com.mirivio.android.di;

import android.media.AudioManager;

import com.mirivio.android.audio.di.AudioPlayerModule;
import com.mirivio.android.audio.di.AudioPlayerModule_AudioPlayerFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideExoTimelineAdapterFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideExoplayerFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideLoadControlFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideMediaSourceBuilderFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideRendererFactoryFactory;
import com.mirivio.android.audio.di.AudioPlayerModule_ProvideTracSelectorFactory;
import com.mirivio.android.audio.di.AudiobookPlayerComponent;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.di.MediaControllerModule;
import com.mirivio.android.audio.di.MediaControllerModule_MediaControllerFactory;
import com.mirivio.android.audio.manifest.toc.AudiobookTocHandler_Factory;
import com.mirivio.android.audio.manifest.toc.ChapterBuilder_Factory;
import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.audio.service.AudioPlayerServiceBinder_Factory;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.audio.service.AudioPlayerService_MembersInjector;
import com.mirivio.android.audio.service.AudioServicePlaybackController;
import com.mirivio.android.audio.service.AudioServicePlaybackController_Factory;
import com.mirivio.android.audio.service.NoisyAudioReceiver_Factory;
import com.mirivio.android.audio.service.ServiceFeatures;
import com.mirivio.android.audio.service.ServiceFeatures_Factory;
import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics_Factory;
import com.mirivio.android.audio.service.focus.AudioFocusControllerModule;
import com.mirivio.android.audio.service.focus.AudioFocusControllerModule_CreateFactory;
import com.mirivio.android.audio.service.focus.AudioFocusListener_Factory;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory;
import com.mirivio.android.audio.service.notification.AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory;
import com.mirivio.android.audio.service.notification.AudioNotificationBuilder;
import com.mirivio.android.audio.service.notification.AudioNotificationBuilder_Factory;
import com.mirivio.android.audio.service.session.AudioPlayerPlaybackDataPublisher_Factory;
import com.mirivio.android.audio.service.session.MediaMetadataCompatCreator_Factory;
import com.mirivio.android.audio.service.session.MediaSessionCallback_Factory;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.service.session.MediaSessionHandler_Factory;
import com.mirivio.android.audio.service.session.MediaSessionModule;
import com.mirivio.android.audio.service.session.MediaSessionModule_MediaSessionCompatFactory;
import com.mirivio.android.audio.service.session.NotificationMetadataPublisher_Factory;
import com.mirivio.android.audio.service.session.PlaybackStateCompatCreator_Factory;
import com.mirivio.android.audio.ui.AudiobookContentLoader;
import com.mirivio.android.audio.ui.AudiobookContentLoader_Factory;
import com.mirivio.android.audio.ui.AudiobookImageLoader_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerActivity;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher_Factory;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher_Factory;
import com.mirivio.android.audio.ui.bookmark.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.audio.ui.bookmark.AudiobookPlayerBookmarkHandler_Factory;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerFeature_Factory;
import com.mirivio.android.audio.ui.speed.StoredPlaybackSpeed_Factory;
import com.mirivio.android.providers.api.onestore.readingSessions.AudiobookReadingSessionHandler_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class DaggerAppComponent {

    /**
     * Holds one scoped graph of audio playback objects per service instance. Scoped providers give
     * the same object for the life of this component, and unscoped ones give a new object on each
     * get().
     */
    private static final class AudiobookServiceComponentImpl implements AudiobookServiceComponent {
        private Provider audioFocusListenerProvider;
        private Provider audioManagerProvider;
        private Provider audioNotificationBuilderProvider;
        private Provider audioPlayerPlaybackDataPublisherProvider;
        private Provider audioPlayerProvider;
        private Provider audioPlayerServiceBinderProvider;
        private Provider audioPlayerServiceProvider;
        private Provider audioServicePlaybackControllerProvider;
        private Provider audiobookContentLoaderProvider;
        private Provider audiobookImageLoaderProvider;
        private Provider audiobookPlayerBookmarkHandlerProvider;
        private Provider audiobookPlayerChapterPublisherProvider;
        private Provider audiobookPlayerProgressPublisherProvider;
        private Provider audiobookReadingSessionHandlerProvider;
        private Provider audiobookServiceAnalyticsProvider;
        private Provider audiobookSleepTimerFeatureProvider;
        private Provider audiobookTocHandlerProvider;
        private Provider chapterBuilderProvider;
        private Provider createProvider;
        private Provider mediaControllerProvider;
        private Provider mediaSessionCallbackProvider;
        private Provider mediaSessionCompatProvider;
        private Provider mediaSessionHandlerProvider;
        private Provider noisyAudioReceiverProvider;
        private Provider notificationMetadataPublisherProvider;
        private Provider playbackStateCompatCreatorProvider;
        private Provider provideAudioPlayerNotificationControllerProvider;
        private Provider provideExoTimelineAdapterProvider;
        private Provider provideExoplayerProvider;
        private Provider provideLoadControlProvider;
        private Provider provideMediaSourceBuilderProvider;
        private Provider providePlayerContentIdPrefsProvider;
        private Provider provideRendererFactoryProvider;
        private Provider provideTracSelectorProvider;
        private Provider serviceFeaturesProvider;
        private Provider storedPlaybackSpeedProvider;
        /**
         * Handed to child builders so that player components share this component's scoped
         * instances.
         */
        private final AudiobookServiceComponentImpl audiobookServiceComponentImpl = this;
        private final AppComponentImpl appComponentImpl;
        /**
         * Kept so that injectAudioPlayerService can build the content-id prefs directly from the
         * same module that initialize used.
         */
        private final AndroidPlayerNotificationControllerModule androidPlayerNotificationControllerModule;

        /**
         * The service and the audio manager are non-null here because build() enforces both. The
         * app component supplies every app-wide provider referenced in initialize.
         */
        private AudiobookServiceComponentImpl(AppComponentImpl appComponentImpl, AudioPlayerModule audioPlayerModule,
                MediaControllerModule mediaControllerModule, MediaSessionModule mediaSessionModule,
                AudioFocusControllerModule audioFocusControllerModule,
                AndroidPlayerNotificationControllerModule notificationControllerModule,
                AudioPlayerService service, AudioManager manager) {
            this.appComponentImpl = appComponentImpl;
            this.androidPlayerNotificationControllerModule = notificationControllerModule;
            initialize(audioPlayerModule, mediaControllerModule, mediaSessionModule, audioFocusControllerModule,
                    notificationControllerModule, service, manager);
        }

        /**
         * Each provider must be assigned before any later factory receives it, because factories
         * keep the reference they are handed at creation. Reordering these steps can pass a null
         * provider, unless the new order goes through a DelegateFactory as the bookmark handler
         * does. Nothing is built here; objects are created lazily on the first get().
         */
        private void initialize(AudioPlayerModule audioPlayerModule, MediaControllerModule mediaControllerModule,
                MediaSessionModule mediaSessionModule, AudioFocusControllerModule audioFocusControllerModule,
                AndroidPlayerNotificationControllerModule notificationControllerModule,
                AudioPlayerService service, AudioManager manager) {
            // Wrapped in DoubleCheck, so one load control is shared per component instance. The
            // exoplayer and the media source builder both receive this same provider and therefore
            // the same instance.
            provideLoadControlProvider = DoubleCheck.provider(AudioPlayerModule_ProvideLoadControlFactory.create(audioPlayerModule));
            provideRendererFactoryProvider = DoubleCheck.provider(AudioPlayerModule_ProvideRendererFactoryFactory.create(audioPlayerModule,
                    appComponentImpl.appContextProvider));
            provideTracSelectorProvider = DoubleCheck.provider(AudioPlayerModule_ProvideTracSelectorFactory.create(audioPlayerModule,
                    appComponentImpl.appContextProvider));
            provideExoplayerProvider = DoubleCheck.provider(AudioPlayerModule_ProvideExoplayerFactory.create(audioPlayerModule,
                    appComponentImpl.appContextProvider, provideLoadControlProvider, provideRendererFactoryProvider,
                    provideTracSelectorProvider));
            provideExoTimelineAdapterProvider = DoubleCheck.provider(AudioPlayerModule_ProvideExoTimelineAdapterFactory.create(audioPlayerModule,
                    provideExoplayerProvider));
            provideMediaSourceBuilderProvider = DoubleCheck.provider(AudioPlayerModule_ProvideMediaSourceBuilderFactory.create(audioPlayerModule,
                    provideLoadControlProvider, appComponentImpl.uniqueIdProvider));
            audioPlayerProvider = DoubleCheck.provider(AudioPlayerModule_AudioPlayerFactory.create(audioPlayerModule,
                    provideExoplayerProvider, provideExoTimelineAdapterProvider, provideMediaSourceBuilderProvider));
            audiobookPlayerProgressPublisherProvider = DoubleCheck.provider(AudiobookPlayerProgressPublisher_Factory.create(audioPlayerProvider));
            chapterBuilderProvider = DoubleCheck.provider(ChapterBuilder_Factory.create(appComponentImpl.audiobookManifestProvider));
            audiobookContentLoaderProvider = DoubleCheck.provider(AudiobookContentLoader_Factory.create(appComponentImpl.contentProvider));
            audiobookTocHandlerProvider = DoubleCheck.provider(AudiobookTocHandler_Factory.create(chapterBuilderProvider,
                    audiobookContentLoaderProvider));
            audiobookPlayerChapterPublisherProvider = DoubleCheck.provider(AudiobookPlayerChapterPublisher_Factory.create(audiobookPlayerProgressPublisherProvider,
                    audiobookTocHandlerProvider));
            // Returns the instance bound in the builder, which is non-null because the builder
            // checks it.
            audioManagerProvider = InstanceFactory.create(manager);
            // The bookmark handler depends on providers created below; its delegate is set once they exist.
            audiobookPlayerBookmarkHandlerProvider = new DelegateFactory();
            audiobookSleepTimerFeatureProvider = DoubleCheck.provider(AudiobookSleepTimerFeature_Factory.create(audioPlayerProvider,
                    audiobookPlayerChapterPublisherProvider));
            storedPlaybackSpeedProvider = DoubleCheck.provider(StoredPlaybackSpeed_Factory.create(appComponentImpl.appContextProvider,
                    audiobookContentLoaderProvider, appComponentImpl.playbackSpeedProvider));
            audiobookServiceAnalyticsProvider = DoubleCheck.provider(AudiobookServiceAnalytics_Factory.create(appComponentImpl.analyticsServiceProvider,
                    audioPlayerProvider, audiobookPlayerProgressPublisherProvider, audiobookContentLoaderProvider,
                    appComponentImpl.deviceUtilProvider, audiobookPlayerBookmarkHandlerProvider,
                    audiobookSleepTimerFeatureProvider, appComponentImpl.audiobooksAnalyticsEventFactoryProvider,
                    appComponentImpl.libraryAnalyticsEventFactoryProvider,
                    appComponentImpl.providePrivacyPolicyProvider, storedPlaybackSpeedProvider,
                    appComponentImpl.gA4AnalyticsProvider));
            // Unscoped, so each get() builds a new listener. The focus controller below is scoped,
            // so in practice it asks for a listener only once.
            audioFocusListenerProvider = AudioFocusListener_Factory.create(audioPlayerProvider,
                    audiobookServiceAnalyticsProvider, appComponentImpl.providesAccessibilityManagerProvider);
            createProvider = DoubleCheck.provider(AudioFocusControllerModule_CreateFactory.create(audioFocusControllerModule,
                    audioManagerProvider, audioPlayerProvider, audioFocusListenerProvider));
            audioServicePlaybackControllerProvider = DoubleCheck.provider(AudioServicePlaybackController_Factory.create(audioPlayerProvider,
                    createProvider, appComponentImpl.audioPlayerServiceStatePublisherProvider, storedPlaybackSpeedProvider));
            // This closes the cycle. It has to stay after audioServicePlaybackControllerProvider
            // is assigned, because the factory keeps the field value it is given, and passing a
            // still-null field would fail later on get().
            DelegateFactory.setDelegate(audiobookPlayerBookmarkHandlerProvider,
                    DoubleCheck.provider(AudiobookPlayerBookmarkHandler_Factory.create(audiobookPlayerChapterPublisherProvider,
                    audiobookPlayerProgressPublisherProvider, audiobookContentLoaderProvider,
                    appComponentImpl.bookmarkProvider, appComponentImpl.readingStateDbProvider,
                    appComponentImpl.bookDataContentChangedNotifierProvider, audioServicePlaybackControllerProvider,
                    appComponentImpl.oneStoreProvider)));
            audioPlayerServiceBinderProvider = DoubleCheck.provider(AudioPlayerServiceBinder_Factory.create(audioServicePlaybackControllerProvider));
            // The service itself, passed in through the builder, is exposed as a dependency of the
            // media session, media controller, notification and noisy-audio providers.
            audioPlayerServiceProvider = InstanceFactory.create(service);
            audiobookReadingSessionHandlerProvider = DoubleCheck.provider(AudiobookReadingSessionHandler_Factory.create(appComponentImpl.readingSessionDataSenderProvider,
                    audiobookContentLoaderProvider));
            mediaSessionCallbackProvider = DoubleCheck.provider(MediaSessionCallback_Factory.create(audioServicePlaybackControllerProvider,
                    audiobookServiceAnalyticsProvider, appComponentImpl.subscriptionDialogContextFactoryProvider,
                    appComponentImpl.subscriptionProvider, appComponentImpl.audioPlayerServiceStatePublisherProvider,
                    audiobookReadingSessionHandlerProvider, audiobookPlayerBookmarkHandlerProvider));
            mediaSessionCompatProvider = DoubleCheck.provider(MediaSessionModule_MediaSessionCompatFactory.create(mediaSessionModule,
                    audioPlayerServiceProvider, mediaSessionCallbackProvider));
            audioPlayerPlaybackDataPublisherProvider = DoubleCheck.provider(AudioPlayerPlaybackDataPublisher_Factory.create(audiobookPlayerChapterPublisherProvider,
                    audioPlayerProvider, storedPlaybackSpeedProvider));
            audiobookImageLoaderProvider = DoubleCheck.provider(AudiobookImageLoader_Factory.create(audiobookContentLoaderProvider,
                    appComponentImpl.imageProvider, appComponentImpl.imageConfigFactoryProvider));
            notificationMetadataPublisherProvider = DoubleCheck.provider(NotificationMetadataPublisher_Factory.create(audiobookPlayerChapterPublisherProvider,
                    audiobookPlayerProgressPublisherProvider, audiobookContentLoaderProvider, audiobookImageLoaderProvider,
                    appComponentImpl.readerDateUtilProvider, appComponentImpl.stringLoaderProvider));
            // Unscoped, so every get() from the media session handler returns a new creator.
            // MediaMetadataCompatCreator below is also passed unscoped.
            playbackStateCompatCreatorProvider = PlaybackStateCompatCreator_Factory.create(audioPlayerProvider);
            mediaSessionHandlerProvider = DoubleCheck.provider(MediaSessionHandler_Factory.create(mediaSessionCompatProvider,
                    audioPlayerPlaybackDataPublisherProvider, notificationMetadataPublisherProvider,
                    playbackStateCompatCreatorProvider, MediaMetadataCompatCreator_Factory.create(),
                    appComponentImpl.audioPlayerServiceStatePublisherProvider, appComponentImpl.subscriptionProvider,
                    appComponentImpl.subscriptionDialogContextFactoryProvider));
            mediaControllerProvider = DoubleCheck.provider(MediaControllerModule_MediaControllerFactory.create(mediaControllerModule,
                    audioPlayerServiceProvider, mediaSessionHandlerProvider));
            audioNotificationBuilderProvider = DoubleCheck.provider(AudioNotificationBuilder_Factory.create(audioPlayerServiceProvider,
                    mediaControllerProvider));
            // Unscoped. The notification controller and the service field injected below each get
            // their own value rather than a shared one.
            providePlayerContentIdPrefsProvider = AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory.create(notificationControllerModule);
            provideAudioPlayerNotificationControllerProvider = DoubleCheck.provider(AndroidPlayerNotificationControllerModule_ProvideAudioPlayerNotificationControllerFactory.create(notificationControllerModule,
                    mediaSessionHandlerProvider, audiobookContentLoaderProvider, audioNotificationBuilderProvider,
                    audioPlayerServiceProvider, appComponentImpl.notificationManagerProvider,
                    appComponentImpl.deviceFactoryProvider, appComponentImpl.autoConnectionDetectorProvider,
                    providePlayerContentIdPrefsProvider));
            noisyAudioReceiverProvider = DoubleCheck.provider(NoisyAudioReceiver_Factory.create(audioPlayerServiceProvider,
                    audioServicePlaybackControllerProvider, audiobookServiceAnalyticsProvider));
            serviceFeaturesProvider = DoubleCheck.provider(ServiceFeatures_Factory.create(audiobookPlayerBookmarkHandlerProvider,
                    provideAudioPlayerNotificationControllerProvider, noisyAudioReceiverProvider,
                    notificationMetadataPublisherProvider, audiobookPlayerChapterPublisherProvider,
                    audiobookPlayerProgressPublisherProvider, audioServicePlaybackControllerProvider,
                    audiobookServiceAnalyticsProvider, mediaSessionHandlerProvider, audiobookSleepTimerFeatureProvider,
                    audioPlayerPlaybackDataPublisherProvider));
        }

        /**
         * Injection happens after the constructor's initialize, so the bookmark handler's delegate
         * is already set when it is first requested.
         */
        public void injectMembers(AudioPlayerService service) {
            injectAudioPlayerService(service);
        }

        @Override
        public AudiobookPlayerComponent.Builder playerComponentBuilder() {
            return new AudiobookPlayerComponentBuilder(appComponentImpl, audiobookServiceComponentImpl);
        }

        /**
         * The first call triggers the lazy creation of most of the scoped graph. A repeated call
         * on the same component injects the same scoped instances; only the content-id prefs value
         * is new each time.
         */
        private AudioPlayerService injectAudioPlayerService(AudioPlayerService service) {
            AudioPlayerService_MembersInjector.injectMBookmarkHandler(service,
                    (AudiobookPlayerBookmarkHandler) audiobookPlayerBookmarkHandlerProvider.get());
            AudioPlayerService_MembersInjector.injectMStatePublisher(service,
                    (AudioPlayerServiceStatePublisher) appComponentImpl.audioPlayerServiceStatePublisherProvider.get());
            AudioPlayerService_MembersInjector.injectMServiceFinisher(service,
                    (AudioPlayerServiceFinisher) appComponentImpl.audioPlayerServiceFinisherProvider.get());
            AudioPlayerService_MembersInjector.injectMContentLoader(service,
                    (AudiobookContentLoader) audiobookContentLoaderProvider.get());
            AudioPlayerService_MembersInjector.injectMBinder(service, audioPlayerServiceBinderProvider.get());
            AudioPlayerService_MembersInjector.injectMMediaSessionHandler(service,
                    (MediaSessionHandler) mediaSessionHandlerProvider.get());
            AudioPlayerService_MembersInjector.injectMAudioPlayer(service,
                    (AudioServicePlaybackController) audioServicePlaybackControllerProvider.get());
            AudioPlayerService_MembersInjector.injectMFeatures(service, (ServiceFeatures) serviceFeaturesProvider.get());
            AudioPlayerService_MembersInjector.injectMNotificationCreator(service,
                    (AudioNotificationBuilder) audioNotificationBuilderProvider.get());
            // This calls the module method directly instead of going through
            // providePlayerContentIdPrefsProvider. Both routes build an unscoped value, so the
            // service does not share the notification controller's instance.
            AudioPlayerService_MembersInjector.injectPlayerContenIdPref(service,
                    AndroidPlayerNotificationControllerModule_ProvidePlayerContentIdPrefsFactory.providePlayerContentIdPrefs(androidPlayerNotificationControllerModule));
            return service;
        }
    }

    /**
     * Both the service and the audio manager must be set before build(). Setting either of them to
     * null throws NullPointerException at once.
     */
    private static final class AudiobookServiceComponentBuilder implements AudiobookServiceComponent.Builder {
        private AudioManager audioManager;
        private AudioPlayerService audioPlayerService;
        private final AppComponentImpl appComponentImpl;

        private AudiobookServiceComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public AudiobookServiceComponentBuilder audioPlayerService(AudioPlayerService service) {
            audioPlayerService = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public AudiobookServiceComponentBuilder audioManager(AudioManager manager) {
            audioManager = Preconditions.checkNotNull(manager);
            return this;
        }

        /**
         * If a required value was never set, this fails with IllegalStateException naming the
         * missing class instead of building a partial component.
         */
        @Override
        public AudiobookServiceComponent build() {
            Preconditions.checkBuilderRequirement(audioPlayerService, AudioPlayerService.class);
            Preconditions.checkBuilderRequirement(audioManager, AudioManager.class);
            // Fresh module instances are created on every build, so each built component has its
            // own player, media session and notification graph. Nothing scoped here is shared
            // between two services.
            return new AudiobookServiceComponentImpl(appComponentImpl, new AudioPlayerModule(),
                    new MediaControllerModule(), new MediaSessionModule(), new AudioFocusControllerModule(),
                    new AndroidPlayerNotificationControllerModule(), audioPlayerService, audioManager);
        }
    }

    /**
     * A child of both the app component and the service component, keeping references to both so
     * that its providers can reuse their scoped instances.
     */
    private static final class AudiobookPlayerComponentImpl implements AudiobookPlayerComponent {
        private Provider activityProvider;
        private Provider audiobookDemoHandlerProvider;
        private Provider audiobookDirProvider;
        private Provider audiobookPlaybackHandlerProvider;
        private Provider audiobookPlayerBreadcrumbHandlerProvider;
        private Provider audiobookPlayerChapterViewProvider;
        private Provider audiobookPlayerCoverImageHandlerProvider;
        private Provider audiobookPlayerFilesLoaderProvider;
        private Provider audiobookPlayerMenuHandlerProvider;
        private Provider audiobookPlayerPresenterProvider;
        private Provider audiobookPlayerToolbarSpeedItemProvider;
        private Provider audiobookPlayerViewInitializerProvider;
        private Provider audiobookPreviewViewHandlerProvider;
        private Provider audiobookSleepTimerHandlerProvider;
        private Provider audiobookTocListAdapterFactoryProvider;
        private Provider audiobookTocScreenHandlerProvider;
        private Provider audiobookTocShowerProvider;
        private Provider autoLockoutProvider;
        private Provider bookCoverOverlayViewProvider;
        private Provider chapterTimestampCalculatorProvider;
        private Provider createProvider;
        private Provider createProvider2;
        private Provider createProvider3;
        private Provider createProvider4;
        private Provider createProvider5;
        private Provider isDemoProvider;
        private Provider isPreviewProvider;
        private Provider lastPlayedAudiobookHandlerProvider;
        private Provider markAsFinishedOnClickListenerProvider;
        private Provider overlayEventCoordinatorProvider;
        private Provider overlayEventFactoryProvider;
        private Provider reporterProvider;
        private Provider saveLastPlayedAudiobookUseCaseProvider;
        private Provider setOfAudiobookPlayerStartableViewProvider;
        private Provider tableOfContentsOnClickListenerProvider;
        private Provider tocItemViewHolderFactoryProvider;
        private Provider toolbarEmitterProvider;
        private Provider viewProvider;
        private final AudiobookPlayerComponentImpl audiobookPlayerComponentImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final AudiobookServiceComponentImpl audiobookServiceComponentImpl;

        @Override
        public void injectMembers(Object o) {
            injectMembers((AudiobookPlayerActivity) o);
        }
    }
}
