package com.mirivio.android.di;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AppRatingAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.HomeAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.RecommendationsAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.StoreAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.SubscriptionAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.audio.token.TokenBalance;
import com.mirivio.android.audio.token.TokenSubscription;
import com.mirivio.android.automotive.AutoConnectionDetector;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.ftux.MainNavFteDialogManager;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.bannerscontroller.BannersContext;
import com.mirivio.android.itemdetails.bannerscontroller.BannersContext_MembersInjector;
import com.mirivio.android.koboflow.DownloadClickBroadcastReceiver;
import com.mirivio.android.koboflow.DownloadClickBroadcastReceiver_MembersInjector;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.LibraryItemSender;
import com.mirivio.android.providers.api.onestore.LibraryItemSender_MembersInjector;
import com.mirivio.android.providers.api.onestore.OneStoreService;
import com.mirivio.android.providers.api.onestore.assets.AssetProvider;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.ContentDbProvider_MembersInjector;
import com.mirivio.android.providers.content.ContentPathConverter;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.phonetics.PhoneticPronunciationsDbProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.EligiblePreviewsConversionHandler;
import com.mirivio.android.providers.subscriptions.dialogs.EligiblePreviewsConversionHandler_MembersInjector;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogShower;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogShower_MembersInjector;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.recommendations.RecommendationsPresenter;
import com.mirivio.android.recommendations.RecommendationsPresenter_MembersInjector;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.MainNavActivity_MembersInjector;
import com.mirivio.android.screens.collection.selection.CollectionListDialogFactory;
import com.mirivio.android.screens.collection.selection.CollectionListDialogFactory_MembersInjector;
import com.mirivio.android.screens.collection.selection.CollectionSelectionController;
import com.mirivio.android.screens.collection.selection.CollectionSelectionController_MembersInjector;
import com.mirivio.android.screens.home.HomeScreenPopupHandler;
import com.mirivio.android.screens.home.HomeScreenPopupHandler_MembersInjector;
import com.mirivio.android.screens.home.RenewSubscriptionHandler;
import com.mirivio.android.screens.home.RenewSubscriptionHandler_MembersInjector;
import com.mirivio.android.settings.preferencesettings.SubscriptionPreferenceConfigurator;
import com.mirivio.android.settings.preferencesettings.SubscriptionPreferenceConfigurator_MembersInjector;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.ui.NoShopFtePopup;
import com.mirivio.android.ui.NoShopFtePopup_MembersInjector;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;

import javax.inject.Provider;

/**
 * Holder for the AppComponent implementation; callers reach dependencies only through the nested
 * AppComponentImpl.
 */
public abstract class DaggerAppComponent {
  /**
   * Every Provider field here must be assigned before any inject method runs, because each inject
   * method dereferences the fields directly and a null field throws NullPointerException on get().
   * The inject methods fill members on an object that already exists and return that same object,
   * so a call can be wrapped around the constructed instance, as in return injectX(new X()).
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * The fields use the raw Provider type, so get() returns Object and every use is cast to the
     * member's type. A binding of the wrong type compiles and then fails with ClassCastException
     * when that member is injected.
     */
    private Provider providePrivacyPolicyProvider;

    /**
     * Read as a ConfigurationUpdater in injectMainNavActivity.
     */
    private Provider configurationProvider;

    private Provider dealsProvider;

    private Provider subscriptionProvider;

    private Provider deviceFactoryProvider;

    /**
     * Read as an EntitlementsProvider wherever an entitlements member is injected.
     */
    private Provider cachingEntitlementsProvider;

    /**
     * Read as a SaxLiveContentProvider by every content-provider member in this class.
     */
    private Provider contentProvider;

    private Provider provideNavigationProvider;

    private Provider analyticsProvider;

    private Provider gA4AnalyticsProvider;

    private Provider rakutenRewardDelegateProvider;

    private Provider rakutenMiscDelegateProvider;

    /**
     * Read as a CategoriesProvider in injectRecommendationsPresenter.
     */
    private Provider providerProvider;

    private Provider settingsHelperProvider;

    private Provider purchaseHelperProvider;

    private Provider blockingDownloadStatusPublisherProvider;

