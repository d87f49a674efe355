package com.mirivio.android.di;
import android.app.NotificationManager;
import android.content.Context;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule;
import com.mirivio.android.audio.player.lastPlayed.di.LastPlayedAudiobookModule;
import com.mirivio.android.audio.service.notification.AudioNotificationChannel;
import com.mirivio.android.billing.di.BillingModule;
import com.mirivio.android.db.DbModule;
import com.mirivio.android.debug.DebugPrefsModule;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule;
import com.mirivio.android.download.audio.AudiobookDownloadModule;
import com.mirivio.android.download.notifications.DownloadEventCounts;
import com.mirivio.android.download.notifications.DownloadNotificationChannel;
import com.mirivio.android.download.notifications.DownloadNotificationPresenter;
import com.mirivio.android.download.notifications.DownloadNotificationView;
import com.mirivio.android.download.notifications.builders.ActiveNotificationBuilder;
import com.mirivio.android.download.notifications.builders.CompleteNotificationBuilder;
import com.mirivio.android.download.notifications.builders.FailedNotificationBuilder;
import com.mirivio.android.download.notifications.builders.MultiNotificationBuilder;
import com.mirivio.android.download.notifications.builders.NotificationFactory;
import com.mirivio.android.download.queue.DownloadQueueModule;
import com.mirivio.android.download.status.DownloadStatusPublisher;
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
import com.mirivio.android.notification.NotificationChannelsModule_ChannelsFactory;
import com.mirivio.android.notification.NotificationManagerModule;
import com.mirivio.android.oauth.di.OAuthModule;
import com.mirivio.android.providers.UserProviderModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationServiceModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsManagerModule;
import com.mirivio.android.providers.api.onestore.OneStoreModule;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryModule;
import com.mirivio.android.providers.api.onestore.sync.SyncNotificationChannel;
import com.mirivio.android.providers.content.ContentProviderModule;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.storecategories.CategoriesModule;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule;
import com.mirivio.android.providers.tags.TagsModule;
import com.mirivio.android.recommendations.RecommendationsNotificationChannel;
import com.mirivio.android.scheduledActions.ScheduleJobs;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule;
import com.mirivio.android.scheduledActions.notification.ReminderNotificationChannel;
import com.mirivio.android.screens.home.banner.di.BannerModule;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelModule;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule;
import com.mirivio.android.seriesreading.SeriesReadingModule;
import com.mirivio.android.shopify.url.ShopifyURLModule;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationChannel;
import com.mirivio.android.util.EpubUtilModule;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule;
import com.mirivio.android.web.WebViewModule;
import java.util.Set;

import javax.inject.Provider;

/**
 * Raw Provider fields and the casts at each get() call raise unchecked warnings, and many members
 * here are read only in some wiring paths, so both warnings are silenced for the whole class.
 */
@SuppressWarnings({
        "unchecked",
        "unused"
})
public abstract class DaggerAppComponent {

    // Holds every binding of the app graph. The module fields below are kept because methods of
    // this class read them after construction; the other modules are only passed through the
    // initialize steps.
    private static final class AppComponentImpl implements AppComponent {

        /**
         * channels() passes this module instance to the static channels factory, so it must stay
         * set for as long as the component is in use.
         */
        private final NotificationChannelsModule notificationChannelsModule;

        private final DefaultPluginsModule defaultPluginsModule;

        private final FcmModule fcmModule;

        private final DispatcherModule dispatcherModule;

        private final DbModule dbModule;

        private final DeleteAccountModule deleteAccountModule;

        private final OAuthModule oAuthModule;

        private final BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule;

        private final ScheduleJobsModule scheduleJobsModule;

        private final ShopifyURLModule shopifyURLModule;

        private final BannerModule bannerModule;

        private final BillingModule billingModule;

        private final SettingPreferencesModule settingPreferencesModule;

        private final LastPlayedAudiobookModule lastPlayedAudiobookModule;

