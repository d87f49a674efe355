package com.mirivio.android.di;
import com.mirivio.android.audio.manifest.AudiobookManifestProviderModule;
import com.mirivio.android.billing.AbstractBillingBottomSheet_MembersInjector;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoBottomSheet;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoBottomSheet_MembersInjector;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoPresenter;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.ConfirmBillingInfoView;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.di.ConfirmBillingInfoModule;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.di.ConfirmBillingInfoModule_ProvideConfirmBillingInfoPresenterFactory;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.di.ConfirmBillingInfoSubcomponent;
import com.mirivio.android.billing.di.BillingModule;
import com.mirivio.android.db.DbModule;
import com.mirivio.android.debug.DebugPrefsModule;
import com.mirivio.android.deleteAccount.di.DeleteAccountModule;
import com.mirivio.android.download.audio.AudiobookDownloadModule;
import com.mirivio.android.download.queue.DownloadQueueModule;
import com.mirivio.android.engage.EngageModule;
import com.mirivio.android.fcm.dagger.FcmModule;
import com.mirivio.android.flavored.FlavoredModule;
import com.mirivio.android.flavored.anonymousFte.AnonymousFteModule;
import com.mirivio.android.flavored.externalSignIn.AuthProviderModule;
import com.mirivio.android.flavored.module.DefaultPluginsModule;
import com.mirivio.android.library.AuthorCardViewShelfFragment;
import com.mirivio.android.library.AuthorCardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.CardViewShelfFragmentComponent;
import com.mirivio.android.library.CardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.SeriesCardViewShelfFragment;
import com.mirivio.android.library.SeriesCardViewShelfFragment_MembersInjector;
import com.mirivio.android.library.ShelfFragment_MembersInjector;
import com.mirivio.android.library.UnfilterableShelf;
import com.mirivio.android.library.UnfilterableShelf_Factory;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationServiceModule;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationsManagerModule;
import com.mirivio.android.providers.api.onestore.authentication.AuthenticationModule;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationProviderModule;
import com.mirivio.android.providers.api.onestore.deals.dagger.DealsModule;
import com.mirivio.android.providers.content.ContentProviderModule;
import com.mirivio.android.providers.storecategories.CategoriesModule;
import com.mirivio.android.screens.MainNavFragment_MembersInjector;
import com.mirivio.android.screens.home.banner.di.BannerModule;
import com.mirivio.android.screens.home.browsekobostore.BrowseKoboStoreViewModelModule;
import com.mirivio.android.util.EpubUtilModule;
import com.mirivio.android.views.cards.populators.AuthorIconPopulatorFactory;
import com.mirivio.android.views.cards.populators.AuthorIconPopulatorFactory_Factory;
import com.mirivio.android.views.cards.populators.AuthorTabPopulatorFactory;
import com.mirivio.android.views.cards.populators.ItemCountPopulator_Factory;
import com.mirivio.android.views.cards.populators.SeriesNamePopulator_Factory;
import com.mirivio.android.views.cards.populators.SeriesTabPopulatorFactory;
import com.mirivio.android.views.prism.extractor.CoverExtractorModule;
import com.mirivio.android.views.recycler.AutoSpanGridView;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the app component's builder and the child components for the billing-info sheet and the
 * card-view shelves. Each child keeps a reference to the same parent AppComponentImpl, so bindings
 * held there are shared across every child.
 */
public abstract class DaggerAppComponent {

  /**
   * Keeps one instance per module type for the app component.
   */
  public static final class Builder {
    private AnnotationsManagerModule annotationsManagerModule;

    private CoverExtractorModule coverExtractorModule;

    private EpubUtilModule epubUtilModule;

    private AnnotationServiceModule annotationServiceModule;

    private AuthProviderModule authProviderModule;

    private ConfigurationProviderModule configurationProviderModule;

    private AppContextModule appContextModule;

    private ConfigurationProviderModule.ConfigurationProviderModuleBinder configurationProviderModuleBinder;

