package com.mirivio.android.di;

import android.app.NotificationManager;
import android.content.Context;
import com.mirivio.android.content.filters.FiltersHandlerFactory;
import com.mirivio.android.crypto.CryptoUtil;
import com.mirivio.android.db.DbModule;
import com.mirivio.android.db.DbModule_IsDownloadedFactory;
import com.mirivio.android.db.IsDownloadedDao;
import com.mirivio.android.db.RoomDb;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.deleteAccount.data.AccountDeletionRepository;
import com.mirivio.android.deleteAccount.data.AccountDeletionRepositoryImpl;
import com.mirivio.android.deleteAccount.data.local.AccountDeletionSharedPreferences;
import com.mirivio.android.deleteAccount.data.remote.AccountDeletionAPI;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule_ProvideAccountDeletionRepositoryFactory;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fcm.FcmActionsHandler;
import com.mirivio.android.fcm.actions.AccountCreditedActionHandler;
import com.mirivio.android.fcm.actions.GenericActionHandler;
import com.mirivio.android.fcm.actions.ResponsysScheduleEngagement;
import com.mirivio.android.fcm.dagger.FcmModule;
import com.mirivio.android.fcm.dagger.FcmModule_ProvideFCMActionsHandlerFactory;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonClickListenerFactoryFactory_Factory;
import com.mirivio.android.library.ShelfLibrarySyncHandlerFactory_Factory;
import com.mirivio.android.oauth.AuthStateManager;
import com.mirivio.android.oauth.data.local.AuthStateStorage;
import com.mirivio.android.oauth.data.remote.AuthorizationServiceAPI;
import com.mirivio.android.oauth.data.repository.AuthorizationRepository;
import com.mirivio.android.oauth.data.repository.AuthorizationRepositoryImpl;
import com.mirivio.android.oauth.di.OAuthModule;
import com.mirivio.android.oauth.di.OAuthModule_AuthorizationRepositoryFactory;
import com.mirivio.android.oauth.usecase.DoOAuthUserMigrationUseCase;
import com.mirivio.android.oauth.usecase.GetAuthHeaderUseCase;
import com.mirivio.android.oauth.usecase.GetKoboHeadersHashMapUseCase;
import com.mirivio.android.oauth.usecase.GetOAuthHeaderUseCase;
import com.mirivio.android.oauth.usecase.LogoutUseCase;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.assets.AssetCachingManager;
import com.mirivio.android.providers.api.onestore.assets.AssetProvider;
import com.mirivio.android.providers.api.onestore.assets.AssetSyncManager;
import com.mirivio.android.providers.api.onestore.assets.mapper.AssetsMapper;
import com.mirivio.android.providers.api.onestore.assets.usecase.CacheDownloadableAssetsUseCase;
import com.mirivio.android.providers.api.onestore.assets.usecase.CleanExpiredDealsCachedAssetsUseCase;
import com.mirivio.android.providers.api.onestore.assets.usecase.GetAssetsByTypeUseCase;
import com.mirivio.android.providers.api.onestore.assets.usecase.SaveAssetsUseCase;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationHandler;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.dataMigration.MigrateIsDownloadedFlagUseCase;
import com.mirivio.android.providers.dbmigration.dataMigration.MigrateROOMIsDownloaded;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.reading.common.ArchiveContentUseCase;
import com.mirivio.android.recommendations.RecommendationsNotificationBuilder;
import com.mirivio.android.recommendations.RecommendationsNotificationBuilder_Factory;
import com.mirivio.android.screens.nav.bottomNav.BottomMainNavStyleFactory;
import com.mirivio.android.screens.reactnative.ReactNativeNavDelegate;
import com.mirivio.android.screens.reactnative.modules.koboPlus.KoboPlusDiscoveryHelper;
import com.mirivio.android.screens.reactnative.modules.search.SearchHelper;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.SdCardChecker;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StorageMigrationHandler;
import com.mirivio.android.storage.StorageMigrationHandler_Factory;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationView;
import com.mirivio.android.storage.filetransfer.notification.builders.CanceledNotificationBuilder;
import com.mirivio.android.storage.filetransfer.notification.builders.CancelingNotificationBuilder;
import com.mirivio.android.storage.filetransfer.notification.builders.FileTransferNotificationFactory;
import com.mirivio.android.storage.filetransfer.notification.builders.PreparingNotificationBuilder;
import com.mirivio.android.views.cards.populators.ContextMenuPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.ItemCountPopulator_Factory;
import com.mirivio.android.views.cards.populators.ItemViewPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.NarratorPopulator_Factory;
import com.mirivio.android.views.cards.populators.NativeStorePopulatorFactory;
import com.mirivio.android.views.cards.populators.OverDrivePopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.SearchCardViewPopulatorFactory;
import com.mirivio.android.views.cards.populators.TitlePopulator_Factory;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;
import com.mirivio.android.views.cards.populators.click.library.LibraryItemClickHandlerFactory;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.views.coverview.LibraryViewTypeOptionsMenuDelegate;

