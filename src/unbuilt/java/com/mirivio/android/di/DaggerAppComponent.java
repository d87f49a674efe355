package com.mirivio.android.di;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.attrs.IsOnlineAttr_Factory;
import com.mirivio.android.analytics.attrs.IsSignedInAttr_Factory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader_Factory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.assets.AssetProvider;
import com.mirivio.android.providers.api.onestore.deals.DealsProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupDialogFragment;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupDialogFragment_MembersInjector;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupPresenter;
import com.mirivio.android.screens.home.subscriptionPopup.SubscriptionPopupView;
import com.mirivio.android.screens.home.subscriptionPopup.di.SubscriptionPopupModule;
import com.mirivio.android.screens.home.subscriptionPopup.di.SubscriptionPopupModule_ProvideSubscriptionPopupPresenterFactory;
import com.mirivio.android.screens.home.subscriptionPopup.di.SubscriptionPopupSubcomponent;
import com.mirivio.android.storage.settings.StorageSelectorActivity;
import com.mirivio.android.storage.settings.StorageSelectorActivity_MembersInjector;
import com.mirivio.android.storage.settings.StorageSelectorPresenter;
import com.mirivio.android.storage.settings.StorageSelectorPresenter_Factory;
import com.mirivio.android.storage.settings.StorageSelectorSubcomponent;
import com.mirivio.android.storage.settings.StorageSelectorView;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.storagemgmt.StorageManagementComponent;
import com.mirivio.android.storagemgmt.StorageManagementViewModule;
import com.mirivio.android.web.WebStoreSlideOut;
import com.mirivio.android.web.WebstoreWishlistSlideout;
import com.mirivio.android.web.WebstoreWishlistSlideout_MembersInjector;
import com.mirivio.android.web.dagger.WebStoreSlideOutSubcomponent;
import com.mirivio.android.wishlist.WishlistFeature;
import com.mirivio.android.wishlist.WishlistModule;
import com.mirivio.android.wishlist.WishlistModule_ProvideAddToWishlistApiFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideAddToWishlistRequestBodyFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideProductOneStoreServiceFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideRemoveWishlistApiFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideRemoveWishlistRequestBodyFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideShowWishSignInDialogFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistAnalyticsFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistFeatureFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistOneStoreServiceFactory;
import com.mirivio.android.wishlist.WishlistModule_ProvideWishlistViewFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Every Provider field is a raw type, so each get() result is cast where it is used; these
 * suppressions cover those raw uses and unchecked casts.
 */
@SuppressWarnings({"rawtypes",
    "unchecked"})
public abstract class DaggerAppComponent {

  // Each call returns a new Builder, so builders share no state with each other.
  public static Builder builder() {
    return new Builder();
  }

  // Object graph for one WebStoreSlideOut screen. It holds per-screen values such as content id,
  // type and revision id, and reaches app-wide bindings through appComponentImpl. Scoped bindings
  // here are cached per instance of this class, not app-wide.
  private static final class WebStoreSlideOutSubcomponentImpl implements WebStoreSlideOutSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final WebStoreSlideOutSubcomponentImpl webStoreSlideOutSubcomponentImpl = this;

    private Provider contentIdProvider;

    private Provider contentTypeProvider;

    private Provider crossRevisionIdProvider;

    private Provider itemDetailsContentLoaderProvider;

    private Provider isOnlineAttrProvider;

    private Provider isSignedInAttrProvider;

    private Provider provideWishlistViewProvider;

    private Provider provideWishlistOneStoreServiceProvider;

    private Provider provideAddToWishlistRequestBodyProvider;

    private Provider provideAddToWishlistApiProvider;

    private Provider provideRemoveWishlistRequestBodyProvider;

    private Provider provideRemoveWishlistApiProvider;

    private Provider provideProductOneStoreServiceProvider;

    private Provider provideShowWishSignInDialogProvider;

    private Provider provideWishlistAnalyticsProvider;

    private Provider provideWishlistFeatureProvider;

    private Provider shouldFetchEpubDataProvider;

    /**
     * appComponentImpl must be assigned before initialize() runs, because initialize() reads its
     * provider fields.
     */
    private WebStoreSlideOutSubcomponentImpl(AppComponentImpl appComponentImpl,
        WishlistModule wishlistModuleParam, WebStoreSlideOut activityParam,
        String contentIdParam, ContentType contentTypeParam, Boolean shouldFetchEpubDataParam,
        String crossRevisionIdParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(wishlistModuleParam, activityParam, contentIdParam, contentTypeParam, shouldFetchEpubDataParam, crossRevisionIdParam);

    }

