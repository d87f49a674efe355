package com.mirivio.android.di;
import com.mirivio.android.PluginResponsys_Factory;
import com.mirivio.android.activity.DeviceOrientation_Factory;
import com.mirivio.android.analytics.TrackSignedInEvent_Factory;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory_Factory;
import com.mirivio.android.analytics.attrs.HasDownloadUrlAttrFactory_Factory;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr_Factory;
import com.mirivio.android.audio.feature.AudiobooksFeature_Factory;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule_ManifestServiceFactory;
import com.mirivio.android.audio.manifest.DefaultAudiobookManifestFetcher_Factory;
import com.mirivio.android.audio.manifest.InstantPreviewAudiobookManifestFetcher_Factory;
import com.mirivio.android.audio.manifest.ManifestApi_Factory;
import com.mirivio.android.audio.player.lastPlayed.di.LastPlayedAudiobookModule;
import com.mirivio.android.automotive.AutoConnectionDetector_Factory;
import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter_Factory;
import com.mirivio.android.billing.di.BillingModule;
import com.mirivio.android.billing.di.BillingModule_ProvideBillingFactory;
import com.mirivio.android.billing.di.BillingModule_ProvidePurchaseServiceFactory;
import com.mirivio.android.billing.di.BillingModule_ProvidePurchasingOneStoreServiceFactory;
import com.mirivio.android.db.DbModule;
import com.mirivio.android.db.DbModule_DatabaseFactory;
import com.mirivio.android.db.DbModule_IsDownloadedFactory;
import com.mirivio.android.db.DbModule_PendingPurchasesFactory;
import com.mirivio.android.db.DbModule_ReadingSessionDataFactory;
import com.mirivio.android.debug.DebugPrefsModule;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule;
import com.mirivio.android.download.HiddenDownloaderFactory_Factory;
import com.mirivio.android.download.audio.AudiobookDownloadModule;
import com.mirivio.android.download.connectivity.DownloadConnectivity_Factory;
import com.mirivio.android.download.manager.DownloadJobFactory_Factory;
import com.mirivio.android.download.manager.NewDownloadManager_Factory;
import com.mirivio.android.download.manager.SimpleDownloadManager_Factory;
import com.mirivio.android.download.queue.DownloadQueueModule;
import com.mirivio.android.download.status.BookProgressCalculatorFactory_Factory;
import com.mirivio.android.download.status.CurrentDownloadProgressFetcher_Factory;
import com.mirivio.android.download.status.DownloadAnalyticsReporter_Factory;
import com.mirivio.android.download.status.DownloadContentUpdaterListener_Factory;
import com.mirivio.android.download.status.DownloadStatusPublisher_Factory;
import com.mirivio.android.download.status.ProgressCalculatorsFactory_Factory;
import com.mirivio.android.download.validator.DialogQueueErrorHandlerFactory_Factory;
import com.mirivio.android.engage.EngageModule;
import com.mirivio.android.engage.EngageModule_ProvideEngageRecommendationsFactory;
import com.mirivio.android.fcm.dagger.FcmModule;
import com.mirivio.android.flavored.FlavoredModule;
import com.mirivio.android.flavored.FlavoredModule_RakutenAuthenticatorDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenMenuDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenMiscDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenSessionDelegateFactory;
import com.mirivio.android.flavored.anonymousFte.AnonymousFteModule;
import com.mirivio.android.flavored.externalSignIn.AuthProviderModule;
import com.mirivio.android.flavored.externalSignIn.AuthProviderModule_ProvideAuthProviderFactory;
import com.mirivio.android.flavored.module.DefaultPluginsModule;
import com.mirivio.android.flavored.module.OfferModule;
import com.mirivio.android.flavored.module.SettingPreferencesModule;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicyModule;
import com.mirivio.android.ftux.MainNavFteDialogManager_Factory;
import com.mirivio.android.ftux.StorageFte_Factory;
import com.mirivio.android.helpers.BookmarkHelper_Factory;
import com.mirivio.android.helpers.PerformanceMetricsHelper_Factory;
import com.mirivio.android.helpers.WebStoreHelper_Factory;
import com.mirivio.android.helpers.books.BookOpenerFactory_Factory;
import com.mirivio.android.helpers.books.ContentOpener_Factory;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator_Factory;
import com.mirivio.android.helpers.db.BookmarkHelperLogger_Factory;
import com.mirivio.android.helpers.navigation.NavigationModule;
import com.mirivio.android.notification.NotificationChannelsModule;
import com.mirivio.android.notification.NotificationManagerModule;
import com.mirivio.android.oauth.di.OAuthModule;
import com.mirivio.android.providers.NextReadsProvider_Factory;
import com.mirivio.android.providers.RelatedReadingProvider_Factory;
import com.mirivio.android.providers.UserProviderModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationServiceModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsManagerModule;
import com.mirivio.android.providers.api.onestore.OneStoreModule;
import com.mirivio.android.providers.api.onestore.OneStoreModule_GsonFactory;
import com.mirivio.android.providers.api.onestore.OneStoreModule_OneStoreFactory;
import com.mirivio.android.providers.api.onestore.ReadingStateSender_Factory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule;
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender_Factory;
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionHelper_Factory;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryModule;
import com.mirivio.android.providers.content.ContentProviderModule;
import com.mirivio.android.providers.content.ContentProviderModule_ContentProviderFactory;
import com.mirivio.android.providers.content.DeleteContentFilesTransactionFactory_Factory;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher_Factory;
import com.mirivio.android.providers.entitlements.CachingEntitlementsProvider_Factory;
import com.mirivio.android.providers.entitlements.EntitlementsCache_Factory;
import com.mirivio.android.providers.receivers.ConnectivityReceiver_Factory;
import com.mirivio.android.providers.storecategories.CategoriesDbProvider_Factory;
import com.mirivio.android.providers.storecategories.CategoriesModule;
import com.mirivio.android.providers.storecategories.CategoriesModule_ProviderFactory;
import com.mirivio.android.providers.subscriptions.AvailableSubscriptionsProvider_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionAccessPolicyHandler_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionContentStatusHandler_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule_SubscriptionProviderFactory;
import com.mirivio.android.providers.tags.TagsModule;
import com.mirivio.android.purchase.PurchaseHelper_Factory;
import com.mirivio.android.reading.common.ArchiveContentUseCase_Factory;
import com.mirivio.android.reading.common.DecryptionFailedEmitter_Factory;
import com.mirivio.android.readinglife.synching.SocialRequestBuilder_Factory;
import com.mirivio.android.readinglife.synching.SocialRequestHelper_Factory;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule;
import com.mirivio.android.screens.home.GooglePurchasePollingFactory_Factory;
import com.mirivio.android.screens.home.banner.di.BannerModule;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelModule;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule;
import com.mirivio.android.screens.tracker.PageViewAnalyticsReporter_Factory;
import com.mirivio.android.screens.tracker.PageViewTracker_Factory;
import com.mirivio.android.seriesreading.SeriesReadingModule;
import com.mirivio.android.shopify.url.ShopifyURLModule;
import com.mirivio.android.storage.ContentMover_Factory;
import com.mirivio.android.storage.filetransfer.FileTransferTrigger_Factory;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationPresenter_Factory;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.ActiveNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.CanceledNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.CancelingNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.CompleteNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.FailedNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.FileTransferNotificationFactory_Factory;
import com.mirivio.android.storage.filetransfer.notification.builders.PreparingNotificationBuilder_Factory;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusHandler_Factory;
import com.mirivio.android.storage.filetransfer.status.FileTransferStatusPublisher_Factory;
import com.mirivio.android.storagemgmt.StorageManagementHelper_Factory;
import com.mirivio.android.util.AppBackgroundStatus_Factory;
import com.mirivio.android.util.Clipboard_Factory;
import com.mirivio.android.util.EpubUtilModule;
import com.mirivio.android.util.FileFactory_Factory;
import com.mirivio.android.util.GlobalNavBarStateEmitter_Factory;
import com.mirivio.android.util.ImageHelper_Factory;
import com.mirivio.android.util.ReaderDateUtil_Factory;
import com.mirivio.android.util.ReadingSessionManager_Factory;
import com.mirivio.android.util.issue.DecryptionIssueLogger_Factory;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler_Factory;
import com.mirivio.android.views.coverview.CoverViewAnalytics_Factory;
import com.mirivio.android.views.coverview.CoverViewPresenter_Factory;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver_Factory;
import com.mirivio.android.views.prism.extractor.ColorCache_Factory;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule_ColorExtractorFactory;
import com.mirivio.android.web.WebViewModule;
import com.mirivio.android.web.WebViewModule_UriFactoryFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds the application component implementation; it exposes nothing of its own.
 */