    private FlavoredModule flavoredModule;

    private DefaultPluginsModule defaultPluginsModule;

    private ContentProviderModule contentProviderModule;

    private CategoriesModule categoriesModule;

    private DbModule dbModule;

    private AnonymousFteModule anonymousFteModule;

    private AudiobookManifestProviderModule audiobookManifestProviderModule;

    private AudiobookDownloadModule audiobookDownloadModule;

    private DownloadQueueModule downloadQueueModule;

    private DispatcherModule dispatcherModule;

    private EngageModule engageModule;

    private DebugPrefsModule debugPrefsModule;

    private BillingModule billingModule;

    private FcmModule fcmModule;

    private AuthenticationModule authenticationModule;

    private AccessibilityModule accessibilityModule;

    private BrowseKoboStoreViewModelModule browseKoboStoreViewModelModule;

    private DealsModule dealsModule;

    private DeleteAccountModule deleteAccountModule;

    private BannerModule bannerModule;
  }

  /**
   * Collects the one required input, the ConfirmBillingInfoView. Each build() returns a separate
   * subcomponent that shares this parent.
   */
  private static final class ConfirmBillingInfoSubcomponentBuilder implements ConfirmBillingInfoSubcomponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private ConfirmBillingInfoView billingInfoView;

    private ConfirmBillingInfoSubcomponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ConfirmBillingInfoSubcomponentBuilder billingInfoView(
        ConfirmBillingInfoView billingInfoView) {
      // Rejects null as soon as it is passed, so the check in build() only has to catch a view
      // that was never set.
      this.billingInfoView = Preconditions.checkNotNull(billingInfoView);
      return this;
    }

