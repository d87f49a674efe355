package com.mirivio.android.di;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativelists.AbstractNativeListFragment;
import com.mirivio.android.nativelists.AbstractNativeListFragment_MembersInjector;
import com.mirivio.android.nativelists.NativeListPresenter;
import com.mirivio.android.nativelists.di.NativeListModule;
import com.mirivio.android.nativelists.di.NativeListModule_ProvideCardPopulatorFactory;
import com.mirivio.android.nativelists.di.NativeListModule_ProvideNativeListDataSourceFactory;
import com.mirivio.android.nativelists.di.NativeListModule_ProvideNativeListPresenterFactory;
import com.mirivio.android.nativelists.di.NativeListSubcomponent;
import com.mirivio.android.nativestore.StoreTabFragment_MembersInjector;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncBridge;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncBridge_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncComponentsInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncConnectivityHandler_Factory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_AccumulatorFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_BridgeFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_CounterFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_FetcherFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_HandlerFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_NotifierFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_ParserFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_ProcessorFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_TokenFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule_UpdaterFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageFetcher;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageFetcher_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageParser;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageParser_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageProcessor;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPageProcessor_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPostTasksHandler;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncPostTasksHandler_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncTask;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncTask_MembersInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdaterModulesProvider;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncUpdaterModulesProvider_SubsEventListenerFactory;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.ContextMenuPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.ItemViewPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.KoboPlusBooksNativeListPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.NarratorPopulator_Factory;
import com.mirivio.android.views.cards.populators.NativeFreeKoboPlusLabelPopulator_Factory;
import com.mirivio.android.views.cards.populators.RemoveWishlistIconPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.StoreBooksNativeListPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.TitlePopulator_Factory;
import com.mirivio.android.views.cards.populators.WishlistNativeListPopulatorFactory_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import javax.inject.Provider;

/**
 * Holds the dependency graph for the app. The nested classes below wire child graphs onto the
 * shared AppComponentImpl, reading its provider fields directly.
 */
public abstract class DaggerAppComponent {
    /**
     * Child graph for native list fragments. Bindings wrapped in DoubleCheck here are created once
     * per instance of this class. All fragments injected through one instance therefore share the
     * same card populator, data source and presenter. A new instance from the builder gets fresh
     * ones.
     */
    private static final class NativeListSubcomponentImpl implements NativeListSubcomponent {
        private Provider storeBooksNativeListPopulatorFactoryProvider;

        private Provider removeWishlistIconPopulatorFactoryProvider;

        private Provider wishlistNativeListPopulatorFactoryProvider;

        private Provider nativeFreeKoboPlusLabelPopulatorProvider;

        private Provider koboPlusBooksNativeListPopulatorFactoryProvider;

        private Provider provideCardPopulatorProvider;

        private Provider provideNativeListDataSourceProvider;

        private Provider provideNativeListPresenterProvider;

        private final AppComponentImpl appComponentImpl;

