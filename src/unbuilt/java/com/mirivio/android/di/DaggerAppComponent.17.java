package com.mirivio.android.di;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier_Factory;
import com.mirivio.android.ActivitiesManager_Factory;
import com.mirivio.android.analytics.AnalyticsOptInWhitelist_Factory;
import com.mirivio.android.analytics.AnalyticsService_Factory;
import com.mirivio.android.analytics.Analytics_Factory;
import com.mirivio.android.analytics.SignalFxRum_Factory;
import com.mirivio.android.analytics.constants.events.AndroidAutoAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.AnnotationsSortAndFilterAnalyticsEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.AppStartAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.ContentRatingAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.DeleteAccountEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.EPDShopifyAnalyticsEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.EcommerceEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.FteAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.GooglePlayBillingAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.HomeBannerAnalyticsEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.ItemDetailsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.KoboPlusAnalyticsEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.LocalNotificationEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.PageViewEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.PushNotificationEvevntFactory_Factory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.RecommendationsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.RxAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SearchAnalyticsEventsFactory_Factory;
import com.mirivio.android.analytics.constants.events.SettingsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SharingAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SuperPointsAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.SyncAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.constants.events.WidgetAnalyticsEventFactory_Factory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics_Factory;
import com.mirivio.android.analytics.ga4analytics.GAFirebaseAnalytics_Factory;
import com.mirivio.android.analytics.rat.AnalyticsRat_Factory;
import com.mirivio.android.analytics.rat.RatEventsFactory_Factory;
import com.mirivio.android.analytics.user.UserTrackingBigData_Factory;
import com.mirivio.android.analytics.user.UserTrackingFacebook_Factory;
import com.mirivio.android.analytics.user.UserTrackingGoogle_Factory;
import com.mirivio.android.audio.files.AudiobookDirs_Factory;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule;
import com.mirivio.android.audio.player.lastPlayed.di.LastPlayedAudiobookModule;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher_Factory;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher_Factory;
import com.mirivio.android.billing.di.BillingModule;
import com.mirivio.android.crypto.CryptoUtil_Factory;
import com.mirivio.android.db.DbModule;
import com.mirivio.android.debug.DebugPrefsModule;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule;
import com.mirivio.android.download.EpubDownloaderFactory_Factory;
import com.mirivio.android.download.ProgressiveDownloaderFactory_Factory;
import com.mirivio.android.download.audio.AudiobookDownloadLogger_Factory;
import com.mirivio.android.download.audio.AudiobookDownloadModule;
import com.mirivio.android.download.audio.AudiobookDownloadModule_DownloadServiceFactory;
import com.mirivio.android.download.audio.AudiobookDownloaderFactory_Factory;
import com.mirivio.android.download.audio.PartDownloadFactory_Factory;
import com.mirivio.android.download.queue.DownloadQueueModule;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher_Factory;
import com.mirivio.android.download.validator.AccessibilityValidation_Factory;
import com.mirivio.android.download.validator.ConnectionValidation_Factory;
import com.mirivio.android.download.validator.EligiblePreviewsConverter_Factory;
import com.mirivio.android.download.validator.FailedDownloadValidation_Factory;
import com.mirivio.android.download.validator.FileStorageValidation_Factory;
import com.mirivio.android.engage.EngageModule;
import com.mirivio.android.factories.PrivacyPolicyGlobal_Factory;
import com.mirivio.android.fcm.dagger.FcmModule;
import com.mirivio.android.fcm.notificationsResponsys.UserTrackingResponsys_Factory;
import com.mirivio.android.flavored.FlavoredModule;
import com.mirivio.android.flavored.FlavoredModule_MainNavClassFactory;
import com.mirivio.android.flavored.FlavoredModule_NavigatorFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenNavigationDelegateFactory;
import com.mirivio.android.flavored.FlavoredModule_RakutenRewardDelegateFactory;
import com.mirivio.android.flavored.anonymousFte.AnonymousFteModule;
import com.mirivio.android.flavored.anonymousFte.AnonymousFteModule_ProvideFlavoredAnonymousFteFactory;
import com.mirivio.android.flavored.externalSignIn.AuthProviderModule;
import com.mirivio.android.flavored.module.DefaultPluginsModule;
import com.mirivio.android.flavored.module.OfferModule;
import com.mirivio.android.flavored.module.SettingPreferencesModule;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicyModule;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicyModule_ProvidePrivacyPolicyFactory;
import com.mirivio.android.helpers.CurrentReadHelper_Factory;
import com.mirivio.android.helpers.books.AudiobookConfirmationDialogShower_Factory;
import com.mirivio.android.helpers.books.BookHelper_Factory;
import com.mirivio.android.helpers.navigation.NavigationModule;
import com.mirivio.android.helpers.navigation.NavigationModule_ProvideNavigationFactory;
import com.mirivio.android.library.sync.LibrarySyncManager_Factory;
import com.mirivio.android.notification.NotificationChannelsModule;
import com.mirivio.android.notification.NotificationManagerModule;
import com.mirivio.android.oauth.di.OAuthModule;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider_Factory;
import com.mirivio.android.providers.PriceProvider_Factory;
import com.mirivio.android.providers.UserProviderModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationServiceModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationServiceModule_MainServiceFactory;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsManagerModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsManagerModule_ProvideAnnotationManagerFactory;
import com.mirivio.android.providers.api.onestore.BlackstoneHeaderInterceptor_Factory;
import com.mirivio.android.providers.api.onestore.OneStoreModule;
import com.mirivio.android.providers.api.onestore.OneStoreModule_AudiobookDownloadHttpClientFactory;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryModule;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryModule_DefaultRetryPolicyProviderFactory;
import com.mirivio.android.providers.content.ContentProviderModule;
import com.mirivio.android.providers.images.ImageProvider_Factory;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider_Factory;
import com.mirivio.android.providers.storecategories.CategoriesModule;
import com.mirivio.android.providers.subscriptions.SubscriptionFeatureStatusHandler_Factory;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory_Factory;
import com.mirivio.android.providers.tags.TagsModule;
import com.mirivio.android.providers.tags.TagsModule_TagsProviderFactory;
import com.mirivio.android.readinglife.statsengine.StatsProvider_Factory;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule;
import com.mirivio.android.screens.home.banner.di.BannerModule;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelModule;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule;
import com.mirivio.android.seriesreading.SeriesReadingModule;
import com.mirivio.android.shopify.url.ShopifyURLModule;
import com.mirivio.android.util.DeviceUtil_Factory;
import com.mirivio.android.util.EpubUtilModule;
import com.mirivio.android.util.EpubUtilModule_EpubUtilFactory;
import com.mirivio.android.util.FileFactory_Factory;
import com.mirivio.android.util.FileSizeUtil_Factory;
import com.mirivio.android.util.UserTracking_Factory;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule;
import com.mirivio.android.web.WebViewModule;
import com.mirivio.android.widget.CurrentReadingWidgetBuilder_Factory;
import com.mirivio.android.widget.LibraryWidgetBuilderTablet_Factory;
import com.mirivio.android.widget.LibraryWidgetStackViewBuilder_Factory;
import com.mirivio.android.widget.RecommendationsWidgetBuilder_Factory;
import com.mirivio.android.widget.StoreWidgetBuilder_Factory;
import com.mirivio.android.widget.WidgetHelper_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds the application's dependency graph. Callers reach the bindings through the nested
 * implementation, which is where all the wiring happens.
 */
