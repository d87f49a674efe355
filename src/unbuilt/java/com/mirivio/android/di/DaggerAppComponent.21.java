package com.mirivio.android.di;
import android.content.Context;
import com.google.common.collect.ImmutableSet;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.automotive.di.AutoMediaBrowserServiceComponent;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.debug.screens.DebugOptionsPage;
import com.mirivio.android.download.EpubDownloader;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.module.DefaultPluginsModule;
import com.mirivio.android.flavored.module.DefaultPluginsModule_ActivityLifecycleCallbackFactory;
import com.mirivio.android.flavored.module.DefaultPluginsModule_InstallRefererReceiversFactory;
import com.mirivio.android.ftux.MainNavFteDialogManager;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.PerformanceMetricsHelper;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.RecommendationProvider_Factory;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.ReviewsProvider_Factory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdaterLifecycleObserver;
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.content.EntitlementsStateSyncer;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.home.CheckGooglePendingPurchase;
import com.mirivio.android.screens.reactnative.modules.NativeAppPackage;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.tasks.DeleteItemTaskFactory;
import com.mirivio.android.tasks.DeleteItemUiFactory_Factory;
import com.mirivio.android.util.AppBackgroundStatus;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.ReadingSessionManager;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.issue.DecryptionIssueLogger;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;
import com.mirivio.android.views.coverview.CoverViewPresenter;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.web.LoadingWebView;
import com.mirivio.android.widget.StoreWidgetBuilder;
import com.mirivio.android.widget.WidgetHelper;
import java.util.Set;

import javax.inject.Provider;

/**
 * Holds the concrete component that backs AppComponent. Every binding is reached through the
 * nested AppComponentImpl.
 */
public abstract class DaggerAppComponent {

    /**
     * Each accessor either asks a stored Provider for its value or builds a new object on every
     * call. Callers must not assume one behaviour for the other: reviewsProvider(),
     * recommendationProvider(), imageConfigFactory() and deleteItemTask() never come from a
     * Provider field.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * The Provider fields are raw and non-final. So each accessor casts the result of get(),
         * and a binding of the wrong type fails only at that cast, with ClassCastException. A
         * field left null fails with NullPointerException on the first accessor that reads it, so
         * all of them must be set before the component is used.
         */
        private Provider activitiesManagerProvider;

        private Provider analyticsProvider;

        private Provider appBackgroundStatusProvider;

        private Provider appContextProvider;

        private Provider audioPlayerServiceFinisherProvider;

        private Provider audioPlayerServiceStatePublisherProvider;

        private Provider bookDataContentChangedNotifierProvider;

        private Provider bookHelperProvider;

        private Provider bookmarkHelperProvider;

        private Provider bookmarkProvider;

        private Provider cachingEntitlementsProvider;

        private Provider checkGooglePendingPurchaseProvider;

        private Provider configurationUpdaterLifecycleObserverProvider;

        private Provider connectionUtilProvider;

        private Provider connectivityReceiverProvider;

        private Provider contentOpenerProvider;

        private Provider contentProvider;

        private Provider coverViewPresenterProvider;

        private Provider currentReadHelperProvider;

        private Provider debugPrefsProvider;

        private Provider decryptionFailedEmitterProvider;

        private Provider decryptionIssueLoggerProvider;

        private Provider deviceFactoryProvider;

        private Provider deviceUtilProvider;

        private Provider downloadConnectivityProvider;

        private Provider downloadContentUpdaterListenerProvider;

        private Provider epubUtilProvider;

        private Provider fileTransferNotificationPresenterProvider;

        private Provider fileUtilProvider;

        private Provider gA4AnalyticsProvider;

        private Provider imageDirectoryProvider;

        private Provider imageHelperProvider;

        private Provider imageProvider;

        private Provider libraryContentAnalyticsHandlerProvider;

        private Provider librarySyncManagerProvider;

        private Provider libraryViewTypeChangedObserverProvider;

        private Provider liveContentRepositoryProvider;

        private Provider mainNavClassProvider;

        private Provider mainNavFteDialogManagerProvider;

        private Provider nativeAppPackageProvider;

        private Provider newDownloadManagerProvider;

        private Provider onDbCorruptionPublisherProvider;

        private Provider performanceMetricsHelperProvider;

        private Provider pluginResponsysProvider;

        private Provider priceProvider;

        private Provider provideAnnotationManagerProvider;

        private Provider provideNavigationProvider;

        private Provider providerProvider;

        private Provider purchaseHelperProvider;