        /**
         * This field is set while fields are being initialized, before the constructor body runs,
         * so it is non-null by the time any initialize step reads it.
         */
        private final AppComponentImpl appComponentImpl = this;

        /**
         * Every Provider field is raw and stays null until the initialize step that assigns it has
         * run. Values come back as Object, so each get() is cast to the type the caller needs. A
         * mismatched binding fails with ClassCastException at the point of use, not at setup.
         */
        private Provider retrofitFactoryProvider;

        private Provider noRedirectsHttpClientProvider;

        private Provider phoneticPronunciationsDbProvider;

        private Provider appContextProvider;

        private Provider storeAnalyticsEventFactoryProvider;

        private Provider searchAnalyticsEventsFactoryProvider;

        private Provider settingsAnalyticsEventFactoryProvider;

        private Provider rxAnalyticsEventFactoryProvider;

        private Provider subscriptionAnalyticsEventFactoryProvider;

        private Provider priceProvider;

        private Provider recommendationProvider;

        private Provider urlConfigurationProvider;

        private Provider pageViewAnalyticsReporterProvider;

        private Provider syncAnalyticsEventFactoryProvider;

        private Provider sharingAnalyticsEventFactoryProvider;

        private Provider recommendationsAnalyticsEventFactoryProvider;

        private Provider pageViewTrackerProvider;

        private Provider superPointsAnalyticsEventFactoryProvider;

        private Provider widgetAnalyticsEventFactoryProvider;

        private Provider readingExperienceAnalyticsEventFactoryProvider;

        private Provider redemptionEventFactoryProvider;

        private Provider renewAudiobookSubscriptionEventFactoryProvider;

        private Provider subscribeForAudiobookCreditsEventFactoryProvider;

        private Provider pageViewEventFactoryProvider;

        private Provider webStoreHelperProvider;

        private Provider webStoreJavaScriptNavigateCommandCreatorProvider;

        private Provider webStoreJavascriptReturnHandlerProvider;

        private Provider signalFxRumProvider;

        private Provider socialRequestHelperProvider;

        private Provider widgetHelperProvider;

        private Provider uniqueIdProvider;

        private Provider providesConfirmBillingInfoCloseEmitterProvider;

        private Provider pageViewEmitterProvider;

        private Provider transientLibraryItemCreatorProvider;

        private Provider searchHelperProvider;

        private Provider recentlyPurchasedProvider;

        private Provider ratingPopulatorProvider;

        private Provider noMediaFileProvider;

        private Provider pendingPurchasesProvider;

        private Provider reportProblemHelperProvider;

        private Provider overDriveFilterProvider;

        private Provider previewsFilterProvider;

        private Provider sideloadedFilterProvider;

        private Provider purchasedFilterProvider;

        private Provider unreadFilterProvider;

        private Provider readingFilterProvider;

        private Provider subscriptionFilterProvider;

        private Provider pushNotificationEvevntFactoryProvider;

        private Provider oneStoreProvider;

        private Provider removableStorageMountingNotifierProvider;

        private Provider sdCardCheckerProvider;

        private Provider userAgentStringProvider;

        private Provider simpleDownloadManagerProvider;

        private Provider newDownloadManagerProvider;

        private Provider partDownloadFactoryProvider;

        private Provider storageFteProvider;

        private Provider readableEntitlementAdapterProvider;

        private Provider rootDirectoryFinderProvider;

        private Provider uriFactoryProvider;

        private Provider tagsProvider;

        private Provider removeOptionBuilderProvider;

        private Provider settingsHelperProvider;

        private Provider stringLoaderProvider;

        private Provider tokenBalanceProvider;

        private Provider statusInfoAdapterProvider;

        private Provider setOfUserTrackingVendorProvider;

        private Provider provideOAuthAuthenticatorProvider;

        private Provider subsLabelForNonLibraryPopulatorProvider;

        private Provider onDbCorruptionPublisherProvider;

        private Provider providePurchaseServiceProvider;

