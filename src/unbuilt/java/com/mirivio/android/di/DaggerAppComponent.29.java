package com.mirivio.android.di;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.engage.continuation.EngageContinuationCluster;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.FlavoredLinkAccountOffer;
import com.mirivio.android.flavored.FlavoredReducedPriceOffer;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.books.TransientLibraryItemCreator;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.helpers.navigation.preview.downloading.page.PreviewDownloadingPage;
import com.mirivio.android.helpers.navigation.preview.downloading.page.PreviewDownloadingPage_MembersInjector;
import com.mirivio.android.inappupdate.InAppUpdate;
import com.mirivio.android.library.CardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.ShelfFragmentActivity;
import com.mirivio.android.library.ShelfFragmentActivity_MembersInjector;
import com.mirivio.android.library.ShelfFragment_MembersInjector;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.deals.DealsConfigManagerActions;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity_MembersInjector;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.screens.home.NewHomeFragment_MembersInjector;
import com.mirivio.android.screens.home.carousels.CarouselAnalytics;
import com.mirivio.android.screens.home.carousels.HomeCarouselsHandler;
import com.mirivio.android.screens.home.carousels.HomeCarouselsHandler_MembersInjector;
import com.mirivio.android.screens.home.carousels.views.RecentlyPurchasedProvider;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.GlobalNavBarStateEmitter;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.OPFHandler;
import com.mirivio.android.util.OPFHandler_MembersInjector;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;

import javax.inject.Provider;

/**
 * Holds the app-wide dependency graph. Screens and helpers get their collaborators from here
 * through the inject methods below instead of building them.
 */
public abstract class DaggerAppComponent {

  /**
   * Each injectX method fills the annotated members of an object that already exists and returns
   * that same object. It never creates the instance. Member values are read from the Provider
   * fields at the moment the method runs.
   */
  private static final class AppComponentImpl implements AppComponent {

    /**
     * Every field is a raw javax.inject.Provider, so the type it yields is only checked by the
     * cast at each get() call. A provider holding the wrong type fails with ClassCastException
     * during injection, not at compile time. A field that is still null fails with
     * NullPointerException on its first get(). Members set before the failing line stay set, so
     * the target is left partly injected.
     */
    private Provider providePrivacyPolicyProvider;

    private Provider provideLinkAccountOfferProvider;

    private Provider provideReducedPriceOfferProvider;

    private Provider imageProvider;

    private Provider newDownloadManagerProvider;

    private Provider downloadStatusPublisherProvider;

    private Provider epubUtilProvider;

    private Provider connectionUtilProvider;

    private Provider provideNavigationProvider;

    private Provider userProvider;

    private Provider removableStorageMountingNotifierProvider;

    private Provider configurationProvider;

    private Provider recentlyPurchasedProvider;

    private Provider autoRepairCorruptDbHandlerProvider;

    private Provider contentProvider;

    private Provider analyticsProvider;

    private Provider gA4AnalyticsProvider;

    private Provider rakutenMiscDelegateProvider;

    private Provider deviceFactoryProvider;

    private Provider rakutenMenuDelegateProvider;

    private Provider relatedReadingProvider;

    private Provider pageViewEmitterProvider;

    private Provider carouselAnalyticsProvider;

    private Provider subscriptionProvider;

    /**
     * Despite its name, this provider is what supplies the CategoriesProvider to
     * HomeCarouselsHandler.
     */
    private Provider providerProvider;

    private Provider tagsProvider;

    private Provider libraryViewTypeChangedObserverProvider;

    private Provider cachingEntitlementsProvider;

    private Provider bookHelperProvider;

    private Provider contentOpenerProvider;

    private Provider globalNavBarStateEmitterProvider;

    private Provider imageHelperProvider;

    private Provider deviceUtilProvider;

    private Provider fileUtilProvider;

    private Provider settingsHelperProvider;

    private Provider librarySyncManagerProvider;

    private Provider audiobooksFeatureProvider;

    private Provider debugPrefsProvider;

    private Provider provideAnnotationManagerProvider;

    private Provider provideDealsManagerProvider;

    private Provider dealsProvider;

    private Provider storeAnalyticsEventFactoryProvider;

    private Provider provideEngageContinuationProvider;

    private Provider transientLibraryItemCreatorProvider;

