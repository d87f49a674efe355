package com.mirivio.android.di;
import android.app.NotificationManager;
import com.mirivio.android.activity.DeviceOrientation;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.billing.AbstractBillingBottomSheet_MembersInjector;
import com.mirivio.android.billing.billingInfo.BillingWebViewFragment;
import com.mirivio.android.billing.billingInfo.BillingWebViewFragment_MembersInjector;
import com.mirivio.android.billing.promocodeandrewards.PromoCodeBottomSheet;
import com.mirivio.android.billing.promocodeandrewards.RewardPointsBottomSheet;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.debug.screens.LocalNotificationDebugOptionsPage;
import com.mirivio.android.debug.screens.LocalNotificationDebugOptionsPage_MembersInjector;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fcm.FirebaseTokenRegistry;
import com.mirivio.android.fcm.KoboFirebaseMessagingService;
import com.mirivio.android.fcm.KoboFirebaseMessagingService_MembersInjector;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.AnnotationsListAdapter;
import com.mirivio.android.itemdetails.AnnotationsListAdapter_MembersInjector;
import com.mirivio.android.javascript.WebStoreJavaScriptInterfaceFactory;
import com.mirivio.android.nativelists.koboplus.KoboPlusPagingFragment;
import com.mirivio.android.nativelists.koboplus.KoboPlusPagingFragment_MembersInjector;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsServerChangesService;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsServerChangesService_MembersInjector;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionWorker;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionWorker_MembersInjector;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationWorker;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationWorker_MembersInjector;
import com.mirivio.android.screens.AppLoadingABTestPlugin;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.SearchController;
import com.mirivio.android.screens.SearchController_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.search.suggestions.SearchSuggestionsFragment;
import com.mirivio.android.search.suggestions.SearchSuggestionsFragment_MembersInjector;
import com.mirivio.android.search.suggestions.SearchSuggestionsProvider;
import com.mirivio.android.sideloading.screens.SideLoadingPage;
import com.mirivio.android.sideloading.screens.SideLoadingPage_MembersInjector;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.sync.SyncService;
import com.mirivio.android.sync.SyncService_MembersInjector;
import com.mirivio.android.util.AppEventsEmitter;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.issue.ImageIdIssueLogger;
import com.mirivio.android.util.issue.ImageIdIssueLogger_MembersInjector;
import com.mirivio.android.web.WebStoreFragment;
import com.mirivio.android.web.WebStoreFragment_MembersInjector;
import com.mirivio.android.web.WebStoreJavaScriptCommandCreator;
import com.mirivio.android.web.WebStoreJavascriptReturnHandler;

import javax.inject.Provider;

/*
 * Injection wiring for the app component. The member-injection helpers of the
 * nested AppComponentImpl push provided dependencies into fragments, activities,
 * workers, services and sheets.
 */
public abstract class DaggerAppComponent {
  /**
   * Holds one raw javax.inject.Provider per dependency and copies their values into objects the
   * platform creates itself, such as fragments, activities, workers and services. Every field
   * starts as null, so each provider must be assigned before any inject method runs, or the first
   * get() throws NullPointerException.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * The providers are untyped, so every get() below is cast at the call site. A provider bound
     * to the wrong type fails only when that inject method runs, with a ClassCastException, not
     * when the component is built.
     */
    private Provider webStoreJavaScriptCommandCreatorProvider;

    private Provider rakutenMiscDelegateProvider;

    private Provider webStoreJavascriptReturnHandlerProvider;

    private Provider webStoreHelperProvider;

    private Provider provideNavigationProvider;

    private Provider pageViewEmitterProvider;

    private Provider rakutenMenuDelegateProvider;

    private Provider analyticsProvider;

    private Provider userProvider;

    private Provider settingsHelperProvider;

    private Provider deviceFactoryProvider;

    private Provider autoRepairCorruptDbHandlerProvider;

    private Provider removableStorageMountingNotifierProvider;

    private Provider mainNavClassProvider;

    private Provider pageViewTrackerProvider;

    private Provider appLoadingABTestPluginProvider;

    private Provider appEventsEmitterProvider;

    private Provider connectionUtilProvider;

    private Provider contentProvider;

    private Provider debugPrefsProvider;

    private Provider deviceOrientationProvider;

    private Provider deviceUtilProvider;

    private Provider firebaseTokenRegistryProvider;

