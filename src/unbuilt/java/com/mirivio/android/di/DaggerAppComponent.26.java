package com.mirivio.android.di;
import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.feature.AudiobooksFeature;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.AnnotationsListController;
import com.mirivio.android.itemdetails.AnnotationsListController_MembersInjector;
import com.mirivio.android.itemdetails.AnnotationsListPopulator;
import com.mirivio.android.itemdetails.AnnotationsListPopulator_MembersInjector;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController_MembersInjector;
import com.mirivio.android.library.NavigationDragSortController;
import com.mirivio.android.library.NavigationDragSortController_MembersInjector;
import com.mirivio.android.library.ShelfFragment;
import com.mirivio.android.library.ShelfFragment_MembersInjector;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.responsehandlers.AnnotationHandler;
import com.mirivio.android.providers.responsehandlers.AnnotationHandler_MembersInjector;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.tags.TagsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMenuDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap_MembersInjector;
import com.mirivio.android.reading.epub3.Epub3DogEarDelegate;
import com.mirivio.android.reading.epub3.Epub3DogEarDelegate_MembersInjector;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController_MembersInjector;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController_MembersInjector;
import com.mirivio.android.receivers.ShelfSyncReceiver;
import com.mirivio.android.receivers.ShelfSyncReceiver_MembersInjector;
import com.mirivio.android.screens.CustomShelfListFragment;
import com.mirivio.android.screens.CustomShelfListFragment_MembersInjector;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.ShelfPagingFragment;
import com.mirivio.android.screens.ShelfPagingFragment_MembersInjector;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.screens.home.CurrentReadsProvider_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.sideloading.ImportSideLoadedItemsTask;
import com.mirivio.android.sideloading.ImportSideLoadedItemsTask_MembersInjector;
import com.mirivio.android.storage.StorageUtils;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.ui.UIHelper_MembersInjector;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.ReportProblemHelper;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.widget.WidgetHelper;

import javax.inject.Provider;

/**
 * The AppComponentImpl nested class injects dependencies into fragments,
 * controllers, activities and other app objects using the component's providers.
 */
public abstract class DaggerAppComponent {

  /**
   * Implements AppComponent by setting the fields of objects that were already constructed
   * elsewhere. Each inject method writes into the instance it is given and returns that same
   * instance. Fields are set one call at a time, so if any provider's get() throws, the instance
   * keeps only the fields set before it.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * The fields are raw Provider types, so each get() result is cast where it is injected. If a
     * provider holds an object of another type, this shows up only at that cast, as a
     * ClassCastException during injection, not at compile time.
     */
    private Provider analyticsProvider;
    private Provider fileUtilProvider;
    private Provider bookHelperProvider;
    private Provider storageUtilsProvider;
    private Provider settingsHelperProvider;
    private Provider librarySyncManagerProvider;
    private Provider imageHelperProvider;
    private Provider imageDirectoryProvider;
    private Provider widgetHelperProvider;
    private Provider zAveUtilProvider;
    private Provider deviceUtilProvider;
    private Provider webStoreHelperProvider;
    private Provider debugPrefsProvider;
    private Provider connectionUtilProvider;
    private Provider subscriptionProvider;
    private Provider tagsProvider;
    private Provider reportProblemHelperProvider;
    private Provider contentProvider;
    private Provider deviceFactoryProvider;
    private Provider provideNavigationProvider;
    private Provider cachingEntitlementsProvider;
    private Provider rakutenMenuDelegateProvider;
    private Provider userProvider;
    private Provider epubUtilProvider;
    private Provider bookDataContentChangedNotifierProvider;
    private Provider pageViewEmitterProvider;
    private Provider blockingDownloadStatusPublisherProvider;
    private Provider downloadStatusPublisherProvider;
    private Provider removableStorageMountingNotifierProvider;
    private Provider autoRepairCorruptDbHandlerProvider;
    private Provider buttonBarContextProvider;
    private Provider configurationProvider;
    private Provider rakutenRewardDelegateProvider;
    private Provider rakutenMiscDelegateProvider;
    private Provider audiobooksFeatureProvider;
    private Provider libraryViewTypeChangedObserverProvider;
    private Provider provideAnnotationManagerProvider;
    private Provider gA4AnalyticsProvider;

