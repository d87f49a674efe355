package com.mirivio.android.di;

import android.app.NotificationManager;
import android.content.Context;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AudiobooksAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.player.lastPlayed.data.LastPlayedAudiobookSharedPreferences;
import com.mirivio.android.audio.player.lastPlayed.di.LastPlayedAudiobookModule;
import com.mirivio.android.audio.player.lastPlayed.di.LastPlayedAudiobookModule_ProvidesLastPlayedAudiobookRepositoryFactory;
import com.mirivio.android.audio.player.lastPlayed.repository.LastPlayedAudiobookRepository;
import com.mirivio.android.audio.player.lastPlayed.repository.LastPlayedAudiobookRepositoryImpl;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.billing.KoboBilling;
import com.mirivio.android.billing.db.PendingPurchasesDao;
import com.mirivio.android.billing.di.BillingModule;
import com.mirivio.android.billing.di.BillingModule_ProvideBillingFactory;
import com.mirivio.android.billing.di.BillingModule_ProvidePurchaseServiceFactory;
import com.mirivio.android.billing.di.BillingModule_ProvidePurchasingOneStoreServiceFactory;
import com.mirivio.android.billing.network.PurchasingOneStoreService;
import com.mirivio.android.billing.purchasepreview.PurchaseService;
import com.mirivio.android.createAccount.HandleCreateAccountUseCase;
import com.mirivio.android.db.DbModule;
import com.mirivio.android.db.DbModule_PendingPurchasesFactory;
import com.mirivio.android.db.RoomDb;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.HomeEmptyStateControllerFactory;
import com.mirivio.android.login.HandleLoginUseCase;
import com.mirivio.android.login.moresignin.HandleMoreSignInOptionsUseCase;
import com.mirivio.android.oauth.AuthStateManager;
import com.mirivio.android.oauth.usecase.DoOAuthFacebookSignInUseCase;
import com.mirivio.android.oauth.usecase.DoOAuthGoogleSignInUseCase;
import com.mirivio.android.oauth.usecase.GetUserInfoUseCase;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.retrofit.RetrofitFactory;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.relatedreading.RelatedReadsCrossSellProvider_Factory;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule;
import com.mirivio.android.scheduledActions.dagger.ScheduleJobsModule_ProvideFreshInstallationNotificationFactory;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacReducedPriceJobPresenter;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJobPresenter;
import com.mirivio.android.scheduledActions.notification.AbstractFreshInstallationNotification;
import com.mirivio.android.scheduledActions.notification.FreshInstallationNotificationNotifier;
import com.mirivio.android.screens.home.CurrentReadsControllerFactory;
import com.mirivio.android.screens.home.banner.data.repository.BannerRepository;
import com.mirivio.android.screens.home.banner.data.repository.BannerRepositoryImpl;
import com.mirivio.android.screens.home.banner.data.source.BannerSharedPreferencesDataSource;
import com.mirivio.android.screens.home.banner.di.BannerModule;
import com.mirivio.android.screens.home.banner.di.BannerModule_ProvidesBannerRepositoryFactory;
import com.mirivio.android.screens.home.banner.domain.DismissBannerUseCase;
import com.mirivio.android.screens.home.banner.domain.ShouldDisplayBannerUseCase;
import com.mirivio.android.screens.home.banner.domain.ShownBannerUseCase;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelFactory;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelModule;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelModule_ProvideBrowseKoboStoreViewModelFactoryFactory;
import com.mirivio.android.screens.home.carousels.populators.CarouselLoaderFactory;
import com.mirivio.android.screens.home.carousels.populators.CarouselOrderGenerator;
import com.mirivio.android.seriesreading.SeriesBookProviderFactory;
import com.mirivio.android.shopify.url.ShopifyURL;
import com.mirivio.android.shopify.url.ShopifyURLMapper;
import com.mirivio.android.shopify.url.ShopifyURLModule;
import com.mirivio.android.shopify.url.ShopifyURLModule_ProvidesShopifyURLFactory;
import com.mirivio.android.shopify.url.ShopifyURLModule_ProvidesShopifyURLMapperFactory;
import com.mirivio.android.util.AppBackgroundStatus;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.views.cards.populators.BookSelectorAndOverlayPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.ContextMenuPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.CurrentReadsPopulatorFactory;
import com.mirivio.android.views.cards.populators.CustomShelvesPopulatorFactory;
import com.mirivio.android.views.cards.populators.ItemCountPopulator_Factory;
import com.mirivio.android.views.cards.populators.ItemViewPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.MagazineTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.NarratorPopulator_Factory;
import com.mirivio.android.views.cards.populators.OverDrivePopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.PopulatorsUtils;
import com.mirivio.android.views.cards.populators.PublicationPopulator_Factory;
import com.mirivio.android.views.cards.populators.ReadingStatusTextProvider;
import com.mirivio.android.views.cards.populators.RecommendationPopulatorFactory;
import com.mirivio.android.views.cards.populators.RemoveRecommendationIconPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.SeriesNamePopulator_Factory;
import com.mirivio.android.views.cards.populators.TitlePopulator_Factory;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.views.strings.BuyStringFactory;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider;