    private Provider userProvider;

    private Provider autoRepairCorruptDbHandlerProvider;

    private Provider removableStorageMountingNotifierProvider;

    private Provider assetProvider;

    private Provider webStoreHelperProvider;

    private Provider librarySyncManagerProvider;

    private Provider bookmarkProvider;

    private Provider phoneticPronunciationsDbProvider;

    private Provider audiobooksFeatureProvider;

    private Provider contentPathConverterProvider;

    private Provider tokenSubscriptionProvider;

    private Provider tokenBalanceProvider;

    private Provider tagsProvider;

    private Provider homeAnalyticsEventFactoryProvider;

    private Provider libraryAnalyticsEventFactoryProvider;

    private Provider recommendationsAnalyticsEventFactoryProvider;

    private Provider storeAnalyticsEventFactoryProvider;

    private Provider subscriptionAnalyticsEventFactoryProvider;

    private Provider appRatingAnalyticsEventFactoryProvider;

    private Provider mainNavFteDialogManagerProvider;

    private Provider rootDirectoryFinderProvider;

    private Provider autoConnectionDetectorProvider;

    private Provider epubUtilProvider;

    private Provider newDownloadManagerProvider;

    private Provider activitiesManagerProvider;

    /**
     * Read as a OneStoreService in injectLibraryItemSender.
     */
    private Provider mainServiceProvider;

    private Provider connectionUtilProvider;