import javax.inject.Provider;

/**
 * Holds the AppComponent implementation. Every object graph the app asks for is assembled inside
 * AppComponentImpl from the Provider fields and modules below.
 */
public abstract class DaggerAppComponent {

    /**
     * Methods here that call a constructor or a newInstance/create factory build a new object on
     * every call. Two callers of the same method therefore never share that object, unless the
     * sharing comes through a Provider field.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Raw Provider fields are not final and get no value in this class body. They must all be
         * assigned before any builder method below runs; otherwise the first get() on an unset
         * field throws NullPointerException. Each get() result is cast to the expected type, so a
         * binding of the wrong type fails with ClassCastException only at that call.
         */
        private Provider analyticsProvider;
        private Provider appContextProvider;
        private Provider assetProvider;
        private Provider audiobookPurchaseTransactionFactoryProvider;
        private Provider authHandlerProvider;
        private Provider authStateManagerProvider;
        private Provider authorPopulatorFactoryProvider;
        private Provider authorizationServiceAPIProvider;
        private Provider baseCardViewOptionsFactoryProvider;
        private Provider bookHelperProvider;
        private Provider bottomBarNavigatorProvider;
        private Provider cachingEntitlementsProvider;
        private Provider connectionUtilProvider;
        private Provider contentOpenerProvider;
        private Provider contentProvider;
        private Provider contentSourcePopulatorProvider;
        private Provider databaseProvider;
        private Provider dealsProvider;
        private Provider debugPrefsProvider;
        private Provider deviceFactoryProvider;
        private Provider doHomeLibraryFullSyncUseCaseProvider;
        private Provider downloadButtonAnalyticsHandlerProvider;
        private Provider downloadStatusPublisherProvider;
        private Provider gA4AnalyticsProvider;
        private Provider getMoreCreditsEventFactoryProvider;
        private Provider globalNavBarStateEmitterProvider;
        private Provider homeAnalyticsEventFactoryProvider;
        private Provider koboPlusDiscoveryHelperProvider;
        private Provider libraryAnalyticsEventFactoryProvider;
        private Provider libraryContentAnalyticsHandlerProvider;
        private Provider librarySyncManagerProvider;
        private Provider libraryViewTypeChangedObserverProvider;
        private Provider mapOfFilterTypeAndContentHolderFilterProvider;
        private Provider markAsFinishedPopulatorProvider;
        private Provider newDownloadManagerProvider;
        private Provider notificationManagerProvider;
        private Provider oneStoreProvider;
        private Provider priceProvider;
        private Provider provideAccountCreditedActionHandlerProvider;
        private Provider provideAccountDeletionAPIProvider;
        private Provider provideGenericActionHandlerProvider;
        private Provider provideNavigationProvider;
        private Provider purchaseHelperProvider;
        private Provider purchaseInfoPopulatorFactoryProvider;
        private Provider ratingPopulatorProvider;
        private Provider readingStatusPopulatorFactoryProvider;
        private Provider redemptionDialogsFactoryProvider;
        private Provider redemptionEventFactoryProvider;
        private Provider renewAudiobookSubscriptionEventFactoryProvider;
        private Provider responsysScheduleEngagementProvider;
        private Provider rootDirectoryFinderProvider;
        private Provider searchAnalyticsEventsFactoryProvider;
        private Provider searchHelperProvider;
        private Provider settingsHelperProvider;
        private Provider storageDirectoriesProvider;
        private Provider storagePrefsProvider;
        private Provider storeAnalyticsEventFactoryProvider;
        private Provider subsLabelForNonLibraryPopulatorProvider;
        private Provider subscribeForAudiobookCreditsEventFactoryProvider;
        private Provider subscriptionAnalyticsEventFactoryProvider;
        private Provider subscriptionProvider;
        private Provider uniqueIdProvider;
        private Provider userProvider;
        private Provider userTrackingProvider;
        /**
         * Modules are final and fixed for the component's lifetime. The static factory calls below
         * pass them in so that module methods can supply the bindings.
         */
        private final FcmModule fcmModule;
        private final DispatcherModule dispatcherModule;
        private final DbModule dbModule;
        private final DeleteAccountModule deleteAccountModule;
        private final OAuthModule oAuthModule;