import java.util.Locale;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holder for the AppComponent implementation. Outside code never subclasses or instantiates it and
 * uses only the nested class.
 */
public abstract class DaggerAppComponent {

    /**
     * Wires the app's object graph by hand. Each private method below builds a new object on every
     * call and keeps no cache. Only the Provider fields can hand back shared instances, and
     * whether they do depends on how each provider is scoped.
     */
    private static final class AppComponentImpl implements AppComponent {

        /**
         * Module instances are final and set once. Every module-backed method below passes the
         * same module object, so any state a module holds is shared by all objects built from it.
         */
        private final ScheduleJobsModule scheduleJobsModule;

        private final DispatcherModule dispatcherModule;

        private final ShopifyURLModule shopifyURLModule;

        private final BannerModule bannerModule;

        private final LastPlayedAudiobookModule lastPlayedAudiobookModule;

        private final BillingModule billingModule;

        private final DbModule dbModule;

        private final BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule;

        /**
         * Providers are raw types, so get() returns Object and every use below casts. A provider
         * of the wrong type assigned to one of these fields compiles but fails with
         * ClassCastException at the first get().
         */
        private Provider appContextProvider;

        private Provider timeLeftTextProvider;

        private Provider libraryViewTypeChangedObserverProvider;

        private Provider progressTextProvider;

        private Provider readerDateUtilProvider;

        private Provider populatorsUtilsProvider;

        private Provider notificationManagerProvider;

        private Provider appBackgroundStatusProvider;

        private Provider authStateManagerProvider;

        private Provider bannerSharedPreferencesDataSourceProvider;

        private Provider audiobooksAnalyticsEventFactoryProvider;

        private Provider storeAnalyticsEventFactoryProvider;

        private Provider analyticsProvider;

        private Provider subscriptionAnalyticsEventFactoryProvider;

        private Provider gA4AnalyticsProvider;

        private Provider subscriptionProvider;

        private Provider webStoreHelperProvider;

        private Provider audiobooksFeatureProvider;

        private Provider provideNavigationProvider;

        private Provider userProvider;

        private Provider contentProvider;

        private Provider provideDispatcherMainProvider;

        private Provider provideDispatcherIOProvider;

        private Provider carouselLoaderFactoryProvider;

        private Provider providesLocaleProvider;

        private Provider oneStoreProvider;

        private Provider retrofitFactoryProvider;

        private Provider mainHttpClientProvider;

        private Provider urlConfigurationProvider;

        private Provider lastPlayedAudiobookSharedPreferencesProvider;

        private Provider audioPlayerServiceStatePublisherProvider;

        private Provider authorPopulatorFactoryProvider;

        private Provider backgroundCoverPopulatorProvider;

        private Provider baseCardViewOptionsFactoryProvider;

        private Provider connectionUtilProvider;

        private Provider contentSourcePopulatorProvider;

        private Provider currentReadsOptionsFactoryProvider;

        private Provider databaseProvider;

        private Provider deviceFactoryProvider;

        private Provider downloadInfoPopulatorFactoryProvider;

        private Provider markAsFinishedPopulatorProvider;

        private Provider priceProvider;

        private Provider provideDealsManagerProvider;

        private Provider purchaseInfoPopulatorFactoryProvider;

        private Provider ratingPopulatorProvider;

        private Provider readingStatusPopulatorFactoryProvider;

        private Provider readingStatusTextProvider;

        private Provider relatedReadingProvider;

        private Provider seriesBackgroundCoverPopulatorProvider;

        private Provider seriesBookLocalDataSourceProvider;

        private Provider seriesBookRemoteDataSourceProvider;

