package com.mirivio.android.di;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.BigDataAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.analytics.constants.events.ReadingExperienceAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.ftux.FTEListController;
import com.mirivio.android.ftux.FTEListController_MembersInjector;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController_MembersInjector;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativestore.StoreTabFragment;
import com.mirivio.android.nativestore.StoreTabFragment_MembersInjector;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.IssuePurchaseSyncListener;
import com.mirivio.android.providers.api.onestore.IssuePurchaseSyncListener_MembersInjector;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration_MembersInjector;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.receivers.ConnectivityReceiver;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.AbstractEPubViewer_MembersInjector;
import com.mirivio.android.reading.common.AbstractContentViewer_MembersInjector;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController_MembersInjector;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer_MembersInjector;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.SignInAbstractDelegate;
import com.mirivio.android.screens.SignInAbstractDelegate_MembersInjector;
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.screens.VolumeContextMenuDelegate_MembersInjector;
import com.mirivio.android.screens.reactnative.ReactMainNavFragment;
import com.mirivio.android.screens.reactnative.ReactMainNavFragment_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.sideloading.ImportSearchTask;
import com.mirivio.android.sideloading.ImportSearchTask_MembersInjector;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import javax.inject.Provider;

public abstract class DaggerAppComponent {

  /**
   * Every Provider field is raw, so get() yields Object and each injection casts to the member's
   * type. A provider bound to the wrong type fails with ClassCastException when an instance is
   * injected, not when the component is built. All fields must be assigned before any inject
   * method runs, since get() on a null field throws NullPointerException. Each inject method fills
   * in the passed instance and returns that same instance, so callers can chain on the result.
   */
  private static final class AppComponentImpl implements AppComponent {
    private Provider newDownloadManagerProvider;
    private Provider analyticsProvider;
    private Provider gA4AnalyticsProvider;
    private Provider userProvider;
    private Provider priceProvider;
    private Provider configurationProvider;
    private Provider pageViewEmitterProvider;
    private Provider rakutenMenuDelegateProvider;
    private Provider rakutenRewardDelegateProvider;
    private Provider librarySyncManagerProvider;
    private Provider debugPrefsProvider;
    private Provider provideNavigationProvider;
    private Provider subscriptionProvider;
    private Provider cachingEntitlementsProvider;
    private Provider deviceFactoryProvider;
    private Provider autoRepairCorruptDbHandlerProvider;
    private Provider removableStorageMountingNotifierProvider;
    private Provider deviceUtilProvider;
    private Provider activitiesManagerProvider;
    private Provider readingExperienceAnalyticsEventFactoryProvider;
    private Provider bigDataAnalyticsEventFactoryProvider;
    private Provider purchaseHelperProvider;
    private Provider epubUtilProvider;
    private Provider contentProvider;
    private Provider bookHelperProvider;
    private Provider contentOpenerProvider;
    private Provider decryptionFailedEmitterProvider;
    private Provider libraryContentAnalyticsHandlerProvider;
    private Provider onDbCorruptionPublisherProvider;
    private Provider bookmarkHelperProvider;
    private Provider connectivityReceiverProvider;
    private Provider settingsHelperProvider;
    private Provider rakutenMiscDelegateProvider;
    private Provider libraryAnalyticsEventFactoryProvider;
    private Provider providerProvider;
    private Provider audiobooksFeatureProvider;
    private Provider imageHelperProvider;
    private Provider imageDirectoryProvider;
    private Provider rootDirectoryFinderProvider;
    private Provider zAveUtilProvider;
    private Provider connectionUtilProvider;
    private Provider downloadStatusPublisherProvider;
    private Provider pageViewTrackerProvider;
    private Provider uniqueIdProvider;