public abstract class DaggerAppComponent {

    /**
     * Each field holds a raw Provider for one binding, and the field is null until an initialize
     * step assigns it. The raw type means the compiler cannot check that a provider passed to a
     * create() call is of the kind that parameter expects. Swapping two arguments therefore still
     * compiles but wires the wrong objects.
     */
    private static final class AppComponentImpl implements AppComponent {
        private Provider accessibilityValidationProvider;
        private Provider activitiesManagerProvider;
        private Provider addHmacInterceptorProvider;
        private Provider addKoboHeadersInterceptorProvider;
        private Provider addUserAgentInterceptorProvider;
        private Provider analyticsHelperProvider;
        private Provider analyticsOptInWhitelistProvider;
        private Provider analyticsProvider;
        private Provider analyticsRatProvider;
        private Provider analyticsServiceProvider;
        private Provider androidAutoAnalyticsEventFactoryProvider;
        private Provider annotationsSortAndFilterAnalyticsEventsFactoryProvider;
        private Provider appContextProvider;
        private Provider appFeedbackAnalyticsEventFactoryProvider;
        private Provider appRatingAnalyticsEventFactoryProvider;
        private Provider appStartAnalyticsEventFactoryProvider;
        private Provider audioPlayerServiceFinisherProvider;
        private Provider audioPlayerServiceStatePublisherProvider;
        private Provider audiobookDirsProvider;
        private Provider audiobookDownloadHttpClientProvider;
        private Provider audiobookDownloadLoggerProvider;
        private Provider audiobookDownloaderFactoryProvider;
        private Provider audiobookManifestProvider;
        private Provider audiobooksAnalyticsEventFactoryProvider;
        private Provider bigDataAnalyticsEventFactoryProvider;
        private Provider blackstoneHeaderInterceptorProvider;
        private Provider blockingDownloadStatusPublisherProvider;
        private Provider bookDataContentChangedNotifierProvider;
        private Provider bookHelperProvider;
        private Provider bookmarkProvider;
        private Provider cachingEntitlementsProvider;
        private Provider connectionUtilProvider;
        private Provider connectionValidationProvider;
        private Provider contentProvider;
        private Provider contentRatingAnalyticsEventFactoryProvider;
        private Provider currentReadHelperProvider;
        private Provider currentReadingWidgetBuilderProvider;
        private Provider dealsProvider;
        private Provider debugPrefsProvider;
        private Provider defaultRetryPolicyProvider;
        private Provider deleteAccountEventsFactoryProvider;
        private Provider deviceFactoryProvider;
        private Provider deviceUtilProvider;
        private Provider downloadServiceProvider;
        private Provider downloadStatusPublisherProvider;
        private Provider ePDShopifyAnalyticsEventsFactoryProvider;
        private Provider ecommerceEventsFactoryProvider;
        private Provider eligiblePreviewsConverterProvider;
        private Provider epubDownloaderFactoryProvider;
        private Provider epubUtilProvider;
        private Provider failedDownloadValidationProvider;
        private Provider featureConfigurationProvider;
        private Provider fileSizeUtilProvider;
        private Provider fileStorageValidationProvider;
        private Provider fileUtilProvider;
        private Provider fteAnalyticsEventFactoryProvider;
        private Provider gA4AnalyticsProvider;
        private Provider gAFirebaseAnalyticsProvider;
        private Provider googlePlayBillingAnalyticsEventFactoryProvider;
        private Provider homeAnalyticsEventFactoryProvider;
        private Provider homeBannerAnalyticsEventsFactoryProvider;
        private Provider imageConfigFactoryProvider;
        private Provider imageDirectoryProvider;
        private Provider imageProvider;
        private Provider initializationManagerProvider;
        private Provider itemDetailsAnalyticsEventFactoryProvider;
        private Provider koboPlusAnalyticsEventsFactoryProvider;
        private Provider libraryAnalyticsEventFactoryProvider;
        private Provider librarySyncManagerProvider;
        private Provider libraryWidgetBuilderTabletProvider;
        private Provider libraryWidgetStackViewBuilderProvider;
        private Provider liveContentRepositoryProvider;
        private Provider localNotificationEventFactoryProvider;
        private Provider mainHttpClientProvider;
        private Provider mainNavClassProvider;
        private Provider mainServiceProvider2;
        private Provider navigatorProvider;
        private Provider oneStoreProvider;
        private Provider pageViewEventFactoryProvider;
        private Provider partDownloadFactoryProvider;
        private Provider priceProvider;
        private Provider privacyPolicyGlobalProvider;
        private Provider progressiveDownloaderFactoryProvider;
        private Provider provideAnnotationManagerProvider;
        private Provider provideFlavoredAnonymousFteProvider;
        private Provider provideNavigationProvider;
        private Provider providePrivacyPolicyProvider;
        private Provider pushNotificationEvevntFactoryProvider;
        private Provider rakutenNavigationDelegateProvider;
        private Provider rakutenRewardDelegateProvider;
        private Provider ratEventsFactoryProvider;
        private Provider readingExperienceAnalyticsEventFactoryProvider;
        private Provider readingStateDbProvider;
        private Provider recommendationsAnalyticsEventFactoryProvider;
        private Provider recommendationsWidgetBuilderProvider;
        private Provider retrofitFactoryProvider;
        private Provider rxAnalyticsEventFactoryProvider;

