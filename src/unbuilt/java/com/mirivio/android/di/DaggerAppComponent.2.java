package com.mirivio.android.di;

import com.mirivio.android.activity.DeviceOrientation;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.events.AppFeedbackAnalyticsEventFactory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.billing.AbstractBillingBottomSheet_MembersInjector;
import com.mirivio.android.billing.analytics.BillingAnalytics;
import com.mirivio.android.billing.analytics.di.BillingAnalyticsModule;
import com.mirivio.android.billing.analytics.di.BillingAnalyticsModule_ProvideBillingAnalyticsFactory;
import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoCloseEmitter;
import com.mirivio.android.billing.errorstates.PurchaseErrorStatePresenter;
import com.mirivio.android.billing.errorstates.PurchaseErrorStateView;
import com.mirivio.android.billing.errorstates.PurchaseErrorStatesActivity;
import com.mirivio.android.billing.errorstates.di.PurchaseErrorStateModule;
import com.mirivio.android.billing.errorstates.di.PurchaseErrorStateModule_ProvidePurchaseErrorStateFactory;
import com.mirivio.android.billing.errorstates.di.PurchaseErrorStateSubComponent;
import com.mirivio.android.billing.network.FunnelMetricsProvider;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewBottomSheet;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewBottomSheet_MembersInjector;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewPresenter;
import com.mirivio.android.billing.purchasepreview.PurchasePreviewView;
import com.mirivio.android.billing.purchasepreview.di.PurchasePreviewModule;
import com.mirivio.android.billing.purchasepreview.di.PurchasePreviewModule_ProvideContentIdFactory;
import com.mirivio.android.billing.purchasepreview.di.PurchasePreviewModule_ProvidePurchasePreviewPresenterFactory;
import com.mirivio.android.billing.purchasepreview.di.PurchasePreviewSubcomponent;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.flavored.module.SettingPreferencesModule_ProvideSettingPreferencesFactory;
import com.mirivio.android.flavored.privacyPolicy.PrivacyPolicy;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsManager;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.dbmigration.RepairDialogStatusPublisher;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.nav.Navigator;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragment;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragmentSubcomponent;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragment_MembersInjector;
import com.mirivio.android.settings.preferencesettings.SettingsPreferencePresenter;
import com.mirivio.android.settings.preferencesettings.SettingsPreferencePresenter_Factory;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceView;
import com.mirivio.android.settings.preferencesettings.TokenSubscriptionPreferenceFactory_Factory;
import com.mirivio.android.storage.RootDirectoryFinder;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.storagemgmt.StorageManagement;
import com.mirivio.android.storagemgmt.StorageManagementComponent;
import com.mirivio.android.storagemgmt.StorageManagementPresenter_Factory;
import com.mirivio.android.storagemgmt.StorageManagementViewModule;
import com.mirivio.android.storagemgmt.StorageManagementViewModule_ViewFactory;
import com.mirivio.android.storagemgmt.StorageManagement_MembersInjector;
import com.mirivio.android.storagemgmt.StorageSelectionHandler_Factory;
import com.mirivio.android.storagemgmt.StorageSizeHandler_Factory;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.FileUtil;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds the subcomponent builders and implementations. Each nested implementation keeps a
 * reference to the shared AppComponentImpl and reads app-wide providers from it, so those objects
 * are shared across every subcomponent.
 */
public abstract class DaggerAppComponent {
  /**
   * Scope for one StorageManagement screen. Providers wrapped in DoubleCheck here cache one
   * instance per StorageManagementComponentImpl, not per app.
   */
  private static final class StorageManagementComponentImpl implements StorageManagementComponent {
    private final AppComponentImpl appComponentImpl;

    private Provider viewProvider;

    private Provider storageSelectionHandlerProvider;

    private Provider storageSizeHandlerProvider;

    private Provider storageManagementPresenterProvider;

    private StorageManagementComponentImpl(AppComponentImpl appComponentImpl,
        StorageManagementViewModule storageManagementViewModuleParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(storageManagementViewModuleParam);

    }