        /**
         * Assignment order matters. Each provider is handed to later factories as it is at that
         * moment, so a provider used before its field is set would be passed as null. For example,
         * removeWishlistIconPopulatorFactoryProvider must come before the wishlist factory,
         * nativeFreeKoboPlusLabelPopulatorProvider before the Kobo Plus factory, and the data
         * source before the presenter.
         */
        private void initialize(final NativeListModule nativeListModuleParam) {
            // The populator factories are not wrapped in DoubleCheck, so each get() builds a new
            // one. In practice each is read only through provideCardPopulatorProvider, which is
            // memoized, so this happens once per subcomponent.
            this.storeBooksNativeListPopulatorFactoryProvider = StoreBooksNativeListPopulatorFactory_Factory.create(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), ContextMenuPopulatorFactory_Factory.create(), appComponentImpl.authorPopulatorFactoryProvider, appComponentImpl.purchaseInfoPopulatorFactoryProvider, appComponentImpl.ratingPopulatorProvider, NarratorPopulator_Factory.create(), appComponentImpl.subsLabelForNonLibraryPopulatorProvider);
            this.removeWishlistIconPopulatorFactoryProvider = RemoveWishlistIconPopulatorFactory_Factory.create(appComponentImpl.mainServiceProvider, appComponentImpl.connectionUtilProvider);
            this.wishlistNativeListPopulatorFactoryProvider = WishlistNativeListPopulatorFactory_Factory.create(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), ContextMenuPopulatorFactory_Factory.create(), removeWishlistIconPopulatorFactoryProvider, appComponentImpl.authorPopulatorFactoryProvider, appComponentImpl.purchaseInfoPopulatorFactoryProvider, appComponentImpl.ratingPopulatorProvider, NarratorPopulator_Factory.create(), appComponentImpl.subsLabelForNonLibraryPopulatorProvider);
            this.nativeFreeKoboPlusLabelPopulatorProvider = NativeFreeKoboPlusLabelPopulator_Factory.create(appComponentImpl.subscriptionProvider, appComponentImpl.appContextProvider, appComponentImpl.deviceFactoryProvider);
            this.koboPlusBooksNativeListPopulatorFactoryProvider = KoboPlusBooksNativeListPopulatorFactory_Factory.create(ItemViewPopulatorFactory_Factory.create(), TitlePopulator_Factory.create(), ContextMenuPopulatorFactory_Factory.create(), appComponentImpl.authorPopulatorFactoryProvider, appComponentImpl.ratingPopulatorProvider, NarratorPopulator_Factory.create(), nativeFreeKoboPlusLabelPopulatorProvider);
            // The card populator receives all three list populator factories: store, wishlist and
            // Kobo Plus.
            this.provideCardPopulatorProvider = DoubleCheck.provider(NativeListModule_ProvideCardPopulatorFactory.create(nativeListModuleParam, storeBooksNativeListPopulatorFactoryProvider, wishlistNativeListPopulatorFactoryProvider, koboPlusBooksNativeListPopulatorFactoryProvider));
            this.provideNativeListDataSourceProvider = DoubleCheck.provider(NativeListModule_ProvideNativeListDataSourceFactory.create(nativeListModuleParam, appComponentImpl.contentProvider, appComponentImpl.providerProvider, appComponentImpl.oneStoreProvider));
            this.provideNativeListPresenterProvider = DoubleCheck.provider(NativeListModule_ProvideNativeListPresenterFactory.create(nativeListModuleParam, provideNativeListDataSourceProvider, appComponentImpl.provideNavigationProvider));
        }

        /**
         * Fields are set from the top of the class hierarchy down: MainNavFragment members first,
         * then StoreTabFragment, then AbstractNativeListFragment. A provider with the wrong type
         * makes its cast throw ClassCastException, because the raw Provider fields return Object.
         */
        private AbstractNativeListFragment injectAbstractNativeListFragment(
                AbstractNativeListFragment abstractNativeListFragment) {
            // Each get() on an app-level provider follows that provider's own scoping. A fresh
            // instance per call is possible wherever the app component does not memoize it.
            MainNavFragment_MembersInjector.injectMContentProvider(abstractNativeListFragment, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
            MainNavFragment_MembersInjector.injectMAnalytics(abstractNativeListFragment, (Analytics) appComponentImpl.analyticsProvider.get());
            MainNavFragment_MembersInjector.injectMPageViewEmitter(abstractNativeListFragment, (PageViewEmitter) appComponentImpl.pageViewEmitterProvider.get());
            MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(abstractNativeListFragment, (IRakutenMenuDelegate) appComponentImpl.rakutenMenuDelegateProvider.get());
            MainNavFragment_MembersInjector.injectGa4Analytics(abstractNativeListFragment, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            StoreTabFragment_MembersInjector.injectMConfigurationUpdater(abstractNativeListFragment, (ConfigurationUpdater) appComponentImpl.configurationProvider.get());
            StoreTabFragment_MembersInjector.injectMLibrarySyncManager(abstractNativeListFragment, (LibrarySyncManager) appComponentImpl.librarySyncManagerProvider.get());
            // Taken from this subcomponent's DoubleCheck providers, so every fragment injected
            // here gets the same populator and presenter instances.
            AbstractNativeListFragment_MembersInjector.injectMCardPopulator(abstractNativeListFragment, (CardPopulator) provideCardPopulatorProvider.get());
            // This reads analyticsProvider a second time for the subclass's own field, separate
            // from the MainNavFragment field set above.
            AbstractNativeListFragment_MembersInjector.injectMAnalytics(abstractNativeListFragment, (Analytics) appComponentImpl.analyticsProvider.get());
            AbstractNativeListFragment_MembersInjector.injectMRatingStarsLevelListProvider(abstractNativeListFragment, (RatingStarsLevelListProvider) appComponentImpl.ratingStarsLevelListProvider.get());
            AbstractNativeListFragment_MembersInjector.injectMPresenter(abstractNativeListFragment, (NativeListPresenter) provideNativeListPresenterProvider.get());
            AbstractNativeListFragment_MembersInjector.injectMGA4Analytics(abstractNativeListFragment, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            return abstractNativeListFragment;
        }

        /**
         * appComponentImpl must be assigned before initialize() runs, because initialize() reads
         * its provider fields. Reversing the two lines would throw NullPointerException.
         */
        private NativeListSubcomponentImpl(AppComponentImpl appComponentImpl,
                                           NativeListModule nativeListModuleParam) {
            this.appComponentImpl = appComponentImpl;

            initialize(nativeListModuleParam);
        }

        /**
         * Injects the given fragment in place. The returned reference is the same object and is
         * discarded.
         */
        public void injectMembers(AbstractNativeListFragment abstractNativeListFragment) {
            injectAbstractNativeListFragment(abstractNativeListFragment);
        }
    }

    /**
     * Builder for NativeListSubcomponent. The module is required. Every build() call returns a
     * separate subcomponent with its own memoized instances.
     */
    private static final class NativeListSubcomponentBuilder implements NativeListSubcomponent.Builder {
        private NativeListModule nativeListModule;

        private final AppComponentImpl appComponentImpl;

        @Override
        public NativeListSubcomponentBuilder nativeListModule(NativeListModule nativeListModuleParam) {
            // A null module is rejected here with NullPointerException rather than being stored.
            this.nativeListModule = Preconditions.checkNotNull(nativeListModuleParam);
            return this;
        }

        @Override
        public NativeListSubcomponent build() {
            // Throws IllegalStateException if nativeListModule(...) was never called.
            Preconditions.checkBuilderRequirement(nativeListModule, NativeListModule.class);
            return new NativeListSubcomponentImpl(appComponentImpl, nativeListModule);
        }

        private NativeListSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * Injector for the library sync pieces. Every binding except the listener set is wrapped in
     * DoubleCheck. As a result, the bridge, fetcher, processor, parser, updater and the rest are
     * single instances for the life of this injector. Every object injected here sees the same
     * bridge.
     */
    private static final class LibrarySyncComponentsInjectorImpl
            implements LibrarySyncComponentsInjector {
        private Provider fetcherProvider;

        private Provider subsEventListenerProvider;

        private Provider bookAddEventListenerProvider;

        private Provider setOfLibrarySyncUpdateListenerProvider;

        private Provider updaterProvider;

        private Provider processorProvider;

        private Provider tokenProvider;

        private Provider notifierProvider;

        private Provider counterProvider;

        private Provider handlerProvider;

        private Provider bridgeProvider;

        private Provider librarySyncConnectivityHandlerProvider;

        private Provider parserProvider;

        private Provider accumulatorProvider;

        private final AppComponentImpl appComponentImpl;

        private final LibrarySyncUpdaterModulesProvider librarySyncUpdaterModulesProvider;

        private final LibrarySyncComponentsInjectorImpl librarySyncComponentsInjectorImpl = this;

        /**
         * Fills the bridge with the fetcher, processor, handler and other sync parts. The fetcher,
         * processor, parser and post-tasks handler are in turn injected with bridgeProvider's
         * single instance. The two are wired separately, so an object injected here is not
         * necessarily the instance bridgeProvider returns.
         */
        private LibrarySyncBridge injectLibrarySyncBridge(LibrarySyncBridge librarySyncBridge) {
            LibrarySyncBridge_MembersInjector.injectMFetcher(librarySyncBridge, (LibrarySyncPageFetcher) fetcherProvider.get());
            // The same memoized updater is also handed to the parser, so both work against one
            // updater instance.
            LibrarySyncBridge_MembersInjector.injectMUpdater(librarySyncBridge, updaterProvider.get());
            LibrarySyncBridge_MembersInjector.injectMProcessor(librarySyncBridge, (LibrarySyncPageProcessor) processorProvider.get());
            LibrarySyncBridge_MembersInjector.injectMTokenMaintainer(librarySyncBridge, tokenProvider.get());
            LibrarySyncBridge_MembersInjector.injectMNotifier(librarySyncBridge, notifierProvider.get());
            LibrarySyncBridge_MembersInjector.injectMErrorsCounter(librarySyncBridge, counterProvider.get());
            LibrarySyncBridge_MembersInjector.injectMPostTasksHandler(librarySyncBridge, (LibrarySyncPostTasksHandler) handlerProvider.get());
            LibrarySyncBridge_MembersInjector.injectMConnectivityHandler(librarySyncBridge, librarySyncConnectivityHandlerProvider.get());
            return librarySyncBridge;
        }

        /**
         * The task only needs the bridge, and receives the injector-wide instance.
         */
        private LibrarySyncTask injectLibrarySyncTask(LibrarySyncTask librarySyncTask) {
            LibrarySyncTask_MembersInjector.injectMBridge(librarySyncTask, (LibrarySyncBridge) bridgeProvider.get());
            return librarySyncTask;
        }

        private LibrarySyncPageFetcher injectLibrarySyncPageFetcher(
                LibrarySyncPageFetcher librarySyncPageFetcher) {
            LibrarySyncPageFetcher_MembersInjector.injectMOneStore(librarySyncPageFetcher, (OneStore) appComponentImpl.oneStoreProvider.get());
            LibrarySyncPageFetcher_MembersInjector.injectMBridge(librarySyncPageFetcher, (LibrarySyncBridge) bridgeProvider.get());
            return librarySyncPageFetcher;
        }

        private LibrarySyncPageProcessor injectLibrarySyncPageProcessor(
                LibrarySyncPageProcessor librarySyncPageProcessor) {
            LibrarySyncPageProcessor_MembersInjector.injectMBridge(librarySyncPageProcessor, (LibrarySyncBridge) bridgeProvider.get());
            LibrarySyncPageProcessor_MembersInjector.injectMParser(librarySyncPageProcessor, (LibrarySyncPageParser) parserProvider.get());
            // The stats accumulator is memoized, so totals stay in one object for all processor
            // injections through this injector.
            LibrarySyncPageProcessor_MembersInjector.injectMStatsAccumulator(librarySyncPageProcessor, accumulatorProvider.get());
            return librarySyncPageProcessor;
        }

        private LibrarySyncPageParser injectLibrarySyncPageParser(
                LibrarySyncPageParser librarySyncPageParser) {
            LibrarySyncPageParser_MembersInjector.injectMUpdater(librarySyncPageParser, updaterProvider.get());
            LibrarySyncPageParser_MembersInjector.injectMCollectorsFactory(librarySyncPageParser, appComponentImpl.eventCollectorsFactoryProvider.get());
            LibrarySyncPageParser_MembersInjector.injectMSubscriptionProvider(librarySyncPageParser, (SubscriptionProvider) appComponentImpl.subscriptionProvider.get());
            return librarySyncPageParser;
        }

        /**
         * Most of these dependencies come from the app graph. Only the bridge comes from this
         * injector, which keeps the handler tied to the same bridge as the fetcher and processor.
         */
        private LibrarySyncPostTasksHandler injectLibrarySyncPostTasksHandler(
                LibrarySyncPostTasksHandler librarySyncPostTasksHandler) {
            LibrarySyncPostTasksHandler_MembersInjector.injectMSubscriptionProvider(librarySyncPostTasksHandler, (SubscriptionProvider) appComponentImpl.subscriptionProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMTagsProvider(librarySyncPostTasksHandler, (TagsProvider) appComponentImpl.tagsProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMBridge(librarySyncPostTasksHandler, (LibrarySyncBridge) bridgeProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMEntitlementsProvider(librarySyncPostTasksHandler, (EntitlementsProvider) appComponentImpl.cachingEntitlementsProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMBookHelper(librarySyncPostTasksHandler, (BookHelper) appComponentImpl.bookHelperProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMConfigurationUpdater(librarySyncPostTasksHandler, (ConfigurationUpdater) appComponentImpl.configurationProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMUserProvider(librarySyncPostTasksHandler, (UserProvider) appComponentImpl.userProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMDebugPrefs(librarySyncPostTasksHandler, (DebugPrefs) appComponentImpl.debugPrefsProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMCurrentReadHelper(librarySyncPostTasksHandler, (CurrentReadHelper) appComponentImpl.currentReadHelperProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMSettingsHelper(librarySyncPostTasksHandler, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMBookDataContentChangedNotifier(librarySyncPostTasksHandler, (BookDataContentChangedNotifier) appComponentImpl.bookDataContentChangedNotifierProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMDeviceFactory(librarySyncPostTasksHandler, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMNextReadsProvider(librarySyncPostTasksHandler, (NextReadsProvider) appComponentImpl.nextReadsProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectMAnnotationsManager(librarySyncPostTasksHandler, (AnnotationsManager) appComponentImpl.provideAnnotationManagerProvider.get());
            LibrarySyncPostTasksHandler_MembersInjector.injectReadingSessionDataSender(librarySyncPostTasksHandler, (ReadingSessionDataSender) appComponentImpl.readingSessionDataSenderProvider.get());
            return librarySyncPostTasksHandler;
        }

        /**
         * librarySyncUpdaterModulesProvider is created before initialize(), because the two
         * listener factories in initialize() read it. With the order swapped they would receive
         * null.
         */
        private LibrarySyncComponentsInjectorImpl(AppComponentImpl appComponentImpl,
                                                  LibrarySyncModule librarySyncModuleParam) {
            this.appComponentImpl = appComponentImpl;
            this.librarySyncUpdaterModulesProvider = new LibrarySyncUpdaterModulesProvider();

            initialize(librarySyncModuleParam);
        }

        /**
         * Order follows dependencies. Both listener providers precede the set, the set precedes
         * the updater, and the bridge precedes the connectivity handler, since each is captured by
         * value when passed to create().
         */
        private void initialize(final LibrarySyncModule librarySyncModuleParam) {
            this.fetcherProvider = DoubleCheck.provider(LibrarySyncModule_FetcherFactory.create(librarySyncModuleParam));
            this.subsEventListenerProvider = DoubleCheck.provider(LibrarySyncUpdaterModulesProvider_SubsEventListenerFactory.create(librarySyncUpdaterModulesProvider));
            this.bookAddEventListenerProvider = DoubleCheck.provider(LibrarySyncUpdaterModulesProvider_BookAddEventListenerFactory.create(librarySyncUpdaterModulesProvider));
            // The set is sized for 2 single-element providers and 0 collection providers. It is
            // built from exactly the subscription and book-add listeners. Adding a listener means
            // adding a provider here and raising the first count.
            this.setOfLibrarySyncUpdateListenerProvider = SetFactory.builder(2, 0).addProvider(subsEventListenerProvider).addProvider(bookAddEventListenerProvider).build();
            // The updater is memoized, so the listener set is resolved once, on the first get().
            // Because both listeners are also memoized, it holds the same two instances each time.
            this.updaterProvider = DoubleCheck.provider(LibrarySyncModule_UpdaterFactory.create(librarySyncModuleParam, setOfLibrarySyncUpdateListenerProvider));
            this.processorProvider = DoubleCheck.provider(LibrarySyncModule_ProcessorFactory.create(librarySyncModuleParam));
            this.tokenProvider = DoubleCheck.provider(LibrarySyncModule_TokenFactory.create(librarySyncModuleParam));
            this.notifierProvider = DoubleCheck.provider(LibrarySyncModule_NotifierFactory.create(librarySyncModuleParam));
            this.counterProvider = DoubleCheck.provider(LibrarySyncModule_CounterFactory.create(librarySyncModuleParam));
            this.handlerProvider = DoubleCheck.provider(LibrarySyncModule_HandlerFactory.create(librarySyncModuleParam));
            this.bridgeProvider = DoubleCheck.provider(LibrarySyncModule_BridgeFactory.create(librarySyncModuleParam));
            // The connectivity handler is built from the app's connectivity receiver and this
            // injector's bridge. It therefore notifies the same bridge the fetcher and processor
            // use.
            this.librarySyncConnectivityHandlerProvider = DoubleCheck.provider(LibrarySyncConnectivityHandler_Factory.create(appComponentImpl.connectivityReceiverProvider, bridgeProvider));
            this.parserProvider = DoubleCheck.provider(LibrarySyncModule_ParserFactory.create(librarySyncModuleParam));
            this.accumulatorProvider = DoubleCheck.provider(LibrarySyncModule_AccumulatorFactory.create(librarySyncModuleParam));
        }

        /**
         * Each inject overload injects the given object in place and returns nothing. Overload
         * resolution picks the target by static type.
         */
        @Override
        public void inject(LibrarySyncBridge librarySyncBridge) {
            injectLibrarySyncBridge(librarySyncBridge);
        }

        @Override
        public void inject(LibrarySyncTask librarySyncTask) {
            injectLibrarySyncTask(librarySyncTask);
        }

        @Override
        public void inject(LibrarySyncPageFetcher librarySyncPageFetcher) {
            injectLibrarySyncPageFetcher(librarySyncPageFetcher);
        }

        @Override
        public void inject(LibrarySyncPageProcessor librarySyncPageProcessor) {
            injectLibrarySyncPageProcessor(librarySyncPageProcessor);
        }

        @Override
        public void inject(LibrarySyncPageParser librarySyncPageParser) {
            injectLibrarySyncPageParser(librarySyncPageParser);
        }

        @Override
        public void inject(LibrarySyncPostTasksHandler librarySyncPostTasksHandler) {
            injectLibrarySyncPostTasksHandler(librarySyncPostTasksHandler);
        }

    }
}