        private Provider rakutenAuthenticatorDelegateProvider;

        private Provider rakutenMiscDelegateProvider;

        private Provider rakutenNavigationDelegateProvider;

        private Provider rakutenRewardDelegateProvider;

        private Provider readerDateUtilProvider;

        private Provider readingSessionManagerProvider;

        private Provider readingStateDbProvider;

        private Provider recommendationProvider;

        private Provider settingsHelperProvider;

        private Provider socialRequestHelperProvider;

        private Provider statsProvider;

        private Provider storageDirectoriesProvider;

        private Provider storageManagementHelperProvider;

        private Provider storagePrefsProvider;

        private Provider storeWidgetBuilderProvider;

        private Provider subscriptionProvider;

        private Provider trackSignedInEventProvider;

        private Provider uniqueIdProvider;

        private Provider urlConfigurationProvider;

        private Provider userProvider;

        private Provider userTrackingProvider;

        private Provider webStoreHelperProvider;

        private Provider widgetHelperProvider;

        private Provider zAveUtilProvider;

        /**
         * This self-reference is handed to the media browser subcomponent builder, so that
         * subcomponent resolves shared bindings against this same component instance.
         */
        private final AppComponentImpl appComponentImpl = this;

        /**
         * Final, and read only by the two plugin set accessors. It is passed straight to the
         * generated module factories.
         */
        private final DefaultPluginsModule defaultPluginsModule;

        private Provider audiobooksFeatureProvider;

        private Provider blockingDownloadStatusPublisherProvider;

        private Provider downloadAnalyticsReporterProvider;

        private Provider downloadStatusPublisherProvider;

        private Provider featureConfigurationProvider;

        private Provider gAFirebaseAnalyticsProvider;

        private Provider pageViewAnalyticsReporterProvider;

        @Override
        public Set startableModules() {
            // Builds a new set on every call, starting with everything channels() returns and then
            // adding 14 more entries. The expected size of 15 is only a capacity hint, and
            // exceeding it is allowed. ImmutableSet keeps insertion order and drops repeats, so an
            // object that is already in channels(), or is added twice, appears once. A null from
            // any get() or from downloadNotificationPresenter() makes the builder throw
            // NullPointerException. Every cast to StartableModule is checked only at runtime. Some
            // of these providers also back public accessors: downloadStatusPublisherProvider feeds
            // downloadStatusPublisher(), and cachingEntitlementsProvider feeds
            // entitlementsProvider().
            return ImmutableSet.<StartableModule>builderWithExpectedSize(15).addAll(channels()).
                    add((StartableModule) downloadStatusPublisherProvider.get()).
                    add((StartableModule) downloadAnalyticsReporterProvider.get()).
                    add((StartableModule) downloadContentUpdaterListenerProvider.get()).
                    add(downloadNotificationPresenter()).
                    add((StartableModule) cachingEntitlementsProvider.get()).
                    add((StartableModule) connectivityReceiverProvider.get()).
                    add((StartableModule) downloadConnectivityProvider.get()).
                    add((StartableModule) pageViewAnalyticsReporterProvider.get()).
                    add((StartableModule) pluginResponsysProvider.get()).
                    add((StartableModule) audiobooksFeatureProvider.get()).
                    add((StartableModule) fileTransferNotificationPresenterProvider.get()).
                    add((StartableModule) trackSignedInEventProvider.get()).
                    add((StartableModule) provideAnnotationManagerProvider.get()).
                    add((StartableModule) gAFirebaseAnalyticsProvider.get()).build();
        }

        @Override
        public SubscriptionProvider subscriptionProvider() {
            return (SubscriptionProvider) subscriptionProvider.get();
        }

        @Override
        public SaxLiveContentProvider contentProvider() {
            return (SaxLiveContentProvider) contentProvider.get();
        }

        @Override
        public UniqueIdProvider uniqueIdProvider() {
            return (UniqueIdProvider) uniqueIdProvider.get();
        }

        @Override
        public PurchaseHelper purchaseHelper() {
            return (PurchaseHelper) purchaseHelperProvider.get();
        }

        @Override
        public EPubUtil epubUtil() {
            return (EPubUtil) epubUtilProvider.get();
        }

        @Override
        public EntitlementsProvider entitlementsProvider() {
            // The EntitlementsProvider type is served by cachingEntitlementsProvider, the same
            // Provider whose value startableModules() registers.
            return (EntitlementsProvider) cachingEntitlementsProvider.get();
        }