        /**
         * Reads many provider fields that it never assigns, such as contentProvider, userProvider
         * and cachingEntitlementsProvider. Those must already be assigned when this runs. Each
         * create() call captures the provider object it is given at that moment, so a field
         * assigned later is never seen by factories built here. Inside this method a field must
         * likewise be assigned before any line that passes it on. Most of the statement order
         * below follows from that rule.
         */
        private void initialize2(OneStoreModule oneStoreModule, DbModule dbModule,
                AudiobookManifestProviderModule audiobookManifestProviderModule, AudiobookDownloadModule audiobookDownloadModule, DownloadQueueModule downloadQueueModule, TagsModule tagsModule,
                SubscriptionsModule subscriptionsModule, ContentProviderModule contentProviderModule, EpubUtilModule epubUtilModule,
                ConfigurationProviderModule configurationProviderModule, ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder,
                DebugPrefsModule debugPrefsModule, UserProviderModule userProviderModule, AuthenticationModule authenticationModule, AppContextModule appContextModule, FlavoredModule flavoredModule,
                DefaultPluginsModule defaultPluginsModule, AnonymousFteModule anonymousFteModule, OfferModule offerModule,
                SettingPreferencesModule settingPreferencesModule, AuthProviderModule authProviderModule,
                WebViewModule webViewModule, CategoriesModule categoriesModule, NotificationManagerModule notificationManagerModule,
                NotificationChannelsModule notificationChannelsModule, CoverExtractorModule coverExtractorModule,
                NavigationModule navigationModule, SeriesReadingModule seriesReadingModule, ScheduleJobsModule scheduleJobsModule,
                FcmModule fcmModule, DealsModule dealsModule, PrivacyPolicyModule privacyPolicyModule,
                AnnotationServiceModule annotationServiceModule, BillingModule billingModule, KoboReaderModule koboReaderModule,
                AnnotationsManagerModule annotationsManagerModule, RetryModule retryModule, BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule,
                DispatcherModule dispatcherModule, ShopifyURLModule shopifyURLModule, AccessibilityModule accessibilityModule,
                LastPlayedAudiobookModule lastPlayedAudiobookModule, EngageModule engageModule, BannerModule bannerModule,
                DeleteAccountModule deleteAccountModule, OAuthModule oAuthModule) {
            // This must come before the epubUtil wiring on the next line, which takes
            // audiobookDirsProvider. FileFactory is unscoped, so AudiobookDirs receives a factory
            // that builds a new instance on every get().
            this.audiobookDirsProvider = SingleCheck.provider(AudiobookDirs_Factory.create(FileFactory_Factory.create(), this.fileUtilProvider, this.storageDirectoriesProvider));
            // epubUtilProvider must already hold a DelegateFactory placeholder, because
            // setDelegate only fills in placeholders. Anything wired earlier against the
            // placeholder resolves to this DoubleCheck once the call completes. A get() on it
            // before this line throws, and setting the delegate a second time also throws.
            DelegateFactory.setDelegate(this.epubUtilProvider, DoubleCheck.provider(EpubUtilModule_EpubUtilFactory.create(epubUtilModule, this.contentProvider,
                    this.cachingEntitlementsProvider, this.fileUtilProvider, this.deviceFactoryProvider, CryptoUtil_Factory.create(), this.imageConfigFactoryProvider,
                    this.imageDirectoryProvider, this.audiobookDirsProvider, this.storageDirectoriesProvider)));
            this.imageProvider = DoubleCheck.provider(ImageProvider_Factory.create(this.appContextProvider));
            // This is a placeholder, so downloadStatusPublisherProvider can be passed to
            // CurrentReadHelper, the file storage and failed download validations, and
            // BlockingDownloadStatusPublisher before its real binding exists. None of them may
            // call get() on it until a delegate has been set.
            this.downloadStatusPublisherProvider = new DelegateFactory();
            this.bookDataContentChangedNotifierProvider = DoubleCheck.provider(BookDataContentChangedNotifier_Factory.create(this.appContextProvider));
            // CurrentReadHelper and WidgetHelper each depend on the other. Both start as
            // placeholders so either can be handed to the other's factory, and both are filled in
            // near the end of this method.
            this.currentReadHelperProvider = new DelegateFactory();
            this.statsProvider = DoubleCheck.provider(StatsProvider_Factory.create(this.appContextProvider));
            // The library, store-stack and recommendations widget builders take
            // widgetHelperProvider before WidgetHelper can be built. They get this placeholder,
            // and it resolves once its delegate is set further down.
            this.widgetHelperProvider = new DelegateFactory();
            this.rakutenNavigationDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenNavigationDelegateFactory.create(flavoredModule));
            this.signalFxRumProvider = DoubleCheck.provider(SignalFxRum_Factory.create());
            // This must precede tags, eligible previews and BookHelper, which all take
            // librarySyncManagerProvider.
            this.librarySyncManagerProvider = DoubleCheck.provider(LibrarySyncManager_Factory.create(this.subscriptionProvider, this.settingsHelperProvider, this.liveContentRepositoryProvider,
                    this.signalFxRumProvider));
            this.tagsProvider = DoubleCheck.provider(TagsModule_TagsProviderFactory.create(tagsModule, this.oneStoreProvider, this.epubUtilProvider, this.bookDataContentChangedNotifierProvider,
                    this.connectionUtilProvider, this.librarySyncManagerProvider));
            this.deviceUtilProvider = DoubleCheck.provider(DeviceUtil_Factory.create(this.appContextProvider, this.deviceFactoryProvider));
            // Event factories are wrapped in SingleCheck, which caches the first instance without
            // locking. Under concurrent first access more than one instance may be created, but
            // after that the same one is returned. DoubleCheck, used for the heavier services,
            // locks so that exactly one instance is ever created per component.
            this.bigDataAnalyticsEventFactoryProvider = SingleCheck.provider(BigDataAnalyticsEventFactory_Factory.create());
            this.settingsAnalyticsEventFactoryProvider = SingleCheck.provider(SettingsAnalyticsEventFactory_Factory.create());
            this.readingExperienceAnalyticsEventFactoryProvider = SingleCheck.provider(ReadingExperienceAnalyticsEventFactory_Factory.create());
            this.audiobooksAnalyticsEventFactoryProvider = SingleCheck.provider(AudiobooksAnalyticsEventFactory_Factory.create());
            // The whitelist takes the same four event-factory providers that Analytics and
            // GA4Analytics take later. All three normally share the cached instances rather than
            // building their own.
            this.analyticsOptInWhitelistProvider = SingleCheck.provider(AnalyticsOptInWhitelist_Factory.create(this.settingsAnalyticsEventFactoryProvider, this.bigDataAnalyticsEventFactoryProvider,
                    this.readingExperienceAnalyticsEventFactoryProvider, this.audiobooksAnalyticsEventFactoryProvider));
            // This must come before analyticsService and GAFirebaseAnalytics, which both take
            // providePrivacyPolicyProvider.
            this.providePrivacyPolicyProvider = SingleCheck.provider(PrivacyPolicyModule_ProvidePrivacyPolicyFactory.create(privacyPolicyModule, this.userProvider, this.debugPrefsProvider,
                    this.urlConfigurationProvider));
            // This depends on tagsProvider, deviceUtilProvider, the whitelist and the privacy
            // policy, so every one of those must be assigned above this line.
            this.analyticsServiceProvider = DoubleCheck.provider(AnalyticsService_Factory.create(this.contentProvider, this.subscriptionProvider, this.tagsProvider,
                    this.cachingEntitlementsProvider, this.debugPrefsProvider, this.userProvider, this.deviceUtilProvider, this.analyticsHelperProvider, this.bigDataAnalyticsEventFactoryProvider,
                    this.analyticsOptInWhitelistProvider, this.deviceFactoryProvider, this.providePrivacyPolicyProvider));
            // This has the same three inputs as providePrivacyPolicyProvider but is a separate
            // binding, so the two yield distinct objects. The user-tracking vendors and Responsys
            // are wired to this one, not the module-provided policy.
            this.privacyPolicyGlobalProvider = DoubleCheck.provider(PrivacyPolicyGlobal_Factory.create(this.userProvider, this.debugPrefsProvider, this.urlConfigurationProvider));
            this.userTrackingGoogleProvider = DoubleCheck.provider(UserTrackingGoogle_Factory.create(this.appContextProvider, this.deviceFactoryProvider, this.privacyPolicyGlobalProvider));
            this.userTrackingBigDataProvider = DoubleCheck.provider(UserTrackingBigData_Factory.create(this.appContextProvider, this.privacyPolicyGlobalProvider));
            this.userTrackingFacebookProvider = DoubleCheck.provider(UserTrackingFacebook_Factory.create(this.appContextProvider, this.deviceFactoryProvider, this.privacyPolicyGlobalProvider));
            // The assignment inside the argument stores the set provider in its field and passes
            // it to UserTracking in the same step. In builder(3, 0) the 3 matches the three
            // single-vendor addProvider calls, and the 0 means no collection-valued contributions.
            // Keep both counts in step when a vendor is added or removed. Because UserTracking is
            // DoubleCheck, the set is taken for the one UserTracking instance.
            this.userTrackingProvider = DoubleCheck.provider(UserTracking_Factory.create(
                    this.setOfUserTrackingVendorProvider = SetFactory.builder(3, 0)
                              .addProvider(this.userTrackingGoogleProvider)
                              .addProvider(this.userTrackingBigDataProvider)
                              .addProvider(this.userTrackingFacebookProvider)
                              .build(),
                    this.userProvider));
            this.appRatingAnalyticsEventFactoryProvider = SingleCheck.provider(AppRatingAnalyticsEventFactory_Factory.create());
            this.subscriptionAnalyticsEventFactoryProvider = SingleCheck.provider(SubscriptionAnalyticsEventFactory_Factory.create());
            this.appFeedbackAnalyticsEventFactoryProvider = SingleCheck.provider(AppFeedbackAnalyticsEventFactory_Factory.create());
            this.appStartAnalyticsEventFactoryProvider = SingleCheck.provider(AppStartAnalyticsEventFactory_Factory.create());
            this.itemDetailsAnalyticsEventFactoryProvider = SingleCheck.provider(ItemDetailsAnalyticsEventFactory_Factory.create());
            this.superPointsAnalyticsEventFactoryProvider = SingleCheck.provider(SuperPointsAnalyticsEventFactory_Factory.create());
            this.contentRatingAnalyticsEventFactoryProvider = SingleCheck.provider(ContentRatingAnalyticsEventFactory_Factory.create());
            this.homeAnalyticsEventFactoryProvider = SingleCheck.provider(HomeAnalyticsEventFactory_Factory.create());
            this.storeAnalyticsEventFactoryProvider = SingleCheck.provider(StoreAnalyticsEventFactory_Factory.create());
            this.fteAnalyticsEventFactoryProvider = SingleCheck.provider(FteAnalyticsEventFactory_Factory.create());
            this.libraryAnalyticsEventFactoryProvider = SingleCheck.provider(LibraryAnalyticsEventFactory_Factory.create());
            this.widgetAnalyticsEventFactoryProvider = SingleCheck.provider(WidgetAnalyticsEventFactory_Factory.create());
            this.rxAnalyticsEventFactoryProvider = SingleCheck.provider(RxAnalyticsEventFactory_Factory.create());
            this.sharingAnalyticsEventFactoryProvider = SingleCheck.provider(SharingAnalyticsEventFactory_Factory.create());
            this.recommendationsAnalyticsEventFactoryProvider = SingleCheck.provider(RecommendationsAnalyticsEventFactory_Factory.create());
            this.syncAnalyticsEventFactoryProvider = SingleCheck.provider(SyncAnalyticsEventFactory_Factory.create());
            this.localNotificationEventFactoryProvider = SingleCheck.provider(LocalNotificationEventFactory_Factory.create());
            this.pushNotificationEvevntFactoryProvider = SingleCheck.provider(PushNotificationEvevntFactory_Factory.create());
            // priceProvider must be assigned before Responsys, RatEventsFactory, GA4Analytics,
            // navigation and the widget builders, all of which take it.
            this.priceProvider = DoubleCheck.provider(PriceProvider_Factory.create());
            this.userTrackingResponsysProvider = DoubleCheck.provider(UserTrackingResponsys_Factory.create(this.appContextProvider, this.deviceFactoryProvider, this.privacyPolicyGlobalProvider,
                    this.priceProvider, this.userProvider));
            this.ePDShopifyAnalyticsEventsFactoryProvider = SingleCheck.provider(EPDShopifyAnalyticsEventsFactory_Factory.create());
            this.androidAutoAnalyticsEventFactoryProvider = SingleCheck.provider(AndroidAutoAnalyticsEventFactory_Factory.create());
            this.koboPlusAnalyticsEventsFactoryProvider = SingleCheck.provider(KoboPlusAnalyticsEventsFactory_Factory.create());
            this.searchAnalyticsEventsFactoryProvider = SingleCheck.provider(SearchAnalyticsEventsFactory_Factory.create());
            // RatEventsFactory depends on priceProvider, so it is cached per component like the
            // other event factories but is not argument-free.
            this.ratEventsFactoryProvider = SingleCheck.provider(RatEventsFactory_Factory.create(this.priceProvider));
            // analyticsRatProvider must exist before Analytics and GA4Analytics, which both
            // receive it.
            this.analyticsRatProvider = DoubleCheck.provider(AnalyticsRat_Factory.create(this.ratEventsFactoryProvider, this.userProvider));
            this.deleteAccountEventsFactoryProvider = SingleCheck.provider(DeleteAccountEventsFactory_Factory.create());
            this.annotationsSortAndFilterAnalyticsEventsFactoryProvider = SingleCheck.provider(AnnotationsSortAndFilterAnalyticsEventsFactory_Factory.create());
            this.ecommerceEventsFactoryProvider = SingleCheck.provider(EcommerceEventsFactory_Factory.create());
            // Arguments are matched by position to Analytics_Factory.create, and almost every one
            // is a raw Provider. The order must follow that factory's parameter list exactly.
            // Every provider referenced here must already be assigned above, including
            // userTrackingProvider, userTrackingResponsysProvider and analyticsRatProvider.
            this.analyticsProvider = DoubleCheck.provider(Analytics_Factory.create(this.analyticsServiceProvider, this.analyticsHelperProvider, this.userTrackingProvider,
                    this.settingsAnalyticsEventFactoryProvider, this.appRatingAnalyticsEventFactoryProvider, this.subscriptionAnalyticsEventFactoryProvider, this.appFeedbackAnalyticsEventFactoryProvider,
                    this.appStartAnalyticsEventFactoryProvider, this.itemDetailsAnalyticsEventFactoryProvider, this.superPointsAnalyticsEventFactoryProvider, this.contentRatingAnalyticsEventFactoryProvider,
                    this.homeAnalyticsEventFactoryProvider, this.storeAnalyticsEventFactoryProvider, this.fteAnalyticsEventFactoryProvider, this.libraryAnalyticsEventFactoryProvider,
                    this.readingExperienceAnalyticsEventFactoryProvider, this.bigDataAnalyticsEventFactoryProvider, this.widgetAnalyticsEventFactoryProvider, this.rxAnalyticsEventFactoryProvider,
                    this.sharingAnalyticsEventFactoryProvider, this.recommendationsAnalyticsEventFactoryProvider, this.syncAnalyticsEventFactoryProvider, this.localNotificationEventFactoryProvider,
                    this.pushNotificationEvevntFactoryProvider, this.connectionUtilProvider, this.userTrackingResponsysProvider, this.ePDShopifyAnalyticsEventsFactoryProvider,
                    this.androidAutoAnalyticsEventFactoryProvider, this.koboPlusAnalyticsEventsFactoryProvider, this.searchAnalyticsEventsFactoryProvider, this.analyticsRatProvider,
                    this.deleteAccountEventsFactoryProvider, this.annotationsSortAndFilterAnalyticsEventsFactoryProvider, this.ecommerceEventsFactoryProvider));
            this.activitiesManagerProvider = DoubleCheck.provider(ActivitiesManager_Factory.create());
            // The DoubleCheck for mainNavClass is stored in its field and passed to the navigator
            // in one expression. The navigator itself is SingleCheck over that DoubleCheck, so the
            // nav class stays a single instance even if the navigator wrapper is built twice under
            // a race.
            this.navigatorProvider = SingleCheck.provider(FlavoredModule_NavigatorFactory.create(flavoredModule,
                    this.mainNavClassProvider = DoubleCheck.provider(FlavoredModule_MainNavClassFactory.create(flavoredModule))));
            this.provideFlavoredAnonymousFteProvider = DoubleCheck.provider(AnonymousFteModule_ProvideFlavoredAnonymousFteFactory.create(anonymousFteModule));
            // This depends on initializationManagerProvider. It must come before the subscription
            // status handler and the Blackstone header interceptor, which take
            // featureConfigurationProvider.
            this.featureConfigurationProvider = DoubleCheck.provider(ConfigurationProviderModule_ConfigurationProviderModuleBinder_FeatureConfigurationProviderFactory
                    .create(configurationProviderModuleBinder, this.initializationManagerProvider));
            // This takes featureConfigurationProvider from the line above, and dealsProvider and
            // subscriptionDbProvider from earlier initialization.
            this.subscriptionFeatureStatusHandlerProvider = DoubleCheck.provider(SubscriptionFeatureStatusHandler_Factory.create(this.subscriptionDbProvider, this.subscriptionProvider,
                    this.featureConfigurationProvider, this.debugPrefsProvider, this.userProvider, this.dealsProvider, this.urlConfigurationProvider));
            // This must come before GA4Analytics, which takes gAFirebaseAnalyticsProvider as its
            // first argument.
            this.gAFirebaseAnalyticsProvider = DoubleCheck.provider(GAFirebaseAnalytics_Factory.create(this.providePrivacyPolicyProvider, this.deviceFactoryProvider));
            this.pageViewEventFactoryProvider = SingleCheck.provider(PageViewEventFactory_Factory.create());
            this.googlePlayBillingAnalyticsEventFactoryProvider = SingleCheck.provider(GooglePlayBillingAnalyticsEventFactory_Factory.create());
            this.homeBannerAnalyticsEventsFactoryProvider = SingleCheck.provider(HomeBannerAnalyticsEventsFactory_Factory.create());
            // As with Analytics, the many raw providers are matched to GA4Analytics_Factory.create
            // by position only. Its list differs from Analytics: it includes audiobooks,
            // page-view, billing and home-banner event factories, plus price, user and device
            // providers. Copy neither list onto the other.
            this.gA4AnalyticsProvider = DoubleCheck.provider(GA4Analytics_Factory.create(this.gAFirebaseAnalyticsProvider, this.analyticsHelperProvider, this.libraryAnalyticsEventFactoryProvider,
                    this.appFeedbackAnalyticsEventFactoryProvider, this.appRatingAnalyticsEventFactoryProvider, this.androidAutoAnalyticsEventFactoryProvider, this.appStartAnalyticsEventFactoryProvider,
                    this.readingExperienceAnalyticsEventFactoryProvider, this.bigDataAnalyticsEventFactoryProvider, this.audiobooksAnalyticsEventFactoryProvider,
                    this.contentRatingAnalyticsEventFactoryProvider, this.fteAnalyticsEventFactoryProvider, this.widgetAnalyticsEventFactoryProvider, this.syncAnalyticsEventFactoryProvider,
                    this.superPointsAnalyticsEventFactoryProvider, this.subscriptionAnalyticsEventFactoryProvider, this.sharingAnalyticsEventFactoryProvider,
                    this.settingsAnalyticsEventFactoryProvider, this.rxAnalyticsEventFactoryProvider, this.pushNotificationEvevntFactoryProvider, this.localNotificationEventFactoryProvider,
                    this.koboPlusAnalyticsEventsFactoryProvider, this.storeAnalyticsEventFactoryProvider, this.pageViewEventFactoryProvider, this.itemDetailsAnalyticsEventFactoryProvider,
                    this.priceProvider, this.userProvider, this.deviceFactoryProvider, this.googlePlayBillingAnalyticsEventFactoryProvider, this.searchAnalyticsEventsFactoryProvider,
                    this.analyticsRatProvider, this.homeBannerAnalyticsEventsFactoryProvider, this.deleteAccountEventsFactoryProvider, this.ePDShopifyAnalyticsEventsFactoryProvider,
                    this.annotationsSortAndFilterAnalyticsEventsFactoryProvider, this.ecommerceEventsFactoryProvider));
            // Navigation needs analyticsProvider, userTrackingProvider, navigatorProvider, the
            // subscription status handler and gA4AnalyticsProvider. It must therefore come after
            // all of them and before every widget builder, since each one takes
            // provideNavigationProvider.
            this.provideNavigationProvider = DoubleCheck.provider(NavigationModule_ProvideNavigationFactory.create(navigationModule, this.cachingEntitlementsProvider, this.userProvider,
                    this.analyticsProvider, this.userTrackingProvider, this.deviceFactoryProvider, this.imageDirectoryProvider, this.rakutenNavigationDelegateProvider,
                    this.activitiesManagerProvider, this.priceProvider, this.navigatorProvider, this.provideFlavoredAnonymousFteProvider, this.subscriptionFeatureStatusHandlerProvider,
                    this.subscriptionAnalyticsEventFactoryProvider, this.gA4AnalyticsProvider));
            // The store widget builder must be assigned before the tablet and stack-view library
            // builders, which both take storeWidgetBuilderProvider.
            this.storeWidgetBuilderProvider = DoubleCheck.provider(StoreWidgetBuilder_Factory.create(this.debugPrefsProvider, this.userProvider, this.imageProvider, this.provideNavigationProvider,
                    this.imageDirectoryProvider, this.contentProvider));
            // widgetHelperProvider is still the placeholder at this point. This builder must not
            // call get() on it during construction, because the delegate is only set a few lines
            // below.
            this.libraryWidgetBuilderTabletProvider = DoubleCheck.provider(LibraryWidgetBuilderTablet_Factory.create(this.subscriptionProvider, this.statsProvider, this.imageConfigFactoryProvider,
                    this.widgetHelperProvider, this.rakutenNavigationDelegateProvider, this.debugPrefsProvider, this.userProvider, this.imageProvider, this.provideNavigationProvider,
                    this.imageDirectoryProvider, this.storeWidgetBuilderProvider));
            this.libraryWidgetStackViewBuilderProvider = DoubleCheck.provider(LibraryWidgetStackViewBuilder_Factory.create(this.subscriptionProvider, this.statsProvider,
                    this.imageConfigFactoryProvider, this.widgetHelperProvider, this.rakutenNavigationDelegateProvider, this.debugPrefsProvider, this.userProvider, this.imageProvider,
                    this.provideNavigationProvider, this.imageDirectoryProvider, this.storeWidgetBuilderProvider));
            this.currentReadingWidgetBuilderProvider = DoubleCheck.provider(CurrentReadingWidgetBuilder_Factory.create(this.debugPrefsProvider, this.userProvider, this.imageProvider,
                    this.provideNavigationProvider, this.imageDirectoryProvider));
            this.recommendationsWidgetBuilderProvider = DoubleCheck.provider(RecommendationsWidgetBuilder_Factory.create(this.debugPrefsProvider, this.userProvider, this.imageProvider,
                    this.provideNavigationProvider, this.imageDirectoryProvider, this.widgetHelperProvider));
            // This fills the WidgetHelper placeholder. It can only run once all five widget
            // builders it takes are assigned. Every builder that was handed the placeholder now
            // reaches this DoubleCheck. WidgetHelper in turn takes currentReadHelperProvider,
            // which is still a placeholder here.
            DelegateFactory.setDelegate(this.widgetHelperProvider, DoubleCheck.provider(WidgetHelper_Factory.create(this.deviceFactoryProvider, this.userProvider, this.currentReadHelperProvider,
                    this.libraryWidgetBuilderTabletProvider, this.libraryWidgetStackViewBuilderProvider, this.currentReadingWidgetBuilderProvider, this.storeWidgetBuilderProvider,
                    this.recommendationsWidgetBuilderProvider)));
            // This closes the CurrentReadHelper–WidgetHelper cycle. widgetHelperProvider now has
            // its delegate, and the WidgetHelper factory above already holds this placeholder, so
            // it resolves to the DoubleCheck set here. This also receives the
            // downloadStatusPublisherProvider placeholder.
            DelegateFactory.setDelegate(this.currentReadHelperProvider, DoubleCheck.provider(CurrentReadHelper_Factory.create(this.downloadStatusPublisherProvider,
                    this.bookDataContentChangedNotifierProvider, this.imageConfigFactoryProvider, this.contentProvider, this.userProvider, this.imageDirectoryProvider, this.widgetHelperProvider)));
            this.bookmarkProvider = DoubleCheck.provider(BookmarkProvider_Factory.create());
            this.readingStateDbProvider = DoubleCheck.provider(ReadingStateDbProvider_Factory.create());
            this.audioPlayerServiceStatePublisherProvider = DoubleCheck.provider(AudioPlayerServiceStatePublisher_Factory.create());
            // The finisher takes the state publisher, so the publisher must be assigned first.
            // BookHelper later takes both.
            this.audioPlayerServiceFinisherProvider = DoubleCheck.provider(AudioPlayerServiceFinisher_Factory.create(this.audioPlayerServiceStatePublisherProvider));
            // ConnectionValidation is unscoped, so every get() builds a new instance over the
            // shared connectionUtilProvider. The same applies to the other validations, the
            // subscription dialog context factory, the retry policy and the downloader factories
            // assigned without a DoubleCheck or SingleCheck wrapper below.
            this.connectionValidationProvider = ConnectionValidation_Factory.create(this.connectionUtilProvider);
            // This takes librarySyncManagerProvider and userTrackingProvider, so it must follow
            // both. It must also precede AccessibilityValidation.
            this.eligiblePreviewsConverterProvider = DoubleCheck.provider(EligiblePreviewsConverter_Factory.create(this.oneStoreProvider, this.subscriptionProvider,
                    this.cachingEntitlementsProvider, this.librarySyncManagerProvider, this.userTrackingProvider));
            this.subscriptionDialogContextFactoryProvider = SubscriptionDialogContextFactory_Factory.create(this.subscriptionProvider);
            // This combines the cached EligiblePreviewsConverter with an unscoped dialog-context
            // factory. Each validation built therefore shares one converter but gets its own
            // dialog context factory.
            this.accessibilityValidationProvider = AccessibilityValidation_Factory.create(this.eligiblePreviewsConverterProvider, this.subscriptionDialogContextFactoryProvider);
            // This wraps epubUtilProvider, whose delegate was set at the top of this method. The
            // file storage validation on the next statement takes fileSizeUtilProvider, so the
            // order matters.
            this.fileSizeUtilProvider = DoubleCheck.provider(FileSizeUtil_Factory.create(this.epubUtilProvider));
            this.fileStorageValidationProvider = FileStorageValidation_Factory.create(this.fileUtilProvider, this.downloadStatusPublisherProvider, this.fileSizeUtilProvider,
                    this.storageDirectoriesProvider);
            this.failedDownloadValidationProvider = FailedDownloadValidation_Factory.create(this.downloadStatusPublisherProvider);
            // The annotation service must exist before the annotation manager, which takes
            // mainServiceProvider2.
            this.mainServiceProvider2 = DoubleCheck.provider(AnnotationServiceModule_MainServiceFactory.create(annotationServiceModule, this.retrofitFactoryProvider,
                    this.mainHttpClientProvider));
            // This wraps the downloadStatusPublisherProvider placeholder. No get() may happen on
            // it until that placeholder has a delegate.
            this.blockingDownloadStatusPublisherProvider = DoubleCheck.provider(BlockingDownloadStatusPublisher_Factory.create(this.downloadStatusPublisherProvider));
            this.rakutenRewardDelegateProvider = SingleCheck.provider(FlavoredModule_RakutenRewardDelegateFactory.create(flavoredModule));
            // BookHelper must precede the annotation manager, which takes bookHelperProvider.
            // AudiobookConfirmationDialogShower is unscoped, so BookHelper gets a factory for it
            // rather than a shared instance.
            this.bookHelperProvider = DoubleCheck.provider(BookHelper_Factory.create(this.contentProvider, this.cachingEntitlementsProvider, this.epubUtilProvider, this.oneStoreProvider,
                    this.blockingDownloadStatusPublisherProvider, this.bookmarkProvider, this.readingStateDbProvider, this.audioPlayerServiceStatePublisherProvider,
                    AudiobookConfirmationDialogShower_Factory.create(), this.audioPlayerServiceFinisherProvider, this.librarySyncManagerProvider, this.rakutenRewardDelegateProvider));
            // This must come after BookHelper and before the EPUB downloader factory, which takes
            // provideAnnotationManagerProvider.
            this.provideAnnotationManagerProvider = DoubleCheck.provider(AnnotationsManagerModule_ProvideAnnotationManagerFactory.create(annotationsManagerModule, this.mainServiceProvider2,
                    this.urlConfigurationProvider, this.contentProvider, this.appContextProvider, this.userProvider, this.liveContentRepositoryProvider, this.bookHelperProvider));
            // EpubDownloaderFactory is unscoped, so each get() yields a new factory that still
            // shares the cached providers passed in here.
            this.epubDownloaderFactoryProvider = EpubDownloaderFactory_Factory.create(this.oneStoreProvider, this.contentProvider, this.epubUtilProvider, this.imageProvider,
                    this.bookmarkProvider, this.bookDataContentChangedNotifierProvider, this.imageConfigFactoryProvider, this.cachingEntitlementsProvider, this.provideAnnotationManagerProvider,
                    this.signalFxRumProvider);
            this.blackstoneHeaderInterceptorProvider = DoubleCheck.provider(BlackstoneHeaderInterceptor_Factory.create(this.featureConfigurationProvider));
            // Interceptors are passed to the audiobook download client factory by position in this
            // order: user agent, HMAC, Kobo headers, Blackstone. The Blackstone interceptor from
            // the line above must be assigned first.
            this.audiobookDownloadHttpClientProvider = DoubleCheck.provider(
                    OneStoreModule_AudiobookDownloadHttpClientFactory.create(oneStoreModule, this.addUserAgentInterceptorProvider, this.addHmacInterceptorProvider, this.addKoboHeadersInterceptorProvider,
                            this.blackstoneHeaderInterceptorProvider));
            // The retry policy is unscoped. Because downloadService is DoubleCheck, only the one
            // service instance fetches a policy from this provider.
            this.defaultRetryPolicyProvider = RetryModule_DefaultRetryPolicyProviderFactory.create(retryModule);
            // The download service needs the audiobook HTTP client and the retry policy assigned
            // above, and it must precede the part download factory.
            this.downloadServiceProvider = DoubleCheck.provider(
                    AudiobookDownloadModule_DownloadServiceFactory.create(audiobookDownloadModule, this.retrofitFactoryProvider, this.audiobookDownloadHttpClientProvider, this.defaultRetryPolicyProvider));
            // The logger takes gA4AnalyticsProvider, so GA4Analytics must already be assigned.
            // Both the part download factory and the audiobook downloader factory share this
            // cached logger.
            this.audiobookDownloadLoggerProvider = DoubleCheck.provider(AudiobookDownloadLogger_Factory.create(this.gA4AnalyticsProvider, this.userProvider));
            // PartDownloadFactory is unscoped, but the download service, manifest and logger it
            // receives are shared providers.
            this.partDownloadFactoryProvider = PartDownloadFactory_Factory.create(this.downloadServiceProvider, this.audiobookManifestProvider, this.fileUtilProvider,
                    this.audiobookDownloadLoggerProvider);
            // This takes partDownloadFactoryProvider, so the part factory must be assigned first.
            // Each get() builds a new downloader factory.
            this.audiobookDownloaderFactoryProvider = AudiobookDownloaderFactory_Factory.create(this.partDownloadFactoryProvider, this.fileUtilProvider, this.contentProvider,
                    this.audiobookManifestProvider, this.storageDirectoriesProvider, this.audiobookDownloadLoggerProvider, this.signalFxRumProvider);
            // This takes currentReadHelperProvider, whose delegate was set above. It is unscoped,
            // so every get() yields a new progressive downloader factory.
            this.progressiveDownloaderFactoryProvider = ProgressiveDownloaderFactory_Factory.create(this.liveContentRepositoryProvider, this.contentProvider, this.oneStoreProvider,
                    this.debugPrefsProvider, this.currentReadHelperProvider, this.zAveUtilProvider);
        }
    }
}
