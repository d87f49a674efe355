package com.mirivio.android.di;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.CardViewShelfFragment;
import com.mirivio.android.library.CardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.ShelfFragment_MembersInjector;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativestore.StoreTabFragment_MembersInjector;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.recommendations.AbstractRecommendationsFragment;
import com.mirivio.android.recommendations.AbstractRecommendationsFragment_MembersInjector;
import com.mirivio.android.relatedreading.RelatedReadsFragment;
import com.mirivio.android.relatedreading.RelatedReadsFragment_MembersInjector;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.RatingStarsLevelListProvider;
import com.mirivio.android.screens.home.CurrentReadsController;
import com.mirivio.android.screens.home.CurrentReadsController_MembersInjector;
import com.mirivio.android.screens.pile.PileActivity;
import com.mirivio.android.screens.pile.PileActivity_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.search.LiveSearchActivity;
import com.mirivio.android.search.LiveSearchActivity_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsProvider;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.GlobalNavBarStateEmitter;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;

import javax.inject.Provider;

/**
 * Generated Dagger component. The member-injection methods pass the shared providers and
 * factories into each target's injected fields.
 */
public abstract class DaggerAppComponent {

  /**
   * Holds one Provider per shared dependency. The inject methods call get() on these fields every
   * time they run. So every field a method reads must be assigned before that method is first
   * called, or get() throws NullPointerException.
   */
  private static final class AppComponentImpl implements AppComponent {
    private Provider<AnnotationsManager> provideAnnotationManagerProvider;

    private Provider<AudiobooksFeature> audiobooksFeatureProvider;

    private Provider<Analytics> analyticsProvider;

    private Provider<GA4Analytics> gA4AnalyticsProvider;

    private Provider<SettingsHelper> settingsHelperProvider;

    private Provider<IRakutenMiscDelegate> rakutenMiscDelegateProvider;

    private Provider<UserProvider> userProvider;

    private Provider<DeviceFactory> deviceFactoryProvider;

    private Provider<AutoRepairCorruptDbHandler> autoRepairCorruptDbHandlerProvider;

    private Provider<RemovableStorageMountingNotifier> removableStorageMountingNotifierProvider;

    private Provider<DownloadStatusPublisher> downloadStatusPublisherProvider;

    private Provider<PageViewEmitter> pageViewEmitterProvider;

    private Provider<Navigation> provideNavigationProvider;

    private Provider<GlobalNavBarStateEmitter> globalNavBarStateEmitterProvider;

    private Provider<IRakutenNavigationDelegate> rakutenNavigationDelegateProvider;

    private Provider<ConnectionUtil> connectionUtilProvider;

    private Provider<LiveContentRepository> liveContentRepositoryProvider;

    private Provider<SearchSuggestionsProvider> suggestionsProvider;

    private Provider<SaxLiveContentProvider> contentProvider;

    private Provider<IRakutenMenuDelegate> rakutenMenuDelegateProvider;

    private Provider<RatingStarsLevelListProvider> ratingStarsLevelListProvider;

    private Provider<LibraryViewTypeChangedObserver> libraryViewTypeChangedObserverProvider;

    private Provider<ConfigurationUpdater> configurationProvider;

    private Provider<TagsProvider> tagsProvider;

    private Provider<EntitlementsProvider> cachingEntitlementsProvider;

    private Provider<BookHelper> bookHelperProvider;

    private Provider<SubscriptionProvider> subscriptionProvider;

    private Provider<DeviceUtil> deviceUtilProvider;

    private Provider<ImageHelper> imageHelperProvider;

    private Provider<LibrarySyncManager> librarySyncManagerProvider;

    private Provider<DebugPrefs> debugPrefsProvider;

    /**
     * Every value here comes from a factory method, not a Provider field. So this method runs even
     * when no Provider field has been assigned yet. All three factory methods are called again on
     * every injection.
     */
    private CurrentReadsController injectCurrentReadsController(
        CurrentReadsController instance) {
      // The factory passed here is the same one PileActivity, LiveSearchActivity and
      // CardViewShelfFragment receive. Changing what it returns changes all four.
      CurrentReadsController_MembersInjector.injectLibraryItemHandlerFactory(instance, libraryItemClickHandlerFactory());
      CurrentReadsController_MembersInjector.injectHomeEmptyStateControllerFactory(instance, homeEmptyStateControllerFactory());
      CurrentReadsController_MembersInjector.injectCurrentReadsPopulatorFactory(instance, currentReadsPopulatorFactory());
      return instance;
    }

