package com.mirivio.android.di;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.CardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.MagazineCardViewShelfFragment;
import com.mirivio.android.library.MagazineCardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.ShelfFragment_MembersInjector;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.NextReadsProvider;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.utils.GeoOverrideInterceptor;
import com.mirivio.android.providers.api.utils.GeoOverrideInterceptor_MembersInjector;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.AbstractEPubViewer_MembersInjector;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.comics.ComicsViewer_MembersInjector;
import com.mirivio.android.reading.common.AbstractContentViewer_MembersInjector;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer_MembersInjector;
import com.mirivio.android.relatedreading.FrictionlessReadingController;
import com.mirivio.android.relatedreading.FrictionlessReadingController_MembersInjector;
import com.mirivio.android.reviews.ThankYouActivity;
import com.mirivio.android.reviews.ThankYouActivity_MembersInjector;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.PreviewCardView;
import com.mirivio.android.views.PreviewCardView_MembersInjector;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.widget.LibraryWidgetService;
import com.mirivio.android.widget.LibraryWidgetService_MembersInjector;
import com.mirivio.android.widget.RecommendationsWidgetService;
import com.mirivio.android.widget.RecommendationsWidgetService_MembersInjector;

import javax.inject.Provider;

/**
 * Holds the component implementation as a nested class; this outer type is abstract and is never
 * instantiated itself.
 */
public abstract class DaggerAppComponent {

    /**
     * Wires shared dependencies into objects the platform creates itself (activities, fragments,
     * views, services), which cannot take them through a constructor. Each inject method fills the
     * members of an existing instance and hands back that same instance.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * Every provider field here is a raw javax.inject.Provider, so get() yields Object and
         * each use site casts it. A binding of the wrong type fails with ClassCastException at
         * injection time rather than at compile time. Each field read by an inject method must be
         * assigned before that method runs, or get() throws NullPointerException.
         */
        private Provider activitiesManagerProvider;
        private Provider analyticsProvider;
        private Provider audiobooksFeatureProvider;
        private Provider autoRepairCorruptDbHandlerProvider;
        private Provider bigDataAnalyticsEventFactoryProvider;
        private Provider bookHelperProvider;
        private Provider bookmarkHelperProvider;
        private Provider cachingEntitlementsProvider;
        private Provider configurationProvider;
        private Provider connectionUtilProvider;
        private Provider connectivityReceiverProvider;
        private Provider contentOpenerProvider;
        private Provider contentProvider;
        private Provider debugPrefsProvider;
        private Provider decryptionFailedEmitterProvider;
        private Provider deviceFactoryProvider;
        private Provider deviceUtilProvider;
        private Provider epubUtilProvider;
        private Provider gA4AnalyticsProvider;
        private Provider imageHelperProvider;
        private Provider libraryContentAnalyticsHandlerProvider;
        private Provider librarySyncManagerProvider;
        private Provider libraryViewTypeChangedObserverProvider;
        private Provider libraryWidgetBuilderTabletProvider;
        private Provider libraryWidgetStackViewBuilderProvider;
        private Provider nextReadsProvider;
        private Provider onDbCorruptionPublisherProvider;
        private Provider pageViewEmitterProvider;
        private Provider priceProvider;
        private Provider provideAnnotationManagerProvider;
        private Provider provideNavigationProvider;
        private Provider purchaseHelperProvider;
        private Provider rakutenMenuDelegateProvider;
        private Provider rakutenMiscDelegateProvider;
        private Provider rakutenRewardDelegateProvider;
        private Provider readingExperienceAnalyticsEventFactoryProvider;
        private Provider recommendationsWidgetBuilderProvider;
        private Provider relatedReadingProvider;
        private Provider removableStorageMountingNotifierProvider;
        private Provider settingsHelperProvider;
        private Provider subscriptionProvider;
        private Provider tagsProvider;
        private Provider userProvider;