public abstract class DaggerAppComponent {

    /**
     * Each field holds one binding. DoubleCheck wraps give one instance, built under a lock.
     * SingleCheck wraps cache without locking, so racing first calls may each build an instance.
     * Bare factories build a new object on every get(). The fields use raw Provider, so nothing
     * here checks the element types.
     */
    private static final class AppComponentImpl implements AppComponent {
        private Provider accessibilityValidationProvider;
        private Provider activeNotificationBuilderProvider;
        private Provider analyticsHelperProvider;
        private Provider analyticsProvider;
        private Provider analyticsServiceProvider;
        private Provider appBackgroundStatusProvider;
        private Provider appContextProvider;
        private Provider appEventsEmitterProvider;
        private Provider archiveContentUseCaseProvider;
        private Provider audioPlayerServiceFinisherProvider;
        private Provider audiobookDirsProvider;
        private Provider audiobookDownloadLoggerProvider;
        private Provider audiobookDownloaderFactoryProvider;
        private Provider audiobookManifestProvider;
        private Provider audiobookProgressCalculatorFactoryProvider;
        private Provider audiobooksFeatureProvider;
        private Provider authHandlerProvider;
        private Provider autoConnectionDetectorProvider;
        private Provider availableSubscriptionsProvider;
        private Provider billingInfoConfirmedEmitterProvider;
        private Provider blockingDownloadStatusPublisherProvider;
        private Provider bookDataContentChangedNotifierProvider;
        private Provider bookHelperProvider;
        private Provider bookOpenerFactoryProvider;
        private Provider bookProgressCalculatorFactoryProvider;
        private Provider bookSizeAttrFactoryProvider;
        private Provider bookmarkHelperLoggerProvider;
        private Provider bookmarkHelperProvider;
        private Provider bookmarkProvider;
        private Provider cachingEntitlementsProvider;
        private Provider canceledNotificationBuilderProvider;
        private Provider cancelingNotificationBuilderProvider;
        private Provider categoriesDbProvider;
        private Provider clipboardProvider;
        private Provider colorCacheProvider;
        private Provider colorExtractorProvider;
        private Provider completeNotificationBuilderProvider;
        private Provider connectionUtilProvider;
        private Provider connectionValidationProvider;
        private Provider connectivityReceiverProvider;
        private Provider contentMoverProvider;
        private Provider contentOpenerProvider;
        private Provider contentProvider;
        private Provider coverViewAnalyticsProvider;
        private Provider coverViewPresenterProvider;
        private Provider currentDownloadProgressFetcherProvider;
        private Provider currentReadHelperProvider;
        private Provider databaseProvider;
        private Provider dealsProvider;
        private Provider debugPrefsProvider;
        private Provider decryptionFailedEmitterProvider;
        private Provider decryptionIssueLoggerProvider;
        private Provider defaultAudiobookManifestFetcherProvider;
        private Provider defaultRetryPolicyProvider;
        private Provider deleteContentFilesTransactionFactoryProvider;
        private Provider deviceFactoryProvider;
        private Provider deviceOrientationProvider;
        private Provider deviceUtilProvider;
        private Provider dialogQueueErrorHandlerFactoryProvider;
        private Provider downloadAnalyticsReporterProvider;
        private Provider downloadConnectivityProvider;
        private Provider downloadContentUpdaterListenerProvider;
        private Provider downloadJobEventsProvider;
        private Provider downloadJobFactoryProvider;
        private Provider downloadStatusPublisherProvider;
        private Provider entitlementsDbProvider;
        private Provider epubDownloaderFactoryProvider;
        private Provider epubUtilProvider;
        private Provider failedDownloadValidationProvider;
        private Provider failedNotificationBuilderProvider;
        private Provider featureConfigurationProvider;
        private Provider fileSizeUtilProvider;
        private Provider fileStorageValidationProvider;
        private Provider fileTransferNotificationFactoryProvider;
        private Provider fileTransferNotificationPresenterProvider;
        private Provider fileTransferNotificationViewProvider;
        private Provider fileTransferStatusHandlerProvider;
        private Provider fileTransferStatusPublisherProvider;
        private Provider fileTransferTriggerProvider;
        private Provider fileUtilProvider;
        private Provider gA4AnalyticsProvider;
        private Provider getAuthHeaderUseCaseProvider;
        private Provider globalNavBarStateEmitterProvider;
        private Provider googlePurchasePollingFactoryProvider;
        private Provider gsonProvider;
        private Provider hasDownloadUrlAttrFactoryProvider;
        private Provider hiddenDownloaderFactoryProvider;
        private Provider hiddenQueueProvider;
        private Provider imageConfigFactoryProvider;
        private Provider imageDirectoryProvider;
        private Provider imageHelperProvider;
        private Provider imageProvider;
        private Provider instantPreviewAudiobookManifestFetcherProvider;
        private Provider isDownloadedProvider;
        private Provider isOnWifiAttrProvider;
        private Provider jsonParserProvider;
        private Provider libraryAnalyticsEventFactoryProvider;
        private Provider libraryContentAnalyticsHandlerProvider;
        private Provider librarySyncManagerProvider;
        private Provider libraryViewTypeChangedObserverProvider;
        private Provider liveContentRepositoryProvider;
        private Provider magazineProgressCalculatorFactoryProvider;
        private Provider mainHttpClientProvider;
        private Provider priceProvider;