    /**
     * Members are set in layers: the MainNavFragment injector first, then the fragment's own
     * injector. Each step mutates the passed instance in place, and the same object is returned.
     */
    private CustomizeCustomShelfActivity.CustomizeCustomShelfFragment injectCustomizeCustomShelfFragment(
        CustomizeCustomShelfActivity.CustomizeCustomShelfFragment instance) {
      // Layers are set in order, MainNavFragment first and the fragment's own members second. Keep
      // new bindings in their layer's block so that order holds.
      MainNavFragment_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMTagsProvider(instance, tagsProvider.get());
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMCustomShelvesPopulatorFactory(instance, customShelvesPopulatorFactory());
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      // Analytics is passed again here through the fragment's own injector, separate from the
      // MainNavFragment call above. The two calls make independent get() calls. The targets share
      // one object only if the provider hands back the same one each time.
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMImageHelper(instance, imageHelperProvider.get());
      CustomizeCustomShelfActivity_CustomizeCustomShelfFragment_MembersInjector.injectMAudiobooksFeature(instance, audiobooksFeatureProvider.get());
      return instance;
    }

    /**
     * Two layers: the KoboActivity block, then the PileActivity block. The nine KoboActivity calls
     * are repeated verbatim in injectLiveSearchActivity. A binding added to that layer must be
     * added in both methods.
     */
    private PileActivity injectPileActivity(PileActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      PileActivity_MembersInjector.injectMCardItemClickHandlerFactory(instance, libraryItemClickHandlerFactory());
      PileActivity_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, booksCardViewPopulatorFactory());
      PileActivity_MembersInjector.injectMDownloadStatusPublisher(instance, downloadStatusPublisherProvider.get());
      PileActivity_MembersInjector.injectMAudiobooksFeature(instance, audiobooksFeatureProvider.get());
      PileActivity_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      PileActivity_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      PileActivity_MembersInjector.injectMGlobalNavBarStateEmitter(instance, globalNavBarStateEmitterProvider.get());
      // DeviceFactory was already passed through the KoboActivity injector above. This second call
      // goes through the PileActivity injector and does its own get(). Removing either call leaves
      // that layer's member unset.
      PileActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      return instance;
    }

