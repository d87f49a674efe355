package com.mirivio.android.di;
import android.app.NotificationManager;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.automotive.AutoConnectionDetector;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.debug.screens.DebugOptionsPage;
import com.mirivio.android.debug.screens.DebugOptionsPage_MembersInjector;
import com.mirivio.android.download.EpubDownloader;
import com.mirivio.android.download.EpubDownloader_OnDrmLinkObtainedHandler_MembersInjector;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.engage.recommendations.EngageRecommendationCluster;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fcm.FirebaseTokenRegistry;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.adder.BookAdder_MembersInjector;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.RecommendationProvider_MembersInjector;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.ReviewsProvider_MembersInjector;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.configuration.InitializationManager;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.content.EntitlementsStateSyncer;
import com.mirivio.android.providers.content.EntitlementsStateSyncer_MembersInjector;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenSessionDelegate;
import com.mirivio.android.remoteConfig.RemoteConfigProvider;
import com.mirivio.android.scheduledActions.ScheduleJobs;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.AppLoadingABTestPlugin;
import com.mirivio.android.screens.AppLoading_MembersInjector;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.ContentMover;
import com.mirivio.android.storage.ContentStorageMigrationDbUpdater;
import com.mirivio.android.storage.LegacyFileStructureMigration;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.coverview.CoverViewAnalytics;
import com.mirivio.android.widget.WidgetHelper;

import javax.inject.Provider;

/**
 * Entry point for the app's injection graph. Callers reach the bindings only through the
 * AppComponent methods of the nested implementation.
 */
public abstract class DaggerAppComponent {
  /**
   * Holds one Provider per binding and fills the fields of objects built elsewhere. None of the
   * inject methods construct their target. Each takes a live instance, writes every dependency
   * into it, and hands back the same reference so a caller can use the result in one expression.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * None of these Provider fields is final or set where it is declared. All of them must be
     * assigned before any inject method runs, or the first get() on a null field throws
     * NullPointerException and leaves the target partly injected.
     */
    private Provider<CurrentReadHelper> currentReadHelperProvider;

    private Provider<BookmarkProvider> bookmarkProvider;

    private Provider<BookHelper> bookHelperProvider;

    private Provider<ImageDirectory> imageDirectoryProvider;

    private Provider<NotificationManager> notificationManagerProvider;

    private Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;

    private Provider<Analytics> analyticsProvider;

    private Provider<GA4Analytics> gA4AnalyticsProvider;

    private Provider<Navigation> provideNavigationProvider;

    private Provider<SaxLiveContentProvider> contentProvider;

    private Provider<OneStore> oneStoreProvider;

    private Provider<UserProvider> userProvider;

    private Provider<SubscriptionProvider> subscriptionProvider;

    private Provider<LiveContentRepository> liveContentRepositoryProvider;

    private Provider<EngageRecommendationCluster> provideEngageRecommendationsProvider;

    private Provider<ImageProvider> imageProvider;

    private Provider<DeviceFactory> deviceFactoryProvider;

    private Provider<ImageHelper> imageHelperProvider;

    private Provider<ReadingStateDbProvider> readingStateDbProvider;

    private Provider<ConfigurationUpdater> configurationProvider;

    private Provider<EPubUtil> epubUtilProvider;

    private Provider<StorageDirectories> storageDirectoriesProvider;

    private Provider<PurchaseHelper> purchaseHelperProvider;

    private Provider<ActivitiesManager> activitiesManagerProvider;

    private Provider<AuthenticationHandler> authHandlerProvider;

    private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;

    private Provider<NewDownloadManager> newDownloadManagerProvider;

    private Provider<RemovableStorageMountingNotifier> removableStorageMountingNotifierProvider;

    private Provider<DebugPrefs> debugPrefsProvider;

    private Provider<LocalDataHelper> localDataHelperProvider;

    private Provider<InitializationManager> initializationManagerProvider;

    private Provider<PriceProvider> priceProvider;

    private Provider<TokenSubscription> tokenSubscriptionProvider;

    private Provider<CoverViewAnalytics> coverViewAnalyticsProvider;

    private Provider<ContentStorageMigrationDbUpdater> contentStorageMigrationDbUpdaterProvider;

    private Provider<ContentMover> contentMoverProvider;

    private Provider<ScheduleJobs> provideScheduleJobsProvider;