        /**
         * Builds a new notification builder on each call, bound to the object that
         * appContextProvider supplies.
         */
        private RecommendationsNotificationBuilder recommendationsNotificationBuilder() {
            return RecommendationsNotificationBuilder_Factory.newInstance((Context) this.appContextProvider.get());
        }

        /**
         * Receives the Provider objects themselves, not their values. Its six dependencies are
         * resolved only when the factory calls get(), so building it does not construct any of
         * them.
         */
        private LibraryItemClickHandlerFactory libraryItemClickHandlerFactory() {
            return new LibraryItemClickHandlerFactory(bookHelperProvider, newDownloadManagerProvider, contentOpenerProvider, downloadStatusPublisherProvider, downloadButtonAnalyticsHandlerProvider, libraryContentAnalyticsHandlerProvider);
        }

        /**
         * Resolves the content provider and storage prefs eagerly, at construction time.
         */
        private StorageMigrationHandler storageMigrationHandler() {
            return StorageMigrationHandler_Factory.newInstance((SaxLiveContentProvider) contentProvider.get(), (StoragePrefs) storagePrefsProvider.get());
        }

        /**
         * The three storage dependencies are resolved now. A failure in any of them surfaces here
         * rather than when the checker is first used.
         */
        private SdCardChecker sdCardChecker() {
            return new SdCardChecker((StoragePrefs) storagePrefsProvider.get(), (RootDirectoryFinder) rootDirectoryFinderProvider.get(), (StorageDirectories) storageDirectoriesProvider.get());
        }

        /**
         * The six file-transfer builders below each take the same application context. Each call
         * creates a separate builder.
         */
        private com.mirivio.android.storage.filetransfer.notification.builders.ActiveNotificationBuilder activeNotificationBuilder2() {
            return new com.mirivio.android.storage.filetransfer.notification.builders.ActiveNotificationBuilder((Context) this.appContextProvider.get());
        }

        private com.mirivio.android.storage.filetransfer.notification.builders.CompleteNotificationBuilder completeNotificationBuilder2() {
            return new com.mirivio.android.storage.filetransfer.notification.builders.CompleteNotificationBuilder((Context) this.appContextProvider.get());
        }

        private com.mirivio.android.storage.filetransfer.notification.builders.FailedNotificationBuilder failedNotificationBuilder2() {
            return new com.mirivio.android.storage.filetransfer.notification.builders.FailedNotificationBuilder((Context) this.appContextProvider.get());
        }

        private PreparingNotificationBuilder preparingNotificationBuilder() {
            return new PreparingNotificationBuilder((Context) this.appContextProvider.get());
        }

        private CancelingNotificationBuilder cancelingNotificationBuilder() {
            return new CancelingNotificationBuilder((Context) this.appContextProvider.get());
        }

        private CanceledNotificationBuilder canceledNotificationBuilder() {
            return new CanceledNotificationBuilder((Context) this.appContextProvider.get());
        }