    @Override
    public ConfirmBillingInfoSubcomponent build() {
      // Throws IllegalStateException if billingInfoView() was never called, so build() never
      // creates a subcomponent without its view. A new ConfirmBillingInfoModule is created on
      // every build, so module state is never shared between sheets.
      Preconditions.checkBuilderRequirement(billingInfoView, ConfirmBillingInfoView.class);
      return new ConfirmBillingInfoSubcomponentImpl(appComponentImpl, new ConfirmBillingInfoModule(), billingInfoView);
    }
  }

  /**
   * Lives as long as the caller keeps it. Every inject call makes a fresh presenter for the sheet.
   */
  private static final class ConfirmBillingInfoSubcomponentImpl implements ConfirmBillingInfoSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final ConfirmBillingInfoModule confirmBillingInfoModule;

    private final ConfirmBillingInfoView billingInfoView;

    private final ConfirmBillingInfoSubcomponentImpl confirmBillingInfoSubcomponentImpl = this;

    private ConfirmBillingInfoSubcomponentImpl(AppComponentImpl appComponentImpl,
        ConfirmBillingInfoModule confirmBillingInfoModule,
        ConfirmBillingInfoView setupBillingInfoViewParam) {
      this.appComponentImpl = appComponentImpl;
      this.confirmBillingInfoModule = confirmBillingInfoModule;
      this.billingInfoView = setupBillingInfoViewParam;
    }

    private ConfirmBillingInfoPresenter confirmBillingInfoPresenter() {
      // Creates a new presenter on each call, with no caching. The two emitters come from the
      // parent component's providers, so the presenter talks to the same emitter objects the
      // parent hands out.
      return ConfirmBillingInfoModule_ProvideConfirmBillingInfoPresenterFactory.provideConfirmBillingInfoPresenter(confirmBillingInfoModule, billingInfoView, appComponentImpl.billingInfoConfirmedEmitterProvider.get(), appComponentImpl.providesConfirmBillingInfoCloseEmitterProvider.get());
    }

    @Override
    public void inject(ConfirmBillingInfoBottomSheet setupBillingInfoBottomSheet) {
      injectConfirmBillingInfoBottomSheet(setupBillingInfoBottomSheet);
    }

    private ConfirmBillingInfoBottomSheet injectConfirmBillingInfoBottomSheet(
        ConfirmBillingInfoBottomSheet instance) {
      // Fields declared in AbstractBillingBottomSheet are set first, then the sheet's own
      // presenter. The presenter is built from the view given to the builder, not from the sheet
      // being injected.
      AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(instance, appComponentImpl.deviceOrientationProvider.get());
      AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(instance, appComponentImpl.deviceUtilProvider.get());
      ConfirmBillingInfoBottomSheet_MembersInjector.injectPresenter(instance, confirmBillingInfoPresenter());
      return instance;
    }
  }

  /**
   * Requires the AutoSpanGridView before build(). Each built component is bound to that one view.
   */
  private static final class CardViewShelfFragmentComponentBuilder implements CardViewShelfFragmentComponent.Builder {
    private final AppComponentImpl appComponentImpl;

    private AutoSpanGridView gridView;

    private CardViewShelfFragmentComponentBuilder(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public CardViewShelfFragmentComponentBuilder gridView(AutoSpanGridView gridView) {
      this.gridView = Preconditions.checkNotNull(gridView);
      return this;
    }

    @Override
    public CardViewShelfFragmentComponent build() {
      // Fails with IllegalStateException when gridView() was skipped. The component cannot exist
      // without the view its shelf is built on.
      Preconditions.checkBuilderRequirement(gridView, AutoSpanGridView.class);
      return new CardViewShelfFragmentComponentImpl(appComponentImpl, gridView);
    }
  }

  /**
   * Serves both author and series card-view shelf fragments. Everything that depends on the grid
   * view is kept here, and app-wide bindings come from appComponentImpl.
   */
  private static final class CardViewShelfFragmentComponentImpl implements CardViewShelfFragmentComponent {
    private final AppComponentImpl appComponentImpl;

    private final CardViewShelfFragmentComponentImpl cardViewShelfFragmentComponentImpl = this;

    private Provider<AutoSpanGridView> gridViewProvider;

    private Provider<UnfilterableShelf> unfilterableShelfProvider;

    private Provider<AuthorIconPopulatorFactory> authorIconPopulatorFactoryProvider;

    private CardViewShelfFragmentComponentImpl(AppComponentImpl appComponentImpl,
        AutoSpanGridView gridViewParam) {
      this.appComponentImpl = appComponentImpl;
      // Providers are set up in the constructor so they are ready before any inject call.
      // initialize must not read fields that are assigned later.
      initialize(gridViewParam);

    }

    /**
     * Builds a new factory on each injection. It receives providers rather than instances, so the
     * author, count and icon populators are only created when the factory asks for them.
     */
    private AuthorTabPopulatorFactory authorTabPopulatorFactory() {
      return new AuthorTabPopulatorFactory(appComponentImpl.authorPopulatorFactoryProvider, ItemCountPopulator_Factory.create(), authorIconPopulatorFactoryProvider);
    }

    /**
     * Also built per injection. The author and background-cover populators come from the parent,
     * while the name and count populators use their own factories.
     */
    private SeriesTabPopulatorFactory seriesTabPopulatorFactory() {
      return new SeriesTabPopulatorFactory(SeriesNamePopulator_Factory.create(), ItemCountPopulator_Factory.create(), appComponentImpl.authorPopulatorFactoryProvider, appComponentImpl.seriesBackgroundCoverPopulatorProvider);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final AutoSpanGridView gridViewParam) {
      // The color extractor is passed as the parent's provider, so icon populators draw on
      // whatever the parent binds for it.
      this.authorIconPopulatorFactoryProvider = AuthorIconPopulatorFactory_Factory.create(appComponentImpl.colorExtractorProvider);
      // Wraps the grid view passed to the builder, so every get() returns that same view. This
      // must run before the line below, or the shelf factory would capture a null provider.
      this.gridViewProvider = InstanceFactory.create(gridViewParam);
      // DoubleCheck memoizes, so each component builds one UnfilterableShelf on the first get()
      // and returns it afterwards. A component used to inject both an author and a series fragment
      // hands them the same shelf. Wrapping it here also means gridViewProvider must already be
      // assigned, because the factory takes the provider reference now, not when get() is called.
      this.unfilterableShelfProvider = DoubleCheck.provider(UnfilterableShelf_Factory.create(gridViewProvider));
    }

    @Override
    public void inject(AuthorCardViewShelfFragment authorCardViewShelfFragment) {
      injectAuthorCardViewShelfFragment(authorCardViewShelfFragment);
    }

    @Override
    public void inject(SeriesCardViewShelfFragment seriesCardViewShelfFragment) {
      injectSeriesCardViewShelfFragment(seriesCardViewShelfFragment);
    }

    private AuthorCardViewShelfFragment injectAuthorCardViewShelfFragment(
        AuthorCardViewShelfFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, appComponentImpl.contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, appComponentImpl.analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, appComponentImpl.pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, appComponentImpl.rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, appComponentImpl.gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMTagsProvider(instance, appComponentImpl.tagsProvider.get());
      ShelfFragment_MembersInjector.injectMEntitlementsProvider(instance, appComponentImpl.cachingEntitlementsProvider.get());
      ShelfFragment_MembersInjector.injectMBookHelper(instance, appComponentImpl.bookHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConfigProvider(instance, appComponentImpl.configurationProvider.get());
      ShelfFragment_MembersInjector.injectMUserProvider(instance, appComponentImpl.userProvider.get());
      ShelfFragment_MembersInjector.injectMSubscriptionProvider(instance, appComponentImpl.subscriptionProvider.get());
      ShelfFragment_MembersInjector.injectMSettingsHelper(instance, appComponentImpl.settingsHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConnectionUtil(instance, appComponentImpl.connectionUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceUtil(instance, appComponentImpl.deviceUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceFactory(instance, appComponentImpl.deviceFactoryProvider.get());
      ShelfFragment_MembersInjector.injectMNavigation(instance, appComponentImpl.provideNavigationProvider.get());
      ShelfFragment_MembersInjector.injectMLibrarySyncManager(instance, appComponentImpl.librarySyncManagerProvider.get());
      // These come from method calls on the parent, not from a provider's get(), and are evaluated
      // again for each fragment injected.
      ShelfFragment_MembersInjector.injectMShelfLibrarySyncHandlerFactory(instance, appComponentImpl.shelfLibrarySyncHandlerFactory());
      ShelfFragment_MembersInjector.injectMAudiobooksFeature(instance, appComponentImpl.audiobooksFeatureProvider.get());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeOptionsMenuDelegate(instance, appComponentImpl.libraryViewTypeOptionsMenuDelegate());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeChangedObserver(instance, appComponentImpl.libraryViewTypeChangedObserverProvider.get());
      ShelfFragment_MembersInjector.injectMDebugPrefs(instance, appComponentImpl.debugPrefsProvider.get());
      ShelfFragment_MembersInjector.injectAnnotationsManager(instance, appComponentImpl.provideAnnotationManagerProvider.get());
      ShelfFragment_MembersInjector.injectGa4Analytics(instance, appComponentImpl.gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMFiltersHandlerFactory(instance, appComponentImpl.filtersHandlerFactory());
      CardViewShelfFragment_MembersInjector.injectMClickHandlerFactory(instance, appComponentImpl.libraryItemClickHandlerFactory());
      CardViewShelfFragment_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, appComponentImpl.booksCardViewPopulatorFactory());
      // The only members specific to author shelves. Everything above matches the series path, so
      // a change to a shared superclass field must be made in both inject methods.
      AuthorCardViewShelfFragment_MembersInjector.injectMAuthorTabPopulatorFactory(instance, authorTabPopulatorFactory());
      AuthorCardViewShelfFragment_MembersInjector.injectMUnfilterableShelf(instance, unfilterableShelfProvider.get());
      return instance;
    }

    private SeriesCardViewShelfFragment injectSeriesCardViewShelfFragment(
        SeriesCardViewShelfFragment instance) {
      MainNavFragment_MembersInjector.injectMContentProvider(instance, appComponentImpl.contentProvider.get());
      MainNavFragment_MembersInjector.injectMAnalytics(instance, appComponentImpl.analyticsProvider.get());
      MainNavFragment_MembersInjector.injectMPageViewEmitter(instance, appComponentImpl.pageViewEmitterProvider.get());
      MainNavFragment_MembersInjector.injectMRakutenMenuDelegate(instance, appComponentImpl.rakutenMenuDelegateProvider.get());
      MainNavFragment_MembersInjector.injectGa4Analytics(instance, appComponentImpl.gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMTagsProvider(instance, appComponentImpl.tagsProvider.get());
      ShelfFragment_MembersInjector.injectMEntitlementsProvider(instance, appComponentImpl.cachingEntitlementsProvider.get());
      ShelfFragment_MembersInjector.injectMBookHelper(instance, appComponentImpl.bookHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConfigProvider(instance, appComponentImpl.configurationProvider.get());
      ShelfFragment_MembersInjector.injectMUserProvider(instance, appComponentImpl.userProvider.get());
      ShelfFragment_MembersInjector.injectMSubscriptionProvider(instance, appComponentImpl.subscriptionProvider.get());
      ShelfFragment_MembersInjector.injectMSettingsHelper(instance, appComponentImpl.settingsHelperProvider.get());
      ShelfFragment_MembersInjector.injectMConnectionUtil(instance, appComponentImpl.connectionUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceUtil(instance, appComponentImpl.deviceUtilProvider.get());
      ShelfFragment_MembersInjector.injectMDeviceFactory(instance, appComponentImpl.deviceFactoryProvider.get());
      ShelfFragment_MembersInjector.injectMNavigation(instance, appComponentImpl.provideNavigationProvider.get());
      ShelfFragment_MembersInjector.injectMLibrarySyncManager(instance, appComponentImpl.librarySyncManagerProvider.get());
      ShelfFragment_MembersInjector.injectMShelfLibrarySyncHandlerFactory(instance, appComponentImpl.shelfLibrarySyncHandlerFactory());
      ShelfFragment_MembersInjector.injectMAudiobooksFeature(instance, appComponentImpl.audiobooksFeatureProvider.get());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeOptionsMenuDelegate(instance, appComponentImpl.libraryViewTypeOptionsMenuDelegate());
      ShelfFragment_MembersInjector.injectMLibraryViewTypeChangedObserver(instance, appComponentImpl.libraryViewTypeChangedObserverProvider.get());
      ShelfFragment_MembersInjector.injectMDebugPrefs(instance, appComponentImpl.debugPrefsProvider.get());
      ShelfFragment_MembersInjector.injectAnnotationsManager(instance, appComponentImpl.provideAnnotationManagerProvider.get());
      ShelfFragment_MembersInjector.injectGa4Analytics(instance, appComponentImpl.gA4AnalyticsProvider.get());
      ShelfFragment_MembersInjector.injectMFiltersHandlerFactory(instance, appComponentImpl.filtersHandlerFactory());
      CardViewShelfFragment_MembersInjector.injectMClickHandlerFactory(instance, appComponentImpl.libraryItemClickHandlerFactory());
      CardViewShelfFragment_MembersInjector.injectMBooksCardViewPopulatorFactory(instance, appComponentImpl.booksCardViewPopulatorFactory());
      // The series counterpart of the author tab populator. The series fragment receives the same
      // memoized UnfilterableShelf as any author fragment injected by this component.
      SeriesCardViewShelfFragment_MembersInjector.injectMSeriesTabPopulatorFactory(instance, seriesTabPopulatorFactory());
      SeriesCardViewShelfFragment_MembersInjector.injectMUnfilterableShelf(instance, unfilterableShelfProvider.get());
      return instance;
    }
  }
}