    private Provider gA4AnalyticsProvider;

    private Provider liveContentRepositoryProvider;

    private Provider notificationManagerProvider;

    private Provider provideAnnotationManagerProvider;

    private Provider rootDirectoryFinderProvider;

    private Provider subscriptionProvider;

    private Provider suggestionsProvider;

    private Provider urlConfigurationProvider;

    /**
     * Base-class members from MainNavFragment are set first, then the WebStoreFragment members.
     * Any member added to either injector must also be added to injectBillingWebViewFragment,
     * which repeats this list.
     */
    private WebStoreFragment injectWebStoreFragment(WebStoreFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      WebStoreFragment_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      WebStoreFragment_MembersInjector.injectMJavaScriptCommandCreator(instance, (WebStoreJavaScriptCommandCreator) webStoreJavaScriptCommandCreatorProvider.get());
      // Built with new on every injection rather than taken from a provider, so each fragment gets
      // its own factory and none is shared between fragments.
      WebStoreFragment_MembersInjector.injectMWebStoreJavaScriptInterfaceFactory(instance, new WebStoreJavaScriptInterfaceFactory());
      WebStoreFragment_MembersInjector.injectMWebStoreJavascriptReturnHandler(instance, (WebStoreJavascriptReturnHandler) webStoreJavascriptReturnHandlerProvider.get());
      WebStoreFragment_MembersInjector.injectMWebStoreHelper(instance, (WebStoreHelper) webStoreHelperProvider.get());
      WebStoreFragment_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      WebStoreFragment_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      WebStoreFragment_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      return instance;
    }

    /**
     * The nine KoboActivity members here are repeated in the same order in injectSideLoadingPage
     * and injectLocalNotificationDebugOptionsPage. A change to one copy must be made in all three,
     * or the activities that miss it keep that field null.
     */
    private SearchController injectSearchController(SearchController instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      SearchController_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      // A raw Class, not an instance. The navigation target type is injected so the controller can
      // name the main screen without linking to it directly.
      SearchController_MembersInjector.injectMMainNavClass(instance, (Class) mainNavClassProvider.get());
      return instance;
    }

    private ImageIdIssueLogger injectImageIdIssueLogger(ImageIdIssueLogger instance) {
      ImageIdIssueLogger_MembersInjector.injectPageViewTracker(instance, (PageViewTracker) pageViewTrackerProvider.get());
      return instance;
    }

    private FreshInstallationWorker injectFreshInstallationWorker(FreshInstallationWorker instance) {
      // The presenter comes from a component method called on each injection, not from a stored
      // provider. Each worker instance gets whatever that method returns at that moment.
      FreshInstallationWorker_MembersInjector.injectFreshInstallationJobPresenter(instance, freshInstallationJobPresenter());
      return instance;
    }

    private KoboFirebaseMessagingService injectKoboFirebaseMessagingService(
        KoboFirebaseMessagingService instance) {
      KoboFirebaseMessagingService_MembersInjector.injectFcmTokenRegistry(instance, (FirebaseTokenRegistry) firebaseTokenRegistryProvider.get());
      // As with the worker presenters, the action handler is obtained through a component method
      // at injection time rather than from a provider field.
      KoboFirebaseMessagingService_MembersInjector.injectFcmActionHandler(instance, fcmActionsHandler());
      return instance;
    }

    private FnacPriceReductionWorker injectFnacPriceReductionWorker(FnacPriceReductionWorker instance) {
      // Like the fresh-installation worker, this worker gets its presenter from a component method
      // call made during injection.
      FnacPriceReductionWorker_MembersInjector.injectFnacReducedPriceJobPresenter(instance, fnacReducedPriceJobPresenter());
      return instance;
    }

    /**
     * Only the A/B test plugin is injected, so any other field the service reads must be set some
     * other way.
     */
    private SyncService injectSyncService(SyncService instance) {
      SyncService_MembersInjector.injectAbTestPlugin(instance, (AppLoadingABTestPlugin) appLoadingABTestPluginProvider.get());
      return instance;
    }

    /**
     * This adapter needs only the content provider and navigation, with no base-class injector.
     * Both values are read once, when injection runs.
     */
    private AnnotationsListAdapter injectAnnotationsListAdapter(AnnotationsListAdapter instance) {
      AnnotationsListAdapter_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      AnnotationsListAdapter_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      return instance;
    }

