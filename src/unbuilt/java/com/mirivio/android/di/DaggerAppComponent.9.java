package com.mirivio.android.di;
import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AndroidAutoAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.manifest.AudiobookManifestProvider;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule;
import com.mirivio.android.audio.manifest.toc.ChapterBuilder;
import com.mirivio.android.audio.player.ExoTimelineAdapter;
import com.mirivio.android.audio.player.MediaSourceBuilder;
import com.mirivio.android.audio.player.lastPlayed.di.LastPlayedAudiobookModule;
import com.mirivio.android.audio.player.lastPlayed.usecase.GetLastPlayedAudiobookUseCase;
import com.mirivio.android.audio.player.lastPlayed.usecase.SaveLastPlayedAudiobookUseCase;
import com.mirivio.android.automotive.di.AutoExoPlayerModule;
import com.mirivio.android.automotive.di.AutoExoPlayerModule_ProvideAutoAudiobookPlayerBookmarkHandlerFactory;
import com.mirivio.android.automotive.di.AutoMediaBrowserServiceComponent;
import com.mirivio.android.automotive.di.AutoMediaSessionModule;
import com.mirivio.android.automotive.mapper.MediaItemMapper;
import com.mirivio.android.automotive.player.AutoAudiobookPlayerBookmarkHandler;
import com.mirivio.android.automotive.player.AutoPlayerEventListener;
import com.mirivio.android.automotive.player.SeekBackwardCustomAction;
import com.mirivio.android.automotive.player.SeekForwardCustomAction;
import com.mirivio.android.automotive.provider.AudiobookCoverUriProvider;
import com.mirivio.android.automotive.provider.ChildrenMediaItemProvider;
import com.mirivio.android.automotive.provider.DownloadedMediaItemProvider;
import com.mirivio.android.automotive.service.AutoMediaBrowserService;
import com.mirivio.android.automotive.service.AutoPlaybackPreparer;
import com.mirivio.android.automotive.usecase.CacheImageUseCase;
import com.mirivio.android.automotive.usecase.GetAudiobookBookmarkUseCase;
import com.mirivio.android.automotive.usecase.GetAudiobookCoverPathUseCase;
import com.mirivio.android.automotive.usecase.GetAudiobookFilesUseCase;
import com.mirivio.android.automotive.usecase.SaveAudiobookBookmarkUseCase;
import com.mirivio.android.billing.di.BillingModule;
import com.mirivio.android.db.DbModule;
import com.mirivio.android.debug.DebugPrefsModule;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule;
import com.mirivio.android.download.audio.AudiobookDownloadModule;
import com.mirivio.android.download.queue.DownloadQueueModule;
import com.mirivio.android.engage.EngageModule;
import com.mirivio.android.fcm.dagger.FcmModule;
import com.mirivio.android.flavored.FlavoredModule;
import com.mirivio.android.flavored.anonymousFte.AnonymousFteModule;
import com.mirivio.android.flavored.externalSignIn.AuthProviderModule;
import com.mirivio.android.flavored.module.DefaultPluginsModule;
import com.mirivio.android.flavored.module.OfferModule;
import com.mirivio.android.flavored.module.SettingPreferencesModule;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicyModule;
import com.mirivio.android.helpers.navigation.NavigationModule;
import com.mirivio.android.notification.NotificationChannelsModule;
import com.mirivio.android.notification.NotificationManagerModule;
import com.mirivio.android.oauth.di.OAuthModule;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.UserProviderModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationServiceModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsManagerModule;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.OneStoreModule;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryModule;
import com.mirivio.android.providers.content.ContentProviderModule;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.storecategories.CategoriesModule;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule;
import com.mirivio.android.providers.tags.TagsModule;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule;
import com.mirivio.android.screens.home.banner.di.BannerModule;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelModule;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule;
import com.mirivio.android.seriesreading.SeriesReadingModule;
import com.mirivio.android.shopify.url.ShopifyURLModule;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.util.EpubUtilModule;
import com.mirivio.android.util.FileFactory_Factory;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule;
import com.mirivio.android.web.WebViewModule;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public abstract class DaggerAppComponent {

    /**
     * Only the app context module can be set from outside. Every other module field stays null
     * until build() replaces it with a default instance.
     */
    public static final class Builder {
        private AccessibilityModule accessibilityModule;
        private AnnotationServiceModule annotationServiceModule;
        private AnnotationsManagerModule annotationsManagerModule;
        private AnonymousFteModule anonymousFteModule;
        private AppContextModule appContextModule;
        private AudiobookDownloadModule audiobookDownloadModule;
        private AudiobookManifestProviderModule audiobookManifestProviderModule;
        private AuthProviderModule authProviderModule;
        private AuthenticationModule authenticationModule;
        private BannerModule bannerModule;
        private BillingModule billingModule;
        private BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule;
        private CategoriesModule categoriesModule;
        private ConfigurationProviderModule configurationProviderModule;
        private ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder;
        private ContentProviderModule contentProviderModule;
        private CoverExtractorModule coverExtractorModule;
        private DbModule dbModule;
        private DealsModule dealsModule;
        private DebugPrefsModule debugPrefsModule;
        private DefaultPluginsModule defaultPluginsModule;
        private DeleteAccountModule deleteAccountModule;
        private DispatcherModule dispatcherModule;
        private DownloadQueueModule downloadQueueModule;
        private EngageModule engageModule;
        private EpubUtilModule epubUtilModule;
        private FcmModule fcmModule;
        private FlavoredModule flavoredModule;
        private KoboReaderModule koboReaderModule;
        private LastPlayedAudiobookModule lastPlayedAudiobookModule;
        private NavigationModule navigationModule;
        private NotificationChannelsModule notificationChannelsModule;
        private NotificationManagerModule notificationManagerModule;
        private OAuthModule oAuthModule;
        private OfferModule offerModule;
        private OneStoreModule oneStoreModule;
        private PrivacyPolicyModule privacyPolicyModule;
        private RetryModule retryModule;
        private ScheduleJobsModule scheduleJobsModule;
        private SeriesReadingModule seriesReadingModule;
        private SettingPreferencesModule settingPreferencesModule;
        private ShopifyURLModule shopifyURLModule;
        private SubscriptionsModule subscriptionsModule;
        private TagsModule tagsModule;
        private UserProviderModule userProviderModule;
        private WebViewModule webViewModule;

        /**
         * Private, so a Builder cannot be created with new outside this class.
         */
        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException, so a bad argument fails at the call
         * that passed it, not later in build().
         */
        public Builder appContextModule(AppContextModule module) {
            appContextModule = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Fills every module the caller did not set with a no-argument instance, then builds the
         * component. The fields keep those instances, so a second build() call reuses the same
         * module objects and returns a new AppComponentImpl that shares them.
         */
        public AppComponent build() {
            if (oneStoreModule == null) {
                oneStoreModule = new OneStoreModule();
            }
            if (dbModule == null) {
                dbModule = new DbModule();
            }
            if (audiobookManifestProviderModule == null) {
                audiobookManifestProviderModule = new AudiobookManifestProviderModule();
            }
            if (audiobookDownloadModule == null) {
                audiobookDownloadModule = new AudiobookDownloadModule();
            }
            if (downloadQueueModule == null) {
                downloadQueueModule = new DownloadQueueModule();
            }
            if (tagsModule == null) {
                tagsModule = new TagsModule();
            }
            if (subscriptionsModule == null) {
                subscriptionsModule = new SubscriptionsModule();
            }
            if (contentProviderModule == null) {
                contentProviderModule = new ContentProviderModule();
            }
            if (epubUtilModule == null) {
                epubUtilModule = new EpubUtilModule();
            }
            if (configurationProviderModule == null) {
                configurationProviderModule = new ConfigurationProviderModule();
            }
            if (configurationProviderModuleBinder == null) {
                configurationProviderModuleBinder = new ConfigurationProviderModule.ConfigurationProviderModuleBinder();
            }
            if (debugPrefsModule == null) {
                debugPrefsModule = new DebugPrefsModule();
            }
            if (userProviderModule == null) {
                userProviderModule = new UserProviderModule();
            }
            if (authenticationModule == null) {
                authenticationModule = new AuthenticationModule();
            }
            // App context module is the one module with no default. If appContextModule() was
            // never called, this throws IllegalStateException and no component is built. Modules
            // defaulted above stay assigned to the builder fields even when it throws.
            Preconditions.checkBuilderRequirement(appContextModule, AppContextModule.class);
            if (flavoredModule == null) {
                flavoredModule = new FlavoredModule();
            }
            if (defaultPluginsModule == null) {
                defaultPluginsModule = new DefaultPluginsModule();
            }
            if (anonymousFteModule == null) {
                anonymousFteModule = new AnonymousFteModule();
            }
            if (offerModule == null) {
                offerModule = new OfferModule();
            }
            if (settingPreferencesModule == null) {
                settingPreferencesModule = new SettingPreferencesModule();
            }
            if (authProviderModule == null) {
                authProviderModule = new AuthProviderModule();
            }
            if (webViewModule == null) {
                webViewModule = new WebViewModule();
            }
            if (categoriesModule == null) {
                categoriesModule = new CategoriesModule();
            }
            if (notificationManagerModule == null) {
                notificationManagerModule = new NotificationManagerModule();
            }
            if (notificationChannelsModule == null) {
                notificationChannelsModule = new NotificationChannelsModule();
            }
            if (coverExtractorModule == null) {
                coverExtractorModule = new CoverExtractorModule();
            }
            if (navigationModule == null) {
                navigationModule = new NavigationModule();
            }
            if (seriesReadingModule == null) {
                seriesReadingModule = new SeriesReadingModule();
            }
            if (scheduleJobsModule == null) {
                scheduleJobsModule = new ScheduleJobsModule();
            }
            if (fcmModule == null) {
                fcmModule = new FcmModule();
            }
            if (dealsModule == null) {
                dealsModule = new DealsModule();
            }
            if (privacyPolicyModule == null) {
                privacyPolicyModule = new PrivacyPolicyModule();
            }
            if (annotationServiceModule == null) {
                annotationServiceModule = new AnnotationServiceModule();
            }
            if (billingModule == null) {
                billingModule = new BillingModule();
            }
            if (koboReaderModule == null) {
                koboReaderModule = new KoboReaderModule();
            }
            if (annotationsManagerModule == null) {
                annotationsManagerModule = new AnnotationsManagerModule();
            }
            if (retryModule == null) {
                retryModule = new RetryModule();
            }
            if (browseKoboStoreViewModelModule == null) {
                browseKoboStoreViewModelModule = new BrowseKoboStoreViewModelModule();
            }
            if (dispatcherModule == null) {
                dispatcherModule = new DispatcherModule();
            }
            if (shopifyURLModule == null) {
                shopifyURLModule = new ShopifyURLModule();
            }
            if (accessibilityModule == null) {
                accessibilityModule = new AccessibilityModule();
            }
            if (lastPlayedAudiobookModule == null) {
                lastPlayedAudiobookModule = new LastPlayedAudiobookModule();
            }
            if (engageModule == null) {
                engageModule = new EngageModule();
            }
            if (bannerModule == null) {
                bannerModule = new BannerModule();
            }
            if (deleteAccountModule == null) {
                deleteAccountModule = new DeleteAccountModule();
            }
            if (oAuthModule == null) {
                oAuthModule = new OAuthModule();
            }
            // Arguments are positional and must stay in the order of the AppComponentImpl
            // constructor's parameters. The app context module sits in the middle of the list, not
            // at the front.
            AppComponentImpl appComponentImpl = new AppComponentImpl(oneStoreModule, dbModule,
                    audiobookManifestProviderModule, audiobookDownloadModule, downloadQueueModule, tagsModule,
                    subscriptionsModule, contentProviderModule, epubUtilModule, configurationProviderModule,
                    configurationProviderModuleBinder, debugPrefsModule, userProviderModule, authenticationModule,
                    appContextModule, flavoredModule, defaultPluginsModule, anonymousFteModule, offerModule,
                    settingPreferencesModule, authProviderModule, webViewModule, categoriesModule,
                    notificationManagerModule, notificationChannelsModule, coverExtractorModule, navigationModule,
                    seriesReadingModule, scheduleJobsModule, fcmModule, dealsModule, privacyPolicyModule,
                    annotationServiceModule, billingModule, koboReaderModule, annotationsManagerModule, retryModule,
                    browseKoboStoreViewModelModule, dispatcherModule, shopifyURLModule, accessibilityModule,
                    lastPlayedAudiobookModule, engageModule, bannerModule, deleteAccountModule, oAuthModule);
            return appComponentImpl;
        }
    }

    /**
     * Component for the automotive media browser service. It keeps a reference to the parent
     * component to reach app-wide providers, and it builds its own per-call objects on top of
     * them.
     */
    private static final class AutoMediaBrowserServiceComponentImpl implements AutoMediaBrowserServiceComponent {
        private final AutoMediaBrowserServiceComponentImpl autoMediaBrowserServiceComponentImpl = this;

        /**
         * These Provider fields are raw and not assigned where declared, so initialize must fill
         * them before any factory method below runs. Every get() result is cast at the call site,
         * so a binding of the wrong type shows up there as a ClassCastException.
         */
        private Provider mediaSessionCompatProvider;

        private Provider chapterBuilderProvider;

        private Provider autoMediaBrowserServiceProvider;

        private Provider provideExoplayerProvider;

        private Provider provideRendererFactoryProvider;

        private Provider provideLoadControlProvider;

        private Provider provideTracSelectorProvider;

        private Provider provideExoTimelineAdapterProvider;

        private Provider providePlaybackAttributesProvider;

        private Provider provideMediaSourceBuilderProvider;

        private Provider getAudiobookCoverPathUseCaseProvider;

        private Provider autoMediaMetadataProvider;

        private final AppComponentImpl appComponentImpl;

        private final AutoExoPlayerModule autoExoPlayerModule;

        /**
         * The parent component and the ExoPlayer module are stored before initialize runs, so
         * initialize can read both fields. The session module and the service instance are only
         * passed through.
         */
        private AutoMediaBrowserServiceComponentImpl(AppComponentImpl appComponentImpl,
                AutoMediaSessionModule autoMediaSessionModule,
                AutoExoPlayerModule autoExoPlayerModuleParam,
                AutoMediaBrowserService autoMediaBrowserServiceParam) {
            this.appComponentImpl = appComponentImpl;
            this.autoExoPlayerModule = autoExoPlayerModuleParam;
            initialize(autoMediaSessionModule, autoExoPlayerModuleParam, autoMediaBrowserServiceParam);
        }

        private GetAudiobookCoverPathUseCase getAudiobookCoverPathUseCase() {
            GetAudiobookCoverPathUseCase getAudiobookCoverPathUseCase =
                    new GetAudiobookCoverPathUseCase((Context) appComponentImpl.appContextProvider.get());
            return getAudiobookCoverPathUseCase;
        }

        private CacheImageUseCase cacheImageUseCase() {
            CacheImageUseCase cacheImageUseCase = new CacheImageUseCase((Context) appComponentImpl.appContextProvider.get());
            return cacheImageUseCase;
        }

        /**
         * The cover path and image cache use cases are built fresh for each provider. The context
         * and the image config come from the parent component.
         */
        private AudiobookCoverUriProvider audiobookCoverUriProvider() {
            AudiobookCoverUriProvider audiobookCoverUriProvider =
                    new AudiobookCoverUriProvider((Context) appComponentImpl.appContextProvider.get(),
                            getAudiobookCoverPathUseCase(), appComponentImpl.imageConfigFactory(),
                            cacheImageUseCase());
            return audiobookCoverUriProvider;
        }

        /**
         * Each call builds a new chain of four objects: MediaItemMapper,
         * AudiobookCoverUriProvider, GetAudiobookCoverPathUseCase and CacheImageUseCase. Nothing
         * in these methods is cached between calls.
         */
        private MediaItemMapper mediaItemMapper() {
            MediaItemMapper mediaItemMapper =
                    new MediaItemMapper(appComponentImpl.readingStatusTextProvider(), audiobookCoverUriProvider());
            return mediaItemMapper;
        }

        /**
         * Receives the parent's content provider together with an IO dispatcher from the shared
         * dispatcher module, so content queries are handed an IO dispatcher rather than the main
         * one.
         */
        private DownloadedMediaItemProvider downloadedMediaItemProvider() {
            DownloadedMediaItemProvider downloadedMediaItemProvider = new DownloadedMediaItemProvider((SaxLiveContentProvider) appComponentImpl.contentProvider.get(), mediaItemMapper(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
            return downloadedMediaItemProvider;
        }

        /**
         * Wraps a freshly built DownloadedMediaItemProvider. Each call therefore rebuilds the
         * whole mapper and cover chain as well.
         */
        private ChildrenMediaItemProvider childrenMediaItemProvider() {
            ChildrenMediaItemProvider childrenMediaItemProvider = new ChildrenMediaItemProvider((Context) appComponentImpl.appContextProvider.get(), downloadedMediaItemProvider());
            return childrenMediaItemProvider;
        }

        /**
         * A new FileFactory instance is created per call. The manifest provider, storage
         * directories and file util come from the parent component's providers.
         */
        private GetAudiobookFilesUseCase getAudiobookFilesUseCase() {
            GetAudiobookFilesUseCase getAudiobookFilesUseCase =
                    new GetAudiobookFilesUseCase((AudiobookManifestProvider) appComponentImpl.audiobookManifestProvider.get(),
                            (StorageDirectories) appComponentImpl.storageDirectoriesProvider.get(),
                            (FileUtil) appComponentImpl.fileUtilProvider.get(),
                            FileFactory_Factory.newInstance(),
                            DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
            return getAudiobookFilesUseCase;
        }

        /**
         * Uses the same repository accessor and IO dispatcher as the save counterpart below. Only
         * the use case type differs.
         */
        private GetLastPlayedAudiobookUseCase getLastPlayedAudiobookUseCase() {
            GetLastPlayedAudiobookUseCase getLastPlayedAudiobookUseCase =
                    new GetLastPlayedAudiobookUseCase(appComponentImpl.lastPlayedAudiobookRepository(),
                            DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
            return getLastPlayedAudiobookUseCase;
        }

        private SaveLastPlayedAudiobookUseCase saveLastPlayedAudiobookUseCase() {
            SaveLastPlayedAudiobookUseCase saveLastPlayedAudiobookUseCase =
                    new SaveLastPlayedAudiobookUseCase(appComponentImpl.lastPlayedAudiobookRepository(),
                            DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
            return saveLastPlayedAudiobookUseCase;
        }

        /**
         * Combines IO work, through the use cases it is handed, with a main dispatcher for its own
         * callbacks. The get-last-played and save-last-played use cases each call
         * lastPlayedAudiobookRepository() separately.
         */
        private AutoPlaybackPreparer autoPlaybackPreparer() {
            AutoPlaybackPreparer autoPlaybackPreparer =
                    new AutoPlaybackPreparer(getAudiobookFilesUseCase(), (SaxLiveContentProvider) appComponentImpl.contentProvider.get(),
                            (ExoPlayer) provideExoplayerProvider.get(), (MediaSourceBuilder) provideMediaSourceBuilderProvider.get(),
                            getLastPlayedAudiobookUseCase(), saveLastPlayedAudiobookUseCase(),
                            (Analytics) appComponentImpl.analyticsProvider.get(),
                            (AndroidAutoAnalyticsEventFactory) appComponentImpl.androidAutoAnalyticsEventFactoryProvider.get(),
                            DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(appComponentImpl.dispatcherModule),
                            (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            return autoPlaybackPreparer;
        }

        /**
         * Reads bookmarks through the content provider and bookmark provider on the IO dispatcher.
         */
        private GetAudiobookBookmarkUseCase getAudiobookBookmarkUseCase() {
            GetAudiobookBookmarkUseCase getAudiobookBookmarkUseCase =
                    new GetAudiobookBookmarkUseCase((SaxLiveContentProvider) appComponentImpl.contentProvider.get(),
                            (BookmarkProvider) appComponentImpl.bookmarkProvider.get(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
            return getAudiobookBookmarkUseCase;
        }

        /**
         * The only bookmark use case that needs the chapter builder, the reading state provider,
         * the content-changed notifier and OneStore as well. Changing its inputs affects both the
         * event listener and the bookmark handler.
         */
        private SaveAudiobookBookmarkUseCase saveAudiobookBookmarkUseCase() {
            SaveAudiobookBookmarkUseCase saveAudiobookBookmarkUseCase =
                    new SaveAudiobookBookmarkUseCase((ChapterBuilder) chapterBuilderProvider.get(),
                            (SaxLiveContentProvider) appComponentImpl.contentProvider.get(), (BookmarkProvider) appComponentImpl.bookmarkProvider.get(),
                            (ReadingStateDbProvider) appComponentImpl.readingStateDbProvider.get(), (BookDataContentChangedNotifier) appComponentImpl.bookDataContentChangedNotifierProvider.get(),
                            (OneStore) appComponentImpl.oneStoreProvider.get(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
            return saveAudiobookBookmarkUseCase;
        }

        /**
         * Receives the main dispatcher, while the bookmark use cases it is given run their work on
         * the IO dispatcher.
         */
        private AutoPlayerEventListener autoPlayerEventListener() {
            AutoPlayerEventListener autoPlayerEventListener =
                    new AutoPlayerEventListener(getAudiobookBookmarkUseCase(), saveAudiobookBookmarkUseCase(),
                            (ExoTimelineAdapter) provideExoTimelineAdapterProvider.get(), DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(appComponentImpl.dispatcherModule));
            return autoPlayerEventListener;
        }

        /**
         * Built through the module's provide method rather than a constructor, which is why the
         * AutoExoPlayerModule instance is kept as a field. The handler and the event listener each
         * get their own SaveAudiobookBookmarkUseCase, because every call here constructs a new
         * one.
         */
        private AutoAudiobookPlayerBookmarkHandler autoAudiobookPlayerBookmarkHandler() {
            AutoAudiobookPlayerBookmarkHandler autoAudiobookPlayerBookmarkHandler =
                    AutoExoPlayerModule_ProvideAutoAudiobookPlayerBookmarkHandlerFactory.provideAutoAudiobookPlayerBookmarkHandler(autoExoPlayerModule, (ExoTimelineAdapter) provideExoTimelineAdapterProvider.get(), (ExoPlayer) provideExoplayerProvider.get(), saveAudiobookBookmarkUseCase());
            return autoAudiobookPlayerBookmarkHandler;
        }

        /**
         * Both seek actions take only the timeline adapter, from the same provider field as the
         * event listener and the bookmark handler.
         */
        private SeekBackwardCustomAction seekBackwardCustomAction() {
            SeekBackwardCustomAction seekBackwardCustomAction =
                    new SeekBackwardCustomAction((ExoTimelineAdapter) provideExoTimelineAdapterProvider.get());
            return seekBackwardCustomAction;
        }

        /**
         * Mirrors the backward action and uses the same timeline adapter provider.
         */
        private SeekForwardCustomAction seekForwardCustomAction() {
            SeekForwardCustomAction seekForwardCustomAction =
                    new SeekForwardCustomAction((ExoTimelineAdapter) provideExoTimelineAdapterProvider.get());
            return seekForwardCustomAction;
        }
    }
}
