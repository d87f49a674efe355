package com.mirivio.android.di;
import com.mirivio.android.analytics.attrs.HasEnoughTokensAttrFactory_Factory;
import com.mirivio.android.analytics.attrs.IsTokenSubscriptionExpiredAttr_Factory;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule;
import com.mirivio.android.audio.player.lastPlayed.di.LastPlayedAudiobookModule;
import com.mirivio.android.audio.token.TokenBalance_Factory;
import com.mirivio.android.audio.token.TokenSubscription_Factory;
import com.mirivio.android.billing.di.BillingModule;
import com.mirivio.android.content.filters.DownloadedFilter_Factory;
import com.mirivio.android.content.filters.FilterType;
import com.mirivio.android.content.filters.FilterUtils_Factory;
import com.mirivio.android.content.filters.FinishedFilter_Factory;
import com.mirivio.android.content.filters.NoneFilter_Factory;
import com.mirivio.android.content.filters.OverDriveFilter_Factory;
import com.mirivio.android.content.filters.PreviewsFilter_Factory;
import com.mirivio.android.content.filters.PurchasedFilter_Factory;
import com.mirivio.android.content.filters.ReadingFilter_Factory;
import com.mirivio.android.content.filters.SideloadedFilter_Factory;
import com.mirivio.android.content.filters.SubscriptionFilter_Factory;
import com.mirivio.android.content.filters.UnreadFilter_Factory;
import com.mirivio.android.db.DbModule;
import com.mirivio.android.debug.DebugPrefsModule;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule_ProvideAccountDeletionAPIFactory;
import com.mirivio.android.download.audio.AudiobookDownloadModule;
import com.mirivio.android.download.queue.DownloadQueueModule;
import com.mirivio.android.engage.EngageModule;
import com.mirivio.android.engage.EngageModule_ProvideEngageContinuationFactory;
import com.mirivio.android.fcm.FirebaseTokenRegistry_Factory;
import com.mirivio.android.fcm.actions.ResponsysScheduleEngagement_Factory;
import com.mirivio.android.fcm.dagger.FcmModule;
import com.mirivio.android.fcm.dagger.FcmModule_ProvideAccountCreditedActionHandlerFactory;
import com.mirivio.android.fcm.dagger.FcmModule_ProvideGenericActionHandlerFactory;
import com.mirivio.android.flavored.FlavoredModule;
import com.mirivio.android.flavored.FlavoredModule_SuggestionsProviderFactory;
import com.mirivio.android.flavored.anonymousFte.AnonymousFteModule;
import com.mirivio.android.flavored.externalSignIn.AuthProviderModule;
import com.mirivio.android.flavored.module.DefaultPluginsModule;
import com.mirivio.android.flavored.module.OfferModule;
import com.mirivio.android.flavored.module.SettingPreferencesModule;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicyModule;
import com.mirivio.android.helpers.LocalDataHelper_Factory;
import com.mirivio.android.helpers.navigation.NavigationModule;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarContext_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEventFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.RenewAudiobookSubscriptionEventFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.AudiobookPurchaseTransactionFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionDialogsFactory_Factory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionEventFactory_Factory;
import com.mirivio.android.library.sync.DoHomeLibraryFullSyncUseCase_Factory;
import com.mirivio.android.notification.NotificationChannelsModule;
import com.mirivio.android.notification.NotificationManagerModule;
import com.mirivio.android.oauth.di.OAuthModule;
import com.mirivio.android.providers.UserProviderModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationServiceModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsManagerModule;
import com.mirivio.android.providers.api.onestore.OneStoreModule;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdaterLifecycleObserver_Factory;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule;
import com.mirivio.android.providers.api.onestore.retrofit.retry.RetryModule;
import com.mirivio.android.providers.content.ContentPathConverter_Factory;
import com.mirivio.android.providers.content.ContentProviderModule;
import com.mirivio.android.providers.content.InternalStorageResetter_Factory;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbDialogFactory_Factory;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler_Factory;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher_Factory;
import com.mirivio.android.providers.phonetics.PhoneticPronunciationsDbProvider_Factory;
import com.mirivio.android.providers.storecategories.CategoriesModule;
import com.mirivio.android.providers.subscriptions.SubscriptionsModule;
import com.mirivio.android.providers.tags.TagsModule;
import com.mirivio.android.remoteConfig.RemoteConfigProvider_Factory;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule;
import com.mirivio.android.screens.AppLoadingABTestPlugin_Factory;
import com.mirivio.android.screens.RatingStarsLevelListProvider_Factory;
import com.mirivio.android.screens.home.CheckGooglePendingPurchase_Factory;
import com.mirivio.android.screens.home.banner.di.BannerModule;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelModule;
import com.mirivio.android.screens.home.carousels.CarouselAnalytics_Factory;
import com.mirivio.android.screens.nav.bottomNav.BottomBarNavigator_Factory;
import com.mirivio.android.screens.reactnative.modules.NativeAppPackage_Factory;
import com.mirivio.android.screens.reactnative.modules.helper.KoboPlusSubscriptionHelper_Factory;
import com.mirivio.android.screens.reactnative.modules.helper.ModuleHelper_Factory;
import com.mirivio.android.screens.reactnative.modules.koboPlus.KoboPlusDiscoveryHelper_Factory;
import com.mirivio.android.screens.reactnative.modules.reader.ContentServerBootstrap_Factory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideAnnotationHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideBookSearchHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideBookmarkSyncHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideDictionaryDownloaderFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideKoboReaderHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideKoboReaderOrientationHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideKoboReaderPropsFactoryFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideKoboReaderReaderHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideKoboReaderReportingHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideKoboReaderStylingHelperFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideReaderAnalyticsHandlerFactory;
import com.mirivio.android.screens.reactnative.modules.reader.di.KoboReaderModule_ProvideReaderDictionaryFactory;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate.AnnotationDelegate_Factory;
import com.mirivio.android.screens.reactnative.modules.reader.helpers.annotation.delegate.DogearDelegate_Factory;
import com.mirivio.android.screens.reactnative.modules.search.SearchHelper_Factory;
import com.mirivio.android.screens.tracker.PageViewEmitter_Factory;
import com.mirivio.android.seriesreading.SeriesReadingModule;
import com.mirivio.android.seriesreading.SeriesReadingModule_SeriesRemoteServiceFactory;
import com.mirivio.android.seriesreading.datasource.local.SeriesBookLocalDataSource_Factory;
import com.mirivio.android.seriesreading.datasource.local.SeriesBookTransformer_Factory;
import com.mirivio.android.seriesreading.datasource.remote.SeriesBookRemoteDataSource_Factory;
import com.mirivio.android.shopify.url.ShopifyURLModule;
import com.mirivio.android.storage.ContentStorageMigrationDbUpdater_Factory;
import com.mirivio.android.storage.LegacyFileStructureMigration_Factory;
import com.mirivio.android.storage.SdCardChecker_Factory;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier_Factory;
import com.mirivio.android.util.EpubUtilModule;
import com.mirivio.android.views.cards.populators.AuthorPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.AuthorTextProvider_Factory;
import com.mirivio.android.views.cards.populators.BaseCardViewOptionsFactory_Factory;
import com.mirivio.android.views.cards.populators.ContentSourcePopulator_Factory;
import com.mirivio.android.views.cards.populators.MarkAsFinishedPopulator_Factory;
import com.mirivio.android.views.cards.populators.PopulatorsUtils_Factory;
import com.mirivio.android.views.cards.populators.PurchaseInfoPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.RatingPopulator_Factory;
import com.mirivio.android.views.cards.populators.ReadingStatusPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.ReadingStatusTextProvider_Factory;
import com.mirivio.android.views.cards.populators.SubsLabelForNonLibraryPopulator_Factory;
import com.mirivio.android.views.cards.populators.click.library.DownloadButtonAnalyticsHandler_Factory;
import com.mirivio.android.views.cards.populators.click.library.SearchItemClickHandlerFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.AddToCollectionOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.BuyOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.ItemDetailsOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.MarkAsFinishedOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.MarkUnreadOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.RateReviewOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.RedeemOptionBuilderFactory_Factory;
import com.mirivio.android.views.cards.popupmenu.RemoveOptionBuilder_Factory;
import com.mirivio.android.views.cards.popupmenu.ShareOptionBuilder_Factory;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule;
import com.mirivio.android.views.strings.BuyStringFactory_Factory;
import com.mirivio.android.views.strings.ProgressTextProvider_Factory;
import com.mirivio.android.views.strings.TimeLeftTextProvider_Factory;
import com.mirivio.android.web.WebViewModule;
import com.mirivio.android.web.WebViewModule_KoboDeepLinkNavigatorFactory;
import com.mirivio.android.web.WebViewModule_UriParserFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Abstract so it cannot be instantiated; it only serves to nest the implementation class below.
 */