        private Provider subsLabelForNonLibraryPopulatorProvider;

        /**
         * Passes the providers themselves rather than their values. The data sources and
         * connection util are resolved only when the factory calls get(), not when this method
         * runs.
         */
        private SeriesBookProviderFactory seriesBookProviderFactory() {
            return new SeriesBookProviderFactory(seriesBookLocalDataSourceProvider, seriesBookRemoteDataSourceProvider, connectionUtilProvider);
        }

        private CarouselOrderGenerator carouselOrderGenerator() {
            return new CarouselOrderGenerator((CarouselLoaderFactory) carouselLoaderFactoryProvider.get());
        }

        /**
         * Mixes dependency-free populator factories (the static create() calls) with graph-backed
         * providers. Argument order must match the constructor, because several parameters share
         * the same Provider type and a swap would still compile.
         */
        private BooksCardViewPopulatorFactory booksCardViewPopulatorFactory() {
            return new BooksCardViewPopulatorFactory(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), authorPopulatorFactoryProvider, NarratorPopulator_Factory.create(), ItemCountPopulator_Factory.create(), markAsFinishedPopulatorProvider, baseCardViewOptionsFactoryProvider, contentSourcePopulatorProvider, purchaseInfoPopulatorFactoryProvider, OverDrivePopulatorFactory_Factory.create(), downloadInfoPopulatorFactoryProvider, readingStatusPopulatorFactoryProvider);
        }