        /**
         * Arguments are positional: active, complete, failed, preparing, canceling, canceled. The
         * types differ, so a swap would not compile. Six new builders are created every time this
         * runs.
         */
        private FileTransferNotificationFactory fileTransferNotificationFactory() {
            return new FileTransferNotificationFactory(activeNotificationBuilder2(), completeNotificationBuilder2(), failedNotificationBuilder2(), preparingNotificationBuilder(), cancelingNotificationBuilder(), canceledNotificationBuilder());
        }

        /**
         * Each view gets its own factory, and so its own set of six builders. The
         * NotificationManager comes from notificationManagerProvider.
         */
        private FileTransferNotificationView fileTransferNotificationView() {
            return new FileTransferNotificationView((NotificationManager) notificationManagerProvider.get(), fileTransferNotificationFactory());
        }

        /**
         * The module method decides how the three action handlers and the user provider are
         * combined. This method only resolves them and passes them in.
         */
        private FcmActionsHandler fcmActionsHandler() {
            return FcmModule_ProvideFCMActionsHandlerFactory.provideFCMActionsHandler(fcmModule, (AccountCreditedActionHandler) provideAccountCreditedActionHandlerProvider.get(), (GenericActionHandler) provideGenericActionHandlerProvider.get(), (ResponsysScheduleEngagement) responsysScheduleEngagementProvider.get(), (UserProvider) userProvider.get());
        }