    /**
     * Injects HomeCarouselsHandler. It takes no base-class members here, so only its own ten
     * members are set.
     */
    private HomeCarouselsHandler injectHomeCarouselsHandler(HomeCarouselsHandler instance) {
      HomeCarouselsHandler_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMAudiobooksFeature(instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMCategoriesProvider(instance, (CategoriesProvider) providerProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMRelatedReadingProvider(instance, (RelatedReadingProvider) relatedReadingProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMAnalytics(instance, (CarouselAnalytics) carouselAnalyticsProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMRecentlyPurchasedProvider(instance, (RecentlyPurchasedProvider) recentlyPurchasedProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMPrivacyPolicy(instance, (PrivacyPolicy) providePrivacyPolicyProvider.get());
      HomeCarouselsHandler_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
      // The order generator comes from a method call rather than a Provider field. Its lifetime is
      // whatever that method returns, not a field's scope.
      HomeCarouselsHandler_MembersInjector.injectMOrderGenerator(instance, carouselOrderGenerator());
      return instance;
    }

    /**
     * Fills the members declared on the KoboActivity base first, then the PreviewDownloadingPage
     * members. Adding a member to the base means adding it to every activity injector below: here,
     * AddNoteActivity and ShelfFragmentActivity.
     */
    private PreviewDownloadingPage injectPreviewDownloadingPage(PreviewDownloadingPage instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      // The cachingEntitlementsProvider field is the source for the EntitlementsProvider member.
      // Swapping it changes what every shelf and preview screen reads.
      PreviewDownloadingPage_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMBookHelper(instance, (BookHelper) bookHelperProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMImageProvider(instance, (ImageProvider) imageProvider.get());
      // The image config factory is built by a method call for each injection, not taken from a
      // Provider field.
      PreviewDownloadingPage_MembersInjector.injectMImageConfigFactory(instance, imageConfigFactory());
      // DeviceFactory is handed to both the base-class injector and the subclass injector through
      // separate get() calls. Whether both members end up with the same object depends on the
      // provider's scope, not on this code.
      PreviewDownloadingPage_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMContentOpener(instance, (ContentOpener) contentOpenerProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMDownloadManager(instance, (NewDownloadManager) newDownloadManagerProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMDownloadStatusPublisher(instance, (DownloadStatusPublisher) downloadStatusPublisherProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) connectionUtilProvider.get());
      PreviewDownloadingPage_MembersInjector.injectMTransientLibraryItemCreator(instance, (TransientLibraryItemCreator) transientLibraryItemCreatorProvider.get());
      return instance;
    }

    /**
     * Injects only an EPubUtil and a FileUtil. OPFHandler has no base-class injector here.
     */
    private OPFHandler injectOPFHandler(OPFHandler instance) {
      OPFHandler_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      OPFHandler_MembersInjector.injectMFileUtil(instance, (FileUtil) fileUtilProvider.get());
      return instance;
    }

    /**
     * Same KoboActivity base block as the other activities, followed by four AddNoteActivity
     * members.
     */
    private AddNoteActivity injectAddNoteActivity(AddNoteActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      // DeviceFactory is injected again here for the AddNoteActivity member, in addition to the
      // base-class one just above.
      AddNoteActivity_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      AddNoteActivity_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      AddNoteActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      AddNoteActivity_MembersInjector.injectMImageHelper(instance, (ImageHelper) imageHelperProvider.get());
      return instance;
    }

    /**
     * Activity base members first, then the four ShelfFragmentActivity members.
     */
    private ShelfFragmentActivity injectShelfFragmentActivity(ShelfFragmentActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      // Tags and navigation go to the activity itself. CustomShelfFragment receives its own copies
      // through its separate injector.
      ShelfFragmentActivity_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
      ShelfFragmentActivity_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      ShelfFragmentActivity_MembersInjector.injectGlobalNavBarStateEmitter(instance, (GlobalNavBarStateEmitter) globalNavBarStateEmitterProvider.get());
      ShelfFragmentActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      return instance;
    }

    /**
     * Three levels are filled in order: MainNavFragment base, then ShelfFragment, then
     * CardViewShelfFragment. Each level's injector only sets members declared at that level.
     */
    private ShelfFragmentActivity.CustomShelfFragment injectCustomShelfFragment(ShelfFragmentActivity.CustomShelfFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
      ShelfFragment_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      ShelfFragment_MembersInjector.injectMBookHelper(instance, (BookHelper) bookHelperProvider.get());
      // configurationProvider supplies a ConfigurationUpdater. NewHomeFragment reads its config
      // member from the same field.
      ShelfFragment_MembersInjector.injectMConfigProvider(instance, (ConfigurationUpdater) configurationProvider.get());
      ShelfFragment_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      ShelfFragment_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
      ShelfFragment_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) connectionUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      ShelfFragment_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      ShelfFragment_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      // The sync handler, view-type menu delegate and filters handler factories are obtained by
      // method calls, once per injected fragment.
      ShelfFragment_MembersInjector.injectMShelfLibrarySyncHandlerFactory(instance, shelfLibrarySyncHandlerFactory());
      ShelfFragment_MembersInjector.injectMAudiobooksFeature(instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeOptionsMenuDelegate(instance, libraryViewTypeOptionsMenuDelegate());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeChangedObserver(instance, (LibraryViewTypeChangedObserver) libraryViewTypeChangedObserverProvider.get());
      ShelfFragment_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
      ShelfFragment_MembersInjector.injectAnnotationsManager(instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
      ShelfFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMFiltersHandlerFactory(instance, filtersHandlerFactory());
      // The click handler factory also backs NewHomeFragment's library item handler. Both screens
      // draw on the same libraryItemClickHandlerFactory() method.
      CardViewShelfFragment_MembersInjector.injectMClickHandlerFactory(instance, libraryItemClickHandlerFactory());
      CardViewShelfFragment_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, booksCardViewPopulatorFactory());
      return instance;
    }

    /**
     * Fills the MainNavFragment base members first, then the NewHomeFragment members.
     */
    private NewHomeFragment injectNewHomeFragment(NewHomeFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      NewHomeFragment_MembersInjector.injectMConfigProvider(instance, (ConfigurationUpdater) configurationProvider.get());
      NewHomeFragment_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      NewHomeFragment_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      // The member is named for a library item handler but receives the click handler factory used
      // by the shelf cards.
      NewHomeFragment_MembersInjector.injectMLibraryItemHandlerFactory(instance, libraryItemClickHandlerFactory());
      NewHomeFragment_MembersInjector.injectMCurrentReadsPopulatorFactory(instance, currentReadsPopulatorFactory());
      NewHomeFragment_MembersInjector.injectMDownloadStatusPublisher(instance, (DownloadStatusPublisher) downloadStatusPublisherProvider.get());
      NewHomeFragment_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      NewHomeFragment_MembersInjector.injectMHomeEmptyStateControllerFactory(instance, homeEmptyStateControllerFactory());
      NewHomeFragment_MembersInjector.injectMFlavoredLinkAccountOffer(instance, (FlavoredLinkAccountOffer) provideLinkAccountOfferProvider.get());
      NewHomeFragment_MembersInjector.injectMFlavoredReducedPriceOffer(instance, (FlavoredReducedPriceOffer) provideReducedPriceOfferProvider.get());
      NewHomeFragment_MembersInjector.injectMStoreAnalyticsEventFactory(instance, (StoreAnalyticsEventFactory) storeAnalyticsEventFactoryProvider.get());
      NewHomeFragment_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      NewHomeFragment_MembersInjector.injectMDealsProvider(instance, (DealsProvider) dealsProvider.get());
      // provideDealsManagerProvider yields DealsConfigManagerActions, separate from the
      // DealsProvider injected on the line above.
      NewHomeFragment_MembersInjector.injectMDealsConfigManagerActions(instance, (DealsConfigManagerActions) provideDealsManagerProvider.get());
      // The asset sync manager and the chip banner view model factory come from method calls, not
      // Provider fields.
      NewHomeFragment_MembersInjector.injectAssetSyncManager(instance, assetSyncManager());
      NewHomeFragment_MembersInjector.injectAnnotationsManager(instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
      NewHomeFragment_MembersInjector.injectBrowseKoboStoreChipsBannerViewModelFactory(instance, browseKoboStoreViewModelFactory());
      // A new InAppUpdate is constructed on every injection, so no two NewHomeFragment instances
      // share one through this path.
      NewHomeFragment_MembersInjector.injectInAppUpdate(instance, new InAppUpdate());
      NewHomeFragment_MembersInjector.injectEngageContinuationCluster(instance, (EngageContinuationCluster) provideEngageContinuationProvider.get());
      // Injected last, after the download status publisher, sync manager and annotations manager.
      // The order only matters if a setter reads other members, since each injector call sets one
      // member.
      NewHomeFragment_MembersInjector.injectCurrentReadsControllerFactory(instance, currentReadsControllerFactory());
      return instance;
    }
  }
}