        // Wires the providers for downloads, storage, notifications, billing, subscriptions and analytics.
        private void initialize3(final OneStoreModule oneStoreModule, final DbModule dbModule, final AudiobookManifestProviderModule audiobookManifestProviderModule, final AudiobookDownloadModule audiobookDownloadModule, final DownloadQueueModule downloadQueueModule, final TagsModule tagsModule, final SubscriptionsModule subscriptionsModule, final ContentProviderModule contentProviderModule, final EpubUtilModule epubUtilModule, final ConfigurationProviderModule configurationProviderModule, final ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder, final DebugPrefsModule debugPrefsModule, final UserProviderModule userProviderModule, final AuthenticationModule authenticationModule, final AppContextModule appContextModule, final FlavoredModule flavoredModule, final DefaultPluginsModule defaultPluginsModule, final AnonymousFteModule anonymousFteModule, final OfferModule offerModule, final SettingPreferencesModule settingPreferencesModule, final AuthProviderModule authProviderModule, final WebViewModule webViewModule, final CategoriesModule categoriesModule, final NotificationManagerModule notificationManagerModule, final NotificationChannelsModule notificationChannelsModule, final CoverExtractorModule coverExtractorModule, final NavigationModule navigationModule, final SeriesReadingModule seriesReadingModule, final ScheduleJobsModule scheduleJobsModule, final FcmModule fcmModule, final DealsModule dealsModule, final PrivacyPolicyModule privacyPolicyModule, final AnnotationServiceModule annotationServiceModule, final BillingModule billingModule, final KoboReaderModule koboReaderModule, final AnnotationsManagerModule annotationsManagerModule, final RetryModule retryModule, final BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule, final DispatcherModule dispatcherModule, final ShopifyURLModule shopifyURLModule, final AccessibilityModule accessibilityModule, final LastPlayedAudiobookModule lastPlayedAudiobookModule, final EngageModule engageModule, final BannerModule bannerModule, final DeleteAccountModule deleteAccountModule, final OAuthModule oAuthModule) {
            // Order in this method matters. Each create() stores the Provider reference that a
            // field holds at that moment. A field still null when passed stays null inside the
            // consumer. Placeholders filled later through setDelegate are the exception, because
            // the placeholder object itself is what gets passed. This factory is unscoped, so
            // every get() builds a new hidden downloader factory.
            this.hiddenDownloaderFactoryProvider = HiddenDownloaderFactory_Factory.create(this.oneStoreProvider, this.contentProvider, this.epubUtilProvider, this.imageProvider, this.bookmarkProvider, this.bookDataContentChangedNotifierProvider, this.connectionUtilProvider, this.imageConfigFactoryProvider, this.cachingEntitlementsProvider, this.provideAnnotationManagerProvider, this.signalFxRumProvider);
            // SingleCheck memoizes without a lock. Two threads resolving this for the first time
            // can each create a fetcher, so callers must not depend on identity.
            this.instantPreviewAudiobookManifestFetcherProvider = SingleCheck.provider(InstantPreviewAudiobookManifestFetcher_Factory.create(this.oneStoreProvider));
            // The manifest service is scoped, so one service instance is built from the shared
            // Retrofit factory, the main HTTP client and the default retry policy. The manifest
            // API and the default fetcher both reuse it.
            this.manifestServiceProvider = DoubleCheck.provider(AudiobookManifestProviderModule_ManifestServiceFactory.create(audiobookManifestProviderModule, this.retrofitFactoryProvider, this.mainHttpClientProvider, this.defaultRetryPolicyProvider));
            this.manifestApiProvider = DoubleCheck.provider(ManifestApi_Factory.create(this.manifestServiceProvider, this.audiobookDownloadLoggerProvider));
            this.defaultAudiobookManifestFetcherProvider = SingleCheck.provider(DefaultAudiobookManifestFetcher_Factory.create(this.contentProvider, this.manifestApiProvider));
            // Needs both manifest fetchers and the hidden downloader factory assigned first. As a
            // singleton it resolves the unscoped downloader factories only once, when it is first
            // built.
            this.downloadJobFactoryProvider = DoubleCheck.provider(DownloadJobFactory_Factory.create(this.epubDownloaderFactoryProvider, this.audiobookDownloaderFactoryProvider, this.progressiveDownloaderFactoryProvider, this.hiddenDownloaderFactoryProvider, this.instantPreviewAudiobookManifestFetcherProvider, this.defaultAudiobookManifestFetcherProvider, this.audiobookDirsProvider));
            // The simple manager holds both the main queue and the hidden queue. The new download
            // manager below wraps it, so both managers share the same queues.
            this.simpleDownloadManagerProvider = DoubleCheck.provider(SimpleDownloadManager_Factory.create(this.mainQueueProvider, this.hiddenQueueProvider, this.downloadJobFactoryProvider));
            this.dialogQueueErrorHandlerFactoryProvider = DialogQueueErrorHandlerFactory_Factory.create(this.fileSizeUtilProvider, this.provideNavigationProvider, this.librarySyncManagerProvider);
            // The four validations are passed in a fixed argument order that matches the factory's
            // parameter order. Swapping two providers of the same raw type would still compile.
            this.newDownloadManagerProvider = DoubleCheck.provider(NewDownloadManager_Factory.create(this.connectionValidationProvider, this.accessibilityValidationProvider, this.fileStorageValidationProvider, this.failedDownloadValidationProvider, this.simpleDownloadManagerProvider, this.dialogQueueErrorHandlerFactoryProvider));
            this.colorCacheProvider = DoubleCheck.provider(ColorCache_Factory.create());
            // The color extractor is built on the scoped color cache, so every extractor consumer
            // shares one cache instance.
            this.colorExtractorProvider = DoubleCheck.provider(CoverExtractorModule_ColorExtractorFactory.create(coverExtractorModule, this.colorCacheProvider));
            this.imageHelperProvider = DoubleCheck.provider(ImageHelper_Factory.create(this.contentProvider, this.imageProvider, this.fileUtilProvider, this.imageConfigFactoryProvider, this.imageDirectoryProvider, this.liveContentRepositoryProvider, this.colorExtractorProvider));
            this.categoriesDbProvider = DoubleCheck.provider(CategoriesDbProvider_Factory.create(this.appContextProvider));
            this.rakutenMiscDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenMiscDelegateFactory.create(flavoredModule));
            this.providerProvider = DoubleCheck.provider(CategoriesModule_ProviderFactory.create(categoriesModule, this.categoriesDbProvider, this.contentProvider, this.oneStoreProvider, this.rakutenMiscDelegateProvider));
            this.databaseProvider = DoubleCheck.provider(DbModule_DatabaseFactory.create(dbModule, this.appContextProvider));
            // Unscoped, so each get() creates a new IsDownloaded object. All of them read the
            // single scoped database above.
            this.isDownloadedProvider = DbModule_IsDownloadedFactory.create(dbModule, this.databaseProvider);
            // Unscoped, so each get() builds a new transaction factory. It reads the download
            // status placeholder, which is filled further down in this method.
            this.deleteContentFilesTransactionFactoryProvider = DeleteContentFilesTransactionFactory_Factory.create(this.epubUtilProvider, this.audiobookDirsProvider, this.downloadStatusPublisherProvider, this.newDownloadManagerProvider, this.audiobookManifestProvider, this.isDownloadedProvider);
            this.transientLibraryItemCreatorProvider = DoubleCheck.provider(TransientLibraryItemCreator_Factory.create(this.contentProvider, this.bookHelperProvider));
            // The local variable is the same scoped provider stored in the next-reads field. It is
            // passed straight into the content binding below, which completes part of the content
            // cycle.
            Provider provider = DoubleCheck.provider(NextReadsProvider_Factory.create(this.oneStoreProvider, this.epubUtilProvider, this.contentProvider, this.cachingEntitlementsProvider, this.debugPrefsProvider, this.userProvider, this.newDownloadManagerProvider, this.blockingDownloadStatusPublisherProvider, this.imageConfigFactoryProvider, this.rakutenMiscDelegateProvider, this.priceProvider, this.transientLibraryItemCreatorProvider));
            this.nextReadsProvider = provider;
            // Fills the content placeholder that providers built earlier in this method already
            // hold, such as the hidden downloader, image helper, categories and next reads.
            // Content needs the new download manager, and that manager reaches content again
            // through the download job chain. A DelegateFactory breaks this cycle. DelegateFactory
            // throws IllegalStateException if get() runs before the delegate is set, and again if
            // the delegate is set a second time. This call must therefore run once and stay ahead
            // of any resolution.
            DelegateFactory.setDelegate(this.contentProvider, DoubleCheck.provider(ContentProviderModule_ContentProviderFactory.create(contentProviderModule, this.oneStoreProvider, this.epubUtilProvider, this.cachingEntitlementsProvider, this.debugPrefsProvider, this.userProvider, this.imageProvider, this.fileUtilProvider, this.currentReadHelperProvider, this.bookmarkProvider, this.readingStateDbProvider, this.bookDataContentChangedNotifierProvider, this.audioPlayerServiceFinisherProvider, this.imageConfigFactoryProvider, this.liveContentRepositoryProvider, this.newDownloadManagerProvider, this.blockingDownloadStatusPublisherProvider, this.imageHelperProvider, this.imageDirectoryProvider, this.audiobookDirsProvider, this.providerProvider, this.deleteContentFilesTransactionFactoryProvider, provider, this.storageDirectoriesProvider, this.isDownloadedProvider)));
            // Gson is scoped here and is reused by the reading state sender that follows.
            this.gsonProvider = DoubleCheck.provider(OneStoreModule_GsonFactory.create(oneStoreModule));
            this.readingStateSenderProvider = DoubleCheck.provider(ReadingStateSender_Factory.create(this.mainServiceProvider, this.gsonProvider, this.cachingEntitlementsProvider, this.readingStateDbProvider));
            // The OneStore placeholder was captured by the hidden downloader, the manifest
            // fetcher, categories and next reads before this point. Its own inputs include
            // content, which is set above, and the reading state sender. The sender itself waits
            // on the entitlements placeholder that is completed below.
            DelegateFactory.setDelegate(this.oneStoreProvider, DoubleCheck.provider(OneStoreModule_OneStoreFactory.create(oneStoreModule, this.mainServiceProvider, this.noRedirectsHttpClientProvider, this.contentProvider, this.userProvider, this.readingStateSenderProvider, this.priceProvider, this.getAuthHeaderUseCaseProvider)));
            this.availableSubscriptionsProvider = DoubleCheck.provider(AvailableSubscriptionsProvider_Factory.create(this.oneStoreProvider, this.contentProvider));
            this.subscriptionContentStatusHandlerProvider = DoubleCheck.provider(SubscriptionContentStatusHandler_Factory.create(this.contentProvider, this.availableSubscriptionsProvider, this.subscriptionProvider, this.cachingEntitlementsProvider, this.priceProvider, this.debugPrefsProvider));
            this.subscriptionAccessPolicyHandlerProvider = DoubleCheck.provider(SubscriptionAccessPolicyHandler_Factory.create(this.subscriptionDbProvider, this.debugPrefsProvider, this.librarySyncManagerProvider));
            // The subscription placeholder was already handed to the content status handler above
            // and is wired into entitlements just below. It must be set before anything calls
            // get() on either of them.
            DelegateFactory.setDelegate(this.subscriptionProvider, DoubleCheck.provider(SubscriptionsModule_SubscriptionProviderFactory.create(subscriptionsModule, this.subscriptionDbProvider, this.availableSubscriptionsProvider, this.subscriptionFeatureStatusHandlerProvider, this.subscriptionContentStatusHandlerProvider, this.subscriptionAccessPolicyHandlerProvider)));
            // Closes a second cycle. Cached entitlements need the subscription provider, which
            // needs the content status handler, which needs cached entitlements. The inline
            // EntitlementsCache factory is unscoped, but DoubleCheck builds only one entitlements
            // provider, so only one cache is ever created through this binding.
            DelegateFactory.setDelegate(this.cachingEntitlementsProvider, DoubleCheck.provider(CachingEntitlementsProvider_Factory.create(this.entitlementsDbProvider, EntitlementsCache_Factory.create(), this.subscriptionProvider)));
            // Both the book calculator factory and the inline file factory are unscoped. The
            // progress calculators singleton that consumes them resolves them once.
            this.bookProgressCalculatorFactoryProvider = BookProgressCalculatorFactory_Factory.create(this.cachingEntitlementsProvider, this.epubUtilProvider, FileFactory_Factory.create());
            this.progressCalculatorsFactoryProvider = DoubleCheck.provider(ProgressCalculatorsFactory_Factory.create(this.audiobookProgressCalculatorFactoryProvider, this.magazineProgressCalculatorFactoryProvider, this.bookProgressCalculatorFactoryProvider, this.audiobookDirsProvider, this.cachingEntitlementsProvider));
            this.currentDownloadProgressFetcherProvider = DoubleCheck.provider(CurrentDownloadProgressFetcher_Factory.create(this.progressCalculatorsFactoryProvider));
            // The download status publisher placeholder is captured earlier by the delete-files
            // transaction factory, content and next reads. It is set here because its progress
            // fetcher is built on entitlements, and entitlements are only completed just above.
            DelegateFactory.setDelegate(this.downloadStatusPublisherProvider, DoubleCheck.provider(DownloadStatusPublisher_Factory.create(this.downloadJobEventsProvider, this.currentDownloadProgressFetcherProvider, this.contentProvider)));
            // The wifi attribute is SingleCheck-cached and shared by the download analytics
            // reporter and the library content analytics handler.
            this.isOnWifiAttrProvider = SingleCheck.provider(IsOnWifiAttr_Factory.create(this.analyticsHelperProvider, this.connectionUtilProvider));
            // Unscoped, so a new attribute factory is created on each get().
            this.hasDownloadUrlAttrFactoryProvider = HasDownloadUrlAttrFactory_Factory.create(this.analyticsHelperProvider);
            this.downloadAnalyticsReporterProvider = DoubleCheck.provider(DownloadAnalyticsReporter_Factory.create(this.analyticsServiceProvider, this.downloadStatusPublisherProvider, this.contentProvider, this.libraryAnalyticsEventFactoryProvider, this.isOnWifiAttrProvider, this.hasDownloadUrlAttrFactoryProvider, this.gA4AnalyticsProvider));
            this.downloadContentUpdaterListenerProvider = DoubleCheck.provider(DownloadContentUpdaterListener_Factory.create(this.contentProvider, this.downloadStatusPublisherProvider, this.isDownloadedProvider));
            this.connectivityReceiverProvider = DoubleCheck.provider(ConnectivityReceiver_Factory.create(this.appContextProvider, this.contentProvider, this.connectionUtilProvider));
            // The connectivity watcher links the receiver, the status publisher and the new
            // download manager. All three are singletons, so it acts on the same manager used
            // everywhere else.
            this.downloadConnectivityProvider = DoubleCheck.provider(DownloadConnectivity_Factory.create(this.connectivityReceiverProvider, this.downloadStatusPublisherProvider, this.newDownloadManagerProvider));
            // The page view tracker is scoped, so the page view reporter and the library content
            // analytics handler see the same tracker.
            this.pageViewTrackerProvider = DoubleCheck.provider(PageViewTracker_Factory.create());
            this.pageViewAnalyticsReporterProvider = DoubleCheck.provider(PageViewAnalyticsReporter_Factory.create(this.analyticsProvider, this.pageViewTrackerProvider, this.gA4AnalyticsProvider));
            this.pluginResponsysProvider = DoubleCheck.provider(PluginResponsys_Factory.create(this.appContextProvider, this.appEventsEmitterProvider, this.privacyPolicyGlobalProvider, this.userProvider));
            this.audiobooksFeatureProvider = DoubleCheck.provider(AudiobooksFeature_Factory.create(this.debugPrefsProvider, this.featureConfigurationProvider, this.contentProvider, this.librarySyncManagerProvider));
            // One status publisher without locking. The notification presenter and the file
            // transfer status handler both draw from this same provider.
            this.fileTransferStatusPublisherProvider = SingleCheck.provider(FileTransferStatusPublisher_Factory.create());
            // This and the five builders that follow are unscoped, so each notification factory
            // get() builds a fresh set of builders from the app context.
            this.activeNotificationBuilderProvider = ActiveNotificationBuilder_Factory.create(this.appContextProvider);
            this.completeNotificationBuilderProvider = CompleteNotificationBuilder_Factory.create(this.appContextProvider);
            this.failedNotificationBuilderProvider = FailedNotificationBuilder_Factory.create(this.appContextProvider);
            this.preparingNotificationBuilderProvider = PreparingNotificationBuilder_Factory.create(this.appContextProvider);
            this.cancelingNotificationBuilderProvider = CancelingNotificationBuilder_Factory.create(this.appContextProvider);
            this.canceledNotificationBuilderProvider = CanceledNotificationBuilder_Factory.create(this.appContextProvider);
            // Takes the six builders in a fixed positional order: active, complete, failed,
            // preparing, canceling, canceled. Because the providers are raw, a wrong order would
            // still compile.
            this.fileTransferNotificationFactoryProvider = FileTransferNotificationFactory_Factory.create(this.activeNotificationBuilderProvider, this.completeNotificationBuilderProvider, this.failedNotificationBuilderProvider, this.preparingNotificationBuilderProvider, this.cancelingNotificationBuilderProvider, this.canceledNotificationBuilderProvider);
            // Unscoped. The presenter below and the storage first-run screen each get their own
            // view instance.
            this.fileTransferNotificationViewProvider = FileTransferNotificationView_Factory.create(this.notificationManagerProvider, this.fileTransferNotificationFactoryProvider);
            // The presenter listens on the shared file transfer status publisher and writes
            // through its own view.
            this.fileTransferNotificationPresenterProvider = DoubleCheck.provider(FileTransferNotificationPresenter_Factory.create(this.fileTransferStatusPublisherProvider, this.fileTransferNotificationViewProvider));
            this.trackSignedInEventProvider = DoubleCheck.provider(TrackSignedInEvent_Factory.create(this.userProvider, this.analyticsProvider, this.gA4AnalyticsProvider));
            // Purchase helper is scoped. The book opener factory below builds on it, so every
            // opener shares one helper.
            this.purchaseHelperProvider = DoubleCheck.provider(PurchaseHelper_Factory.create(this.uniqueIdProvider, this.cachingEntitlementsProvider, this.bookHelperProvider, this.userProvider, this.analyticsProvider, this.provideNavigationProvider, this.rakutenNavigationDelegateProvider, this.priceProvider, this.deviceFactoryProvider, this.gA4AnalyticsProvider));
            this.provideAuthProvider = DoubleCheck.provider(AuthProviderModule_ProvideAuthProviderFactory.create(authProviderModule));
            this.uriFactoryProvider = DoubleCheck.provider(WebViewModule_UriFactoryFactory.create(webViewModule));
            this.webStoreHelperProvider = DoubleCheck.provider(WebStoreHelper_Factory.create(this.contentProvider, this.oneStoreProvider, this.urlConfigurationProvider, this.debugPrefsProvider, this.rakutenMiscDelegateProvider, this.userProvider, this.userAgentStringProvider, this.provideAuthProvider, this.provideDealsManagerProvider, this.subscriptionProvider, this.dealsProvider, this.uriFactoryProvider));
            this.readerDateUtilProvider = DoubleCheck.provider(ReaderDateUtil_Factory.create(this.appContextProvider));
            this.bookmarkHelperLoggerProvider = DoubleCheck.provider(BookmarkHelperLogger_Factory.create());
            // Bookmark helper and its logger are singletons that share the bookmark and reading
            // state sources with content.
            this.bookmarkHelperProvider = DoubleCheck.provider(BookmarkHelper_Factory.create(this.bookmarkProvider, this.readingStateDbProvider, this.bookDataContentChangedNotifierProvider, this.bookmarkHelperLoggerProvider));
            this.performanceMetricsHelperProvider = DoubleCheck.provider(PerformanceMetricsHelper_Factory.create());
            this.bookSizeAttrFactoryProvider = BookSizeAttrFactory_Factory.create(this.fileSizeUtilProvider);
            // SingleCheck-cached. The archive use case below is unscoped, and each of its
            // instances reuses this handler when the cache holds.
            this.libraryContentAnalyticsHandlerProvider = SingleCheck.provider(LibraryContentAnalyticsHandler_Factory.create(this.analyticsServiceProvider, this.contentProvider, this.pageViewTrackerProvider, this.isOnWifiAttrProvider, this.bookSizeAttrFactoryProvider, this.libraryAnalyticsEventFactoryProvider, this.gA4AnalyticsProvider));
            this.archiveContentUseCaseProvider = ArchiveContentUseCase_Factory.create(this.contentProvider, this.libraryContentAnalyticsHandlerProvider);
            // Unscoped. The content opener singleton resolves one opener factory when it is built.
            this.bookOpenerFactoryProvider = BookOpenerFactory_Factory.create(this.epubUtilProvider, this.analyticsProvider, this.provideNavigationProvider, this.subscriptionProvider, this.subscriptionDialogContextFactoryProvider, this.librarySyncManagerProvider, this.bookmarkProvider, this.purchaseHelperProvider, this.archiveContentUseCaseProvider, this.gA4AnalyticsProvider);
            this.autoConnectionDetectorProvider = DoubleCheck.provider(AutoConnectionDetector_Factory.create());
            this.contentOpenerProvider = DoubleCheck.provider(ContentOpener_Factory.create(this.contentProvider, this.bookOpenerFactoryProvider, this.zAveUtilProvider, this.audioPlayerServiceFinisherProvider, this.deviceFactoryProvider, this.subscriptionProvider, this.librarySyncManagerProvider, this.subscriptionDialogContextFactoryProvider, this.autoConnectionDetectorProvider, this.provideNavigationProvider));
            this.deviceOrientationProvider = DoubleCheck.provider(DeviceOrientation_Factory.create(this.deviceUtilProvider));
            this.storageManagementHelperProvider = DoubleCheck.provider(StorageManagementHelper_Factory.create(this.contentProvider, this.epubUtilProvider, this.fileUtilProvider, this.downloadStatusPublisherProvider, this.zAveUtilProvider, this.audiobookDirsProvider));
            // Unscoped, so each get() gives a new reading session data object on top of the single
            // database.
            this.readingSessionDataProvider = DbModule_ReadingSessionDataFactory.create(dbModule, this.databaseProvider);
            this.readingSessionHelperProvider = DoubleCheck.provider(ReadingSessionHelper_Factory.create(this.deviceFactoryProvider, this.jsonParserProvider, this.urlConfigurationProvider));
            // The sender runs on the IO dispatcher provider. It needs the session helper and
            // session data assigned before this point.
            this.readingSessionDataSenderProvider = DoubleCheck.provider(ReadingSessionDataSender_Factory.create(this.uniqueIdProvider, this.cachingEntitlementsProvider, this.oneStoreProvider, this.readingSessionDataProvider, this.connectionUtilProvider, this.readingSessionHelperProvider, this.provideDispatcherIOProvider));
            this.readingSessionManagerProvider = DoubleCheck.provider(ReadingSessionManager_Factory.create(this.contentProvider, this.bookHelperProvider, this.provideAnnotationManagerProvider, this.readingSessionDataSenderProvider));
            this.rakutenSessionDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenSessionDelegateFactory.create(flavoredModule));
            this.rakutenMenuDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenMenuDelegateFactory.create(flavoredModule));
            this.rakutenAuthenticatorDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenAuthenticatorDelegateFactory.create(flavoredModule));
            // The social request builder factory is unscoped and inline. The scoped helper
            // receives one builder provider and can create builders from it.
            this.socialRequestHelperProvider = DoubleCheck.provider(SocialRequestHelper_Factory.create(SocialRequestBuilder_Factory.create(), this.authHandlerProvider, this.urlConfigurationProvider, this.liveContentRepositoryProvider));
            this.clipboardProvider = SingleCheck.provider(Clipboard_Factory.create(this.appContextProvider));
            this.decryptionIssueLoggerProvider = DoubleCheck.provider(DecryptionIssueLogger_Factory.create(this.userProvider, this.uniqueIdProvider));
            this.decryptionFailedEmitterProvider = DoubleCheck.provider(DecryptionFailedEmitter_Factory.create());
            this.globalNavBarStateEmitterProvider = DoubleCheck.provider(GlobalNavBarStateEmitter_Factory.create());
            this.onDbCorruptionPublisherProvider = DoubleCheck.provider(OnDbCorruptionPublisher_Factory.create());
            this.relatedReadingProvider = DoubleCheck.provider(RelatedReadingProvider_Factory.create(this.contentProvider, this.oneStoreProvider, this.imageConfigFactoryProvider, this.rakutenMiscDelegateProvider));
            this.provideEngageRecommendationsProvider = DoubleCheck.provider(EngageModule_ProvideEngageRecommendationsFactory.create(engageModule, this.imageConfigFactoryProvider, this.userProvider, this.deviceFactoryProvider, this.priceProvider, this.provideDispatcherIOProvider, this.providerProvider, this.contentProvider));
            this.coverViewAnalyticsProvider = DoubleCheck.provider(CoverViewAnalytics_Factory.create(this.analyticsServiceProvider, this.libraryAnalyticsEventFactoryProvider, this.gA4AnalyticsProvider));
            this.libraryViewTypeChangedObserverProvider = DoubleCheck.provider(LibraryViewTypeChangedObserver_Factory.create(this.debugPrefsProvider, this.coverViewAnalyticsProvider));
            // SingleCheck memoizes without a lock. Concurrent first access may create more than
            // one presenter.
            this.coverViewPresenterProvider = SingleCheck.provider(CoverViewPresenter_Factory.create());
            // Unscoped, so each content mover creation gets a new handler. Every handler wraps the
            // same status publisher provider.
            this.fileTransferStatusHandlerProvider = FileTransferStatusHandler_Factory.create(this.fileTransferStatusPublisherProvider);
            // Content moves report through the status handler, which uses the same publisher
            // provider the notification presenter listens on. A move started here therefore flows
            // into the file transfer notifications.
            this.contentMoverProvider = SingleCheck.provider(ContentMover_Factory.create(this.storageDirectoriesProvider, this.storagePrefsProvider, this.rootDirectoryFinderProvider, this.storageUtilsProvider, this.newDownloadManagerProvider, this.fileTransferStatusHandlerProvider));
            // Unscoped, so each get() builds a new trigger that shares the single content mover.
            this.fileTransferTriggerProvider = FileTransferTrigger_Factory.create(this.appContextProvider, this.navigatorProvider, this.contentMoverProvider);
            // The storage first-run screen needs the trigger, the content mover and the
            // notification view, all assigned just above.
            this.storageFteProvider = SingleCheck.provider(StorageFte_Factory.create(this.storagePrefsProvider, this.rootDirectoryFinderProvider, this.provideNavigationProvider, this.fileTransferTriggerProvider, this.contentMoverProvider, this.fileTransferNotificationViewProvider, this.provideDispatcherIOProvider));
            // The first-run dialog manager is built on the storage first-run screen. Because it is
            // scoped, it resolves that screen only once.
            this.mainNavFteDialogManagerProvider = DoubleCheck.provider(MainNavFteDialogManager_Factory.create(this.storageFteProvider, this.userProvider, this.provideDispatcherMainProvider));
            this.appBackgroundStatusProvider = DoubleCheck.provider(AppBackgroundStatus_Factory.create());
            this.billingInfoConfirmedEmitterProvider = DoubleCheck.provider(BillingInfoConfirmedEmitter_Factory.create());
            // Unscoped pending-purchases access on the single database. Billing and purchase
            // polling each resolve their own instance.
            this.pendingPurchasesProvider = DbModule_PendingPurchasesFactory.create(dbModule, this.databaseProvider);
            // The billing chain is unscoped. Each purchase service get() builds a new billing
            // object and a new OneStore purchasing service.
            this.provideBillingProvider = BillingModule_ProvideBillingFactory.create(billingModule, this.pendingPurchasesProvider);
            this.providePurchasingOneStoreServiceProvider = BillingModule_ProvidePurchasingOneStoreServiceFactory.create(billingModule, this.retrofitFactoryProvider, this.urlConfigurationProvider, this.mainHttpClientProvider);
            this.providePurchaseServiceProvider = BillingModule_ProvidePurchaseServiceFactory.create(billingModule, this.provideBillingProvider, this.providePurchasingOneStoreServiceProvider);
            // Takes the billing provider and pending purchases as separate providers. The poller's
            // billing object may not be the one inside its purchase service, because neither
            // binding is scoped.
            this.googlePurchasePollingFactoryProvider = GooglePurchasePollingFactory_Factory.create(this.providePurchaseServiceProvider, this.provideBillingProvider, this.pendingPurchasesProvider, this.provideNavigationProvider);
        }
    }
}