        private Provider provideFlavoredAnonymousFteProvider;

        private Provider tokenSubscriptionProvider;

        private Provider remoteConfigProvider;

        private Provider provideEngageContinuationProvider;

        private Provider userProvider;

        private Provider contentProvider;

        private Provider periodAdapterProvider;

        private Provider provideBookSearchHelperProvider;

        private Provider provideKoboReaderPropsFactoryProvider;

        private Provider readingSessionDataProvider;

        private Provider readingSessionDataSenderProvider;

        private Provider readingSessionManagerProvider;

        private Provider providesLastPlayedAudiobookRepositoryProvider;

        private Provider readingStateAdapterProvider;

        private Provider timeLeftTextProvider;

        private Provider webStoreJavaScriptCommandCreatorProvider;

        private Provider seriesRemoteServiceProvider;

        private Provider nextReadsProvider;

        private Provider seriesBackgroundCoverPopulatorProvider;

        private Provider readingStateDbProvider;

        private Provider readingSessionHelperProvider;

        private Provider readingStateSenderProvider;

        private Provider suggestionsProvider;

        private Provider relatedReadingProvider;

        private Provider recommendationsWidgetBuilderProvider;

        private Provider provideAnnotationHelperProvider;

        private Provider provideDictionaryDownloaderProvider;

        private Provider readerDateUtilProvider;

        private Provider statsProvider;

        private Provider provideKoboReaderHelperProvider;

        private Provider provideKoboReaderStylingHelperProvider;

        private Provider provideKoboReaderReaderHelperProvider;

        private Provider provideKoboReaderReportingHelperProvider;

        private Provider provideKoboReaderOrientationHelperProvider;

        private Provider uriParserProvider;

        /**
         * Shared by the download, file-transfer, reminder and sync channels and by the download
         * notification view. It must be assigned before any of those methods is called.
         */
        private Provider notificationManagerProvider;

        private Provider preparingNotificationBuilderProvider;

        private Provider audioNotificationChannelProvider;

        private Provider recommendationsNotificationChannelProvider;

        private Provider zAveUtilProvider;

        private Provider provideGenericActionHandlerProvider;

        private Provider providePrivacyPolicyProvider;

        private Provider provideAnnotationManagerProvider;

        private Provider providerProvider;

        private Provider seriesBookLocalDataSourceProvider;

        private Provider seriesBookRemoteDataSourceProvider;

        private Provider seriesBookTransformerProvider;

        private Provider searchItemClickHandlerFactoryProvider;

        private Provider provideAccountCreditedActionHandlerProvider;

        /**
         * Read by all four download notification builders. Each builder call fetches it again
         * instead of holding one copy.
         */
        private Provider imageProvider;

        private Provider userServiceProvider;

        private Provider provideAccountDeletionAPIProvider;

        private Provider provideRetryWithFreshTokenUseCaseProvider;

        private Provider provideRetryWithLegacyTokenUseCaseProvider;

        private Provider privacyPolicyGlobalProvider;

        private Provider userTrackingProvider;

        private Provider userTrackingFacebookProvider;

        private Provider userTrackingGoogleProvider;

        private Provider userTrackingResponsysProvider;

        private Provider trackSignedInEventProvider;

        private Provider userTrackingBigDataProvider;

        private Provider pluginResponsysProvider;

        private Provider provideNavigationProvider;

        private Provider saveAssetsUseCaseProvider;

        private Provider progressCalculatorsFactoryProvider;

        private Provider readingStatusTextProvider;

        private Provider provideBookmarkSyncHelperProvider;

        private Provider storagePrefsProvider;

        private Provider storageDirectoriesProvider;

        private Provider progressTextProvider;

        private Provider repairDialogStatusPublisherProvider;

        private Provider purchaseHelperProvider;

        private Provider ratingStarsLevelListProvider;

        private Provider providesLocaleProvider;

        private Provider redemptionDialogsFactoryProvider;