public abstract class DaggerAppComponent {
    /**
     * Implements AppComponent by keeping one Provider field per binding. How a field is wrapped
     * decides sharing. DoubleCheck caches one instance behind a lock. SingleCheck caches one
     * without locking, so two threads racing on the first get may each build one. A bare factory
     * builds a new object on every get.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Fields use the raw Provider type, so get returns Object and a caller must cast. It also
         * means the compiler does not check which provider goes into which factory argument.
         */
        private Provider activitiesManagerProvider;

        private Provider addToCollectionOptionBuilderFactoryProvider;

        private Provider analyticsHelperProvider;

        private Provider analyticsProvider;

        private Provider analyticsServiceProvider;

        private Provider annotationDelegateProvider;

        private Provider appContextProvider;

        private Provider appEventsEmitterProvider;

        private Provider appLoadingABTestPluginProvider;

        private Provider assetProvider;

        private Provider audioPlayerServiceStatePublisherProvider;

        private Provider audiobookPurchaseTransactionFactoryProvider;

        private Provider audiobooksAnalyticsEventFactoryProvider;

        private Provider authHandlerProvider;

        private Provider authorPopulatorFactoryProvider;

        private Provider authorTextProvider;

        private Provider autoRepairCorruptDbDialogFactoryProvider;

        private Provider autoRepairCorruptDbHandlerProvider;

        private Provider baseCardViewOptionsFactoryProvider;

        private Provider bigDataAnalyticsEventFactoryProvider;

        private Provider billingInfoConfirmedEmitterProvider;

        private Provider blockingDownloadStatusPublisherProvider;

        private Provider bookDataContentChangedNotifierProvider;

        private Provider bookHelperProvider;

        private Provider bookSizeAttrFactoryProvider;

        private Provider bookmarkHelperProvider;

        private Provider bookmarkProvider;

        private Provider bottomBarNavigatorProvider;