    /**
     * Same KoboActivity block as injectSearchController, followed by the one member specific to
     * this page.
     */
    private SideLoadingPage injectSideLoadingPage(SideLoadingPage instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      SideLoadingPage_MembersInjector.injectMRootDirectoryFinder(instance, (RootDirectoryFinder) rootDirectoryFinderProvider.get());
      return instance;
    }

    /**
     * Accepted by both MainNavFragment_MembersInjector and WebStoreFragment_MembersInjector, so
     * this fragment receives the full web store set. Only the URL configuration is added on top of
     * it.
     */
    private BillingWebViewFragment injectBillingWebViewFragment(BillingWebViewFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      WebStoreFragment_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      WebStoreFragment_MembersInjector.injectMJavaScriptCommandCreator(instance, (WebStoreJavaScriptCommandCreator) webStoreJavaScriptCommandCreatorProvider.get());
      WebStoreFragment_MembersInjector.injectMWebStoreJavaScriptInterfaceFactory(instance, new WebStoreJavaScriptInterfaceFactory());
      WebStoreFragment_MembersInjector.injectMWebStoreJavascriptReturnHandler(instance, (WebStoreJavascriptReturnHandler) webStoreJavascriptReturnHandlerProvider.get());
      WebStoreFragment_MembersInjector.injectMWebStoreHelper(instance, (WebStoreHelper) webStoreHelperProvider.get());
      WebStoreFragment_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      WebStoreFragment_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      WebStoreFragment_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      // Set last, after all inherited members. This keeps the superclass-first order used
      // throughout.
      BillingWebViewFragment_MembersInjector.injectUrlConfigurationProvider(instance, (UrlConfigurationProvider) urlConfigurationProvider.get());
      return instance;
    }

    /**
     * Base MainNavFragment members only, plus the subscription provider. None of the web store
     * members are injected here.
     */
    private KoboPlusPagingFragment injectKoboPlusPagingFragment(KoboPlusPagingFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboPlusPagingFragment_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
      return instance;
    }

    /**
     * Both billing sheets share exactly these two AbstractBillingBottomSheet members. A member
     * added to that base injector must be added to injectPromoCodeBottomSheet as well.
     */
    private RewardPointsBottomSheet injectRewardPointsBottomSheet(RewardPointsBottomSheet instance) {
      AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(instance, (DeviceOrientation) deviceOrientationProvider.get());
      AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      return instance;
    }

    /**
     * Identical to injectRewardPointsBottomSheet. The two stay separate methods because each takes
     * its own concrete type.
     */
    private PromoCodeBottomSheet injectPromoCodeBottomSheet(PromoCodeBottomSheet instance) {
      AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(instance, (DeviceOrientation) deviceOrientationProvider.get());
      AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      return instance;
    }

    /**
     * The only dependency is the annotations manager, read from its provider once for each service
     * instance.
     */
    private AnnotationsServerChangesService injectAnnotationsServerChangesService(
        AnnotationsServerChangesService instance) {
      AnnotationsServerChangesService_MembersInjector.injectAnnotationsManager(instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
      return instance;
    }

    /**
     * The KoboActivity block again, then three debug-page members. The notification manager is
     * injected rather than looked up, so the page uses whatever the provider supplies.
     */
    private LocalNotificationDebugOptionsPage injectLocalNotificationDebugOptionsPage(
        LocalNotificationDebugOptionsPage instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      LocalNotificationDebugOptionsPage_MembersInjector.injectAppEventsEmitter(instance, (AppEventsEmitter) appEventsEmitterProvider.get());
      LocalNotificationDebugOptionsPage_MembersInjector.injectNotificationManager(instance, (NotificationManager) notificationManagerProvider.get());
      LocalNotificationDebugOptionsPage_MembersInjector.injectDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
      return instance;
    }

    /**
     * MainNavFragment members first, then four fragment-specific ones. The content repository and
     * the suggestions provider come from two separate providers, so they may be different objects.
     */
    private SearchSuggestionsFragment injectSearchSuggestionsFragment(
        SearchSuggestionsFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) connectionUtilProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMContentRepository(instance, (LiveContentRepository) liveContentRepositoryProvider.get());
      SearchSuggestionsFragment_MembersInjector.injectMSearchSuggestionsProvider(instance, (SearchSuggestionsProvider) suggestionsProvider.get());
      return instance;
    }
  }
}