        /**
         * Like the other Provider fields, this is only usable after the constructor has returned.
         */
        private Provider provideDispatcherIOProvider;

        private Provider provideDispatcherMainProvider;

        private Provider subscriptionDbProvider;

        private Provider provideBillingProvider;

        private Provider purchaseInfoPopulatorFactoryProvider;

        private Provider provideAuthProvider;

        private Provider provideReaderAnalyticsHandlerProvider;

        private Provider subscriptionContentStatusHandlerProvider;

        private Provider provideReaderDictionaryProvider;

        private Provider subscriptionFeatureStatusHandlerProvider;

        private Provider provideLinkAccountOfferProvider;

        private Provider provideReducedPriceOfferProvider;

        private Provider rakutenAuthenticatorDelegateProvider;

        private Provider rakutenNavigationDelegateProvider;

        private Provider rakutenMiscDelegateProvider;

        private Provider rakutenMenuDelegateProvider;

        private Provider rakutenSessionDelegateProvider;

        private Provider rakutenRewardDelegateProvider;

        private Provider tagAdapterProvider;

        private Provider provideDealsManagerProvider;

        private Provider downloadStatusPublisherProvider;

        private Provider noneFilterProvider;

        private Provider performanceMetricsHelperProvider;

        private Provider playbackSpeedProvider;

        private Provider populatorsUtilsProvider;

        private Provider progressiveDownloaderFactoryProvider;

        private Provider provideEngageRecommendationsProvider;

        private Provider providePurchasingOneStoreServiceProvider;

        /**
         * Read by reminderNotificationChannel(), so channels() cannot be called until this field
         * has been assigned.
         */
        private Provider provideScheduleJobsProvider;

        private Provider providesAccessibilityManagerProvider;

        private Provider ratEventsFactoryProvider;

        private Provider readingStatusPopulatorFactoryProvider;

        private Provider recommendationsNotificationBuilderProvider;

        private Provider redeemOptionBuilderFactoryProvider;

        private Provider responsysScheduleEngagementProvider;

        private Provider scheduleTokenRefreshUseCaseProvider;

        private Provider storageManagementHelperProvider;

        private Provider storageUtilsProvider;

        private Provider storeWidgetBuilderProvider;

        private Provider subscriptionAccessPolicyHandlerProvider;

        private Provider subscriptionDialogContextFactoryProvider;

        private Provider subscriptionProvider;