    /**
     * Sets UIHelper's tag, file, store, device, connection, reward delegate and storage
     * dependencies, plus a logout use case. Each get() call goes back to its provider at the
     * moment of injection.
     */
    private UIHelper injectUIHelper(UIHelper instance) {
      UIHelper_MembersInjector.injectMTagsProvider(instance, (TagsProvider) tagsProvider.get());
      UIHelper_MembersInjector.injectMDebugPrefs(instance, (DebugPrefs) debugPrefsProvider.get());
      UIHelper_MembersInjector.injectMFileUtil(instance, (FileUtil) fileUtilProvider.get());
      UIHelper_MembersInjector.injectMWebStoreHelper(
          instance, (WebStoreHelper) webStoreHelperProvider.get());
      UIHelper_MembersInjector.injectMBookDataContentChangedNotifier(
          instance,
          (BookDataContentChangedNotifier) bookDataContentChangedNotifierProvider.get());
      UIHelper_MembersInjector.injectMConnectionUtil(
          instance, (ConnectionUtil) connectionUtilProvider.get());
      UIHelper_MembersInjector.injectMDeviceFactory(
          instance, (DeviceFactory) deviceFactoryProvider.get());
      UIHelper_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) deviceUtilProvider.get());
      UIHelper_MembersInjector.injectMReportProblemHelper(
          instance, (ReportProblemHelper) reportProblemHelperProvider.get());
      UIHelper_MembersInjector.injectMRakutenRewardDelegate(
          instance, (IRakutenRewardDelegate) rakutenRewardDelegateProvider.get());
      UIHelper_MembersInjector.injectMStorageUtils(
          instance, (StorageUtils) storageUtilsProvider.get());
      // logoutUseCase() is a method of this component rather than a stored provider. It is called
      // again every time a UIHelper is injected.
      UIHelper_MembersInjector.injectLogoutUseCase(instance, logoutUseCase());
      return instance;
    }

    /**
     * Gives the sideload import task the content provider, the EPub, file and image helpers, the
     * widget helper and both analytics objects.
     */
    private ImportSideLoadedItemsTask injectImportSideLoadedItemsTask(
        ImportSideLoadedItemsTask instance) {
      ImportSideLoadedItemsTask_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMEPubUtil(
          instance, (EPubUtil) epubUtilProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMBookHelper(
          instance, (BookHelper) bookHelperProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMAnalytics(
          instance, (Analytics) analyticsProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMFileUtil(
          instance, (FileUtil) fileUtilProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMZAveUtil(
          instance, (ZAveUtil) zAveUtilProvider.get());
      // imageConfigFactory() is called on each injection rather than read from a provider field.
      ImportSideLoadedItemsTask_MembersInjector.injectMImageConfigFactory(
          instance, imageConfigFactory());
      ImportSideLoadedItemsTask_MembersInjector.injectMImageHelper(
          instance, (ImageHelper) imageHelperProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMImageDirectory(
          instance, (ImageDirectory) imageDirectoryProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectMWidgetHelper(
          instance, (WidgetHelper) widgetHelperProvider.get());
      ImportSideLoadedItemsTask_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    /**
     * Only the content provider and the debug prefs are set. Any other fields of
     * CurrentReadsProvider are not set here.
     */
    private CurrentReadsProvider injectCurrentReadsProvider(CurrentReadsProvider instance) {
      CurrentReadsProvider_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      CurrentReadsProvider_MembersInjector.injectMDebugPrefs(
          instance, (DebugPrefs) debugPrefsProvider.get());
      return instance;
    }

    private AnnotationHandler injectAnnotationHandler(AnnotationHandler instance) {
      AnnotationHandler_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      // AnnotationHandler is given the BlockingDownloadStatusPublisher. AnnotationsListController
      // below gets a DownloadStatusPublisher from a separate provider.
      AnnotationHandler_MembersInjector.injectMDownloadStatusPublisher(
          instance, (BlockingDownloadStatusPublisher) blockingDownloadStatusPublisherProvider.get());
      return instance;
    }

    private EPubDecryptKeysStringStorableHashmap injectEPubDecryptKeysStringStorableHashmap(
        EPubDecryptKeysStringStorableHashmap instance) {
      EPubDecryptKeysStringStorableHashmap_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      return instance;
    }

    /**
     * Sets KoboActivity's content provider, analytics, settings, user and device fields, plus the
     * handlers for corrupt databases and removable storage mounting.
     */
    private KoboActivity injectKoboActivity(KoboActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(
          instance, (SettingsHelper) settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(
          instance, (IRakutenMiscDelegate) rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(
          instance, (DeviceFactory) deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(
          instance, (AutoRepairCorruptDbHandler) autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(
          instance,
          (RemovableStorageMountingNotifier) removableStorageMountingNotifierProvider.get());
      return instance;
    }

    private AbstractFLEPubDogEarController injectAbstractFLEPubDogEarController(
        AbstractFLEPubDogEarController instance) {
      AbstractFLEPubDogEarController_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      return instance;
    }

    private Epub3DogEarDelegate injectEpub3DogEarDelegate(Epub3DogEarDelegate instance) {
      Epub3DogEarDelegate_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      return instance;
    }

    private AnnotationsListPopulator injectAnnotationsListPopulator(
        AnnotationsListPopulator instance) {
      AnnotationsListPopulator_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      return instance;
    }

    private AnnotationsController injectAnnotationsController(AnnotationsController instance) {
      AnnotationsController_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      return instance;
    }

    private AnnotationsListController injectAnnotationsListController(
        AnnotationsListController instance) {
      AnnotationsListController_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      AnnotationsListController_MembersInjector.injectMDownloadStatusPublisher(
          instance, (DownloadStatusPublisher) downloadStatusPublisherProvider.get());
      return instance;
    }

    private ButtonBarController injectButtonBarController(ButtonBarController instance) {
      // The provider itself is passed, not one value from it, so ButtonBarController gets the
      // button bar context each time it calls get() rather than once here. Changing this to
      // buttonBarContextProvider.get() would fix a single value at injection time.
      ButtonBarController_MembersInjector.injectMButtonBarContext(
          instance, buttonBarContextProvider);
      ButtonBarController_MembersInjector.injectMButtonClickListenerFactory(
          instance, buttonClickListenerFactoryFactory());
      return instance;
    }

    private ShelfFragment injectShelfFragment(ShelfFragment instance) {
      // The fields declared for MainNavFragment are set first, then the ShelfFragment ones. The
      // same instance goes to both injectors, so ShelfFragment must stay assignable to the type
      // that MainNavFragment_MembersInjector accepts.
      MainNavFragment_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(
          instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
          instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMTagsProvider(
          instance, (TagsProvider) tagsProvider.get());
      // The EntitlementsProvider field is filled from cachingEntitlementsProvider.
      ShelfFragment_MembersInjector.injectMEntitlementsProvider(
          instance, (EntitlementsProvider) cachingEntitlementsProvider.get());
      ShelfFragment_MembersInjector.injectMBookHelper(
          instance, (BookHelper) bookHelperProvider.get());
      // The field is typed ConfigurationUpdater and is filled from configurationProvider.
      ShelfFragment_MembersInjector.injectMConfigProvider(
          instance, (ConfigurationUpdater) configurationProvider.get());
      ShelfFragment_MembersInjector.injectMUserProvider(
          instance, (UserProvider) userProvider.get());
      ShelfFragment_MembersInjector.injectMSubscriptionProvider(
          instance, (SubscriptionProvider) subscriptionProvider.get());
      ShelfFragment_MembersInjector.injectMSettingsHelper(
          instance, (SettingsHelper) settingsHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConnectionUtil(
          instance, (ConnectionUtil) connectionUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceUtil(
          instance, (DeviceUtil) deviceUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceFactory(
          instance, (DeviceFactory) deviceFactoryProvider.get());
      ShelfFragment_MembersInjector.injectMNavigation(
          instance, (Navigation) provideNavigationProvider.get());
      ShelfFragment_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      // shelfLibrarySyncHandlerFactory(), libraryViewTypeOptionsMenuDelegate() and
      // filtersHandlerFactory() below are component methods. Each is called on every injection and
      // is not a stored provider.
      ShelfFragment_MembersInjector.injectMShelfLibrarySyncHandlerFactory(
          instance, shelfLibrarySyncHandlerFactory());
      ShelfFragment_MembersInjector.injectMAudiobooksFeature(
          instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeOptionsMenuDelegate(
          instance, libraryViewTypeOptionsMenuDelegate());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeChangedObserver(
          instance, (LibraryViewTypeChangedObserver) libraryViewTypeChangedObserverProvider.get());
      ShelfFragment_MembersInjector.injectMDebugPrefs(
          instance, (DebugPrefs) debugPrefsProvider.get());
      ShelfFragment_MembersInjector.injectAnnotationsManager(
          instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
      // This sets ShelfFragment's own GA4Analytics field. The MainNavFragment field was set above
      // from the same gA4AnalyticsProvider. Whether both fields hold one object depends on how
      // that provider is scoped.
      ShelfFragment_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMFiltersHandlerFactory(
          instance, filtersHandlerFactory());
      return instance;
    }

    private CustomShelfListFragment injectCustomShelfListFragment(CustomShelfListFragment instance) {
      // Same order as for ShelfFragment: the MainNavFragment fields first, then the
      // CustomShelfListFragment ones.
      MainNavFragment_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(
          instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
          instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      CustomShelfListFragment_MembersInjector.injectMTagsProvider(
          instance, (TagsProvider) tagsProvider.get());
      CustomShelfListFragment_MembersInjector.injectMNavigation(
          instance, (Navigation) provideNavigationProvider.get());
      CustomShelfListFragment_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      // CustomShelfListFragment gets Analytics a second time here, into its own field, from the
      // same analyticsProvider that filled the MainNavFragment field above.
      CustomShelfListFragment_MembersInjector.injectMAnalytics(
          instance, (Analytics) analyticsProvider.get());
      CustomShelfListFragment_MembersInjector.injectMConnectionUtil(
          instance, (ConnectionUtil) connectionUtilProvider.get());
      CustomShelfListFragment_MembersInjector.injectAnnotationsManager(
          instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
      // As with Analytics, GA4Analytics goes into both the MainNavFragment field and this class's
      // field, both from gA4AnalyticsProvider.
      CustomShelfListFragment_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      return instance;
    }

    private ShelfPagingFragment injectShelfPagingFragment(ShelfPagingFragment instance) {
      // The MainNavFragment fields are set first, then the ShelfPagingFragment ones.
      MainNavFragment_MembersInjector.injectMContentProvider(
          instance, (SaxLiveContentProvider) contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, (Analytics) analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(
          instance, (PageViewEmitter) pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(
          instance, (IRakutenMenuDelegate) rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(
          instance, (GA4Analytics) gA4AnalyticsProvider.get());
      ShelfPagingFragment_MembersInjector.injectMTagsProvider(
          instance, (TagsProvider) tagsProvider.get());
      ShelfPagingFragment_MembersInjector.injectMLibrarySyncManager(
          instance, (LibrarySyncManager) librarySyncManagerProvider.get());
      ShelfPagingFragment_MembersInjector.injectMAudiobooksFeature(
          instance, (AudiobooksFeature) audiobooksFeatureProvider.get());
      ShelfPagingFragment_MembersInjector.injectAnnotationsManager(
          instance, (AnnotationsManager) provideAnnotationManagerProvider.get());
      ShelfPagingFragment_MembersInjector.injectMDeviceFactory(
          instance, (DeviceFactory) deviceFactoryProvider.get());
      return instance;
    }

    private NavigationDragSortController injectNavigationDragSortController(
        NavigationDragSortController instance) {
      NavigationDragSortController_MembersInjector.injectMTagsProvider(
          instance, (TagsProvider) tagsProvider.get());
      return instance;
    }

    private ShelfSyncReceiver injectShelfSyncReceiver(ShelfSyncReceiver instance) {
      ShelfSyncReceiver_MembersInjector.injectMTagsProvider(
          instance, (TagsProvider) tagsProvider.get());
      return instance;
    }
  }
}