    private Provider<FirebaseTokenRegistry> firebaseTokenRegistryProvider;

    private Provider<DealsConfigManagerActions> provideDealsManagerProvider;

    private Provider<FileUtil> fileUtilProvider;

    private Provider<ContentOpener> contentOpenerProvider;

    private Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;

    private Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider;

    private Provider<IRakutenSessionDelegate> rakutenSessionDelegateProvider;

    private Provider<StoreAnalyticsEventFactory> storeAnalyticsEventFactoryProvider;

    private Provider<ConnectionUtil> connectionUtilProvider;

    private Provider<LibrarySyncManager> librarySyncManagerProvider;

    private Provider<WidgetHelper> widgetHelperProvider;

    private Provider<EntitlementsProvider> cachingEntitlementsProvider;

    private Provider<StoragePrefs> storagePrefsProvider;

    private Provider<LegacyFileStructureMigration> legacyFileStructureMigrationProvider;

    private Provider<AudiobooksFeature> audiobooksFeatureProvider;

    private Provider<AutoConnectionDetector> autoConnectionDetectorProvider;

    private Provider<SettingsHelper> settingsHelperProvider;

    private Provider<RemoteConfigProvider> remoteConfigProvider;

    private Provider<AnnotationsManager> provideAnnotationManagerProvider;

    private Provider<AppLoadingABTestPlugin> appLoadingABTestPluginProvider;

    /**
     * Sets the content provider first, then OneStore. If a get() throws, the exception propagates
     * and the later fields stay unset, so the order matters only for partial failure.
     */
    private ReviewsProvider injectReviewsProvider(ReviewsProvider instance) {
      ReviewsProvider_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      ReviewsProvider_MembersInjector.injectMOneStore(instance, oneStoreProvider.get());
      return instance;
    }

    /**
     * Every get() here runs on each call. Whether two RecommendationProvider instances share the
     * same collaborators depends on how each Provider is bound, not on this method.
     */
    private RecommendationProvider injectRecommendationProvider(RecommendationProvider instance) {
      RecommendationProvider_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      RecommendationProvider_MembersInjector.injectMOneStore(instance, oneStoreProvider.get());
      RecommendationProvider_MembersInjector.injectMSubscriptionProvider(instance, subscriptionProvider.get());
      RecommendationProvider_MembersInjector.injectMUserProvider(instance, userProvider.get());
      RecommendationProvider_MembersInjector.injectMImageProvider(instance, imageProvider.get());
      RecommendationProvider_MembersInjector.injectMBookDataContentChangedNotifier(instance, bookDataContentChangedNotifierProvider.get());
      // The image config factory comes from a component method rather than a Provider field. It is
      // built or fetched each time this method runs.
      RecommendationProvider_MembersInjector.injectMImageConfigFactory(instance, imageConfigFactory());
      RecommendationProvider_MembersInjector.injectMImageDirectory(instance, imageDirectoryProvider.get());
      // The notifications builder and the NotificationManager are injected separately. Both must
      // be present before the instance is used, because nothing here checks either one for null.
      RecommendationProvider_MembersInjector.injectMRecommendationsNotificationBuilder(instance, recommendationsNotificationBuilder());
      RecommendationProvider_MembersInjector.injectMNotificationManager(instance, notificationManagerProvider.get());
      RecommendationProvider_MembersInjector.injectEngageRecommendationCluster(instance, provideEngageRecommendationsProvider.get());
      return instance;
    }

