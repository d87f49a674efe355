package com.mirivio.android.di;
import com.mirivio.android.OptionsMenuDelegate;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.attrs.IsOnlineAttr_Factory;
import com.mirivio.android.analytics.attrs.IsSignedInAttr_Factory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.ContentTabController_Factory;
import com.mirivio.android.itemdetails.ContentTabViewModule;
import com.mirivio.android.itemdetails.ContentTabViewModule_HolderFactory;
import com.mirivio.android.itemdetails.ContentTabViewModule_ItemDetailsViewFactory;
import com.mirivio.android.itemdetails.ContentTabViewModule_ProvideNoShopFteFeatureFactory;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.itemdetails.ItemDetailsActivity_MembersInjector;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader_Factory;
import com.mirivio.android.itemdetails.ItemDetailsPresenter;
import com.mirivio.android.itemdetails.ItemDetailsPresenter_Factory;
import com.mirivio.android.itemdetails.ItemDetailsSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsView;
import com.mirivio.android.itemdetails.crosssell.CrossSellAnalytics_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellFeature_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellImageLoader_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellProvider_Factory;
import com.mirivio.android.itemdetails.crosssell.CrossSellView_Factory;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripController;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.screens.tracker.PageViewEmitter;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.GlobalNavBarStateEmitter;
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
 * Holds the dependency graph for the item details screen. Everything in the nested subcomponent is
 * built from the modules and runtime values passed to its builder, plus providers borrowed from
 * AppComponentImpl.
 */
public abstract class DaggerAppComponent {

  /**
   * Collects the item details runtime values and modules one setter at a time. Every setter
   * returns this so calls can be chained. Any field whose setter is never called stays null.
   */
  private static final class ItemDetailsSubcomponentBuilder implements ItemDetailsSubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private ContentTabViewModule contentTabViewModule;

    private WishlistModule wishlistModule;

    private ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule;

    private PagerSlidingTabStripModule pagerSlidingTabStripModule;

    private ItemDetailsActivity activity;

    private String contentId;

    private String crossRevisionId;

    private ContentType contentType;

    private Boolean shouldFetchEpubData;

    private ItemDetailsView itemDetailsView;

    private Boolean isDemo;