        @Override
        public BookHelper bookHelper() {
            return (BookHelper) bookHelperProvider.get();
        }

        @Override
        public FeatureConfigurationProvider featureConfigurationProvider() {
            return (FeatureConfigurationProvider) featureConfigurationProvider.get();
        }

        @Override
        public UrlConfigurationProvider urlConfigurationProvider() {
            return (UrlConfigurationProvider) urlConfigurationProvider.get();
        }

        @Override
        public DebugPrefs debugPrefs() {
            return (DebugPrefs) debugPrefsProvider.get();
        }

        @Override
        public UserProvider userProvider() {
            return (UserProvider) userProvider.get();
        }

        @Override
        public Analytics analytics() {
            return (Analytics) analyticsProvider.get();
        }

        @Override
        public ImageProvider imageProvider() {
            return (ImageProvider) imageProvider.get();
        }

        @Override
        public FileUtil fileUtil() {
            return (FileUtil) fileUtilProvider.get();
        }

        @Override
        public WebStoreHelper webStoreHelper() {
            return (WebStoreHelper) webStoreHelperProvider.get();
        }

        @Override
        public NewDownloadManager newDownloadManager() {
            return (NewDownloadManager) newDownloadManagerProvider.get();
        }

        @Override
        public CurrentReadHelper currentReadHelper() {
            return (CurrentReadHelper) currentReadHelperProvider.get();
        }

        @Override
        public ReaderDateUtil readerDateUtil() {
            return (ReaderDateUtil) readerDateUtilProvider.get();
        }

        @Override
        public SettingsHelper settingsHelper() {
            return (SettingsHelper) settingsHelperProvider.get();
        }

        @Override
        public UserTracking userTracking() {
            return (UserTracking) userTrackingProvider.get();
        }

        @Override
        public BookmarkProvider bookmarkProvider() {
            return (BookmarkProvider) bookmarkProvider.get();
        }

        @Override
        public BookmarkHelper bookmarkHelper() {
            return (BookmarkHelper) bookmarkHelperProvider.get();
        }

        @Override
        public PerformanceMetricsHelper performanceMetricsHelper() {
            return (PerformanceMetricsHelper) performanceMetricsHelperProvider.get();
        }

        @Override
        public ReadingStateDbProvider readingStateDbProvider() {
            return (ReadingStateDbProvider) readingStateDbProvider.get();
        }

        @Override
        public BookDataContentChangedNotifier bookDataContentChangedNotifier() {
            return (BookDataContentChangedNotifier) bookDataContentChangedNotifierProvider.get();
        }

        /**
         * The accessor name says navigation helper, but it reads the provideNavigationProvider
         * binding.
         */
        @Override
        public Navigation navigationHelper() {
            return (Navigation) provideNavigationProvider.get();
        }

        @Override
        public ContentOpener contentOpener() {
            return (ContentOpener) contentOpenerProvider.get();
        }

        @Override
        public ConnectionUtil connectionUtil() {
            return (ConnectionUtil) connectionUtilProvider.get();
        }

        @Override
        public StatsProvider statsProvider() {
            return (StatsProvider) statsProvider.get();
        }

        @Override
        public DeviceFactory deviceFactory() {
            return (DeviceFactory) deviceFactoryProvider.get();
        }

        @Override
        public DeviceUtil deviceUtil() {
            return (DeviceUtil) deviceUtilProvider.get();
        }

        /**
         * Returns the value bound to zAveUtilProvider. Note that the accessor name uses different
         * capitalisation from the field.
         */
        @Override
        public ZAveUtil zaveUtil() {
            return (ZAveUtil) zAveUtilProvider.get();
        }

        @Override
        public LibrarySyncManager librarySyncManager() {
            return (LibrarySyncManager) librarySyncManagerProvider.get();
        }

        @Override
        public DownloadStatusPublisher downloadStatusPublisher() {
            return (DownloadStatusPublisher) downloadStatusPublisherProvider.get();
        }

        @Override
        public BlockingDownloadStatusPublisher blockingDownloadStatusPublisher() {
            return (BlockingDownloadStatusPublisher) blockingDownloadStatusPublisherProvider.get();
        }

        @Override
        public StorageManagementHelper storageManagementHelper() {
            return (StorageManagementHelper) storageManagementHelperProvider.get();
        }

        /**
         * A new ImageConfigFactory is built on every call. It receives the Provider itself rather
         * than a resolved value, so this call does not read the URL configuration.
         */
        @Override
        public ImageConfigFactory imageConfigFactory() {
            return new ImageConfigFactory(urlConfigurationProvider);
        }