    /**
     * Fields inherited through KoboActivity are written first, then the AppLoading fields. This is
     * the longest chain in the component: any failing get() part way through leaves every later
     * field unset.
     */
    private AppLoading injectAppLoading(AppLoading instance) {
      // This block is the same nine KoboActivity injections as in injectDebugOptionsPage. A change
      // to the inherited fields has to be made in both places.
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      // Fields from here down belong to AppLoading itself.
      AppLoading_MembersInjector.injectMAuthenticationHandler(instance, authHandlerProvider.get());
      AppLoading_MembersInjector.injectMSubscriptionProvider(instance, subscriptionProvider.get());
      AppLoading_MembersInjector.injectMPurchaseHelper(instance, purchaseHelperProvider.get());
      AppLoading_MembersInjector.injectMEPubUtil(instance, epubUtilProvider.get());
      AppLoading_MembersInjector.injectMBookHelper(instance, bookHelperProvider.get());
      AppLoading_MembersInjector.injectMFileUtil(instance, fileUtilProvider.get());
      AppLoading_MembersInjector.injectMCurrentReadHelper(instance, currentReadHelperProvider.get());
      AppLoading_MembersInjector.injectMConfigurationUpdater(instance, configurationProvider.get());
      AppLoading_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      // DeviceFactory was already passed to the inherited field above. This is a second, separate
      // get() call, so whether both fields hold the same object depends on the binding of
      // deviceFactoryProvider.
      AppLoading_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      AppLoading_MembersInjector.injectMContentOpener(instance, contentOpenerProvider.get());
      AppLoading_MembersInjector.injectMAnnotationOpenerFactory(instance, libraryItemClickHandlerFactory());
      AppLoading_MembersInjector.injectMContentRepository(instance, liveContentRepositoryProvider.get());
      AppLoading_MembersInjector.injectMImageHelper(instance, imageHelperProvider.get());
      AppLoading_MembersInjector.injectMRakutenNavigationDelegate(instance, rakutenNavigationDelegateProvider.get());
      AppLoading_MembersInjector.injectMRakutenSessionDelegate(instance, rakutenSessionDelegateProvider.get());
      AppLoading_MembersInjector.injectMActivitiesManager(instance, activitiesManagerProvider.get());
      AppLoading_MembersInjector.injectMDebugPrefs(instance, debugPrefsProvider.get());
      AppLoading_MembersInjector.injectMPriceProvider(instance, priceProvider.get());
      AppLoading_MembersInjector.injectMTokenSubscription(instance, tokenSubscriptionProvider.get());
      AppLoading_MembersInjector.injectMStorageDirectories(instance, storageDirectoriesProvider.get());
      AppLoading_MembersInjector.injectMStoragePrefs(instance, storagePrefsProvider.get());
      AppLoading_MembersInjector.injectMLegacyFileStructureMigration(instance, legacyFileStructureMigrationProvider.get());
      AppLoading_MembersInjector.injectMAudiobooksFeature(instance, audiobooksFeatureProvider.get());
      AppLoading_MembersInjector.injectMLibrarySyncManager(instance, librarySyncManagerProvider.get());
      // The storage migration handler, SD card checker, file transfer notification view, FCM
      // actions handler and the migration use cases below come from component methods, not
      // Provider fields. Each one is produced again every time AppLoading is injected.
      AppLoading_MembersInjector.injectMStorageMigrationHandler(instance, storageMigrationHandler());
      AppLoading_MembersInjector.injectMCoverViewAnalytics(instance, coverViewAnalyticsProvider.get());
      AppLoading_MembersInjector.injectMSdCardChecker(instance, sdCardChecker());
      AppLoading_MembersInjector.injectMContentStorageMigrationDbUpdater(instance, contentStorageMigrationDbUpdaterProvider.get());
      AppLoading_MembersInjector.injectMContentMover(instance, contentMoverProvider.get());
      AppLoading_MembersInjector.injectMFileTransferNotificationView(instance, fileTransferNotificationView());
      AppLoading_MembersInjector.injectMScheduleJobs(instance, provideScheduleJobsProvider.get());
      AppLoading_MembersInjector.injectMFirebaseTokenRegistry(instance, firebaseTokenRegistryProvider.get());
      AppLoading_MembersInjector.injectMFcmActionsHandler(instance, fcmActionsHandler());
      AppLoading_MembersInjector.injectMDealsConfigManagerActions(instance, provideDealsManagerProvider.get());
      AppLoading_MembersInjector.injectAbTestPlugin(instance, appLoadingABTestPluginProvider.get());
      AppLoading_MembersInjector.injectAnnotationsManager(instance, provideAnnotationManagerProvider.get());
      AppLoading_MembersInjector.injectRemoteConfigProvider(instance, remoteConfigProvider.get());
      AppLoading_MembersInjector.injectAutoConnectionDetector(instance, autoConnectionDetectorProvider.get());
      // The three migration use cases are the last fields set. An exception from any earlier get()
      // leaves all of them null on the instance.
      AppLoading_MembersInjector.injectMigrateIsDownloadedFlagUseCase(instance, migrateIsDownloadedFlagUseCase());
      AppLoading_MembersInjector.injectMigrateROOMIsDownloaded(instance, migrateROOMIsDownloaded());
      AppLoading_MembersInjector.injectDoOAuthUserMigrationUseCase(instance, doOAuthUserMigrationUseCase());
      return instance;
    }