    /**
     * Order matters: each factory gets its dependency providers when it is created. A provider
     * field read before its own line runs is still null and would be passed on as null. For
     * example, crossRevisionIdProvider has to be set before both request-body factories and the
     * product and sign-in factories.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final WishlistModule wishlistModuleParam,
        final WebStoreSlideOut activityParam, final String contentIdParam,
        final ContentType contentTypeParam, final Boolean shouldFetchEpubDataParam,
        final String crossRevisionIdParam) {
      // DoubleCheck caches the first result with locking, so all users in this subcomponent share
      // one wishlist view.
      this.provideWishlistViewProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistViewFactory.create(wishlistModuleParam));

      // The wishlist service is cached once per subcomponent and shared by the add and remove APIs
      // below.
      this.provideWishlistOneStoreServiceProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistOneStoreServiceFactory.create(wishlistModuleParam, appComponentImpl.retrofitFactoryProvider, appComponentImpl.mainHttpClientProvider));

      // The builder has already rejected a null revision id, so this wrapper always holds a real
      // value.
      this.crossRevisionIdProvider = InstanceFactory.create(crossRevisionIdParam);

      this.provideAddToWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistRequestBodyFactory.create(wishlistModuleParam, crossRevisionIdProvider));

      this.provideAddToWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistApiFactory.create(wishlistModuleParam, provideWishlistOneStoreServiceProvider, provideAddToWishlistRequestBodyProvider));

      this.provideRemoveWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistRequestBodyFactory.create(wishlistModuleParam, crossRevisionIdProvider));

      this.provideRemoveWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistApiFactory.create(wishlistModuleParam, provideWishlistOneStoreServiceProvider, provideRemoveWishlistRequestBodyProvider));

      this.contentTypeProvider = InstanceFactory.create(contentTypeParam);

      // Not cached: each get() builds a new product service from the current content type and
      // revision id.
      this.provideProductOneStoreServiceProvider = WishlistModule_ProvideProductOneStoreServiceFactory.create(wishlistModuleParam, appComponentImpl.retrofitFactoryProvider, appComponentImpl.mainHttpClientProvider, contentTypeProvider, crossRevisionIdProvider);

      this.contentIdProvider = InstanceFactory.create(contentIdParam);

      // Not cached, so every get() yields a fresh sign-in dialog provider value.
      this.provideShowWishSignInDialogProvider = WishlistModule_ProvideShowWishSignInDialogFactory.create(wishlistModuleParam, crossRevisionIdProvider, contentIdProvider, contentTypeProvider);

      this.shouldFetchEpubDataProvider = InstanceFactory.create(shouldFetchEpubDataParam);

      // The loader is cached per subcomponent. The feature and the analytics share it, so both see
      // the same loaded content.
      this.itemDetailsContentLoaderProvider = DoubleCheck.provider(ItemDetailsContentLoader_Factory.create(appComponentImpl.contentProvider, contentIdProvider, contentTypeProvider, shouldFetchEpubDataProvider));

      // SingleCheck caches without locking. Concurrent first calls may each build an attribute,
      // and later calls return the one stored.
      this.isOnlineAttrProvider = SingleCheck.provider(IsOnlineAttr_Factory.create(appComponentImpl.connectionUtilProvider, appComponentImpl.analyticsHelperProvider));

      this.isSignedInAttrProvider = SingleCheck.provider(IsSignedInAttr_Factory.create(appComponentImpl.userProvider, appComponentImpl.analyticsHelperProvider));

      // Not cached on its own. It is resolved only when the cached wishlist feature is first
      // built.
      this.provideWishlistAnalyticsProvider = WishlistModule_ProvideWishlistAnalyticsFactory.create(wishlistModuleParam, appComponentImpl.libraryAnalyticsEventFactoryProvider, provideWishlistViewProvider, itemDetailsContentLoaderProvider, appComponentImpl.analyticsServiceProvider, isOnlineAttrProvider, isSignedInAttrProvider, appComponentImpl.gA4AnalyticsProvider);

      // Cached, so every slide-out injected through this subcomponent receives the same
      // WishlistFeature.
      this.provideWishlistFeatureProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistFeatureFactory.create(wishlistModuleParam, provideWishlistViewProvider, provideAddToWishlistApiProvider, provideRemoveWishlistApiProvider, provideProductOneStoreServiceProvider, appComponentImpl.deviceFactoryProvider, appComponentImpl.purchaseHelperProvider, appComponentImpl.userProvider, provideShowWishSignInDialogProvider, appComponentImpl.configurationProvider, itemDetailsContentLoaderProvider, provideWishlistAnalyticsProvider));

    }

    @Override
    public void injectMembers(WebstoreWishlistSlideout instance) {
      injectWebstoreWishlistSlideout(instance);
    }

    /**
     * The first nine calls set the shared KoboActivity members from app-wide bindings, in the same
     * order used for StorageSelectorActivity. Only the last call sets anything screen-specific.
     */
    private WebstoreWishlistSlideout injectWebstoreWishlistSlideout(WebstoreWishlistSlideout instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
      // The first call here builds the feature and its whole wishlist chain. Later injections
      // reuse the cached instance.
      WebstoreWishlistSlideout_MembersInjector.injectMWishlistFeature(instance, (WishlistFeature) provideWishlistFeatureProvider.get());
      return instance;
    }
  }

  // Collects the per-screen values. All six must be set before build(); none has a default.
  private static final class WebStoreSlideOutSubcomponentBuilder implements WebStoreSlideOutSubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private WishlistModule wishlistModule;

    private WebStoreSlideOut activity;

    private String contentId;

    private ContentType contentType;

    private Boolean shouldFetchEpubData;

    private String crossRevisionId;

    private WebStoreSlideOutSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder activity(WebStoreSlideOut activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder contentId(String contentId) {
      this.contentId = Preconditions.checkNotNull(contentId);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder contentType(ContentType contentType) {
      this.contentType = Preconditions.checkNotNull(contentType);
      return this;
    }

    /**
     * The boolean is boxed here, so checkNotNull never fails. Whether the setter was called is
     * enforced only in build().
     */
    @Override
    public WebStoreSlideOutSubcomponentBuilder shouldFetchEpubData(boolean shouldFetchEpubData) {
      this.shouldFetchEpubData = Preconditions.checkNotNull(shouldFetchEpubData);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder crossRevisionId(String crossRevisionId) {
      this.crossRevisionId = Preconditions.checkNotNull(crossRevisionId);
      return this;
    }

    @Override
    public WebStoreSlideOutSubcomponentBuilder wishListModule(WishlistModule wishListModule) {
      this.wishlistModule = Preconditions.checkNotNull(wishListModule);
      return this;
    }

    /**
     * Throws IllegalStateException naming the first unset value. The checks run in this order, so
     * a missing activity is reported before any other missing value.
     */
    @Override
    public WebStoreSlideOutSubcomponent build() {
      Preconditions.checkBuilderRequirement(activity, WebStoreSlideOut.class);
      Preconditions.checkBuilderRequirement(contentId, String.class);
      Preconditions.checkBuilderRequirement(contentType, ContentType.class);
      Preconditions.checkBuilderRequirement(shouldFetchEpubData, Boolean.class);
      Preconditions.checkBuilderRequirement(crossRevisionId, String.class);
      Preconditions.checkBuilderRequirement(wishlistModule, WishlistModule.class);
      return new WebStoreSlideOutSubcomponentImpl(appComponentImpl, wishlistModule, activity, contentId, contentType, shouldFetchEpubData, crossRevisionId);
    }
  }

  // Graph for the subscription popup. Nothing is cached here: each injection builds its own
  // presenter.
  private static final class SubscriptionPopupSubcomponentImpl implements SubscriptionPopupSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final SubscriptionPopupSubcomponentImpl subscriptionPopupSubcomponentImpl = this;

    private final SubscriptionPopupModule subscriptionPopupModule;

    private final SubscriptionPopupView subscriptionPopupView;

    private SubscriptionPopupSubcomponentImpl(AppComponentImpl appComponentImpl,
        SubscriptionPopupModule subscriptionPopupModuleParam,
        SubscriptionPopupView subscriptionPopupViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.subscriptionPopupModule = subscriptionPopupModuleParam;
      this.subscriptionPopupView = subscriptionPopupViewParam;

    }

    /**
     * Builds a new presenter on every call, pulling app-wide bindings and both dispatchers from
     * the module each time.
     */
    private SubscriptionPopupPresenter subscriptionPopupPresenter() {
      return SubscriptionPopupModule_ProvideSubscriptionPopupPresenterFactory.provideSubscriptionPopupPresenter(subscriptionPopupModule, subscriptionPopupView, (DealsProvider) appComponentImpl.dealsProvider.get(), (AssetProvider) appComponentImpl.assetProvider.get(), (SubscriptionProvider) appComponentImpl.subscriptionProvider.get(), (Analytics) appComponentImpl.analyticsProvider.get(), (UserProvider) appComponentImpl.userProvider.get(), (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get(), DispatcherModule_ProvideDispatcherMainFactory.provideDispatcherMain(appComponentImpl.dispatcherModule), DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
    }

    @Override
    public void injectMembers(SubscriptionPopupDialogFragment instance) {
      injectSubscriptionPopupDialogFragment(instance);
    }

    private SubscriptionPopupDialogFragment injectSubscriptionPopupDialogFragment(
        SubscriptionPopupDialogFragment instance) {
      // A presenter is created per injected fragment, so fragments never share presenter state.
      SubscriptionPopupDialogFragment_MembersInjector.injectSubscriptionPopupPresenter(instance, subscriptionPopupPresenter());
      SubscriptionPopupDialogFragment_MembersInjector.injectNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
      return instance;
    }
  }

  private static final class SubscriptionPopupSubcomponentBuilder implements SubscriptionPopupSubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private SubscriptionPopupModule subscriptionPopupModule;

    private SubscriptionPopupView subscriptionPopupView;

    private SubscriptionPopupSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public SubscriptionPopupSubcomponentBuilder subscriptionPopupModule(
        SubscriptionPopupModule subscriptionPopupModule) {
      this.subscriptionPopupModule = Preconditions.checkNotNull(subscriptionPopupModule);
      return this;
    }

    @Override
    public SubscriptionPopupSubcomponentBuilder subscriptionPopupView(
        SubscriptionPopupView subscriptionPopupView) {
      this.subscriptionPopupView = Preconditions.checkNotNull(subscriptionPopupView);
      return this;
    }

    /**
     * The module is optional. If it is not set, a default module is created, while the view
     * remains required.
     */
    @Override
    public SubscriptionPopupSubcomponent build() {
      if (subscriptionPopupModule == null) {
        this.subscriptionPopupModule = new SubscriptionPopupModule();
      }
      Preconditions.checkBuilderRequirement(subscriptionPopupView, SubscriptionPopupView.class);
      return new SubscriptionPopupSubcomponentImpl(appComponentImpl, subscriptionPopupModule, subscriptionPopupView);
    }
  }

  // Graph for one storage selector screen, bound to the view supplied to the builder.
  private static final class StorageSelectorSubcomponentImpl implements StorageSelectorSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final StorageSelectorSubcomponentImpl storageSelectorSubcomponentImpl = this;

    private Provider storageSelectorActivityProvider;

    private Provider storageSelectorPresenterProvider;

    private StorageSelectorSubcomponentImpl(AppComponentImpl appComponentImpl,
        StorageSelectorView storageSelectorActivityParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(storageSelectorActivityParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final StorageSelectorView storageSelectorActivityParam) {
      // The builder rejects null, so the presenter always receives a non-null view.
      this.storageSelectorActivityProvider = InstanceFactory.create(storageSelectorActivityParam);

      // Cached per subcomponent: repeated injections through the same instance share one presenter
      // and its view.
      this.storageSelectorPresenterProvider = DoubleCheck.provider(StorageSelectorPresenter_Factory.create(appComponentImpl.appContextProvider, appComponentImpl.storagePrefsProvider, appComponentImpl.rootDirectoryFinderProvider, appComponentImpl.storageUtilsProvider, storageSelectorActivityProvider, appComponentImpl.navigatorProvider, appComponentImpl.fileTransferTriggerProvider, appComponentImpl.contentMoverProvider));

    }

    @Override
    public void injectMembers(StorageSelectorActivity instance) {
      injectStorageSelectorActivity(instance);
    }

    /**
     * The base KoboActivity members come first, matching the slide-out, and the presenter is set
     * last.
     */
    private StorageSelectorActivity injectStorageSelectorActivity(StorageSelectorActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
      StorageSelectorActivity_MembersInjector.injectStorageSelectorPresenter(instance, (StorageSelectorPresenter) storageSelectorPresenterProvider.get());
      return instance;
    }
  }

  private static final class StorageSelectorSubcomponentBuilder implements StorageSelectorSubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    /**
     * Typed as StorageSelectorView even though the name suggests an activity; any view
     * implementation is accepted.
     */
    private StorageSelectorView storageSelectorActivity;

    private StorageSelectorSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public StorageSelectorSubcomponentBuilder storageSelectorActivity(
        StorageSelectorView storageSelectorActivity) {
      this.storageSelectorActivity = Preconditions.checkNotNull(storageSelectorActivity);
      return this;
    }

    @Override
    public StorageSelectorSubcomponent build() {
      Preconditions.checkBuilderRequirement(storageSelectorActivity, StorageSelectorView.class);
      return new StorageSelectorSubcomponentImpl(appComponentImpl, storageSelectorActivity);
    }
  }

  // Storage management graph. Its providers are filled by initialize() from the given view module
  // and appComponentImpl, which is assigned first.
  private static final class StorageManagementComponentImpl implements StorageManagementComponent {
    private final AppComponentImpl appComponentImpl;

    private final StorageManagementComponentImpl storageManagementComponentImpl = this;

    private Provider storageManagementPresenterProvider;

    private Provider viewProvider;

    private Provider storageSizeHandlerProvider;

    private Provider storageSelectionHandlerProvider;

    private StorageManagementComponentImpl(AppComponentImpl appComponentImpl,
        StorageManagementViewModule moduleParam) {
      this.appComponentImpl = appComponentImpl;

      initialize(moduleParam);

    }
  }
}