        /**
         * The constructor takes every module the graph uses, but it copies only those that later
         * methods need into fields. A null module passes through unchecked and only fails when a
         * binding that uses it is first built or read.
         */
        private AppComponentImpl(OneStoreModule module, DbModule dbModule,
                AudiobookManifestProviderModule audiobookManifestProviderModule,
                AudiobookDownloadModule audiobookDownloadModule,
                DownloadQueueModule downloadQueueModule, TagsModule tagsModule,
                SubscriptionsModule subscriptionsModule, ContentProviderModule contentProviderModule,
                EpubUtilModule epubUtilModule, ConfigurationProviderModule configurationProviderModule,
                ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder,
                DebugPrefsModule debugPrefsModule, UserProviderModule userProviderModule,
                AuthenticationModule authenticationModule, AppContextModule appContextModule,
                FlavoredModule flavoredModule, DefaultPluginsModule defaultPluginsModule,
                AnonymousFteModule anonymousFteModule, OfferModule offerModule,
                SettingPreferencesModule settingPreferencesModule, AuthProviderModule authProviderModule,
                WebViewModule webViewModule, CategoriesModule categoriesModule,
                NotificationManagerModule notificationManagerModule, NotificationChannelsModule notificationChannelsModule,
                CoverExtractorModule coverExtractorModule, NavigationModule navigationModule,
                SeriesReadingModule seriesReadingModule, ScheduleJobsModule scheduleJobsModule,
                FcmModule fcmModule, DealsModule dealsModule,
                PrivacyPolicyModule privacyPolicyModule,
                AnnotationServiceModule annotationServiceModule, BillingModule billingModule,
                KoboReaderModule koboReaderModule, AnnotationsManagerModule annotationsManagerModule,
                RetryModule retryModule, BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule,
                DispatcherModule dispatcherModule, ShopifyURLModule shopifyURLModule,
                AccessibilityModule accessibilityModule, LastPlayedAudiobookModule lastPlayedAudiobookModule,
                EngageModule engageModule, BannerModule bannerModule,
                DeleteAccountModule deleteAccountModule, OAuthModule oAuthModule) {
            // The module fields are assigned before any initialize step. That way a step that
            // reads a module field, not its parameter, still sees the instance.
            this.notificationChannelsModule = notificationChannelsModule;
            this.defaultPluginsModule = defaultPluginsModule;
            this.fcmModule = fcmModule;
            this.dispatcherModule = dispatcherModule;
            this.dbModule = dbModule;
            this.deleteAccountModule = deleteAccountModule;
            this.oAuthModule = oAuthModule;
            this.browseKoboStoreViewModelModule = browseKoboStoreViewModelModule;
            this.scheduleJobsModule = scheduleJobsModule;
            this.shopifyURLModule = shopifyURLModule;
            this.bannerModule = bannerModule;
            this.billingModule = billingModule;
            this.settingPreferencesModule = settingPreferencesModule;
            this.lastPlayedAudiobookModule = lastPlayedAudiobookModule;
            // Setup is split into five steps that take the same module arguments. Keep them in
            // this order: a provider field is null until its step runs, so a step that
            // dereferenced a field assigned by a later step would throw NullPointerException
            // during construction.
            initialize(module, dbModule, audiobookManifestProviderModule, audiobookDownloadModule,
                    downloadQueueModule, tagsModule, subscriptionsModule, contentProviderModule,
                    epubUtilModule, configurationProviderModule, configurationProviderModuleBinder,
                    debugPrefsModule, userProviderModule, authenticationModule, appContextModule,
                    flavoredModule, defaultPluginsModule, anonymousFteModule, offerModule, settingPreferencesModule,
                    authProviderModule, webViewModule, categoriesModule, notificationManagerModule, notificationChannelsModule,
                    coverExtractorModule, navigationModule, seriesReadingModule, scheduleJobsModule, fcmModule, dealsModule,
                    privacyPolicyModule, annotationServiceModule, billingModule, koboReaderModule,
                    annotationsManagerModule, retryModule, browseKoboStoreViewModelModule, dispatcherModule,
                    shopifyURLModule, accessibilityModule, lastPlayedAudiobookModule, engageModule, bannerModule,
                    deleteAccountModule, oAuthModule);
            // Second setup step. It runs after the first, so it may read any provider the first
            // step assigned.
            initialize2(module, dbModule, audiobookManifestProviderModule, audiobookDownloadModule,
                    downloadQueueModule, tagsModule, subscriptionsModule, contentProviderModule,
                    epubUtilModule, configurationProviderModule, configurationProviderModuleBinder,
                    debugPrefsModule, userProviderModule, authenticationModule, appContextModule,
                    flavoredModule, defaultPluginsModule, anonymousFteModule, offerModule, settingPreferencesModule,
                    authProviderModule, webViewModule, categoriesModule, notificationManagerModule, notificationChannelsModule,
                    coverExtractorModule, navigationModule, seriesReadingModule, scheduleJobsModule, fcmModule, dealsModule,
                    privacyPolicyModule, annotationServiceModule, billingModule, koboReaderModule,
                    annotationsManagerModule, retryModule, browseKoboStoreViewModelModule, dispatcherModule,
                    shopifyURLModule, accessibilityModule, lastPlayedAudiobookModule, engageModule, bannerModule,
                    deleteAccountModule, oAuthModule);
            // Third setup step, with the providers from the first two steps already in place.
            initialize3(module, dbModule, audiobookManifestProviderModule, audiobookDownloadModule,
                    downloadQueueModule, tagsModule, subscriptionsModule, contentProviderModule,
                    epubUtilModule, configurationProviderModule, configurationProviderModuleBinder,
                    debugPrefsModule, userProviderModule, authenticationModule, appContextModule,
                    flavoredModule, defaultPluginsModule, anonymousFteModule, offerModule, settingPreferencesModule,
                    authProviderModule, webViewModule, categoriesModule, notificationManagerModule, notificationChannelsModule,
                    coverExtractorModule, navigationModule, seriesReadingModule, scheduleJobsModule, fcmModule, dealsModule,
                    privacyPolicyModule, annotationServiceModule, billingModule, koboReaderModule,
                    annotationsManagerModule, retryModule, browseKoboStoreViewModelModule, dispatcherModule,
                    shopifyURLModule, accessibilityModule, lastPlayedAudiobookModule, engageModule, bannerModule,
                    deleteAccountModule, oAuthModule);
            // Fourth setup step, with the providers from the first three steps already in place.
            initialize4(module, dbModule, audiobookManifestProviderModule, audiobookDownloadModule,
                    downloadQueueModule, tagsModule, subscriptionsModule, contentProviderModule,
                    epubUtilModule, configurationProviderModule, configurationProviderModuleBinder,
                    debugPrefsModule, userProviderModule, authenticationModule, appContextModule,
                    flavoredModule, defaultPluginsModule, anonymousFteModule, offerModule, settingPreferencesModule,
                    authProviderModule, webViewModule, categoriesModule, notificationManagerModule, notificationChannelsModule,
                    coverExtractorModule, navigationModule, seriesReadingModule, scheduleJobsModule, fcmModule, dealsModule,
                    privacyPolicyModule, annotationServiceModule, billingModule, koboReaderModule,
                    annotationsManagerModule, retryModule, browseKoboStoreViewModelModule, dispatcherModule,
                    shopifyURLModule, accessibilityModule, lastPlayedAudiobookModule, engageModule, bannerModule,
                    deleteAccountModule, oAuthModule);
            // Last setup step. Once it returns, every provider field read by the methods below has
            // been assigned.
            initialize5(module, dbModule, audiobookManifestProviderModule, audiobookDownloadModule,
                    downloadQueueModule, tagsModule, subscriptionsModule, contentProviderModule,
                    epubUtilModule, configurationProviderModule, configurationProviderModuleBinder,
                    debugPrefsModule, userProviderModule, authenticationModule, appContextModule,
                    flavoredModule, defaultPluginsModule, anonymousFteModule, offerModule, settingPreferencesModule,
                    authProviderModule, webViewModule, categoriesModule, notificationManagerModule, notificationChannelsModule,
                    coverExtractorModule, navigationModule, seriesReadingModule, scheduleJobsModule, fcmModule, dealsModule,
                    privacyPolicyModule, annotationServiceModule, billingModule, koboReaderModule,
                    annotationsManagerModule, retryModule, browseKoboStoreViewModelModule, dispatcherModule,
                    shopifyURLModule, accessibilityModule, lastPlayedAudiobookModule, engageModule, bannerModule,
                    deleteAccountModule, oAuthModule);
        }