    /**
     * Order matters: a provider has to be assigned before it is passed to a later factory. Moving
     * a line above the one it depends on would hand that factory a null provider.
     */
    private void initialize(final StorageManagementViewModule storageManagementViewModuleParam) {
      // DoubleCheck caches the first value behind thread-safe locking, so every get() on this
      // component returns the same view.
      this.viewProvider = DoubleCheck.provider(StorageManagementViewModule_ViewFactory.create(storageManagementViewModuleParam));
      this.storageSelectionHandlerProvider = DoubleCheck.provider(StorageSelectionHandler_Factory.create());
      // Gets the same cached selection handler that the presenter receives below, so size and
      // selection logic share one state object within this component.
      this.storageSizeHandlerProvider = DoubleCheck.provider(StorageSizeHandler_Factory.create(storageSelectionHandlerProvider));
      // Needs the view, selection and size providers already set. The app-level providers are
      // passed as providers, not values, so the presenter factory decides when to resolve them.
      this.storageManagementPresenterProvider = DoubleCheck.provider(StorageManagementPresenter_Factory.create(viewProvider, appComponentImpl.contentProvider, appComponentImpl.downloadStatusPublisherProvider, appComponentImpl.storageManagementHelperProvider, storageSelectionHandlerProvider, storageSizeHandlerProvider, appComponentImpl.libraryContentAnalyticsHandlerProvider));
    }

    public void injectMembers(StorageManagement instance) {
      injectStorageManagement(instance);
    }

    /**
     * Fields the activity inherits are set first, then the screen's own presenter. Calling this
     * twice on the same component gives the same presenter, because the presenter provider caches
     * it.
     */
    private StorageManagement injectStorageManagement(StorageManagement instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
      // The first call creates the presenter, which also resolves the view and both handlers.
      StorageManagement_MembersInjector.injectMPresenter(instance, storageManagementPresenterProvider.get());
      return instance;
    }
  }

  /**
   * The view must be supplied before build(). A null argument fails right away in the setter with
   * a NullPointerException, and an unset view makes build() throw IllegalStateException.
   */
  private static final class SettingsPreferenceFragmentSubcomponentBuilder implements SettingsPreferenceFragmentSubcomponent.Builder {
    private SettingsPreferenceView settingsPreferenceView;

    private final AppComponentImpl appComponentImpl;

    private SettingsPreferenceFragmentSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public SettingsPreferenceFragmentSubcomponentBuilder settingsPreferenceView(
        SettingsPreferenceView settingsPreferenceView) {
      this.settingsPreferenceView = Preconditions.checkNotNull(settingsPreferenceView);
      return this;
    }

    @Override
    public SettingsPreferenceFragmentSubcomponent build() {
      // Triggers only when settingsPreferenceView() was never called, because the setter already
      // rejects null.
      Preconditions.checkBuilderRequirement(settingsPreferenceView, SettingsPreferenceView.class);
      return new SettingsPreferenceFragmentSubcomponentImpl(appComponentImpl, settingsPreferenceView);
    }
  }

  /**
   * Scope for one SettingsPreferenceFragment. A new subcomponent from the builder gives a new
   * presenter, while app-wide objects stay shared.
   */
  private static final class SettingsPreferenceFragmentSubcomponentImpl implements SettingsPreferenceFragmentSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final SettingsPreferenceFragmentSubcomponentImpl settingsPreferenceFragmentSubcomponentImpl = this;

    private Provider settingsPreferenceViewProvider;

    private Provider provideSettingPreferencesProvider;

    private Provider settingsPreferencePresenterProvider;