        private Provider buttonBarContextProvider;

        private Provider buyOptionBuilderProvider;

        private Provider buyStringFactoryProvider;

        private Provider cachingEntitlementsProvider;

        private Provider carouselAnalyticsProvider;

        private Provider checkGooglePendingPurchaseProvider;

        private Provider configurationProvider;

        private Provider configurationUpdaterLifecycleObserverProvider;

        private Provider contentOpenerProvider;

        private Provider contentPathConverterProvider;

        private Provider contentProvider;

        private Provider contentServerBootstrapProvider;

        private Provider contentSourcePopulatorProvider;

        private Provider contentStorageMigrationDbUpdaterProvider;

        private Provider currentReadHelperProvider;

        private Provider dealsProvider;

        private Provider debugPrefsProvider;

        private Provider deviceFactoryProvider;

        private Provider deviceUtilProvider;

        private Provider doHomeLibraryFullSyncUseCaseProvider;

        private Provider dogearDelegateProvider;

        private Provider downloadButtonAnalyticsHandlerProvider;

        private Provider downloadStatusPublisherProvider;

        private Provider downloadedFilterProvider;

        private Provider epubUtilProvider;

        private Provider fileSizeUtilProvider;

        private Provider filterUtilsProvider;

        private Provider finishedFilterProvider;

        private Provider firebaseTokenRegistryProvider;

        private Provider gA4AnalyticsProvider;

        private Provider getAuthHeaderUseCaseProvider;

        private Provider getMoreCreditsEventFactoryProvider;

        private Provider googlePurchasePollingFactoryProvider;

        private Provider hasEnoughTokensAttrFactoryProvider;

        private Provider imageConfigFactoryProvider;

        private Provider imageHelperProvider;

        private Provider initializationManagerProvider;

        private Provider internalStorageResetterProvider;

        private Provider isOnWifiAttrProvider;

        private Provider isTokenSubscriptionExpiredAttrProvider;

        private Provider itemDetailsOptionBuilderFactoryProvider;

        private Provider jsonParserProvider;

        private Provider koboDeepLinkNavigatorProvider;

        private Provider koboPlusDiscoveryHelperProvider;

        private Provider koboPlusSubscriptionHelperProvider;

        private Provider legacyFileStructureMigrationProvider;

        private Provider libraryAnalyticsEventFactoryProvider;

        private Provider libraryContentAnalyticsHandlerProvider;

        private Provider librarySyncManagerProvider;

        private Provider libraryViewTypeChangedObserverProvider;

        private Provider liveContentRepositoryProvider;

        private Provider localDataHelperProvider;

        private Provider mainHttpClientProvider;

        private Provider mapOfFilterTypeAndContentHolderFilterProvider;

        private Provider markAsFinishedOptionBuilderFactoryProvider;

        private Provider markAsFinishedPopulatorProvider;

        private Provider markUnreadOptionBuilderFactoryProvider;

        private Provider moduleHelperProvider;

        private Provider nativeAppPackageProvider;

        private Provider newDownloadManagerProvider;

        private Provider noneFilterProvider;

        private Provider notificationManagerProvider;

        private Provider onDbCorruptionPublisherProvider;

        private Provider oneStoreProvider;

        private Provider overDriveFilterProvider;

        private Provider pageViewEmitterProvider;

        private Provider pageViewTrackerProvider;

        private Provider performanceMetricsHelperProvider;

        private Provider phoneticPronunciationsDbProvider;

        private Provider populatorsUtilsProvider;

        private Provider previewsFilterProvider;

        private Provider priceProvider;

        private Provider progressTextProvider;