        /**
         * Members are set from the top of the type hierarchy down: MainNavFragment, then
         * ShelfFragment, then CardViewShelfFragment, then MagazineCardViewShelfFragment. A new
         * inherited member belongs in its own class's group.
         */
        private MagazineCardViewShelfFragment injectMagazineCardViewShelfFragment(MagazineCardViewShelfFragment fragment) {
            // Each get() call is made per injection. Whether two calls return the same object
            // depends on how that provider was built, not on this method.
            MainNavFragment_MembersInjector.injectMContentProvider(fragment, (SaxLiveContentProvider) this.contentProvider.get());
            MainNavFragment_MembersInjector.injectMAnalytics(fragment, (Analytics) this.analyticsProvider.get());
            MainNavFragment_MembersInjector.injectMPageViewEmitter(fragment, (PageViewEmitter) this.pageViewEmitterProvider.get());
            MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(fragment, (IRakutenMenuDelegate) this.rakutenMenuDelegateProvider.get());
            MainNavFragment_MembersInjector.injectGa4Analytics(fragment, (GA4Analytics) this.gA4AnalyticsProvider.get());
            // ShelfFragment's injector receives a second GA4Analytics value below, separate from
            // the one MainNavFragment's injector receives above. Changing the analytics binding
            // affects both.
            ShelfFragment_MembersInjector.injectMTagsProvider(fragment, (TagsProvider) this.tagsProvider.get());
            // The value from cachingEntitlementsProvider is handed over as the
            // EntitlementsProvider type, so callers see only that type.
            ShelfFragment_MembersInjector.injectMEntitlementsProvider(fragment, (EntitlementsProvider) this.cachingEntitlementsProvider.get());
            ShelfFragment_MembersInjector.injectMBookHelper(fragment, (BookHelper) this.bookHelperProvider.get());
            // configurationProvider supplies the ConfigurationUpdater here.
            ShelfFragment_MembersInjector.injectMConfigProvider(fragment, (ConfigurationUpdater) this.configurationProvider.get());
            ShelfFragment_MembersInjector.injectMUserProvider(fragment, (UserProvider) this.userProvider.get());
            ShelfFragment_MembersInjector.injectMSubscriptionProvider(fragment, (SubscriptionProvider) this.subscriptionProvider.get());
            ShelfFragment_MembersInjector.injectMSettingsHelper(fragment, (SettingsHelper) this.settingsHelperProvider.get());
            ShelfFragment_MembersInjector.injectMConnectionUtil(fragment, (ConnectionUtil) this.connectionUtilProvider.get());
            ShelfFragment_MembersInjector.injectMDeviceUtil(fragment, (DeviceUtil) this.deviceUtilProvider.get());
            ShelfFragment_MembersInjector.injectMDeviceFactory(fragment, (DeviceFactory) this.deviceFactoryProvider.get());
            ShelfFragment_MembersInjector.injectMNavigation(fragment, (Navigation) this.provideNavigationProvider.get());
            ShelfFragment_MembersInjector.injectMLibrarySyncManager(fragment, (LibrarySyncManager) this.librarySyncManagerProvider.get());
            // Factory and delegate values come from private methods called during injection, not
            // from a stored provider field.
            ShelfFragment_MembersInjector.injectMShelfLibrarySyncHandlerFactory(fragment, shelfLibrarySyncHandlerFactory());
            ShelfFragment_MembersInjector.injectMAudiobooksFeature(fragment, (AudiobooksFeature) this.audiobooksFeatureProvider.get());
            ShelfFragment_MembersInjector.injectMLibraryViewTypeOptionsMenuDelegate(fragment, libraryViewTypeOptionsMenuDelegate());
            ShelfFragment_MembersInjector.injectMLibraryViewTypeChangedObserver(fragment, (LibraryViewTypeChangedObserver) this.libraryViewTypeChangedObserverProvider.get());
            ShelfFragment_MembersInjector.injectMDebugPrefs(fragment, (DebugPrefs) this.debugPrefsProvider.get());
            ShelfFragment_MembersInjector.injectAnnotationsManager(fragment, (AnnotationsManager) this.provideAnnotationManagerProvider.get());
            ShelfFragment_MembersInjector.injectGa4Analytics(fragment, (GA4Analytics) this.gA4AnalyticsProvider.get());
            ShelfFragment_MembersInjector.injectMFiltersHandlerFactory(fragment, filtersHandlerFactory());
            // The card-view members are set only after every ShelfFragment member is in place.
            CardViewShelfFragment_MembersInjector.injectMClickHandlerFactory(fragment, libraryItemClickHandlerFactory());
            CardViewShelfFragment_MembersInjector.injectMBooksCardViewPopulatorFactory(fragment, booksCardViewPopulatorFactory());
            // The magazine tab populator factory is the one member specific to this subclass and
            // is set last.
            MagazineCardViewShelfFragment_MembersInjector.injectMMagazineTabPopulatorFactory(fragment, magazineTabPopulatorFactory());
            return fragment;
        }