    private SettingsPreferenceFragmentSubcomponentImpl(AppComponentImpl appComponentImpl,
        SettingsPreferenceView settingsPreferenceViewParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(settingsPreferenceViewParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SettingsPreferenceView settingsPreferenceViewParam) {
      // Wraps the view given to the builder so that factories can take it as a provider. Each
      // get() returns that same object.
      this.settingsPreferenceViewProvider = InstanceFactory.create(settingsPreferenceViewParam);
      // SingleCheck caches without locking, so concurrent first calls could create more than one
      // instance. DoubleCheck on the presenter below never does this.
      this.provideSettingPreferencesProvider = SingleCheck.provider(SettingPreferencesModule_ProvideSettingPreferencesFactory.create(appComponentImpl.settingPreferencesModule));
      // Cached per subcomponent, so repeated injection into fragments through this subcomponent
      // shares one presenter and one view.
      this.settingsPreferencePresenterProvider = DoubleCheck.provider(SettingsPreferencePresenter_Factory.create(settingsPreferenceViewProvider, provideSettingPreferencesProvider));
    }

    @Override
    public void injectMembers(SettingsPreferenceFragment instance) {
      injectSettingsPreferenceFragment(instance);
    }

    /**
     * Sets every field, including the presenter, before the fragment can use any of them.
     */
    private SettingsPreferenceFragment injectSettingsPreferenceFragment(
        SettingsPreferenceFragment instance) {
      // Builds a new token preference factory on each injection, because it is not cached.
      SettingsPreferenceFragment_MembersInjector.injectMTokenPreferenceFactory(instance, tokenSubscriptionPreferenceFactory());
      SettingsPreferenceFragment_MembersInjector.injectMRakutenRewardDelegate(instance, (IRakutenRewardDelegate) appComponentImpl.rakutenRewardDelegateProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMFileUtil(instance, (FileUtil) appComponentImpl.fileUtilProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMLiveContentRepository(instance, (LiveContentRepository) appComponentImpl.liveContentRepositoryProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMWebStoreHelper(instance, (WebStoreHelper) appComponentImpl.webStoreHelperProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMAppFeedbackAnalyticsEventFactory(instance, (AppFeedbackAnalyticsEventFactory) appComponentImpl.appFeedbackAnalyticsEventFactoryProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMRepairDialogStatusPublisher(instance, (RepairDialogStatusPublisher) appComponentImpl.repairDialogStatusPublisherProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMRootDirectoryFinder(instance, (RootDirectoryFinder) appComponentImpl.rootDirectoryFinderProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMNavigator(instance, (Navigator) appComponentImpl.navigatorProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) appComponentImpl.subscriptionProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMUrlConfigurationProvider(instance, (UrlConfigurationProvider) appComponentImpl.urlConfigurationProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMPrivacyPolicy(instance, (PrivacyPolicy) appComponentImpl.providePrivacyPolicyProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) appComponentImpl.librarySyncManagerProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectAnnotationsManager(instance, (AnnotationsManager) appComponentImpl.provideAnnotationManagerProvider.get());
      SettingsPreferenceFragment_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
      // The cast is needed because the provider field is a raw Provider.
      SettingsPreferenceFragment_MembersInjector.injectSettingsPreferencePresenter(instance, (SettingsPreferencePresenter) settingsPreferencePresenterProvider.get());
      return instance;
    }

    /**
     * Returns a new instance on every call. It passes providers, not values, so token,
     * subscription, audiobook, string, purchase, user and device objects are resolved only when
     * the factory asks for them.
     */
    private Object tokenSubscriptionPreferenceFactory(
        ) {
      return TokenSubscriptionPreferenceFactory_Factory.newInstance(appComponentImpl.tokenBalanceProvider, appComponentImpl.tokenSubscriptionProvider, appComponentImpl.audiobooksFeatureProvider, appComponentImpl.stringLoaderProvider, appComponentImpl.purchaseHelperProvider, appComponentImpl.userProvider, appComponentImpl.deviceFactoryProvider);
    }
  }

  /**
   * Both the module and the view are required. The BillingAnalyticsModule cannot be set by the
   * caller and is created fresh in build().
   */
  private static final class PurchasePreviewSubcomponentBuilder implements PurchasePreviewSubcomponent.Builder {
    private PurchasePreviewModule purchasePreviewModule;

    private PurchasePreviewView purchasePreviewView;

    private final AppComponentImpl appComponentImpl;

    private PurchasePreviewSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public PurchasePreviewSubcomponentBuilder purchasePreviewModule(
        PurchasePreviewModule purchasePreviewModule) {
      this.purchasePreviewModule = Preconditions.checkNotNull(purchasePreviewModule);
      return this;
    }

    @Override
    public PurchasePreviewSubcomponentBuilder purchasePreviewView(
        PurchasePreviewView purchasePreviewView) {
      this.purchasePreviewView = Preconditions.checkNotNull(purchasePreviewView);
      return this;
    }

    @Override
    public PurchasePreviewSubcomponent build() {
      // Fails with IllegalStateException when a setter was never called. Null arguments are
      // already rejected with NullPointerException in the setters.
      Preconditions.checkBuilderRequirement(purchasePreviewModule, PurchasePreviewModule.class);
      Preconditions.checkBuilderRequirement(purchasePreviewView, PurchasePreviewView.class);
      // Each build() gets its own BillingAnalyticsModule instance.
      return new PurchasePreviewSubcomponentImpl(appComponentImpl, purchasePreviewModule, new BillingAnalyticsModule(), purchasePreviewView);
    }
  }

  /**
   * Nothing here is cached. Each call to purchasePreviewPresenter() or billingAnalytics() builds a
   * new object, while the app-level objects it pulls come from the shared component.
   */
  private static final class PurchasePreviewSubcomponentImpl implements PurchasePreviewSubcomponent {
    private final PurchasePreviewModule purchasePreviewModule;

    private final PurchasePreviewView purchasePreviewView;

    private final BillingAnalyticsModule billingAnalyticsModule;

    private final AppComponentImpl appComponentImpl;

    private final PurchasePreviewSubcomponentImpl purchasePreviewSubcomponentImpl = this;

    private PurchasePreviewSubcomponentImpl(AppComponentImpl appComponentImpl,
        PurchasePreviewModule purchasePreviewModuleParam,
        BillingAnalyticsModule billingAnalyticsModuleParam,
        PurchasePreviewView purchasePreviewViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.purchasePreviewModule = purchasePreviewModuleParam;
      this.purchasePreviewView = purchasePreviewViewParam;
      this.billingAnalyticsModule = billingAnalyticsModuleParam;

    }

    @Override
    public void injectMembers(PurchasePreviewBottomSheet instance) {
      injectPurchasePreviewBottomSheet(instance);
    }

    /**
     * The base-class fields (orientation, device util) are set before the subclass fields,
     * matching the class hierarchy.
     */
    private PurchasePreviewBottomSheet injectPurchasePreviewBottomSheet(
        PurchasePreviewBottomSheet instance) {
      AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(instance, (DeviceOrientation) appComponentImpl.deviceOrientationProvider.get());
      AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(instance, (DeviceUtil) appComponentImpl.deviceUtilProvider.get());
      // A new presenter for every injection, so injecting the same bottom sheet twice replaces its
      // presenter with a separate instance.
      PurchasePreviewBottomSheet_MembersInjector.injectPurchasePreviewPresenter(instance, purchasePreviewPresenter());
      PurchasePreviewBottomSheet_MembersInjector.injectNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
      PurchasePreviewBottomSheet_MembersInjector.injectImageConfigFactory(instance, appComponentImpl.imageConfigFactory());
      PurchasePreviewBottomSheet_MembersInjector.injectImageProvider(instance, (ImageProvider) appComponentImpl.imageProvider.get());
      return instance;
    }

    /**
     * The content id is read from the module on each call, so it reflects whatever the module
     * holds at that moment. The billing analytics passed in is also newly built for this
     * presenter.
     */
    private PurchasePreviewPresenter purchasePreviewPresenter() {
      return PurchasePreviewModule_ProvidePurchasePreviewPresenterFactory.providePurchasePreviewPresenter(purchasePreviewModule, purchasePreviewView, appComponentImpl.purchaseService(), PurchasePreviewModule_ProvideContentIdFactory.provideContentId(purchasePreviewModule), (BillingInfoConfirmedEmitter) appComponentImpl.billingInfoConfirmedEmitterProvider.get(), (UserProvider) appComponentImpl.userProvider.get(), billingAnalytics(), (ConnectionUtil) appComponentImpl.connectionUtilProvider.get(), (FunnelMetricsProvider) appComponentImpl.funnelMetricsProvider.get(), (UrlConfigurationProvider) appComponentImpl.urlConfigurationProvider.get(), (DeviceFactory) appComponentImpl.deviceFactoryProvider.get(), (WebStoreHelper) appComponentImpl.webStoreHelperProvider.get(), (ConfirmBillingInfoCloseEmitter) appComponentImpl.providesConfirmBillingInfoCloseEmitterProvider.get(), appComponentImpl.pendingPurchasesDao(), (DebugPrefs) appComponentImpl.debugPrefsProvider.get(), (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
    }

    /**
     * Not cached: each presenter gets its own BillingAnalytics, built on the shared Analytics and
     * FunnelMetricsProvider.
     */
    private BillingAnalytics billingAnalytics() {
      return BillingAnalyticsModule_ProvideBillingAnalyticsFactory.provideBillingAnalytics(billingAnalyticsModule, (Analytics) appComponentImpl.analyticsProvider.get(), (FunnelMetricsProvider) appComponentImpl.funnelMetricsProvider.get());
    }
  }

  /**
   * Holds the module and view given at creation. Presenters are not cached here.
   */
  private static final class PurchaseErrorStateSubComponentImpl implements PurchaseErrorStateSubComponent {
    private final PurchaseErrorStateModule purchaseErrorStateModule;

    private final PurchaseErrorStateView purchaseErrorStateView;

    private final AppComponentImpl appComponentImpl;

    private final PurchaseErrorStateSubComponentImpl purchaseErrorStateSubComponentImpl = this;

    private PurchaseErrorStateSubComponentImpl(AppComponentImpl appComponentImpl,
        PurchaseErrorStateModule purchaseErrorStateModuleParam,
        PurchaseErrorStateView purchaseErrorStateViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.purchaseErrorStateModule = purchaseErrorStateModuleParam;
      this.purchaseErrorStateView = purchaseErrorStateViewParam;

    }

    @Override
    public void injectMembers(PurchaseErrorStatesActivity instance) {
      injectPurchaseErrorStatesActivity(instance);
    }

    /**
     * Builds a new presenter on every call, bound to this subcomponent's module and view.
     */
    private PurchaseErrorStatePresenter purchaseErrorStatePresenter() {
      return PurchaseErrorStateModule_ProvidePurchaseErrorStateFactory.providePurchaseErrorState(purchaseErrorStateModule, purchaseErrorStateView);
    }
  }
}