        @Override
        public LiveContentRepository liveContentRepository() {
            return (LiveContentRepository) liveContentRepositoryProvider.get();
        }

        @Override
        public AudioPlayerServiceStatePublisher audioServiceStatePublisher() {
            return (AudioPlayerServiceStatePublisher) audioPlayerServiceStatePublisherProvider.get();
        }

        @Override
        public ImageHelper imageHelper() {
            return (ImageHelper) imageHelperProvider.get();
        }

        @Override
        public WidgetHelper widgetHelper() {
            return (WidgetHelper) widgetHelperProvider.get();
        }

        @Override
        public StoreWidgetBuilder storeWidgetBuilder() {
            return (StoreWidgetBuilder) storeWidgetBuilderProvider.get();
        }

        @Override
        public ImageDirectory imageDirectory() {
            return (ImageDirectory) imageDirectoryProvider.get();
        }

        @Override
        public LibraryContentAnalyticsHandler libraryContentAnalyticsHandler() {
            return (LibraryContentAnalyticsHandler) libraryContentAnalyticsHandlerProvider.get();
        }

        @Override
        public ActivitiesManager activitiesManager() {
            return (ActivitiesManager) activitiesManagerProvider.get();
        }

        @Override
        public ReadingSessionManager readingSessionManager() {
            return (ReadingSessionManager) readingSessionManagerProvider.get();
        }