    /**
     * Three layers, in superclass-first order: KoboActivity, then SearchSuggestionsActivity, then
     * LiveSearchActivity. A layer injected earlier must not depend on a member set by a later one.
     */
    private LiveSearchActivity injectLiveSearchActivity(LiveSearchActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, removableStorageMountingNotifierProvider.get());
      // UserProvider is passed a second time, through the SearchSuggestionsActivity injector. The
      // KoboActivity injector already received one at the call above.
      SearchSuggestionsActivity_MembersInjector.injectMUserProvider(instance, userProvider.get());
      SearchSuggestionsActivity_MembersInjector.injectMConnectionUtil(instance, connectionUtilProvider.get());
      SearchSuggestionsActivity_MembersInjector.injectMContentRepository(instance, liveContentRepositoryProvider.get());
      SearchSuggestionsActivity_MembersInjector.injectMSearchSuggestionsProvider(instance, suggestionsProvider.get());
      LiveSearchActivity_MembersInjector.injectMLibraryItemHandlerFactory(instance, libraryItemClickHandlerFactory());
      LiveSearchActivity_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, booksCardViewPopulatorFactory());
      LiveSearchActivity_MembersInjector.injectMDownloadStatusPublisher(instance, downloadStatusPublisherProvider.get());
      LiveSearchActivity_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      LiveSearchActivity_MembersInjector.injectMRakutenNavigationDelegate(instance, rakutenNavigationDelegateProvider.get());
      LiveSearchActivity_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      LiveSearchActivity_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      // The misc delegate reaches this activity twice: once through KoboActivity and once here.
      // Each is a separate get() call.
      LiveSearchActivity_MembersInjector.injectMRakutenMiscDelegate(instance, rakutenMiscDelegateProvider.get());
      return instance;
    }

    /**
     * Three layers: MainNavFragment, StoreTabFragment, then RelatedReadsFragment. Analytics and
     * GA4Analytics each reach this fragment twice, once through MainNavFragment and once through
     * its own injector.
     */
    private RelatedReadsFragment injectRelatedReadsFragment(RelatedReadsFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      // These two StoreTabFragment calls are repeated verbatim in
      // injectAbstractRecommendationsFragment. A new StoreTabFragment binding must be added to
      // both methods.
      StoreTabFragment_MembersInjector.injectMConfigurationUpdater(instance, configurationProvider.get());
      StoreTabFragment_MembersInjector.injectMLibrarySyncManager(instance, librarySyncManagerProvider.get());
      // Both values here come from factory methods rather than Provider fields. They are produced
      // again on every call to this method.
      RelatedReadsFragment_MembersInjector.injectMNativeStorePopulatorFactory(instance, nativeStorePopulatorFactory());
      RelatedReadsFragment_MembersInjector.injectMRelatedReadsCrossSellProvider(instance, relatedReadsCrossSellProvider());
      RelatedReadsFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      RelatedReadsFragment_MembersInjector.injectMRatingStarsLevelListProvider(instance, ratingStarsLevelListProvider.get());
      RelatedReadsFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Same first two layers as injectRelatedReadsFragment. Only the last four calls differ, and
     * those set the recommendations-specific members.
     */
    private AbstractRecommendationsFragment injectAbstractRecommendationsFragment(
        AbstractRecommendationsFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      StoreTabFragment_MembersInjector.injectMConfigurationUpdater(instance, configurationProvider.get());
      StoreTabFragment_MembersInjector.injectMLibrarySyncManager(instance, librarySyncManagerProvider.get());
      AbstractRecommendationsFragment_MembersInjector.injectMRecommendationPopulatorFactory(instance, recommendationPopulatorFactory());
      AbstractRecommendationsFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      AbstractRecommendationsFragment_MembersInjector.injectMRatingStarsLevelListProvider(instance, ratingStarsLevelListProvider.get());
      AbstractRecommendationsFragment_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      return instance;
    }

    /**
     * The largest graph here: five MainNavFragment calls, twenty ShelfFragment calls, then two
     * CardViewShelfFragment calls. Every Provider field read below must be assigned before the
     * first call.
     */
    private CardViewShelfFragment injectCardViewShelfFragment(CardViewShelfFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      // The ShelfFragment layer needs several providers that no other method here reads. These
      // include the entitlements, book helper, subscription, device-util, debug-prefs and
      // annotations providers.
      ShelfFragment_MembersInjector.injectMTagsProvider(instance, tagsProvider.get());
      ShelfFragment_MembersInjector.injectMEntitlementsProvider(instance, cachingEntitlementsProvider.get());
      ShelfFragment_MembersInjector.injectMBookHelper(instance, bookHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConfigProvider(instance, configurationProvider.get());
      ShelfFragment_MembersInjector.injectMUserProvider(instance, userProvider.get());
      ShelfFragment_MembersInjector.injectMSubscriptionProvider(instance, subscriptionProvider.get());
      ShelfFragment_MembersInjector.injectMSettingsHelper(instance, settingsHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConnectionUtil(instance, connectionUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceUtil(instance, deviceUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceFactory(instance, deviceFactoryProvider.get());
      ShelfFragment_MembersInjector.injectMNavigation(instance, provideNavigationProvider.get());
      ShelfFragment_MembersInjector.injectMLibrarySyncManager(instance, librarySyncManagerProvider.get());
      ShelfFragment_MembersInjector.injectMShelfLibrarySyncHandlerFactory(instance, shelfLibrarySyncHandlerFactory());
      ShelfFragment_MembersInjector.injectMAudiobooksFeature(instance, audiobooksFeatureProvider.get());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeOptionsMenuDelegate(instance, libraryViewTypeOptionsMenuDelegate());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeChangedObserver(instance, libraryViewTypeChangedObserverProvider.get());
      ShelfFragment_MembersInjector.injectMDebugPrefs(instance, debugPrefsProvider.get());
      // provideAnnotationManagerProvider is read only at this point among the methods here.
      ShelfFragment_MembersInjector.injectAnnotationsManager(instance, provideAnnotationManagerProvider.get());
      ShelfFragment_MembersInjector.injectGa4Analytics(instance, gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMFiltersHandlerFactory(instance, filtersHandlerFactory());
      // The click-handler factory reaches this fragment through its own injector. The
      // ShelfFragment layer above does not pass it.
      CardViewShelfFragment_MembersInjector.injectMClickHandlerFactory(instance, libraryItemClickHandlerFactory());
      CardViewShelfFragment_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, booksCardViewPopulatorFactory());
      return instance;
    }
  }
}