        /**
         * Members go in hierarchy order: KoboActivity, AbstractContentViewer, AbstractEPubViewer,
         * AbstractFLEPubViewer, then ComicsViewer. Types such as UserProvider, Navigation,
         * DeviceFactory, DeviceUtil and DebugPrefs are fetched again for each class's injector.
         * Removing one of those calls leaves only that level's member unset.
         */
        private ComicsViewer injectComicsViewer(ComicsViewer instance) {
            // This KoboActivity block matches the one in injectThankYouActivity; a new
            // KoboActivity member has to be added to both.
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) this.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) this.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) this.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) this.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) this.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) this.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) this.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) this.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) this.removableStorageMountingNotifierProvider.get());
            // The subscription dialog context factory is built by a local method call rather than
            // read from a provider field.
            AbstractContentViewer_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) this.subscriptionProvider.get());
            AbstractContentViewer_MembersInjector.injectMSubscriptionDialogContextFactory(instance, subscriptionDialogContextFactory());
            AbstractContentViewer_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) this.cachingEntitlementsProvider.get());
            AbstractContentViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) this.userProvider.get());
            AbstractContentViewer_MembersInjector.injectMNavigation(instance, (Navigation) this.provideNavigationProvider.get());
            AbstractContentViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) this.deviceFactoryProvider.get());
            AbstractContentViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) this.deviceUtilProvider.get());
            AbstractContentViewer_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) this.librarySyncManagerProvider.get());
            AbstractContentViewer_MembersInjector.injectMRakutenRewardDelegate(instance, (IRakutenRewardDelegate) this.rakutenRewardDelegateProvider.get());
            AbstractContentViewer_MembersInjector.injectMActivitiesManager(instance, (ActivitiesManager) this.activitiesManagerProvider.get());
            AbstractContentViewer_MembersInjector.injectMReadingExperienceAnalyticsEventFactory(instance, (ReadingExperienceAnalyticsEventFactory) this.readingExperienceAnalyticsEventFactoryProvider.get());
            AbstractContentViewer_MembersInjector.injectMBigDataAnalyticsEventFactory(instance, (BigDataAnalyticsEventFactory) this.bigDataAnalyticsEventFactoryProvider.get());
            // The archive-content use case at the end of this group is also built by a local call,
            // once per viewer injection.
            AbstractEPubViewer_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) this.purchaseHelperProvider.get());
            AbstractEPubViewer_MembersInjector.injectMEPubUtil(instance, (EPubUtil) this.epubUtilProvider.get());
            AbstractEPubViewer_MembersInjector.injectMBookHelper(instance, (BookHelper) this.bookHelperProvider.get());
            AbstractEPubViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) this.userProvider.get());
            AbstractEPubViewer_MembersInjector.injectMNavigation(instance, (Navigation) this.provideNavigationProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) this.deviceUtilProvider.get());
            AbstractEPubViewer_MembersInjector.injectMContentOpener(instance, (ContentOpener) this.contentOpenerProvider.get());
            AbstractEPubViewer_MembersInjector.injectMPriceProvider(instance, (PriceProvider) this.priceProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDecryptionFailedEmitter(instance, (DecryptionFailedEmitter) this.decryptionFailedEmitterProvider.get());
            AbstractEPubViewer_MembersInjector.injectMLibraryContentAnalyticsHandler(instance, (LibraryContentAnalyticsHandler) this.libraryContentAnalyticsHandlerProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) this.deviceFactoryProvider.get());
            AbstractEPubViewer_MembersInjector.injectMOnDbCorruptionPublisher(instance, (OnDbCorruptionPublisher) this.onDbCorruptionPublisherProvider.get());
            AbstractEPubViewer_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) this.debugPrefsProvider.get());
            AbstractEPubViewer_MembersInjector.injectMArchiveContentUseCase(instance, archiveContentUseCase());
            // EPubUtil, Navigation, LibrarySyncManager, DebugPrefs and DeviceFactory were already
            // passed to a superclass injector above; this group passes them again through the
            // fixed-layout injector.
            AbstractFLEPubViewer_MembersInjector.injectMEPubUtil(instance, (EPubUtil) this.epubUtilProvider.get());
            AbstractFLEPubViewer_MembersInjector.injectMBookmarkHelper(instance, (BookmarkHelper) this.bookmarkHelperProvider.get());
            AbstractFLEPubViewer_MembersInjector.injectMNavigation(instance, (Navigation) this.provideNavigationProvider.get());
            AbstractFLEPubViewer_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) this.librarySyncManagerProvider.get());
            // The series book provider factory is built once per injection by a local call.
            AbstractFLEPubViewer_MembersInjector.injectMSeriesBookProviderFactory(instance, seriesBookProviderFactory());
            AbstractFLEPubViewer_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) this.debugPrefsProvider.get());
            AbstractFLEPubViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) this.deviceFactoryProvider.get());
            AbstractFLEPubViewer_MembersInjector.injectMConnectivityReceiver(instance, (ConnectivityReceiver) this.connectivityReceiverProvider.get());
            // ImageHelper is the only member set through ComicsViewer's own injector, after every
            // inherited member.
            ComicsViewer_MembersInjector.injectMImageHelper(instance, (ImageHelper) this.imageHelperProvider.get());
            return instance;
        }

        /**
         * The buy-string value comes from buyStringFactory() on each injection; everything else
         * comes from stored providers.
         */
        private PreviewCardView injectPreviewCardView(PreviewCardView instance) {
            PreviewCardView_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) this.purchaseHelperProvider.get());
            PreviewCardView_MembersInjector.injectMAnalytics(instance, (Analytics) this.analyticsProvider.get());
            PreviewCardView_MembersInjector.injectMUserProvider(instance, (UserProvider) this.userProvider.get());
            PreviewCardView_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) this.cachingEntitlementsProvider.get());
            PreviewCardView_MembersInjector.injectMPriceProvider(instance, (PriceProvider) this.priceProvider.get());
            PreviewCardView_MembersInjector.injectMBuyString(instance, buyStringFactory());
            PreviewCardView_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) this.deviceFactoryProvider.get());
            PreviewCardView_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) this.gA4AnalyticsProvider.get());
            return instance;
        }

        /**
         * The two widget builders are passed straight from get() without a cast. The injector
         * parameters therefore accept whatever those providers yield, and a type mismatch surfaces
         * inside the injector rather than here.
         */
        private LibraryWidgetService injectLibraryWidgetService(LibraryWidgetService instance) {
            LibraryWidgetService_MembersInjector.injectMTabletBuilder(instance, this.libraryWidgetBuilderTabletProvider.get());
            LibraryWidgetService_MembersInjector.injectMStackViewBuilder(instance, this.libraryWidgetStackViewBuilderProvider.get());
            LibraryWidgetService_MembersInjector.injectMRelatedReadingProvider(instance, (RelatedReadingProvider) this.relatedReadingProvider.get());
            return instance;
        }

        /**
         * Sets a single member; the builder is passed without a cast for the same reason as in
         * injectLibraryWidgetService.
         */
        private RecommendationsWidgetService injectRecommendationsWidgetService(RecommendationsWidgetService instance) {
            RecommendationsWidgetService_MembersInjector.injectMRecommendationsWidgetBuilder(instance, this.recommendationsWidgetBuilderProvider.get());
            return instance;
        }

        /**
         * Sets a single member: the NextReadsProvider used by the controller.
         */
        private FrictionlessReadingController injectFrictionlessReadingController(FrictionlessReadingController instance) {
            FrictionlessReadingController_MembersInjector.injectMNextReadsProvider(instance, (NextReadsProvider) this.nextReadsProvider.get());
            return instance;
        }

        /**
         * Sets the shared KoboActivity members first, then the one ThankYouActivity member. The
         * KoboActivity block must stay in step with the one in injectComicsViewer.
         */
        private ThankYouActivity injectThankYouActivity(ThankYouActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) this.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) this.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) this.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) this.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) this.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) this.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) this.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) this.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) this.removableStorageMountingNotifierProvider.get());
            // RelatedReadingProvider is read from the same provider field that
            // injectLibraryWidgetService uses.
            ThankYouActivity_MembersInjector.injectMRelatedReadingProvider(instance, (RelatedReadingProvider) this.relatedReadingProvider.get());
            return instance;
        }

        /**
         * Sets only DebugPrefs on the interceptor. The instance is filled in after construction,
         * so the member is unset until this runs.
         */
        private GeoOverrideInterceptor injectGeoOverrideInterceptor(GeoOverrideInterceptor instance) {
            GeoOverrideInterceptor_MembersInjector.injectDebugPrefs(instance, (DebugPrefs) this.debugPrefsProvider.get());
            return instance;
        }
    }
}