    private ItemDetailsSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;

    }

    @Override
    public ItemDetailsSubcomponentBuilder activity(ItemDetailsActivity activity) {
      // Preconditions.checkNotNull throws NullPointerException on a null argument. A missing
      // activity therefore fails at the setter rather than later, inside a factory.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder contentId(String contentId) {
      this.contentId = Preconditions.checkNotNull(contentId);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder crossRevisionId(String crossRevisionId) {
      this.crossRevisionId = Preconditions.checkNotNull(crossRevisionId);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder contentType(ContentType contentType) {
    this.contentType = Preconditions.checkNotNull(contentType);
    return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder shouldFetchEpubData(boolean shouldFetchEpubData) {
        // The primitive argument is autoboxed before the check, so this check can never fail. The
        // Boolean field exists so that "never set" (null) can be told apart from false.
        this.shouldFetchEpubData = Preconditions.checkNotNull(shouldFetchEpubData);
        return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder itemDetailsView(ItemDetailsView itemDetailsView) {
      this.itemDetailsView = Preconditions.checkNotNull(itemDetailsView);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder isDemo(boolean isDemo) {
        // Same as shouldFetchEpubData: the autoboxed value is never null, so only an unset builder
        // leaves this field null.
        this.isDemo = Preconditions.checkNotNull(isDemo);
        return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder contentTabViewModule(
        ContentTabViewModule contentTabViewModule) {
      this.contentTabViewModule = Preconditions.checkNotNull(contentTabViewModule);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder wishlistModule(WishlistModule wishlistModule) {
      this.wishlistModule = Preconditions.checkNotNull(wishlistModule);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder menuModule(ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule) {
      this.itemDetailsMenuDelegateModule = Preconditions.checkNotNull(itemDetailsMenuDelegateModule);
      return this;
    }

    @Override
    public ItemDetailsSubcomponentBuilder pagerSlidingModule(PagerSlidingTabStripModule pagerSlidingTabStripModule) {
    this.pagerSlidingTabStripModule = Preconditions.checkNotNull(pagerSlidingTabStripModule);
    return this;
    }
  }

  /**
   * One instance serves one item details screen. Scoped providers here cache their object for the
   * life of this instance, not for the whole app.
   */
  private static final class ItemDetailsSubcomponentImpl implements ItemDetailsSubcomponent {
    private final ItemDetailsSubcomponentImpl itemDetailsSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ItemDetailsSubcomponentImpl(AppComponentImpl appComponentImpl,
        ContentTabViewModule contentTabViewModule, WishlistModule wishlistModule, ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule, PagerSlidingTabStripModule pagerSlidingTabStripModule,
        ItemDetailsActivity activityParam, String contentIdParam, String crossRevisionIdParam,
        ContentType contentTypeParam, Boolean shouldFetchEpubDataParam,
        ItemDetailsView itemDetailsViewParam, Boolean isDemoParam) {
      // appComponentImpl must be assigned before initialize runs. initialize reads many
      // appComponentImpl providers, and a null here would throw NullPointerException at that
      // point.
      this.appComponentImpl = appComponentImpl;

      initialize(contentTabViewModule, wishlistModule, itemDetailsMenuDelegateModule, pagerSlidingTabStripModule, activityParam, contentIdParam, crossRevisionIdParam, contentTypeParam, shouldFetchEpubDataParam, itemDetailsViewParam, isDemoParam);
    }

    /**
     * The providers are raw types, so values read from them need casts at the injection site.
     * These fields are assigned once, in initialize, and never reassigned.
     */
    private Provider activityProvider;

    private Provider contentIdProvider;

    private Provider holderProvider;

    /**
     * This view comes from ContentTabViewModule. itemDetailsViewProvider2 wraps the view passed to
     * the builder instead. The holder, cross-sell view and no-shop feature use this one, while the
     * presenter uses the builder's view.
     */
    private Provider itemDetailsViewProvider;

    private Provider contentTabControllerProvider;

    private Provider itemDetailsViewProvider2;

    private Provider crossSellViewProvider;

    private Provider contentTypeProvider;

    private Provider shouldFetchEpubDataProvider;

    private Provider itemDetailsContentLoaderProvider;

    private Provider crossSellProvider;

    private Provider crossSellImageLoaderProvider;

    private Provider crossSellAnalyticsProvider;

    private Provider crossSellFeatureProvider;

    private Provider provideWishlistViewProvider;

    private Provider provideWishlistOneStoreServiceProvider;

    private Provider crossRevisionIdProvider;

    private Provider provideAddToWishlistRequestBodyProvider;

    private Provider provideAddToWishlistApiProvider;

    private Provider provideRemoveWishlistRequestBodyProvider;

    private Provider provideRemoveWishlistApiProvider;

    private Provider provideProductOneStoreServiceProvider;

    private Provider provideShowWishSignInDialogProvider;

    private Provider isOnlineAttrProvider;

    private Provider isSignedInAttrProvider;

    private Provider provideWishlistAnalyticsProvider;

    private Provider provideWishlistFeatureProvider;

    private Provider provideNoShopFteFeatureProvider;

    private Provider itemDetailsPresenterProvider;

    private Provider isDemoProvider;

    private Provider provideMenuDelegateProvider;

    private Provider providePagerSlidingControllerProvider;

    @Override
    public void injectMembers(ItemDetailsActivity activity) {
      injectItemDetailsActivity(activity);
    }

    /**
     * Assignment order matters. Each factory captures the provider references it is given at
     * create time. For example, holderProvider is created after itemDetailsViewProvider; swapping
     * the two lines would hand the holder factory a null provider. The field declaration order
     * above does not count; only this order does. DoubleCheck wrappers build their object once, on
     * first get, and return it on every later call. Unwrapped factories build a new object on
     * every get.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ContentTabViewModule contentTabViewModule, final WishlistModule wishlistModule, final ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule, final PagerSlidingTabStripModule pagerSlidingTabStripModule,
        final ItemDetailsActivity activityParam, final String contentIdParam, final String crossRevisionIdParam,
        final ContentType contentTypeParam, final Boolean shouldFetchEpubDataParam,
        final ItemDetailsView itemDetailsViewParam, final Boolean isDemoParam) {
      // InstanceFactory wraps an object that already exists. get always returns that same object,
      // with no creation cost.
      this.activityProvider = InstanceFactory.create(activityParam);
      this.contentIdProvider = InstanceFactory.create(contentIdParam);
      this.itemDetailsViewProvider = DoubleCheck.provider(ContentTabViewModule_ItemDetailsViewFactory.create(contentTabViewModule));
      this.holderProvider = DoubleCheck.provider(ContentTabViewModule_HolderFactory.create(contentTabViewModule, itemDetailsViewProvider));
      // This provider is scoped, so the controller is built once, on first get. Later gets reuse
      // it, including if injectMembers is called again on this subcomponent.
      this.contentTabControllerProvider = DoubleCheck.provider(ContentTabController_Factory.create(activityProvider, appComponentImpl.configurationProvider, contentIdProvider, appComponentImpl.audioPlayerServiceStatePublisherProvider, appComponentImpl.timeLeftTextProvider, appComponentImpl.progressTextProvider, appComponentImpl.imageHelperProvider, appComponentImpl.downloadStatusPublisherProvider, appComponentImpl.bookHelperProvider, appComponentImpl.analyticsProvider, appComponentImpl.userProvider, appComponentImpl.cachingEntitlementsProvider, appComponentImpl.subscriptionProvider, appComponentImpl.imageProvider, appComponentImpl.imageDirectoryProvider, appComponentImpl.readerDateUtilProvider, appComponentImpl.provideNavigationProvider, appComponentImpl.deviceUtilProvider, appComponentImpl.deviceFactoryProvider, appComponentImpl.epubUtilProvider, appComponentImpl.librarySyncManagerProvider, appComponentImpl.imageConfigFactoryProvider, appComponentImpl.contentProvider, appComponentImpl.priceProvider, holderProvider, appComponentImpl.relatedReadingProvider, appComponentImpl.contentRatingAnalyticsEventFactoryProvider, appComponentImpl.urlConfigurationProvider, appComponentImpl.gA4AnalyticsProvider));
      this.itemDetailsViewProvider2 = InstanceFactory.create(itemDetailsViewParam);
      this.crossSellViewProvider = DoubleCheck.provider(CrossSellView_Factory.create(itemDetailsViewProvider));
      this.contentTypeProvider = InstanceFactory.create(contentTypeParam);
      this.shouldFetchEpubDataProvider = InstanceFactory.create(shouldFetchEpubDataParam);
      // The content loader is scoped. The cross-sell provider, cross-sell analytics, wishlist
      // analytics, wishlist feature and presenter therefore all share a single loader for this
      // content id and type.
      this.itemDetailsContentLoaderProvider = DoubleCheck.provider(ItemDetailsContentLoader_Factory.create(appComponentImpl.contentProvider, contentIdProvider, contentTypeProvider, shouldFetchEpubDataProvider));
      this.crossSellProvider = DoubleCheck.provider(CrossSellProvider_Factory.create(appComponentImpl.oneStoreProvider, itemDetailsContentLoaderProvider, appComponentImpl.contentProvider));
      this.crossSellImageLoaderProvider = DoubleCheck.provider(CrossSellImageLoader_Factory.create(crossSellViewProvider, appComponentImpl.imageConfigFactoryProvider, appComponentImpl.imageProvider));
      this.crossSellAnalyticsProvider = DoubleCheck.provider(CrossSellAnalytics_Factory.create(crossSellViewProvider, appComponentImpl.analyticsServiceProvider, itemDetailsContentLoaderProvider, appComponentImpl.storeAnalyticsEventFactoryProvider, appComponentImpl.gA4AnalyticsProvider));
      this.crossSellFeatureProvider = DoubleCheck.provider(CrossSellFeature_Factory.create(crossSellViewProvider, crossSellProvider, crossSellImageLoaderProvider, appComponentImpl.provideNavigationProvider, activityProvider, crossSellAnalyticsProvider, appComponentImpl.connectionUtilProvider, appComponentImpl.crossSellErrorHandlerProvider));
      this.provideWishlistViewProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistViewFactory.create(wishlistModule));
      this.provideWishlistOneStoreServiceProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistOneStoreServiceFactory.create(wishlistModule, appComponentImpl.retrofitFactoryProvider, appComponentImpl.mainHttpClientProvider));
      this.crossRevisionIdProvider = InstanceFactory.create(crossRevisionIdParam);
      // Both request bodies take the cross revision id, not the content id. Add and remove each
      // get their own scoped body.
      this.provideAddToWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistRequestBodyFactory.create(wishlistModule, crossRevisionIdProvider));
      this.provideAddToWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistApiFactory.create(wishlistModule, provideWishlistOneStoreServiceProvider, provideAddToWishlistRequestBodyProvider));
      this.provideRemoveWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistRequestBodyFactory.create(wishlistModule, crossRevisionIdProvider));
      this.provideRemoveWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistApiFactory.create(wishlistModule, provideWishlistOneStoreServiceProvider, provideRemoveWishlistRequestBodyProvider));
      // This provider is not scoped, so each get builds a new service from the current content
      // type and cross revision id.
      this.provideProductOneStoreServiceProvider = WishlistModule_ProvideProductOneStoreServiceFactory.create(wishlistModule, appComponentImpl.retrofitFactoryProvider, appComponentImpl.mainHttpClientProvider, contentTypeProvider, crossRevisionIdProvider);
      this.provideShowWishSignInDialogProvider = WishlistModule_ProvideShowWishSignInDialogFactory.create(wishlistModule, crossRevisionIdProvider, contentIdProvider, contentTypeProvider);
      // SingleCheck caches after the first get without locking. Two threads reaching the first get
      // together may each build an instance, and either one may be kept.
      this.isOnlineAttrProvider = SingleCheck.provider(IsOnlineAttr_Factory.create(appComponentImpl.connectionUtilProvider, appComponentImpl.analyticsHelperProvider));
      this.isSignedInAttrProvider = SingleCheck.provider(IsSignedInAttr_Factory.create(appComponentImpl.userProvider, appComponentImpl.analyticsHelperProvider));
      // This provider is not scoped, so a new analytics object is built on every get. The wishlist
      // feature that consumes it is scoped, so it is only built when the feature itself is first
      // created.
      this.provideWishlistAnalyticsProvider = WishlistModule_ProvideWishlistAnalyticsFactory.create(wishlistModule, appComponentImpl.libraryAnalyticsEventFactoryProvider, provideWishlistViewProvider, itemDetailsContentLoaderProvider, appComponentImpl.analyticsServiceProvider, isOnlineAttrProvider, isSignedInAttrProvider, appComponentImpl.gA4AnalyticsProvider);
      this.provideWishlistFeatureProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistFeatureFactory.create(wishlistModule, provideWishlistViewProvider, provideAddToWishlistApiProvider, provideRemoveWishlistApiProvider, provideProductOneStoreServiceProvider, appComponentImpl.deviceFactoryProvider, appComponentImpl.purchaseHelperProvider, appComponentImpl.userProvider, provideShowWishSignInDialogProvider, appComponentImpl.configurationProvider, itemDetailsContentLoaderProvider, provideWishlistAnalyticsProvider));
      this.provideNoShopFteFeatureProvider = DoubleCheck.provider(ContentTabViewModule_ProvideNoShopFteFeatureFactory.create(contentTabViewModule, itemDetailsViewProvider, appComponentImpl.deviceFactoryProvider, appComponentImpl.provideNavigationProvider, appComponentImpl.analyticsProvider, appComponentImpl.subscriptionProvider, appComponentImpl.priceProvider, appComponentImpl.userProvider, appComponentImpl.cachingEntitlementsProvider, appComponentImpl.tokenSubscriptionProvider, appComponentImpl.gA4AnalyticsProvider));
      // The presenter receives the view passed to the builder (itemDetailsViewProvider2), not the
      // module-provided view that the cross-sell view is built on.
      this.itemDetailsPresenterProvider = DoubleCheck.provider(ItemDetailsPresenter_Factory.create(itemDetailsViewProvider2, crossSellFeatureProvider, provideWishlistFeatureProvider, appComponentImpl.audiobooksFeatureProvider, provideNoShopFteFeatureProvider, itemDetailsContentLoaderProvider));
      this.isDemoProvider = InstanceFactory.create(isDemoParam);
      this.provideMenuDelegateProvider = DoubleCheck.provider(ItemDetailsMenuDelegateModule_ProvideMenuDelegateFactory.create(itemDetailsMenuDelegateModule, activityProvider, contentIdProvider, isDemoProvider));
      // The menu delegate and the pager controller both read the same isDemo value. They cannot
      // disagree about demo mode within one screen.
      this.providePagerSlidingControllerProvider = DoubleCheck.provider(PagerSlidingTabStripModule_ProvidePagerSlidingControllerFactory.create(pagerSlidingTabStripModule, isDemoProvider));
    }

    /**
     * KoboActivity members are set first, then the ItemDetailsActivity members. A few of them
     * (user provider, device factory) are fetched twice, once for each class's own field. Each get
     * on a scoped provider returns the object cached by this subcomponent, so the first injection
     * triggers building the screen's graph. After that, later injections get the same objects.
     */
    private ItemDetailsActivity injectItemDetailsActivity(ItemDetailsActivity instance) {
      KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
      KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
      KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
      KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
      KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
      KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
      KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
      // No cast is applied here, unlike the other injections. The raw value goes straight to the
      // member injector.
      ItemDetailsActivity_MembersInjector.injectMContentTabController(instance, contentTabControllerProvider.get());
      ItemDetailsActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
      ItemDetailsActivity_MembersInjector.injectMConnectionUtil(instance, (ConnectionUtil) appComponentImpl.connectionUtilProvider.get());
      ItemDetailsActivity_MembersInjector.injectMBookHelper(instance, (BookHelper) appComponentImpl.bookHelperProvider.get());
      ItemDetailsActivity_MembersInjector.injectMLibrarySyncManager(instance, (LibrarySyncManager) appComponentImpl.librarySyncManagerProvider.get());
      ItemDetailsActivity_MembersInjector.injectMPageViewEmitter(instance, (PageViewEmitter) appComponentImpl.pageViewEmitterProvider.get());
      ItemDetailsActivity_MembersInjector.injectMItemDetailsPresenter(instance, (ItemDetailsPresenter) itemDetailsPresenterProvider.get());
      ItemDetailsActivity_MembersInjector.injectMOptionsMenuDelegate(instance, (OptionsMenuDelegate) provideMenuDelegateProvider.get());
      ItemDetailsActivity_MembersInjector.injectMPagerSlidingTabStripController(instance, (PagerSlidingTabStripController) providePagerSlidingControllerProvider.get());
      ItemDetailsActivity_MembersInjector.injectMOneStore(instance, (OneStore) appComponentImpl.oneStoreProvider.get());
      ItemDetailsActivity_MembersInjector.injectMNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
      ItemDetailsActivity_MembersInjector.injectGlobalNavBarStateEmitter(instance, (GlobalNavBarStateEmitter) appComponentImpl.globalNavBarStateEmitterProvider.get());
      ItemDetailsActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
      return instance;
    }
  }
}