        /**
         * A new channel object is built on every call, not cached. Two calls to channels()
         * therefore yield two distinct download channels for the same context and manager.
         */
        private DownloadNotificationChannel downloadNotificationChannel() {
            return new DownloadNotificationChannel((Context) appContextProvider.get(),
                    (NotificationManager) notificationManagerProvider.get());
        }

        /**
         * Each builder gets the result of its own imageConfigFactory() call. Image settings are
         * therefore not shared with the other three builders through this method.
         */
        private MultiNotificationBuilder multiNotificationBuilder() {
            return new MultiNotificationBuilder((Context) appContextProvider.get(),
                    imageConfigFactory(), (ImageProvider) imageProvider.get());
        }

        private ActiveNotificationBuilder activeNotificationBuilder() {
            return new ActiveNotificationBuilder((Context) appContextProvider.get(),
                    imageConfigFactory(), (ImageProvider) imageProvider.get());
        }

        /**
         * Unscoped like the download channel: a new instance per call, with the same context and
         * notification manager providers.
         */
        private FileTransferNotificationChannel fileTransferNotificationChannel() {
            return new FileTransferNotificationChannel((Context) appContextProvider.get(),
                    (NotificationManager) notificationManagerProvider.get());
        }

        /**
         * Unlike the other channels, this one also needs the job scheduler. Building it forces
         * provideScheduleJobsProvider to resolve, which can pull in that binding's own
         * dependencies the first time.
         */
        private ReminderNotificationChannel reminderNotificationChannel() {
            return new ReminderNotificationChannel((Context) appContextProvider.get(),
                    (NotificationManager) notificationManagerProvider.get(),
                    (ScheduleJobs) provideScheduleJobsProvider.get());
        }