        /**
         * Assigns provider fields in dependency order. Each create call keeps the Provider object
         * it is given at that moment, not the field. A field that is still null when passed stays
         * null inside that factory, even if it is assigned afterwards. Move a line only if
         * everything it passes is already set above it, and keep it ahead of every line that
         * passes its own field.
         */
        private void initialize4(final OneStoreModule oneStoreModuleParam, final DbModule dbModuleParam,
                final AudiobookManifestProviderModule audiobookManifestProviderModuleParam,
                final AudiobookDownloadModule audiobookDownloadModuleParam,
                final DownloadQueueModule downloadQueueModuleParam, final TagsModule tagsModuleParam,
                final SubscriptionsModule subscriptionsModuleParam,
                final ContentProviderModule contentProviderModuleParam,
                final EpubUtilModule epubUtilModuleParam,
                final ConfigurationProviderModule configurationProviderModuleParam,
                final ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinderParam,
                final DebugPrefsModule debugPrefsModuleParam, final UserProviderModule userProviderModuleParam,
                final AuthenticationModule authenticationModuleParam,
                final AppContextModule appContextModuleParam, final FlavoredModule flavoredModuleParam,
                final DefaultPluginsModule defaultPluginsModuleParam,
                final AnonymousFteModule anonymousFteModuleParam, final OfferModule offerModuleParam,
                final SettingPreferencesModule settingPreferencesModuleParam,
                final AuthProviderModule authProviderModuleParam, final WebViewModule webViewModuleParam,
                final CategoriesModule categoriesModuleParam,
                final NotificationManagerModule notificationManagerModuleParam,
                final NotificationChannelsModule notificationChannelsModuleParam,
                final CoverExtractorModule coverExtractorModuleParam,
                final NavigationModule navigationModuleParam,
                final SeriesReadingModule seriesReadingModuleParam,
                final ScheduleJobsModule scheduleJobsModuleParam, final FcmModule fcmModuleParam,
                final DealsModule dealsModuleParam, final PrivacyPolicyModule privacyPolicyModuleParam,
                final AnnotationServiceModule annotationServiceModuleParam,
                final BillingModule billingModuleParam, final KoboReaderModule koboReaderModuleParam,
                final AnnotationsManagerModule annotationsManagerModuleParam,
                final RetryModule retryModuleParam,
                final BrowseKoboStoreViewModelModule browseKoboStoreViewModelModuleParam,
                final DispatcherModule dispatcherModuleParam,
                final ShopifyURLModule shopifyURLModuleParam,
                final AccessibilityModule accessibilityModuleParam,
                final LastPlayedAudiobookModule lastPlayedAudiobookModuleParam,
                final EngageModule engageModuleParam, final BannerModule bannerModuleParam,
                final DeleteAccountModule deleteAccountModuleParam, final OAuthModule oAuthModuleParam) {
            // googlePurchasePollingFactoryProvider must already be set before this runs, because
            // the factory captures whatever it holds now.
            checkGooglePendingPurchaseProvider = DoubleCheck.provider(CheckGooglePendingPurchase_Factory.create(googlePurchasePollingFactoryProvider));
            // configurationProvider is assigned inside the argument, so it is set before the
            // observer's factory captures it. It is DoubleCheck, so the observer and every later
            // user of configurationProvider share one instance. initializationManagerProvider must
            // already be set.
            configurationUpdaterLifecycleObserverProvider = DoubleCheck.provider(ConfigurationUpdaterLifecycleObserver_Factory.create(configurationProvider = DoubleCheck.provider(ConfigurationProviderModule_ConfigurationProviderModuleBinder_ConfigurationProviderFactory.create(configurationProviderModuleBinderParam, initializationManagerProvider))));
            // No dependencies, so its position only matters relative to later users of
            // remoteConfigProvider.
            remoteConfigProvider = DoubleCheck.provider(RemoteConfigProvider_Factory.create());
            // A single shared bootstrap. The reader props factory, the reader helper and
            // NativeAppPackage all receive this same instance, so it must precede all three.
            contentServerBootstrapProvider = DoubleCheck.provider(ContentServerBootstrap_Factory.create(appContextProvider, userProvider, uniqueIdProvider));
            moduleHelperProvider = DoubleCheck.provider(ModuleHelper_Factory.create(appContextProvider, deviceFactoryProvider, settingsHelperProvider, getAuthHeaderUseCaseProvider, jsonParserProvider, authHandlerProvider));
            // Unscoped: each get builds a new props factory. Its only consumer here is the
            // DoubleCheck reader helper, which pulls one when it is first built.
            provideKoboReaderPropsFactoryProvider = KoboReaderModule_ProvideKoboReaderPropsFactoryFactory.create(koboReaderModuleParam, contentProvider, contentServerBootstrapProvider, userProvider, epubUtilProvider, provideDispatcherIOProvider, moduleHelperProvider);
            provideKoboReaderOrientationHelperProvider = KoboReaderModule_ProvideKoboReaderOrientationHelperFactory.create(koboReaderModuleParam);
            provideKoboReaderReportingHelperProvider = KoboReaderModule_ProvideKoboReaderReportingHelperFactory.create(koboReaderModuleParam, reportProblemHelperProvider);
            provideKoboReaderReaderHelperProvider = KoboReaderModule_ProvideKoboReaderReaderHelperFactory.create(koboReaderModuleParam, bookHelperProvider, bookmarkHelperProvider, provideAnnotationManagerProvider, analyticsProvider, provideNavigationProvider, gA4AnalyticsProvider, contentServerBootstrapProvider, contentProvider, provideDispatcherIOProvider, provideDispatcherMainProvider, readingSessionDataSenderProvider, epubUtilProvider);
            provideKoboReaderStylingHelperProvider = KoboReaderModule_ProvideKoboReaderStylingHelperFactory.create(koboReaderModuleParam);
            // The annotation and dogear delegates are unscoped and must be set before the
            // annotation helper that takes them.
            annotationDelegateProvider = AnnotationDelegate_Factory.create(contentProvider, epubUtilProvider);
            dogearDelegateProvider = DogearDelegate_Factory.create(contentProvider);
            provideAnnotationHelperProvider = KoboReaderModule_ProvideAnnotationHelperFactory.create(koboReaderModuleParam, annotationDelegateProvider, dogearDelegateProvider, contentProvider, provideDispatcherIOProvider);
            provideBookSearchHelperProvider = KoboReaderModule_ProvideBookSearchHelperFactory.create(koboReaderModuleParam, contentProvider, provideDispatcherIOProvider);
            provideReaderDictionaryProvider = KoboReaderModule_ProvideReaderDictionaryFactory.create(koboReaderModuleParam, appContextProvider, provideDispatcherIOProvider);
            provideDictionaryDownloaderProvider = KoboReaderModule_ProvideDictionaryDownloaderFactory.create(koboReaderModuleParam, provideDispatcherIOProvider);
            // librarySyncManagerProvider, deviceFactoryProvider and bookmarkProvider must already
            // be set.
            provideBookmarkSyncHelperProvider = KoboReaderModule_ProvideBookmarkSyncHelperFactory.create(koboReaderModuleParam, librarySyncManagerProvider, deviceFactoryProvider, bookmarkProvider);
            // DoubleCheck, so the reader helper and any other consumer share one reader analytics
            // handler.
            provideReaderAnalyticsHandlerProvider = DoubleCheck.provider(KoboReaderModule_ProvideReaderAnalyticsHandlerFactory.create(koboReaderModuleParam, analyticsProvider, bigDataAnalyticsEventFactoryProvider, readingExperienceAnalyticsEventFactoryProvider, gA4AnalyticsProvider, deviceUtilProvider, performanceMetricsHelperProvider));
            // Takes every reader sub-provider assigned above, so it must stay after them. The
            // helper is cached once, so the unscoped sub-providers are each asked for an instance
            // only when it is first built.
            provideKoboReaderHelperProvider = DoubleCheck.provider(KoboReaderModule_ProvideKoboReaderHelperFactory.create(koboReaderModuleParam, provideKoboReaderPropsFactoryProvider, provideKoboReaderOrientationHelperProvider, provideKoboReaderReportingHelperProvider, provideKoboReaderReaderHelperProvider, provideKoboReaderStylingHelperProvider, contentProvider, provideDispatcherIOProvider, provideAnnotationHelperProvider, readingStateDbProvider, provideBookSearchHelperProvider, provideReaderDictionaryProvider, provideDictionaryDownloaderProvider, provideBookmarkSyncHelperProvider, currentReadHelperProvider, provideReaderAnalyticsHandlerProvider, deviceUtilProvider, performanceMetricsHelperProvider));
            // Unscoped: SearchHelper and each AuthorPopulatorFactory get their own
            // AuthorTextProvider instance.
            authorTextProvider = AuthorTextProvider_Factory.create(appContextProvider);
            // These three are shared. The unscoped readingStatusTextProvider below is built on top
            // of them, so they must come first.
            populatorsUtilsProvider = DoubleCheck.provider(PopulatorsUtils_Factory.create());
            progressTextProvider = DoubleCheck.provider(ProgressTextProvider_Factory.create(appContextProvider));
            timeLeftTextProvider = DoubleCheck.provider(TimeLeftTextProvider_Factory.create(statsProvider, readerDateUtilProvider));
            // Unscoped. SearchHelper and ReadingStatusPopulatorFactory each get a separate
            // instance, but both wrap the same shared populator utils, progress and time-left
            // providers.
            readingStatusTextProvider = ReadingStatusTextProvider_Factory.create(appContextProvider, populatorsUtilsProvider, progressTextProvider, timeLeftTextProvider, readerDateUtilProvider, libraryViewTypeChangedObserverProvider);
            // Must precede the search click handler factory, which captures it.
            downloadButtonAnalyticsHandlerProvider = DownloadButtonAnalyticsHandler_Factory.create(analyticsServiceProvider, libraryAnalyticsEventFactoryProvider, isOnWifiAttrProvider, bookSizeAttrFactoryProvider, gA4AnalyticsProvider);
            // Set before searchHelperProvider, which takes it as a dependency.
            searchItemClickHandlerFactoryProvider = SearchItemClickHandlerFactory_Factory.create(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, libraryContentAnalyticsHandlerProvider, downloadButtonAnalyticsHandlerProvider);
            // Unscoped, so SearchHelper and KoboPlusDiscoveryHelper each receive a distinct
            // instance.
            koboPlusSubscriptionHelperProvider = KoboPlusSubscriptionHelper_Factory.create(subscriptionProvider);
            // moduleHelperProvider, authorTextProvider, readingStatusTextProvider,
            // searchItemClickHandlerFactoryProvider and koboPlusSubscriptionHelperProvider must
            // all be set above this line.
            searchHelperProvider = DoubleCheck.provider(SearchHelper_Factory.create(appContextProvider, moduleHelperProvider, contentProvider, authorTextProvider, readingStatusTextProvider, imageConfigFactoryProvider, downloadStatusPublisherProvider, fileSizeUtilProvider, searchItemClickHandlerFactoryProvider, storageManagementHelperProvider, koboPlusSubscriptionHelperProvider, urlConfigurationProvider, subscriptionProvider));
            koboPlusDiscoveryHelperProvider = DoubleCheck.provider(KoboPlusDiscoveryHelper_Factory.create(moduleHelperProvider, koboPlusSubscriptionHelperProvider));
            // Takes the reader helper, search helper and discovery helper, so those three must be
            // assigned before it.
            nativeAppPackageProvider = DoubleCheck.provider(NativeAppPackage_Factory.create(provideKoboReaderHelperProvider, contentServerBootstrapProvider, contentProvider, epubUtilProvider, provideNavigationProvider, analyticsProvider, deviceFactoryProvider, searchHelperProvider, gA4AnalyticsProvider, bookHelperProvider, moduleHelperProvider, getAuthHeaderUseCaseProvider, appEventsEmitterProvider, koboPlusDiscoveryHelperProvider, subscriptionProvider, dealsProvider, userProvider, assetProvider));
            // The dialog factory and the handler below receive this same publisher instance. Keep
            // it DoubleCheck if both are to see one stream of repair status.
            repairDialogStatusPublisherProvider = DoubleCheck.provider(RepairDialogStatusPublisher_Factory.create());
            autoRepairCorruptDbDialogFactoryProvider = AutoRepairCorruptDbDialogFactory_Factory.create(analyticsProvider, liveContentRepositoryProvider, repairDialogStatusPublisherProvider, onDbCorruptionPublisherProvider, libraryAnalyticsEventFactoryProvider, gA4AnalyticsProvider);
            // SingleCheck: one handler is normally kept, but it is not locked on first creation.
            autoRepairCorruptDbHandlerProvider = SingleCheck.provider(AutoRepairCorruptDbHandler_Factory.create(onDbCorruptionPublisherProvider, repairDialogStatusPublisherProvider, autoRepairCorruptDbDialogFactoryProvider, userProvider));
            // Unscoped: the notifier below captures this provider. It gets a checker when the
            // notifier is first built.
            sdCardCheckerProvider = SdCardChecker_Factory.create(storagePrefsProvider, rootDirectoryFinderProvider, storageDirectoriesProvider);
            internalStorageResetterProvider = SingleCheck.provider(InternalStorageResetter_Factory.create(contentProvider, storagePrefsProvider, epubUtilProvider, storageDirectoriesProvider));
            // Needs sdCardCheckerProvider and internalStorageResetterProvider assigned first.
            removableStorageMountingNotifierProvider = SingleCheck.provider(RemovableStorageMountingNotifier_Factory.create(appContextProvider, sdCardCheckerProvider, activitiesManagerProvider, internalStorageResetterProvider));
            // Shared token subscription. ButtonBarContext and IsTokenSubscriptionExpiredAttr below
            // both capture this field, so it must stay above them.
            tokenSubscriptionProvider = DoubleCheck.provider(TokenSubscription_Factory.create(debugPrefsProvider, appContextProvider, userProvider));
            legacyFileStructureMigrationProvider = SingleCheck.provider(LegacyFileStructureMigration_Factory.create(rootDirectoryFinderProvider, storagePrefsProvider));
            contentStorageMigrationDbUpdaterProvider = SingleCheck.provider(ContentStorageMigrationDbUpdater_Factory.create(contentProvider));
            firebaseTokenRegistryProvider = DoubleCheck.provider(FirebaseTokenRegistry_Factory.create(appContextProvider, appEventsEmitterProvider, userProvider, uniqueIdProvider, oneStoreProvider));
            // These two handler factories take the same providers in different positions.
            // analytics and the events emitter are swapped between them. With raw Provider fields
            // a swap still compiles, so match each factory's own parameter order.
            provideAccountCreditedActionHandlerProvider = DoubleCheck.provider(FcmModule_ProvideAccountCreditedActionHandlerFactory.create(fcmModuleParam, appContextProvider, provideNavigationProvider, notificationManagerProvider, analyticsProvider, gA4AnalyticsProvider, appEventsEmitterProvider));
            provideGenericActionHandlerProvider = DoubleCheck.provider(FcmModule_ProvideGenericActionHandlerFactory.create(fcmModuleParam, appContextProvider, provideNavigationProvider, notificationManagerProvider, analyticsProvider, appEventsEmitterProvider, gA4AnalyticsProvider));
            responsysScheduleEngagementProvider = DoubleCheck.provider(ResponsysScheduleEngagement_Factory.create(appContextProvider));
            appLoadingABTestPluginProvider = SingleCheck.provider(AppLoadingABTestPlugin_Factory.create(providePrivacyPolicyProvider));
            localDataHelperProvider = DoubleCheck.provider(LocalDataHelper_Factory.create(librarySyncManagerProvider, contentProvider, currentReadHelperProvider, settingsHelperProvider, activitiesManagerProvider, widgetHelperProvider, rakutenSessionDelegateProvider));
            // Scoped once. Its many dependencies, including billingInfoConfirmedEmitterProvider
            // and userTrackingProvider, must already be set.
            uriParserProvider = DoubleCheck.provider(WebViewModule_UriParserFactory.create(webViewModuleParam, librarySyncManagerProvider, bookDataContentChangedNotifierProvider, userProvider, userTrackingProvider, analyticsProvider, activitiesManagerProvider, bookHelperProvider, rakutenAuthenticatorDelegateProvider, subscriptionProvider, billingInfoConfirmedEmitterProvider, debugPrefsProvider, gA4AnalyticsProvider));
            koboDeepLinkNavigatorProvider = DoubleCheck.provider(WebViewModule_KoboDeepLinkNavigatorFactory.create(webViewModuleParam, provideNavigationProvider));
            suggestionsProvider = SingleCheck.provider(FlavoredModule_SuggestionsProviderFactory.create(flavoredModuleParam, oneStoreProvider));
            // Wraps the unscoped author text provider, so every populator factory instance gets a
            // new AuthorTextProvider.
            authorPopulatorFactoryProvider = AuthorPopulatorFactory_Factory.create(authorTextProvider);
            markAsFinishedPopulatorProvider = MarkAsFinishedPopulator_Factory.create(downloadStatusPublisherProvider, bookHelperProvider, analyticsProvider, deviceFactoryProvider, appContextProvider, gA4AnalyticsProvider);
            // Option builders must be assigned before baseCardViewOptionsFactoryProvider, which
            // captures them.
            buyOptionBuilderProvider = BuyOptionBuilder_Factory.create(priceProvider, purchaseHelperProvider, deviceFactoryProvider);
            redeemOptionBuilderFactoryProvider = RedeemOptionBuilderFactory_Factory.create(purchaseHelperProvider, analyticsProvider, priceProvider, deviceFactoryProvider, userProvider);
            itemDetailsOptionBuilderFactoryProvider = ItemDetailsOptionBuilderFactory_Factory.create(provideNavigationProvider, pageViewTrackerProvider);
            addToCollectionOptionBuilderFactoryProvider = AddToCollectionOptionBuilderFactory_Factory.create(provideNavigationProvider, analyticsProvider, gA4AnalyticsProvider);
            markAsFinishedOptionBuilderFactoryProvider = MarkAsFinishedOptionBuilderFactory_Factory.create(bookHelperProvider, analyticsProvider, gA4AnalyticsProvider);
            markUnreadOptionBuilderFactoryProvider = MarkUnreadOptionBuilderFactory_Factory.create(pageViewTrackerProvider, bookHelperProvider, analyticsProvider, gA4AnalyticsProvider);
            removeOptionBuilderProvider = RemoveOptionBuilder_Factory.create(storageManagementHelperProvider);
            // RateReviewOptionBuilder and ShareOptionBuilder have no dependencies and no field.
            // Their factories are created inline, and each get builds a fresh builder. The other
            // option builder providers above must already be set.
            baseCardViewOptionsFactoryProvider = BaseCardViewOptionsFactory_Factory.create(analyticsProvider, libraryAnalyticsEventFactoryProvider, pageViewTrackerProvider, buyOptionBuilderProvider, redeemOptionBuilderFactoryProvider, itemDetailsOptionBuilderFactoryProvider, addToCollectionOptionBuilderFactoryProvider, RateReviewOptionBuilder_Factory.create(), ShareOptionBuilder_Factory.create(), markAsFinishedOptionBuilderFactoryProvider, markUnreadOptionBuilderFactoryProvider, deviceFactoryProvider, removeOptionBuilderProvider);
            contentSourcePopulatorProvider = ContentSourcePopulator_Factory.create(subscriptionProvider, libraryViewTypeChangedObserverProvider);
            purchaseInfoPopulatorFactoryProvider = PurchaseInfoPopulatorFactory_Factory.create(subscriptionProvider, purchaseHelperProvider, userProvider, deviceFactoryProvider, priceProvider);
            readingStatusPopulatorFactoryProvider = ReadingStatusPopulatorFactory_Factory.create(audioPlayerServiceStatePublisherProvider, readingStatusTextProvider);
            // Scoped once. It captures priceProvider and imageConfigFactoryProvider, which must be
            // set earlier.
            provideEngageContinuationProvider = DoubleCheck.provider(EngageModule_ProvideEngageContinuationFactory.create(engageModuleParam, imageConfigFactoryProvider, contentProvider, userProvider, deviceFactoryProvider, priceProvider, provideDispatcherIOProvider));
            // This API and the series remote service below are both built from the same
            // retrofitFactoryProvider and mainHttpClientProvider.
            provideAccountDeletionAPIProvider = DoubleCheck.provider(DeleteAccountModule_ProvideAccountDeletionAPIFactory.create(deleteAccountModuleParam, retrofitFactoryProvider, mainHttpClientProvider));
            // Must precede ButtonBarContext, which captures this shared token balance.
            tokenBalanceProvider = DoubleCheck.provider(TokenBalance_Factory.create(debugPrefsProvider, userProvider));
            bottomBarNavigatorProvider = DoubleCheck.provider(BottomBarNavigator_Factory.create(deviceFactoryProvider, analyticsProvider));
            doHomeLibraryFullSyncUseCaseProvider = DoHomeLibraryFullSyncUseCase_Factory.create(librarySyncManagerProvider);
            phoneticPronunciationsDbProvider = DoubleCheck.provider(PhoneticPronunciationsDbProvider_Factory.create());
            contentPathConverterProvider = SingleCheck.provider(ContentPathConverter_Factory.create(storageDirectoriesProvider, storageUtilsProvider));
            pageViewEmitterProvider = DoubleCheck.provider(PageViewEmitter_Factory.create(pageViewTrackerProvider));
            downloadedFilterProvider = DoubleCheck.provider(DownloadedFilter_Factory.create(bookHelperProvider));
            // filterUtilsProvider is assigned inside the argument, so it exists before
            // FinishedFilter captures it. The reading and unread filters below reuse this same
            // shared FilterUtils, so this line must stay ahead of them.
            finishedFilterProvider = DoubleCheck.provider(FinishedFilter_Factory.create(filterUtilsProvider = DoubleCheck.provider(FilterUtils_Factory.create(subscriptionProvider))));
            noneFilterProvider = DoubleCheck.provider(NoneFilter_Factory.create());
            overDriveFilterProvider = DoubleCheck.provider(OverDriveFilter_Factory.create());
            previewsFilterProvider = DoubleCheck.provider(PreviewsFilter_Factory.create(subscriptionProvider));
            purchasedFilterProvider = DoubleCheck.provider(PurchasedFilter_Factory.create());
            readingFilterProvider = DoubleCheck.provider(ReadingFilter_Factory.create(filterUtilsProvider));
            sideloadedFilterProvider = DoubleCheck.provider(SideloadedFilter_Factory.create());
            subscriptionFilterProvider = DoubleCheck.provider(SubscriptionFilter_Factory.create(subscriptionProvider));
            unreadFilterProvider = DoubleCheck.provider(UnreadFilter_Factory.create(filterUtilsProvider));
            // The builder is sized for the twelve entries put into it. IN_PROGRESS reuses
            // readingFilterProvider and UNPLAYED reuses unreadFilterProvider, so each pair
            // resolves to the very same filter object. Every filter provider is DoubleCheck, so
            // each map obtained from this provider holds the same filter instances. A FilterType
            // with no put here has no entry in the map.
            mapOfFilterTypeAndContentHolderFilterProvider = MapFactory.builder(12).put(FilterType.DOWNLOADED, downloadedFilterProvider).put(FilterType.FINISHED, finishedFilterProvider).put(FilterType.NONE, noneFilterProvider).put(FilterType.OVER_DRIVE, overDriveFilterProvider).put(FilterType.PREVIEWS, previewsFilterProvider).put(FilterType.PURCHASED, purchasedFilterProvider).put(FilterType.READING, readingFilterProvider).put(FilterType.SIDELOADED, sideloadedFilterProvider).put(FilterType.SUBSCRIPTION_BOOKS, subscriptionFilterProvider).put(FilterType.UNREAD, unreadFilterProvider).put(FilterType.IN_PROGRESS, readingFilterProvider).put(FilterType.UNPLAYED, unreadFilterProvider).build();
            // tokenBalanceProvider and tokenSubscriptionProvider, both shared and assigned above,
            // must be set before this captures them.
            buttonBarContextProvider = ButtonBarContext_Factory.create(priceProvider, appContextProvider, subscriptionProvider, cachingEntitlementsProvider, tokenBalanceProvider, tokenSubscriptionProvider, userProvider, epubUtilProvider, blockingDownloadStatusPublisherProvider, deviceFactoryProvider, purchaseHelperProvider, bookHelperProvider, deviceUtilProvider, zAveUtilProvider);
            buyStringFactoryProvider = BuyStringFactory_Factory.create(priceProvider, deviceFactoryProvider, appContextProvider);
            // buyStringFactoryProvider must be assigned first, since the dialogs factory captures
            // it.
            redemptionDialogsFactoryProvider = RedemptionDialogsFactory_Factory.create(buyStringFactoryProvider, purchaseHelperProvider, priceProvider);
            audiobookPurchaseTransactionFactoryProvider = AudiobookPurchaseTransactionFactory_Factory.create(oneStoreProvider, librarySyncManagerProvider);
            // SingleCheck around the shared token subscription, so this attribute works on the
            // same TokenSubscription instance as ButtonBarContext.
            isTokenSubscriptionExpiredAttrProvider = SingleCheck.provider(IsTokenSubscriptionExpiredAttr_Factory.create(analyticsHelperProvider, tokenSubscriptionProvider));
            hasEnoughTokensAttrFactoryProvider = HasEnoughTokensAttrFactory_Factory.create(analyticsHelperProvider);
            // Needs isTokenSubscriptionExpiredAttrProvider and hasEnoughTokensAttrFactoryProvider
            // assigned just above.
            redemptionEventFactoryProvider = RedemptionEventFactory_Factory.create(analyticsServiceProvider, isTokenSubscriptionExpiredAttrProvider, hasEnoughTokensAttrFactoryProvider, userTrackingProvider, audiobooksAnalyticsEventFactoryProvider, gA4AnalyticsProvider);
            getMoreCreditsEventFactoryProvider = GetMoreCreditsEventFactory_Factory.create(analyticsServiceProvider, audiobooksAnalyticsEventFactoryProvider, gA4AnalyticsProvider);
            subscribeForAudiobookCreditsEventFactoryProvider = SubscribeForAudiobookCreditsEventFactory_Factory.create(analyticsServiceProvider, audiobooksAnalyticsEventFactoryProvider, gA4AnalyticsProvider);
            renewAudiobookSubscriptionEventFactoryProvider = RenewAudiobookSubscriptionEventFactory_Factory.create(analyticsServiceProvider, audiobooksAnalyticsEventFactoryProvider, gA4AnalyticsProvider);
            ratingPopulatorProvider = SingleCheck.provider(RatingPopulator_Factory.create());
            subsLabelForNonLibraryPopulatorProvider = SubsLabelForNonLibraryPopulator_Factory.create(subscriptionProvider, appContextProvider, deviceFactoryProvider);
            ratingStarsLevelListProvider = DoubleCheck.provider(RatingStarsLevelListProvider_Factory.create(appContextProvider, imageHelperProvider));
            // Series chain order: the transformer must come before the local data source, and the
            // remote service before the remote data source. Each is SingleCheck.
            seriesBookTransformerProvider = SingleCheck.provider(SeriesBookTransformer_Factory.create());
            seriesBookLocalDataSourceProvider = SingleCheck.provider(SeriesBookLocalDataSource_Factory.create(appContextProvider, seriesBookTransformerProvider));
            seriesRemoteServiceProvider = SingleCheck.provider(SeriesReadingModule_SeriesRemoteServiceFactory.create(seriesReadingModuleParam, retrofitFactoryProvider, mainHttpClientProvider));
            seriesBookRemoteDataSourceProvider = SingleCheck.provider(SeriesBookRemoteDataSource_Factory.create(seriesRemoteServiceProvider));
            // Shared carousel analytics. It captures analyticsServiceProvider,
            // libraryAnalyticsEventFactoryProvider and gA4AnalyticsProvider, which must already be
            // set.
            carouselAnalyticsProvider = DoubleCheck.provider(CarouselAnalytics_Factory.create(analyticsServiceProvider, libraryAnalyticsEventFactoryProvider, gA4AnalyticsProvider));
        }
    }
}