        /**
         * Asks the module for the IO dispatcher again on every call instead of keeping it in a
         * field.
         */
        private MigrateIsDownloadedFlagUseCase migrateIsDownloadedFlagUseCase() {
            return new MigrateIsDownloadedFlagUseCase((SaxLiveContentProvider) contentProvider.get(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        /**
         * The DAO is obtained from whatever RoomDb databaseProvider returns, through the module
         * method.
         */
        private IsDownloadedDao isDownloadedDao() {
            return DbModule_IsDownloadedFactory.isDownloaded(dbModule, (RoomDb) databaseProvider.get());
        }

        /**
         * Builds a new DAO through isDownloadedDao() for each migration object.
         */
        private MigrateROOMIsDownloaded migrateROOMIsDownloaded() {
            return new MigrateROOMIsDownloaded((SaxLiveContentProvider) contentProvider.get(), isDownloadedDao(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        /**
         * Used to build the header map for the OAuth user migration just below.
         */
        private GetKoboHeadersHashMapUseCase getKoboHeadersHashMapUseCase() {
            return new GetKoboHeadersHashMapUseCase((DeviceFactory) deviceFactoryProvider.get(), (UniqueIdProvider) uniqueIdProvider.get());
        }

        private DoOAuthUserMigrationUseCase doOAuthUserMigrationUseCase() {
            // Combines the auth handler, the auth state manager and a new header use case. The
            // work is placed on the IO dispatcher from the module.
            return new DoOAuthUserMigrationUseCase((Context) this.appContextProvider.get(), (AuthenticationHandler) authHandlerProvider.get(), (AuthStateManager) authStateManagerProvider.get(), getKoboHeadersHashMapUseCase(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        /**
         * Each call makes a new storage object over the app context. The OAuth header use case and
         * the authorization repository each get their own instance.
         */
        private AuthStateStorage authStateStorage() {
            return new AuthStateStorage((Context) this.appContextProvider.get());
        }

        private GetOAuthHeaderUseCase getOAuthHeaderUseCase() {
            return new GetOAuthHeaderUseCase(authStateStorage());
        }

        /**
         * Wraps a new GetOAuthHeaderUseCase, which in turn holds a new AuthStateStorage.
         */
        private GetAuthHeaderUseCase getAuthHeaderUseCase() {
            return new GetAuthHeaderUseCase(getOAuthHeaderUseCase(), (AuthenticationHandler) authHandlerProvider.get(), (DeviceFactory) deviceFactoryProvider.get());
        }

        /**
         * Mixes factories created here with Provider fields that are passed unresolved. Only the
         * Provider-backed populators are deferred until get() is called.
         */
        private SearchCardViewPopulatorFactory searchCardViewPopulatorFactory() {
            return new SearchCardViewPopulatorFactory(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), authorPopulatorFactoryProvider, NarratorPopulator_Factory.create(), ItemCountPopulator_Factory.create(), markAsFinishedPopulatorProvider, baseCardViewOptionsFactoryProvider, contentSourcePopulatorProvider, purchaseInfoPopulatorFactoryProvider, OverDrivePopulatorFactory_Factory.create(), readingStatusPopulatorFactoryProvider);
        }

        private AccountDeletionSharedPreferences accountDeletionSharedPreferences() {
            return new AccountDeletionSharedPreferences((Context) this.appContextProvider.get());
        }

        /**
         * The shared preferences wrapper is new per call. The API comes from
         * provideAccountDeletionAPIProvider.
         */
        private AccountDeletionRepositoryImpl accountDeletionRepositoryImpl() {
            return new AccountDeletionRepositoryImpl(accountDeletionSharedPreferences(), (AccountDeletionAPI) this.provideAccountDeletionAPIProvider.get());
        }

        /**
         * The concrete implementation is built first and then passed through the module method.
         * Callers see only the AccountDeletionRepository type.
         */
        private AccountDeletionRepository accountDeletionRepository() {
            return DeleteAccountModule_ProvideAccountDeletionRepositoryFactory.provideAccountDeletionRepository(deleteAccountModule, accountDeletionRepositoryImpl());
        }

        /**
         * All eleven dependencies are passed as Providers, so constructing the style factory
         * triggers none of them.
         */
        private BottomMainNavStyleFactory bottomMainNavStyleFactory() {
            return new BottomMainNavStyleFactory(bottomBarNavigatorProvider, provideNavigationProvider, homeAnalyticsEventFactoryProvider, storeAnalyticsEventFactoryProvider, libraryAnalyticsEventFactoryProvider, subscriptionAnalyticsEventFactoryProvider, analyticsProvider, deviceFactoryProvider, globalNavBarStateEmitterProvider, doHomeLibraryFullSyncUseCaseProvider, searchAnalyticsEventsFactoryProvider);
        }

        private ReactNativeNavDelegate reactNativeNavDelegate() {
            return new ReactNativeNavDelegate((KoboPlusDiscoveryHelper) koboPlusDiscoveryHelperProvider.get(), (SearchHelper) searchHelperProvider.get());
        }

        /**
         * The mapper is created directly with new, so it is not a binding that can be swapped
         * through a Provider.
         */
        private SaveAssetsUseCase saveAssetsUseCase() {
            return new SaveAssetsUseCase((AssetProvider) assetProvider.get(), new AssetsMapper());
        }

        private GetAssetsByTypeUseCase getAssetsByTypeUseCase() {
            return new GetAssetsByTypeUseCase((AssetProvider) assetProvider.get());
        }

        private CacheDownloadableAssetsUseCase cacheDownloadableAssetsUseCase() {
            // CryptoUtil is created directly here. The use case also gets its own new
            // GetAssetsByTypeUseCase.
            return new CacheDownloadableAssetsUseCase((Context) this.appContextProvider.get(), (AssetProvider) assetProvider.get(), new CryptoUtil(), getAssetsByTypeUseCase(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        private CleanExpiredDealsCachedAssetsUseCase cleanExpiredDealsCachedAssetsUseCase() {
            return new CleanExpiredDealsCachedAssetsUseCase((DealsProvider) dealsProvider.get(), (AssetProvider) assetProvider.get(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        /**
         * Caching and cleanup use cases are built fresh for each manager. The manager receives the
         * main dispatcher, while those use cases receive the IO dispatcher.
         */
        private AssetCachingManager assetCachingManager() {
            return new AssetCachingManager(cacheDownloadableAssetsUseCase(), cleanExpiredDealsCachedAssetsUseCase(), DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(dispatcherModule), (DeviceFactory) deviceFactoryProvider.get());
        }

        /**
         * Each call builds the whole asset chain again: save use case, caching manager, both
         * caching use cases and the mapper. Only OneStore, AssetProvider and DealsProvider come
         * from Provider fields.
         */
        private AssetSyncManager assetSyncManager() {
            return new AssetSyncManager((OneStore) oneStoreProvider.get(), (AssetProvider) assetProvider.get(), (DealsProvider) dealsProvider.get(), saveAssetsUseCase(), assetCachingManager());
        }

        /**
         * Returned as Object, so a caller must cast it to use it. Both arguments are Providers and
         * stay unresolved until the handler factory calls get().
         */
        private Object shelfLibrarySyncHandlerFactory() {
            return ShelfLibrarySyncHandlerFactory_Factory.newInstance(librarySyncManagerProvider, this.subscriptionProvider);
        }

        private LibraryViewTypeOptionsMenuDelegate libraryViewTypeOptionsMenuDelegate() {
            return new LibraryViewTypeOptionsMenuDelegate((DebugPrefs) debugPrefsProvider.get(), (LibraryViewTypeChangedObserver) libraryViewTypeChangedObserverProvider.get());
        }

        /**
         * The filter map and settings helper are passed as Providers, together with
         * subscriptionProvider.
         */
        private FiltersHandlerFactory filtersHandlerFactory() {
            return new FiltersHandlerFactory(this.subscriptionProvider, settingsHelperProvider, mapOfFilterTypeAndContentHolderFilterProvider);
        }

        /**
         * Has its own AuthStateStorage, separate from the one inside the OAuth header use cases.
         */
        private AuthorizationRepositoryImpl authorizationRepositoryImpl() {
            return new AuthorizationRepositoryImpl((AuthorizationServiceAPI) authorizationServiceAPIProvider.get(), authStateStorage());
        }

        /**
         * Same pattern as the account deletion repository: the implementation is built and then
         * routed through the OAuth module.
         */
        private AuthorizationRepository authorizationRepository() {
            return OAuthModule_AuthorizationRepositoryFactory.authorizationRepository(oAuthModule, authorizationRepositoryImpl());
        }

        /**
         * Each logout use case gets a new repository chain. The auth state manager comes from
         * authStateManagerProvider.
         */
        private LogoutUseCase logoutUseCase() {
            return new LogoutUseCase(authorizationRepository(), (AuthStateManager) authStateManagerProvider.get(), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(dispatcherModule));
        }

        /**
         * Returned as Object. All seventeen dependencies are Providers, so none is created when
         * the factory is built.
         */
        private Object buttonClickListenerFactoryFactory() {
            return ButtonClickListenerFactoryFactory_Factory.newInstance(bookHelperProvider, analyticsProvider, contentOpenerProvider, connectionUtilProvider, purchaseHelperProvider, priceProvider, userProvider, userTrackingProvider, redemptionDialogsFactoryProvider, audiobookPurchaseTransactionFactoryProvider, redemptionEventFactoryProvider, getMoreCreditsEventFactoryProvider, subscribeForAudiobookCreditsEventFactoryProvider, renewAudiobookSubscriptionEventFactoryProvider, cachingEntitlementsProvider, deviceFactoryProvider, gA4AnalyticsProvider);
        }

        private SubscriptionDialogContextFactory subscriptionDialogContextFactory() {
            return new SubscriptionDialogContextFactory(this.subscriptionProvider);
        }

        private NativeStorePopulatorFactory nativeStorePopulatorFactory() {
            // The item view, title, context menu and narrator populator factories are created
            // here. The rest are Providers resolved later.
            return new NativeStorePopulatorFactory(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), authorPopulatorFactoryProvider, purchaseInfoPopulatorFactoryProvider, ratingPopulatorProvider, ContextMenuPopulatorFactory_Factory.create(), NarratorPopulator_Factory.create(), subsLabelForNonLibraryPopulatorProvider);
        }

        private ArchiveContentUseCase archiveContentUseCase() {
            // Resolves the content provider and the library analytics handler when the use case is
            // built.
            return new ArchiveContentUseCase((SaxLiveContentProvider) contentProvider.get(), (LibraryContentAnalyticsHandler) libraryContentAnalyticsHandlerProvider.get());
        }
    }
}