    /**
     * Every BookAdder dependency comes from a Provider field, so none of its values are created
     * inline here.
     */
    private BookAdder injectBookAdder(BookAdder instance) {
      BookAdder_MembersInjector.injectMOneStore(instance, oneStoreProvider.get());
      BookAdder_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      // The entitlements field is filled from cachingEntitlementsProvider. EntitlementsStateSyncer
      // reads the same field, so a change to that binding affects both.
      BookAdder_MembersInjector.injectMEntitlementsProvider(instance, cachingEntitlementsProvider.get());
      BookAdder_MembersInjector.injectMUserProvider(instance, userProvider.get());
      BookAdder_MembersInjector.injectMSubscriptionProvider(instance, subscriptionProvider.get());
      BookAdder_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      BookAdder_MembersInjector.injectMDownloadManager(instance, newDownloadManagerProvider.get());
      BookAdder_MembersInjector.injectMCurrentReadHelper(instance, currentReadHelperProvider.get());
      BookAdder_MembersInjector.injectMBookmarkProvider(instance, bookmarkProvider.get());
      BookAdder_MembersInjector.injectMConnectionUtil(instance, connectionUtilProvider.get());
      BookAdder_MembersInjector.injectMLibrarySyncManager(instance, librarySyncManagerProvider.get());
      BookAdder_MembersInjector.injectMWidgetHelper(instance, widgetHelperProvider.get());
      BookAdder_MembersInjector.injectMActivitiesManager(instance, activitiesManagerProvider.get());
      BookAdder_MembersInjector.injectMPriceProvider(instance, priceProvider.get());
      BookAdder_MembersInjector.injectMStoreAnalyticsEventFactory(instance, storeAnalyticsEventFactoryProvider.get());
      BookAdder_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      BookAdder_MembersInjector.injectMGA4Analytics(instance, gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Uses the same inherited-first order as injectAppLoading.
     */
    private DebugOptionsPage injectDebugOptionsPage(DebugOptionsPage instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      // The content provider is fetched a second time for the DebugOptionsPage field after the
      // inherited one. The two calls to contentProvider.get() are independent.
      DebugOptionsPage_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      DebugOptionsPage_MembersInjector.injectMOneStore(instance, oneStoreProvider.get());
      DebugOptionsPage_MembersInjector.injectMDebugPrefs(instance, debugPrefsProvider.get());
      DebugOptionsPage_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      DebugOptionsPage_MembersInjector.injectMLocalDataHelper(instance, localDataHelperProvider.get());
      DebugOptionsPage_MembersInjector.injectMInitializationManager(instance, initializationManagerProvider.get());
      return instance;
    }

    /**
     * Takes its bookmark, content, OneStore, entitlements, settings and reading-state providers
     * from the same fields as the other targets. A change to any of those bindings also reaches
     * this syncer.
     */
    private EntitlementsStateSyncer injectEntitlementsStateSyncer(
        EntitlementsStateSyncer instance) {
      EntitlementsStateSyncer_MembersInjector.injectMBookmarkProvider(instance, bookmarkProvider.get());
      EntitlementsStateSyncer_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      EntitlementsStateSyncer_MembersInjector.injectMOneStore(instance, oneStoreProvider.get());
      EntitlementsStateSyncer_MembersInjector.injectMEntitlementsProvider(instance, cachingEntitlementsProvider.get());
      EntitlementsStateSyncer_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      EntitlementsStateSyncer_MembersInjector.injectMReadingStateDbProvider(instance, readingStateDbProvider.get());
      return instance;
    }

    /**
     * The target is the nested OnDrmLinkObtainedHandler of EpubDownloader, not EpubDownloader
     * itself. Only OneStore and DebugPrefs are set on it.
     */
    private EpubDownloader.OnDrmLinkObtainedHandler injectOnDrmLinkObtainedHandler(
        EpubDownloader.OnDrmLinkObtainedHandler instance) {
      EpubDownloader_OnDrmLinkObtainedHandler_MembersInjector.injectMOneStore(instance, oneStoreProvider.get());
      EpubDownloader_OnDrmLinkObtainedHandler_MembersInjector.injectMDebugPrefs(instance, debugPrefsProvider.get());
      return instance;
    }
  }
}