        /**
         * Unscoped, a new instance per call, with the same two dependencies as the download and
         * file-transfer channels.
         */
        private SyncNotificationChannel syncNotificationChannel() {
            return new SyncNotificationChannel((Context) appContextProvider.get(),
                    (NotificationManager) notificationManagerProvider.get());
        }

        /**
         * Collects the six notification channels through the module's static factory. The audio
         * and recommendations channels come from providers; the other four are built fresh on each
         * call, so calling this twice yields new objects for those four. The returned Set is raw,
         * and the element type is fixed by the factory.
         */
        private Set channels() {
            // The argument order must match the factory's parameter list: audio, recommendations,
            // download, file transfer, reminder, sync. Because the parameters have distinct types,
            // a swap fails to compile rather than misplacing a channel.
            return NotificationChannelsModule_ChannelsFactory
                    .channels(notificationChannelsModule,
                            (AudioNotificationChannel) audioNotificationChannelProvider.get(),
                            (RecommendationsNotificationChannel) recommendationsNotificationChannelProvider
                                    .get(), downloadNotificationChannel(),
                            fileTransferNotificationChannel(), reminderNotificationChannel(),
                            syncNotificationChannel());
        }

        /**
         * Same inputs as the active and multi builders, a new instance per call.
         */
        private CompleteNotificationBuilder completeNotificationBuilder() {
            return new CompleteNotificationBuilder((Context) appContextProvider.get(),
                    imageConfigFactory(), (ImageProvider) imageProvider.get());
        }

        /**
         * Same inputs as the other builders, a new instance per call.
         */
        private FailedNotificationBuilder failedNotificationBuilder() {
            return new FailedNotificationBuilder((Context) appContextProvider.get(),
                    imageConfigFactory(), (ImageProvider) imageProvider.get());
        }

        /**
         * Builds all four builders anew on every call, even if only one kind of notification is
         * later shown. The constructor order is multi, active, complete, failed.
         */
        private NotificationFactory notificationFactory() {
            return new NotificationFactory(multiNotificationBuilder(),
                    activeNotificationBuilder(), completeNotificationBuilder(),
                    failedNotificationBuilder());
        }

        /**
         * Each view gets its own NotificationFactory, so views built by separate calls share no
         * builder instances. They do share whatever the notification manager provider returns.
         */
        private DownloadNotificationView downloadNotificationView() {
            return new DownloadNotificationView(
                    notificationFactory(),
                    (NotificationManager) notificationManagerProvider.get());
        }

        /**
         * A new DownloadEventCounts is created per presenter. Counts are therefore never shared
         * between two presenters, even though both read the same status publisher and content
         * provider. The content provider is cast to SaxLiveContentProvider, so a binding of any
         * other type fails here with ClassCastException.
         */
        private DownloadNotificationPresenter downloadNotificationPresenter() {
            return new DownloadNotificationPresenter( (DownloadStatusPublisher) downloadStatusPublisherProvider.get(),
                    (SaxLiveContentProvider) contentProvider.get(), new DownloadEventCounts(), downloadNotificationView());
        }

    }
}