    /**
     * Sets seven members on an existing BannersContext. Each get() is a separate call, so whether
     * two injected objects are shared depends on the provider's binding, not on this method.
     */
    private BannersContext injectBannersContext(BannersContext instance) {
      BannersContext_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      BannersContext_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) purchaseHelperProvider.get());
      BannersContext_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      BannersContext_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      BannersContext_MembersInjector.injectMTokenSubscription(
          instance, (TokenSubscription) tokenSubscriptionProvider.get());
      BannersContext_MembersInjector.injectMTokenBalance(instance, (TokenBalance) tokenBalanceProvider.get());
      BannersContext_MembersInjector.injectMEntitlementsProvider(
          instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      return instance;
    }

    /**
     * A BroadcastReceiver is created by the platform, so its dependencies are set on the existing
     * instance rather than passed to a constructor. All nine members are set before return, and
     * the receiver should not use them before this call.
     */
    private DownloadClickBroadcastReceiver injectDownloadClickBroadcastReceiver(
        DownloadClickBroadcastReceiver instance) {
      DownloadClickBroadcastReceiver_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMDownloadManager(
          instance, (NewDownloadManager) newDownloadManagerProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMDownloadStatusPublisher(
          instance, (BlockingDownloadStatusPublisher) blockingDownloadStatusPublisherProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMNavigation(
          instance, (Navigation) provideNavigationProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMConnectionUtil(
          instance, (ConnectionUtil) connectionUtilProvider.get());
      DownloadClickBroadcastReceiver_MembersInjector.injectMActivitiesManager(
          instance, (ActivitiesManager) activitiesManagerProvider.get());
      return instance;
    }

    /**
     * The entitlements member comes from cachingEntitlementsProvider, the same field that supplies
     * BannersContext and ContentDbProvider.
     */
    private EligiblePreviewsConversionHandler injectEligiblePreviewsConversionHandler(
        EligiblePreviewsConversionHandler instance) {
      EligiblePreviewsConversionHandler_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      EligiblePreviewsConversionHandler_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      EligiblePreviewsConversionHandler_MembersInjector.injectMEntitlementsProvider(
          instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      return instance;
    }

    /**
     * Only two members are set: the OneStoreService from mainServiceProvider and the
     * SubscriptionProvider.
     */
    private LibraryItemSender injectLibraryItemSender(LibraryItemSender instance) {
      LibraryItemSender_MembersInjector.injectMService(instance, (OneStoreService) mainServiceProvider.get());
      LibraryItemSender_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) subscriptionProvider.get());
      return instance;
    }

    /**
     * The inherited KoboActivity members are set first, then the MainNavActivity members. The
     * calls run in this order, so any provider that builds its object lazily is first built in
     * this order too.
     */
    private MainNavActivity injectMainNavActivity(MainNavActivity instance) {
      // The KoboActivity injector fills members declared for the base activity. They must be set
      // here because this method is the only place the activity gets them.
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(
          instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(
          instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(
          instance, (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      // From here on, the members belong to MainNavActivity itself.
      MainNavActivity_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      MainNavActivity_MembersInjector.injectMConfigurationUpdater(instance, (ConfigurationUpdater) configurationProvider.get());
      MainNavActivity_MembersInjector.injectMWebStoreHelper(instance, (WebStoreHelper) webStoreHelperProvider.get());
      MainNavActivity_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      // A DeviceFactory was also passed to the KoboActivity injector above. This is a second get()
      // call for the MainNavActivity injector.
      MainNavActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      MainNavActivity_MembersInjector.injectMRakutenRewardDelegate(
          instance, (IRakutenRewardDelegate) rakutenRewardDelegateProvider.get());
      MainNavActivity_MembersInjector.injectMAudiobooksFeature(instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      MainNavActivity_MembersInjector.injectMHomeAnalyticsEventFactory(
          instance, (HomeAnalyticsEventFactory) homeAnalyticsEventFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMLibraryAnalyticsEventFactory(
          instance, (LibraryAnalyticsEventFactory) libraryAnalyticsEventFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMRecommendationsAnalyticsEventFactory(
          instance, (RecommendationsAnalyticsEventFactory) recommendationsAnalyticsEventFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMStoreAnalyticsEventFactory(
          instance, (StoreAnalyticsEventFactory) storeAnalyticsEventFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMSubscriptionAnalyticsEventFactory(
          instance, (SubscriptionAnalyticsEventFactory) subscriptionAnalyticsEventFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMAppRatingAnalyticsEventFactory(
          instance, (AppRatingAnalyticsEventFactory) appRatingAnalyticsEventFactoryProvider.get());
      MainNavActivity_MembersInjector.injectMMainNavFteDialogManager(
          instance, (MainNavFteDialogManager) mainNavFteDialogManagerProvider.get());
      MainNavActivity_MembersInjector.injectMRootDirectoryFinder(
          instance, (RootDirectoryFinder) rootDirectoryFinderProvider.get());
      MainNavActivity_MembersInjector.injectMPrivacyPolicy(instance, (PrivacyPolicy) providePrivacyPolicyProvider.get());
      // This member comes from a method of this component rather than a Provider field, so it
      // needs no cast.
      MainNavActivity_MembersInjector.injectMBottomMainNavStyleFactory(instance, bottomMainNavStyleFactory());
      MainNavActivity_MembersInjector.injectMAutoConnectionDetector(
          instance, (AutoConnectionDetector) autoConnectionDetectorProvider.get());
      // This member also comes from a component method rather than a Provider field.
      MainNavActivity_MembersInjector.injectReactNativeNavDelegate(instance, reactNativeNavDelegate());
      // GA4Analytics is likewise passed to both the KoboActivity and the MainNavActivity injector,
      // each with its own get() call.
      MainNavActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Sets five members. The categories member is cast from providerProvider, not from a field
     * named after categories.
     */
    private RecommendationsPresenter injectRecommendationsPresenter(
        RecommendationsPresenter instance) {
      RecommendationsPresenter_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      RecommendationsPresenter_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      RecommendationsPresenter_MembersInjector.injectMAudiobooksFeature(
          instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      RecommendationsPresenter_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      RecommendationsPresenter_MembersInjector.injectMCategoriesProvider(
          instance, (CategoriesProvider) providerProvider.get());
      return instance;
    }

    /**
     * Gets both the Analytics and the GA4Analytics instance, each from its own provider field.
     */
    private SubscriptionDialogShower injectSubscriptionDialogShower(
        SubscriptionDialogShower instance) {
      SubscriptionDialogShower_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      SubscriptionDialogShower_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      SubscriptionDialogShower_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * The member names here differ from the other injectors, such as injectDeviceFactory rather
     * than injectMDeviceFactory. The calls must match the injector's method names as they stand.
     */
    private NoShopFtePopup injectNoShopFtePopup(NoShopFtePopup instance) {
      NoShopFtePopup_MembersInjector.injectDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      NoShopFtePopup_MembersInjector.injectNavigation(instance, (Navigation) provideNavigationProvider.get());
      NoShopFtePopup_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      return instance;
    }

    /**
     * Sets seven members on an existing HomeScreenPopupHandler. One comes from a component method
     * and the other six from Provider fields.
     */
    private HomeScreenPopupHandler injectHomeScreenPopupHandler(HomeScreenPopupHandler instance) {
      HomeScreenPopupHandler_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      HomeScreenPopupHandler_MembersInjector.injectMWebStoreHelper(
          instance, (WebStoreHelper) webStoreHelperProvider.get());
      HomeScreenPopupHandler_MembersInjector.injectMSettingsHelper(
          instance, (SettingsHelper) settingsHelperProvider.get());
      HomeScreenPopupHandler_MembersInjector.injectMDealsProvider(instance, (DealsProvider) dealsProvider.get());
      HomeScreenPopupHandler_MembersInjector.injectMAssetsProvider(instance, (AssetProvider) assetProvider.get());
      // The asset sync manager comes from a component method rather than a Provider field.
      HomeScreenPopupHandler_MembersInjector.injectAssetSyncManager(instance, assetSyncManager());
      HomeScreenPopupHandler_MembersInjector.injectDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      return instance;
    }

    /**
     * Needs only the subscription, web store and settings members.
     */
    private RenewSubscriptionHandler injectRenewSubscriptionHandler(
        RenewSubscriptionHandler instance) {
      RenewSubscriptionHandler_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      RenewSubscriptionHandler_MembersInjector.injectMWebStoreHelper(
          instance, (WebStoreHelper) webStoreHelperProvider.get());
      RenewSubscriptionHandler_MembersInjector.injectMSettingsHelper(
          instance, (SettingsHelper) settingsHelperProvider.get());
      return instance;
    }

    /**
     * Sets four members. The purchase, library sync and device members come from the same fields
     * that the other injectors use.
     */
    private SubscriptionPreferenceConfigurator injectSubscriptionPreferenceConfigurator(
        SubscriptionPreferenceConfigurator instance) {
      SubscriptionPreferenceConfigurator_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      SubscriptionPreferenceConfigurator_MembersInjector.injectMPurchaseHelper(
          instance, (PurchaseHelper) purchaseHelperProvider.get());
      SubscriptionPreferenceConfigurator_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      SubscriptionPreferenceConfigurator_MembersInjector.injectMDeviceFactory(
          instance, (DeviceFactory) deviceFactoryProvider.get());
      return instance;
    }

    /**
     * Takes a single TagsProvider member.
     */
    private CollectionListDialogFactory injectCollectionListDialogFactory(
        CollectionListDialogFactory instance) {
      CollectionListDialogFactory_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
      return instance;
    }

    /**
     * Takes a single TagsProvider member, from the same tagsProvider field as
     * CollectionListDialogFactory and ContentDbProvider.
     */
    private CollectionSelectionController injectCollectionSelectionController(
        CollectionSelectionController instance) {
      CollectionSelectionController_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
      return instance;
    }

    /**
     * Sets seven members on an existing ContentDbProvider. The entitlements member is cast from
     * cachingEntitlementsProvider and the path converter from contentPathConverterProvider.
     */
    private ContentDbProvider injectContentDbProvider(ContentDbProvider instance) {
      ContentDbProvider_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
      ContentDbProvider_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      ContentDbProvider_MembersInjector.injectMEntitlementsProvider(
          instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      ContentDbProvider_MembersInjector.injectMBookmarkProvider(instance, (BookmarkProvider) bookmarkProvider.get());
      ContentDbProvider_MembersInjector.injectMPhoneticPronunciationsDbProvider(
          instance, (PhoneticPronunciationsDbProvider) phoneticPronunciationsDbProvider.get());
      ContentDbProvider_MembersInjector.injectMAudiobooksFeature(instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      ContentDbProvider_MembersInjector.injectMContentPathConverter(
          instance, (ContentPathConverter) contentPathConverterProvider.get());
      return instance;
    }
  }
}