        @Override
        public IRakutenMiscDelegate rakutenMiscDelegate() {
            return (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get();
        }

        @Override
        public IRakutenRewardDelegate rakutenRewardDelegate() {
            return (IRakutenRewardDelegate) rakutenRewardDelegateProvider.get();
        }

        @Override
        public IRakutenNavigationDelegate rakutenNavigationDelegate() {
            return (IRakutenNavigationDelegate) rakutenNavigationDelegateProvider.get();
        }

        @Override
        public IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate() {
            return (IRakutenAuthenticatorDelegate) rakutenAuthenticatorDelegateProvider.get();
        }

        @Override
        public PriceProvider priceProvider() {
            return (PriceProvider) priceProvider.get();
        }

        @Override
        public CategoriesProvider categoriesProvider() {
            // CategoriesProvider is served by the field named providerProvider. Changing that
            // field's binding also changes this accessor.
            return (CategoriesProvider) providerProvider.get();
        }

        @Override
        public DeleteItemTaskFactory deleteItemTask() {
            // A new DeleteItemTaskFactory is built on every call. It receives Providers rather
            // than resolved values, so nothing is fetched here. It shares contentProvider,
            // epubUtilProvider and the other fields with the matching single accessors, and
            // DeleteItemUiFactory_Factory.create() supplies its UI factory.
            return new DeleteItemTaskFactory(DeleteItemUiFactory_Factory.create(), contentProvider, epubUtilProvider, libraryContentAnalyticsHandlerProvider, currentReadHelperProvider, librarySyncManagerProvider, connectionUtilProvider);
        }

        @Override
        public SocialRequestHelper socialRequestHelper() {
            return (SocialRequestHelper) socialRequestHelperProvider.get();
        }

        @Override
        public StoragePrefs storagePrefs() {
            return (StoragePrefs) storagePrefsProvider.get();
        }

        @Override
        public StorageDirectories storageDirectories() {
            return (StorageDirectories) storageDirectoriesProvider.get();
        }

        @Override
        public DecryptionIssueLogger decryptionIssueLogger() {
            return (DecryptionIssueLogger) decryptionIssueLoggerProvider.get();
        }

        @Override
        public DecryptionFailedEmitter decryptionFailedEmitter() {
            return (DecryptionFailedEmitter) decryptionFailedEmitterProvider.get();
        }

        @Override
        public OnDbCorruptionPublisher onDbCorruptionPublisher() {
            return (OnDbCorruptionPublisher) onDbCorruptionPublisherProvider.get();
        }

        @Override
        public ReviewsProvider reviewsProvider() {
            // A new ReviewsProvider is created on every call and then member-injected through the
            // same helper that inject(ReviewsProvider) uses. Callers get a separate instance each
            // time.
            return injectReviewsProvider(ReviewsProvider_Factory.newInstance());
        }

        @Override
        public RecommendationProvider recommendationProvider() {
            // A new RecommendationProvider is created on every call and member-injected through
            // the same helper that inject(RecommendationProvider) uses.
            return injectRecommendationProvider(RecommendationProvider_Factory.newInstance());
        }

        @Override
        public Context getContext() {
            // The application context is served as a plain Context through a cast from the raw
            // Provider.
            return (Context) appContextProvider.get();
        }

        @Override
        public LibraryViewTypeChangedObserver libraryViewTypeChangedObserver() {
            return (LibraryViewTypeChangedObserver) libraryViewTypeChangedObserverProvider.get();
        }

        @Override
        public CoverViewPresenter coverViewPresenter() {
            return (CoverViewPresenter) coverViewPresenterProvider.get();
        }

        @Override
        public Class mainNavClass() {
            // Returns a raw Class taken from the Provider. Callers must cast or check the type
            // themselves before using it as a specific screen type.
            return (Class) mainNavClassProvider.get();
        }

        @Override
        public MainNavFteDialogManager fteDialogManager() {
            return (MainNavFteDialogManager) mainNavFteDialogManagerProvider.get();
        }

        @Override
        public AppBackgroundStatus appBackgroundStatus() {
            return (AppBackgroundStatus) appBackgroundStatusProvider.get();
        }

        @Override
        public Set installRefererBroadcastReceivers() {
            // Copies the module's receivers into a new immutable set on every call. Repeats are
            // collapsed, and a null element makes copyOf throw NullPointerException. Changes made
            // to the returned set are rejected.
            return ImmutableSet.copyOf(DefaultPluginsModule_InstallRefererReceiversFactory.installRefererReceivers(defaultPluginsModule));
        }

        @Override
        public Set activityLifecycleCallbacks() {
            // Same rules as the receiver set above: a new immutable copy on each call, repeats
            // removed, and null elements rejected.
            return ImmutableSet.copyOf(DefaultPluginsModule_ActivityLifecycleCallbackFactory.activityLifecycleCallback(defaultPluginsModule));
        }

        @Override
        public AudioPlayerServiceFinisher audioPlayerServiceFinisher() {
            return (AudioPlayerServiceFinisher) audioPlayerServiceFinisherProvider.get();
        }

        @Override
        public CheckGooglePendingPurchase checkGooglePendingPurchase() {
            return (CheckGooglePendingPurchase) checkGooglePendingPurchaseProvider.get();
        }

        @Override
        public ConfigurationUpdaterLifecycleObserver configurationUpdaterLifecycleObserver() {
            return (ConfigurationUpdaterLifecycleObserver) configurationUpdaterLifecycleObserverProvider.get();
        }

        @Override
        public NativeAppPackage nativeAppPackage() {
            return (NativeAppPackage) nativeAppPackageProvider.get();
        }

        @Override
        public AutoMediaBrowserServiceComponent.Builder autoMediaBrowserServiceComponentBuilder(
        ) {
            // Every call returns a new builder tied to this component. Each media browser
            // subcomponent built from it shares this component's bindings.
            return new AutoMediaBrowserServiceComponentBuilder(this.appComponentImpl);
        }

        @Override
        public GA4Analytics ga4analytics() {
            return (GA4Analytics) gA4AnalyticsProvider.get();
        }

        @Override
        public void inject(AppLoading instance) {
            // Field injection for instances created outside the component. Each inject overload
            // hands off to its helper, which sets the members on the given object and creates
            // nothing new.
            injectAppLoading(instance);
        }

        @Override
        public void inject(BookAdder instance) {
            injectBookAdder(instance);
        }

        @Override
        public void inject(DebugOptionsPage instance) {
            injectDebugOptionsPage(instance);
        }

        @Override
        public void inject(EntitlementsStateSyncer instance) {
            injectEntitlementsStateSyncer(instance);
        }

        @Override
        public void inject(EpubDownloader.OnDrmLinkObtainedHandler instance) {
            // The nested handler type is injected like the top-level types. Its instance must
            // already exist when it is passed in.
            injectOnDrmLinkObtainedHandler(instance);
        }

        @Override
        public void inject(LoadingWebView instance) {
            injectLoadingWebView(instance);
        }

        @Override
        public void inject(RatingProvider instance) {
            injectRatingProvider(instance);
        }

        @Override
        public void inject(RecommendationProvider instance) {
            // This uses the same injection helper as recommendationProvider(), so a hand-built
            // instance ends up configured like the ones that accessor returns.
            injectRecommendationProvider(instance);
        }

        @Override
        public void inject(ReviewsProvider instance) {
            // This uses the same injection helper as reviewsProvider(), so either path produces an
            // equally configured object.
            injectReviewsProvider(instance);
        }
    }
}