    /**
     * Members are set level by level from the outermost base type down: KoboActivity, then
     * AbstractContentViewer, then AbstractEPubViewer, then AbstractFLEPubViewer. Several types are
     * injected once per level, because each level holds its own field. These include UserProvider,
     * Navigation, DeviceFactory, DeviceUtil, EPubUtil, LibrarySyncManager and DebugPrefs. Since
     * get() is called again for each one, these fields share an object only if the provider
     * returns the same one every time. A member added to any of these base types also needs its
     * call added here, or the field stays unset in this viewer.
     */
    @SuppressWarnings("unchecked")
    private AbstractFLEPubViewer injectAbstractFLEPubViewer(
        AbstractFLEPubViewer instance) {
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
      AbstractContentViewer_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      // Unlike its neighbours, this member comes from a method on this component rather than a
      // Provider field, so it takes no cast.
      AbstractContentViewer_MembersInjector.injectMSubscriptionDialogContextFactory(
          instance, subscriptionDialogContextFactory());
      // The member is typed EntitlementsProvider, so whatever implementation
      // cachingEntitlementsProvider returns is accepted, as long as it implements that type.
      AbstractContentViewer_MembersInjector.injectMEntitlementsProvider(
          instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      AbstractContentViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      AbstractContentViewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      AbstractContentViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      AbstractContentViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      AbstractContentViewer_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      AbstractContentViewer_MembersInjector.injectMRakutenRewardDelegate(
          instance, (IRakutenRewardDelegate) rakutenRewardDelegateProvider.get());
      AbstractContentViewer_MembersInjector.injectMActivitiesManager(
          instance, (ActivitiesManager) activitiesManagerProvider.get());
      AbstractContentViewer_MembersInjector.injectMReadingExperienceAnalyticsEventFactory(
          instance, (ReadingExperienceAnalyticsEventFactory) readingExperienceAnalyticsEventFactoryProvider.get());
      AbstractContentViewer_MembersInjector.injectMBigDataAnalyticsEventFactory(
          instance, (BigDataAnalyticsEventFactory) bigDataAnalyticsEventFactoryProvider.get());
      AbstractEPubViewer_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) purchaseHelperProvider.get());
      AbstractEPubViewer_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      AbstractEPubViewer_MembersInjector.injectMBookHelper(instance, (BookHelper) bookHelperProvider.get());
      AbstractEPubViewer_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      AbstractEPubViewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      AbstractEPubViewer_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      AbstractEPubViewer_MembersInjector.injectMContentOpener(instance, (ContentOpener) contentOpenerProvider.get());
      AbstractEPubViewer_MembersInjector.injectMPriceProvider(instance, (PriceProvider) priceProvider.get());
      AbstractEPubViewer_MembersInjector.injectMDecryptionFailedEmitter(
          instance, (DecryptionFailedEmitter) decryptionFailedEmitterProvider.get());
      AbstractEPubViewer_MembersInjector.injectMLibraryContentAnalyticsHandler(
          instance, (LibraryContentAnalyticsHandler) libraryContentAnalyticsHandlerProvider.get());
      AbstractEPubViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      AbstractEPubViewer_MembersInjector.injectMOnDbCorruptionPublisher(
          instance, (OnDbCorruptionPublisher) onDbCorruptionPublisherProvider.get());
      AbstractEPubViewer_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
      // This member comes from a component method, not a stored provider, like the subscription
      // dialog context factory above.
      AbstractEPubViewer_MembersInjector.injectMArchiveContentUseCase(
          instance, archiveContentUseCase());
      AbstractFLEPubViewer_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      AbstractFLEPubViewer_MembersInjector.injectMBookmarkHelper(instance, (BookmarkHelper) bookmarkHelperProvider.get());
      AbstractFLEPubViewer_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      AbstractFLEPubViewer_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      // This factory is obtained from a component method, so no cast is needed here.
      AbstractFLEPubViewer_MembersInjector.injectMSeriesBookProviderFactory(
          instance, seriesBookProviderFactory());
      AbstractFLEPubViewer_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
      AbstractFLEPubViewer_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      AbstractFLEPubViewer_MembersInjector.injectMConnectivityReceiver(
          instance, (ConnectivityReceiver) connectivityReceiverProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private FTEListController injectFTEListController(FTEListController instance) {
      FTEListController_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      FTEListController_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      FTEListController_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      // The provider named providerProvider must yield a CategoriesProvider. This cast is the only
      // place its expected type is stated.
      FTEListController_MembersInjector.injectMCategoriesProvider(instance, (CategoriesProvider) providerProvider.get());
      FTEListController_MembersInjector.injectMAudiobooksFeature(
          instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      FTEListController_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private ImportSearchTask injectImportSearchTask(ImportSearchTask instance) {
      ImportSearchTask_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      ImportSearchTask_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      ImportSearchTask_MembersInjector.injectMZAveUtil(instance, (ZAveUtil) zAveUtilProvider.get());
      // The image config factory comes from a component method. The other members of this task are
      // read from stored providers.
      ImportSearchTask_MembersInjector.injectMImageConfigFactory(
          instance, imageConfigFactory());
      ImportSearchTask_MembersInjector.injectMImageHelper(instance, (ImageHelper) imageHelperProvider.get());
      ImportSearchTask_MembersInjector.injectMImageDirectory(instance, (ImageDirectory) imageDirectoryProvider.get());
      ImportSearchTask_MembersInjector.injectMRootDirectoryFinder(
          instance, (RootDirectoryFinder) rootDirectoryFinderProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private IssuePurchaseSyncListener injectIssuePurchaseSyncListener(
        IssuePurchaseSyncListener instance) {
      // The content provider is the only member this listener receives. Anything else it uses has
      // to reach it some other way.
      IssuePurchaseSyncListener_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private ItemDetailsDownloadController injectItemDetailsDownloadController(
        ItemDetailsDownloadController instance) {
      ItemDetailsDownloadController_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      ItemDetailsDownloadController_MembersInjector.injectMDownloadManager(
          instance, (NewDownloadManager) newDownloadManagerProvider.get());
      ItemDetailsDownloadController_MembersInjector.injectMConnectionUtil(
          instance, (ConnectionUtil) connectionUtilProvider.get());
      ItemDetailsDownloadController_MembersInjector.injectMDownloadStatusPublisher(
          instance, (DownloadStatusPublisher) downloadStatusPublisherProvider.get());
      ItemDetailsDownloadController_MembersInjector.injectMPriceProvider(
          instance, (PriceProvider) priceProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private MainNavFragment injectMainNavFragment(MainNavFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
          instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private ReactMainNavFragment injectReactMainNavFragment(ReactMainNavFragment instance) {
      // This fragment uses its own injector class rather than MainNavFragment's. Its member list
      // therefore has to be kept in step with injectMainNavFragment by hand.
      ReactMainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      ReactMainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      ReactMainNavFragment_MembersInjector.injectMPageViewEmitter(
          instance, (PageViewEmitter) pageViewEmitterProvider.get());
      ReactMainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
          instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      ReactMainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private StoreTabFragment injectStoreTabFragment(StoreTabFragment instance) {
      // StoreTabFragment goes through the MainNavFragment injector for the members it shares with
      // that type, then gets its own two below. Any member added to injectMainNavFragment must be
      // added here as well, or this fragment never receives it.
      MainNavFragment_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
          instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      // configurationProvider must be bound to a ConfigurationUpdater. A provider of any other
      // type fails at this cast.
      StoreTabFragment_MembersInjector.injectMConfigurationUpdater(
          instance, (ConfigurationUpdater) configurationProvider.get());
      StoreTabFragment_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private ServiceConfiguration injectServiceConfiguration(
        ServiceConfiguration instance) {
      ServiceConfiguration_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      ServiceConfiguration_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      ServiceConfiguration_MembersInjector.injectMSettingsHelper(
          instance, (SettingsHelper) settingsHelperProvider.get());
      // The unique id provider is injected only into ServiceConfiguration within this component.
      ServiceConfiguration_MembersInjector.injectMUniqueIdProvider(
          instance, (UniqueIdProvider) uniqueIdProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private SignInAbstractDelegate injectSignInAbstractDelegate(
        SignInAbstractDelegate instance) {
      SignInAbstractDelegate_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) contentProvider.get());
      SignInAbstractDelegate_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      SignInAbstractDelegate_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private TextSelectionActionController injectTextSelectionActionController(
        TextSelectionActionController instance) {
      TextSelectionActionController_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      TextSelectionActionController_MembersInjector.injectMEPubUtil(instance, (EPubUtil) epubUtilProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private VolumeContextMenuDelegate injectVolumeContextMenuDelegate(
        VolumeContextMenuDelegate instance) {
      // This delegate is the only type here that gets no SaxLiveContentProvider. Code in it cannot
      // rely on an injected content provider.
      VolumeContextMenuDelegate_MembersInjector.injectMPurchaseHelper(
          instance, (PurchaseHelper) purchaseHelperProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMNavigation(instance, (Navigation) provideNavigationProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) deviceFactoryProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMPriceProvider(instance, (PriceProvider) priceProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMPageViewTracker(
          instance, (PageViewTracker) pageViewTrackerProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectMLibraryAnalyticsEventFactory(
          instance, (LibraryAnalyticsEventFactory) libraryAnalyticsEventFactoryProvider.get());
      VolumeContextMenuDelegate_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }
  }
}