        private CurrentReadsPopulatorFactory currentReadsPopulatorFactory() {
            return new CurrentReadsPopulatorFactory(backgroundCoverPopulatorProvider, ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), authorPopulatorFactoryProvider, OverDrivePopulatorFactory_Factory.create(), readingStatusPopulatorFactoryProvider, purchaseInfoPopulatorFactoryProvider, currentReadsOptionsFactoryProvider, downloadInfoPopulatorFactoryProvider);
        }

        private HomeEmptyStateControllerFactory homeEmptyStateControllerFactory() {
            return new HomeEmptyStateControllerFactory(provideNavigationProvider, analyticsProvider, storeAnalyticsEventFactoryProvider, userProvider, contentProvider, audiobooksFeatureProvider, provideDispatcherMainProvider, provideDispatcherIOProvider);
        }

        private BrowseKoboStoreViewModelFactory browseKoboStoreViewModelFactory() {
            // Resolves every dependency eagerly. Java evaluates the get() calls left to right
            // before the module method runs, so any provider side effects happen in the order
            // listed.
            return BrowseKoboStoreViewModelModule_ProvideBrowseKoboStoreViewModelFactoryFactory.provideBrowseKoboStoreViewModelFactory(browseKoboStoreViewModelModule, (AudiobooksFeature) audiobooksFeatureProvider.get(), (UserProvider) userProvider.get(), (Analytics) analyticsProvider.get(), (SubscriptionProvider) subscriptionProvider.get(), (WebStoreHelper) webStoreHelperProvider.get(), (StoreAnalyticsEventFactory) storeAnalyticsEventFactoryProvider.get(), (AudiobooksAnalyticsEventFactory) audiobooksAnalyticsEventFactoryProvider.get(), (SubscriptionAnalyticsEventFactory) subscriptionAnalyticsEventFactoryProvider.get(), (GA4Analytics) gA4AnalyticsProvider.get());
        }

        private CurrentReadsControllerFactory currentReadsControllerFactory() {
            return new CurrentReadsControllerFactory(userProvider);
        }

        private CustomShelvesPopulatorFactory customShelvesPopulatorFactory() {
            return new CustomShelvesPopulatorFactory(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), BookSelectorAndOverlayPopulatorFactory_Factory.create(), readingStatusPopulatorFactoryProvider, contentSourcePopulatorProvider, authorPopulatorFactoryProvider, NarratorPopulator_Factory.create());
        }

        /**
         * Returns Object, so callers must cast to use the result. The relatedReading and oneStore
         * instances are fetched at call time.
         */
        private Object relatedReadsCrossSellProvider() {
            return RelatedReadsCrossSellProvider_Factory.newInstance((RelatedReadingProvider) relatedReadingProvider.get(), (OneStore) oneStoreProvider.get());
        }

        private RecommendationPopulatorFactory recommendationPopulatorFactory() {
            return new RecommendationPopulatorFactory(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), RemoveRecommendationIconPopulatorFactory_Factory.create(), ContextMenuPopulatorFactory_Factory.create(), authorPopulatorFactoryProvider, purchaseInfoPopulatorFactoryProvider, ratingPopulatorProvider, NarratorPopulator_Factory.create(), subsLabelForNonLibraryPopulatorProvider);
        }

        private MagazineTabPopulatorFactory magazineTabPopulatorFactory() {
            return new MagazineTabPopulatorFactory(SeriesNamePopulator_Factory.create(), ItemCountPopulator_Factory.create(), authorPopulatorFactoryProvider, ItemViewPopulatorFactory_Factory.create(), PublicationPopulator_Factory.create(), seriesBackgroundCoverPopulatorProvider);
        }

        private BuyStringFactory buyStringFactory() {
            return new BuyStringFactory(priceProvider, deviceFactoryProvider, appContextProvider);
        }

        private AbstractFreshInstallationNotification abstractFreshInstallationNotification() {
            // A fresh notification object is built on each call. Context and Navigation are read
            // from their providers at that moment.
            return ScheduleJobsModule_ProvideFreshInstallationNotificationFactory.provideFreshInstallationNotification(scheduleJobsModule, (Context) appContextProvider.get(), (Navigation) provideNavigationProvider.get());
        }

        private FreshInstallationNotificationNotifier freshInstallationNotificationNotifier() {
            // Chains to abstractFreshInstallationNotification(), so each notifier gets its own
            // notification instance. The NotificationManager comes from the provider.
            return new FreshInstallationNotificationNotifier(abstractFreshInstallationNotification(), (NotificationManager) notificationManagerProvider.get());
        }

        private FreshInstallationJobPresenter freshInstallationJobPresenter() {
            // Each presenter gets a newly built notifier and notification. Calling this twice
            // yields two independent notifier chains that share only what the providers share.
            return new FreshInstallationJobPresenter((UserProvider) userProvider.get(), (AppBackgroundStatus) appBackgroundStatusProvider.get(), (AudioPlayerServiceStatePublisher) audioPlayerServiceStatePublisherProvider.get(), (Analytics) analyticsProvider.get(), freshInstallationNotificationNotifier(), (GA4Analytics) gA4AnalyticsProvider.get());
        }

        private FnacReducedPriceJobPresenter fnacReducedPriceJobPresenter() {
            return new FnacReducedPriceJobPresenter((DealsConfigManagerActions) provideDealsManagerProvider.get());
        }

        private ShopifyURLMapper shopifyURLMapper() {
            // The mapper captures the UserProvider and Locale returned at call time. A mapper kept
            // past a locale change still holds the earlier Locale instance.
            return ShopifyURLModule_ProvidesShopifyURLMapperFactory.providesShopifyURLMapper(shopifyURLModule, (UserProvider) userProvider.get(), (Locale) providesLocaleProvider.get());
        }

        private ShopifyURL shopifyURL() {
            // Builds a new mapper for every ShopifyURL. Two calls therefore never share a mapper
            // instance.
            return ShopifyURLModule_ProvidesShopifyURLFactory.providesShopifyURL(shopifyURLModule, shopifyURLMapper());
        }

        private HandleLoginUseCase handleLoginUseCase() {
            // The three handle-use-case methods below all take the AuthStateManager from the same
            // provider. Whether they see one shared auth state depends on that provider's scope.
            return new HandleLoginUseCase((AuthStateManager) authStateManagerProvider.get());
        }

        private HandleCreateAccountUseCase handleCreateAccountUseCase() {
            return new HandleCreateAccountUseCase((AuthStateManager) authStateManagerProvider.get());
        }

        private HandleMoreSignInOptionsUseCase handleMoreSignInOptionsUseCase() {
            return new HandleMoreSignInOptionsUseCase((AuthStateManager) authStateManagerProvider.get());
        }

        private BannerRepositoryImpl bannerRepositoryImpl() {
            // Takes the IO dispatcher directly from the module rather than from
            // provideDispatcherIOProvider. Each call asks the module again.
            return new BannerRepositoryImpl((BannerSharedPreferencesDataSource) bannerSharedPreferencesDataSourceProvider.get(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private BannerRepository bannerRepository() {
            // Builds a new BannerRepositoryImpl per call. Anything cached inside the repository is
            // not shared between use cases; only the data source from the provider can be shared.
            return BannerModule_ProvidesBannerRepositoryFactory.providesBannerRepository(bannerModule, bannerRepositoryImpl());
        }

        private DismissBannerUseCase dismissBannerUseCase() {
            // The use case and its repository each fetch the IO dispatcher separately. One call to
            // this method makes two module dispatcher lookups.
            return new DismissBannerUseCase(bannerRepository(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private ShownBannerUseCase shownBannerUseCase() {
            return new ShownBannerUseCase(bannerRepository(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private ShouldDisplayBannerUseCase shouldDisplayBannerUseCase() {
            return new ShouldDisplayBannerUseCase(bannerRepository(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private GetUserInfoUseCase getUserInfoUseCase() {
            // Gets its dispatcher from the module directly, like the banner use cases, not through
            // the dispatcher provider field.
            return new GetUserInfoUseCase(authorizationRepository(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private DoOAuthFacebookSignInUseCase doOAuthFacebookSignInUseCase() {
            // Unlike the Google variant below, no dispatcher is passed here.
            return new DoOAuthFacebookSignInUseCase((Context) appContextProvider.get(), (AuthStateManager) authStateManagerProvider.get(), getKoboHeadersHashMapUseCase());
        }

        private DoOAuthGoogleSignInUseCase doOAuthGoogleSignInUseCase() {
            // Each call builds its own headers use case. The Context and AuthStateManager come
            // from their providers.
            return new DoOAuthGoogleSignInUseCase((Context) appContextProvider.get(), (AuthStateManager) authStateManagerProvider.get(), getKoboHeadersHashMapUseCase(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private PendingPurchasesDao pendingPurchasesDao() {
            // The DAO is taken from the RoomDb the provider returns. A fresh DAO lookup happens on
            // each call, including each koboBilling() call.
            return DbModule_PendingPurchasesFactory.pendingPurchases(dbModule, (RoomDb) databaseProvider.get());
        }

        private KoboBilling koboBilling() {
            // Each KoboBilling wraps a newly obtained PendingPurchasesDao, and billing state is
            // not shared between calls. The RoomDb may still be shared through its provider.
            return BillingModule_ProvideBillingFactory.provideBilling(billingModule, pendingPurchasesDao());
        }

        private PurchasingOneStoreService purchasingOneStoreService() {
            // Retrofit factory, URL configuration and HTTP client are all read at call time. The
            // service is built from whatever those providers return then.
            return BillingModule_ProvidePurchasingOneStoreServiceFactory.providePurchasingOneStoreService(billingModule, (RetrofitFactory) retrofitFactoryProvider.get(), (UrlConfigurationProvider) urlConfigurationProvider.get(), (OkHttpClient) mainHttpClientProvider.get());
        }

        private PurchaseService purchaseService() {
            // Builds a new KoboBilling and a new OneStore purchasing service for each
            // PurchaseService. The DAO is built before the network service because arguments are
            // evaluated left to right.
            return BillingModule_ProvidePurchaseServiceFactory.providePurchaseService(billingModule, koboBilling(), purchasingOneStoreService());
        }

        private ReadingStatusTextProvider readingStatusTextProvider() {
            // Six dependencies are resolved eagerly in the listed order. The same-named field
            // readingStatusTextProvider is a separate Provider and is not used by this method.
            return new ReadingStatusTextProvider((Context) appContextProvider.get(), (PopulatorsUtils) populatorsUtilsProvider.get(), (ProgressTextProvider) progressTextProvider.get(), (TimeLeftTextProvider) timeLeftTextProvider.get(), (ReaderDateUtil) readerDateUtilProvider.get(), (LibraryViewTypeChangedObserver) libraryViewTypeChangedObserverProvider.get());
        }

        private LastPlayedAudiobookRepositoryImpl lastPlayedAudiobookRepositoryImpl() {
            // Only the shared-preferences wrapper comes from a provider. The repository impl
            // itself is new on each call.
            return new LastPlayedAudiobookRepositoryImpl((LastPlayedAudiobookSharedPreferences) lastPlayedAudiobookSharedPreferencesProvider.get());
        }

        private LastPlayedAudiobookRepository lastPlayedAudiobookRepository() {
            // The module receives a freshly built impl on each call. Any instance sharing of the
            // returned repository is decided inside the module method.
            return LastPlayedAudiobookModule_ProvidesLastPlayedAudiobookRepositoryFactory.providesLastPlayedAudiobookRepository(lastPlayedAudiobookModule, lastPlayedAudiobookRepositoryImpl());
        }
    }
}
