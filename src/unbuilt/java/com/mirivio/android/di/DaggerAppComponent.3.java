package com.mirivio.android.di;
import com.mirivio.android.activity.DeviceOrientation;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.billing.AbstractBillingBottomSheet_MembersInjector;
import com.mirivio.android.billing.analytics.BillingAnalytics;
import com.mirivio.android.billing.analytics.di.BillingAnalyticsModule;
import com.mirivio.android.billing.analytics.di.BillingAnalyticsModule_ProvideBillingAnalyticsFactory;
import com.mirivio.android.billing.errorstates.PurchaseErrorStateView;
import com.mirivio.android.billing.errorstates.PurchaseErrorStatesActivity;
import com.mirivio.android.billing.errorstates.PurchaseErrorStatesActivity_MembersInjector;
import com.mirivio.android.billing.errorstates.di.PurchaseErrorStateModule;
import com.mirivio.android.billing.errorstates.di.PurchaseErrorStateSubComponent;
import com.mirivio.android.billing.network.FunnelMetricsProvider;
import com.mirivio.android.billing.pendingpurchase.PendingPurchaseBottomSheet;
import com.mirivio.android.billing.pendingpurchase.PendingPurchaseBottomSheet_MembersInjector;
import com.mirivio.android.billing.pendingpurchase.PendingPurchasePresenter;
import com.mirivio.android.billing.pendingpurchase.PendingPurchaseView;
import com.mirivio.android.billing.pendingpurchase.di.PendingPurchaseModule;
import com.mirivio.android.billing.pendingpurchase.di.PendingPurchaseModule_ProvidePendingPurchaseFactory;
import com.mirivio.android.billing.pendingpurchase.di.PendingPurchaseSubComponent;
import com.mirivio.android.billing.postpurchase.PostPurchaseBottomSheet;
import com.mirivio.android.billing.postpurchase.PostPurchaseBottomSheet_MembersInjector;
import com.mirivio.android.billing.postpurchase.PostPurchasePresenter;
import com.mirivio.android.billing.postpurchase.PostPurchaseView;
import com.mirivio.android.billing.postpurchase.di.PostPurchaseModule;
import com.mirivio.android.billing.postpurchase.di.PostPurchaseModule_ProvidePostPurchaseFactory;
import com.mirivio.android.billing.postpurchase.di.PostPurchaseSubComponent;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativelists.AbstractNativeListFragment;
import com.mirivio.android.nativelists.di.NativeListModule;
import com.mirivio.android.nativelists.di.NativeListSubcomponent;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.seriesreading.NextBookInSeriesActivity;
import com.mirivio.android.seriesreading.NextBookInSeriesActivity_MembersInjector;
import com.mirivio.android.seriesreading.NextBookInSeriesDownloadManager_Factory;
import com.mirivio.android.seriesreading.NextBookInSeriesPresenter;
import com.mirivio.android.seriesreading.NextBookInSeriesPresenter_Factory;
import com.mirivio.android.seriesreading.NextBookInSeriesSubcomponent;
import com.mirivio.android.seriesreading.NextBookInSeriesView;
import com.mirivio.android.seriesreading.SeriesBook;
import com.mirivio.android.seriesreading.analytics.SeriesReadingAnalytics_Factory;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.UserTracking;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the app-wide component's subcomponents. Each keeps a reference to AppComponentImpl and
 * reads the shared dependencies from its providers at injection time, not at build time.
 */
public abstract class DaggerAppComponent {

    private static final class PurchaseErrorStateSubComponentImpl implements PurchaseErrorStateSubComponent {
        private final AppComponentImpl appComponentImpl;

        /**
         * Sets the KoboActivity base members first, then the PurchaseErrorStatesActivity ones.
         * Whether each value is shared or fresh depends on how the matching AppComponentImpl
         * provider is scoped.
         */
        private PurchaseErrorStatesActivity injectPurchaseErrorStatesActivity(PurchaseErrorStatesActivity activity) {
            KoboActivity_MembersInjector.injectMContentProvider(activity,
                    (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(activity,
                    (Analytics) appComponentImpl.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(activity,
                    (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(activity,
                    (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(activity,
                    (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(activity,
                    (UserProvider) appComponentImpl.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(activity,
                    (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(activity,
                    (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(activity,
                    (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
            PurchaseErrorStatesActivity_MembersInjector.injectNavigation(activity,
                    (Navigation) appComponentImpl.provideNavigationProvider.get());
            PurchaseErrorStatesActivity_MembersInjector.injectPresenter(activity, purchaseErrorStatePresenter());
            return activity;
        }
    }

    /**
     * Collects the one required view before build(). A null passed to the setter fails at once
     * with NullPointerException. Never calling the setter is caught only in build().
     */
    private static final class PurchaseErrorStateSubComponentBuilder implements PurchaseErrorStateSubComponent.Builder {
        private PurchaseErrorStateView purchaseErrorStateView;
        private final AppComponentImpl appComponentImpl;

        private PurchaseErrorStateSubComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PurchaseErrorStateSubComponentBuilder purchaseErrorStateView(PurchaseErrorStateView view) {
            purchaseErrorStateView = (PurchaseErrorStateView) Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public PurchaseErrorStateSubComponent build() {
            // Throws IllegalStateException if the view was never set, so this subcomponent cannot
            // exist without its view.
            Preconditions.checkBuilderRequirement(purchaseErrorStateView, PurchaseErrorStateView.class);
            // A new module is created on every build(), so nothing held by a module is shared
            // between two subcomponents.
            return new PurchaseErrorStateSubComponentImpl(appComponentImpl, new PurchaseErrorStateModule(),
                    purchaseErrorStateView);
        }
    }

    /**
     * Post-purchase bindings for one view. Nothing here is cached, so each injection builds its
     * own presenter and analytics.
     */
    private static final class PostPurchaseSubComponentImpl implements PostPurchaseSubComponent {
        private final PostPurchaseSubComponentImpl postPurchaseSubComponentImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final PostPurchaseModule postPurchaseModule;
        private final PostPurchaseView postPurchaseView;
        private final BillingAnalyticsModule billingAnalyticsModule;

        /**
         * Entry point through the generic interface. Anything other than a PostPurchaseBottomSheet
         * fails with ClassCastException.
         */
        @Override
        public void injectMembers(Object instance) {
            injectMembers((PostPurchaseBottomSheet) instance);
        }

        private PostPurchaseSubComponentImpl(AppComponentImpl appComponentImpl, PostPurchaseModule postPurchaseModule,
                BillingAnalyticsModule billingAnalyticsModule, PostPurchaseView postPurchaseView) {
            this.appComponentImpl = appComponentImpl;
            this.postPurchaseModule = postPurchaseModule;
            this.postPurchaseView = postPurchaseView;
            this.billingAnalyticsModule = billingAnalyticsModule;
        }

        /**
         * Not cached: every call builds a new BillingAnalytics from the module and the shared
         * Analytics and FunnelMetricsProvider.
         */
        private BillingAnalytics billingAnalytics() {
            return BillingAnalyticsModule_ProvideBillingAnalyticsFactory.provideBillingAnalytics(billingAnalyticsModule,
                    (Analytics) appComponentImpl.analyticsProvider.get(),
                    (FunnelMetricsProvider) appComponentImpl.funnelMetricsProvider.get());
        }

        /**
         * Each call builds a new presenter, always bound to the single postPurchaseView held here.
         * Injecting two sheets through one subcomponent gives two presenters that share one view.
         */
        private PostPurchasePresenter postPurchasePresenter() {
            return PostPurchaseModule_ProvidePostPurchaseFactory.providePostPurchase(postPurchaseModule,
                    postPurchaseView, (LibrarySyncManager) appComponentImpl.librarySyncManagerProvider.get(),
                    billingAnalytics(), (UserTracking) appComponentImpl.userTrackingProvider.get(),
                    (Analytics) appComponentImpl.analyticsProvider.get());
        }

        public void injectMembers(PostPurchaseBottomSheet sheet) {
            injectPostPurchaseBottomSheet(sheet);
        }

        /**
         * The AbstractBillingBottomSheet members are set before the sheet's own, in the same
         * supertype-first order used for activities.
         */
        private PostPurchaseBottomSheet injectPostPurchaseBottomSheet(PostPurchaseBottomSheet sheet) {
            AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(sheet,
                    (DeviceOrientation) appComponentImpl.deviceOrientationProvider.get());
            AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(sheet,
                    (DeviceUtil) appComponentImpl.deviceUtilProvider.get());
            PostPurchaseBottomSheet_MembersInjector.injectPostPurchasePresenter(sheet, postPurchasePresenter());
            PostPurchaseBottomSheet_MembersInjector.injectNavigation(sheet,
                    (Navigation) appComponentImpl.provideNavigationProvider.get());
            return sheet;
        }
    }

    private static final class PostPurchaseSubComponentBuilder implements PostPurchaseSubComponent.Builder {
        private PostPurchaseView postPurchaseView;
        private final AppComponentImpl appComponentImpl;

        private PostPurchaseSubComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PostPurchaseSubComponentBuilder postPurchaseView(PostPurchaseView view) {
            postPurchaseView = (PostPurchaseView) Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public PostPurchaseSubComponent build() {
            Preconditions.checkBuilderRequirement(postPurchaseView, PostPurchaseView.class);
            // Both modules are created here, so callers supply only the view.
            return new PostPurchaseSubComponentImpl(appComponentImpl, new PostPurchaseModule(),
                    new BillingAnalyticsModule(), postPurchaseView);
        }
    }

    private static final class PendingPurchaseSubComponentImpl implements PendingPurchaseSubComponent {
        private final PendingPurchaseSubComponentImpl pendingPurchaseSubComponentImpl = this;
        private final AppComponentImpl appComponentImpl;
        private final PendingPurchaseModule pendingPurchaseModule;
        private final PendingPurchaseView pendingPurchaseView;

        @Override
        public void injectMembers(Object instance) {
            injectMembers((PendingPurchaseBottomSheet) instance);
        }

        private PendingPurchaseSubComponentImpl(AppComponentImpl appComponentImpl,
                PendingPurchaseModule pendingPurchaseModule, PendingPurchaseView pendingPurchaseView) {
            this.appComponentImpl = appComponentImpl;
            this.pendingPurchaseModule = pendingPurchaseModule;
            this.pendingPurchaseView = pendingPurchaseView;
        }

        /**
         * The presenter needs only the module and the view, nothing from the app component. Each
         * call builds a new one.
         */
        private PendingPurchasePresenter pendingPurchasePresenter() {
            return PendingPurchaseModule_ProvidePendingPurchaseFactory.providePendingPurchase(pendingPurchaseModule,
                    pendingPurchaseView);
        }

        public void injectMembers(PendingPurchaseBottomSheet sheet) {
            injectPendingPurchaseBottomSheet(sheet);
        }

        /**
         * Same order as the post-purchase sheet: base sheet members first, then presenter and
         * navigation.
         */
        private PendingPurchaseBottomSheet injectPendingPurchaseBottomSheet(PendingPurchaseBottomSheet sheet) {
            AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(sheet,
                    (DeviceOrientation) appComponentImpl.deviceOrientationProvider.get());
            AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(sheet,
                    (DeviceUtil) appComponentImpl.deviceUtilProvider.get());
            PendingPurchaseBottomSheet_MembersInjector.injectPendingPurchasePresenter(sheet, pendingPurchasePresenter());
            PendingPurchaseBottomSheet_MembersInjector.injectNavigation(sheet,
                    (Navigation) appComponentImpl.provideNavigationProvider.get());
            return sheet;
        }
    }

    private static final class PendingPurchaseSubComponentBuilder implements PendingPurchaseSubComponent.Builder {
        private PendingPurchaseView pendingPurchaseView;
        private final AppComponentImpl appComponentImpl;

        private PendingPurchaseSubComponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public PendingPurchaseSubComponentBuilder pendingPurchaseView(PendingPurchaseView view) {
            pendingPurchaseView = (PendingPurchaseView) Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public PendingPurchaseSubComponent build() {
            Preconditions.checkBuilderRequirement(pendingPurchaseView, PendingPurchaseView.class);
            return new PendingPurchaseSubComponentImpl(appComponentImpl, new PendingPurchaseModule(),
                    pendingPurchaseView);
        }
    }

    /**
     * Unlike the billing subcomponents, this one memoizes its presenter. The same
     * NextBookInSeriesPresenter is handed out for the life of the subcomponent.
     */
    private static final class NextBookInSeriesSubcomponentImpl implements NextBookInSeriesSubcomponent {
        private Provider currentProgressProvider;
        private Provider currentVolumeIdProvider;
        private Provider nextBookInSeriesActivityProvider;
        private Provider nextBookInSeriesDownloadManagerProvider;
        private Provider nextBookInSeriesPresenterProvider;
        private Provider nextBookProvider;
        private Provider seriesReadingAnalyticsProvider;
        private final NextBookInSeriesSubcomponentImpl nextBookInSeriesSubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        @Override
        public void injectMembers(Object instance) {
            injectMembers((NextBookInSeriesActivity) instance);
        }

        /**
         * currentProgress arrives boxed and is non-null here, because build() refuses to run
         * without it.
         */
        private NextBookInSeriesSubcomponentImpl(AppComponentImpl appComponentImpl, NextBookInSeriesView view,
                SeriesBook book, String currentVolumeId, Integer currentProgress) {
            this.appComponentImpl = appComponentImpl;
            initialize(view, book, currentVolumeId, currentProgress);
        }

        /**
         * Order matters. Every provider field passed to NextBookInSeriesPresenter_Factory.create
         * must be assigned before that call, because the factory receives the field values as they
         * are at that moment. A field assigned after it would be passed as null.
         */
        private void initialize(NextBookInSeriesView view, SeriesBook book, String currentVolumeId,
                Integer currentProgress) {
            // Wraps the builder values so they can go where a Provider is expected. Each get()
            // returns the same object that was passed in.
            nextBookInSeriesActivityProvider = InstanceFactory.create(view);
            nextBookProvider = InstanceFactory.create(book);
            currentProgressProvider = InstanceFactory.create(currentProgress);
            currentVolumeIdProvider = InstanceFactory.create(currentVolumeId);
            // Memoized: one download manager per subcomponent, created on the first get() and
            // reused after that.
            nextBookInSeriesDownloadManagerProvider = DoubleCheck.provider(NextBookInSeriesDownloadManager_Factory.create(appComponentImpl.newDownloadManagerProvider,
                    appComponentImpl.downloadStatusPublisherProvider));
            // Not memoized: each get() builds a new SeriesReadingAnalytics.
            seriesReadingAnalyticsProvider = SeriesReadingAnalytics_Factory.create(appComponentImpl.analyticsServiceProvider,
                    appComponentImpl.readingExperienceAnalyticsEventFactoryProvider);
            // Memoized. Re-injecting through the same subcomponent returns the presenter bound to
            // the first view, book, volume id and progress.
            nextBookInSeriesPresenterProvider = DoubleCheck.provider(NextBookInSeriesPresenter_Factory.create(nextBookInSeriesActivityProvider,
                    nextBookProvider, currentProgressProvider, currentVolumeIdProvider,
                    appComponentImpl.contentOpenerProvider, appComponentImpl.bookHelperProvider,
                    appComponentImpl.activitiesManagerProvider, appComponentImpl.provideNavigationProvider,
                    appComponentImpl.contentProvider, appComponentImpl.bookmarkProvider,
                    nextBookInSeriesDownloadManagerProvider, appComponentImpl.storagePrefsProvider,
                    seriesReadingAnalyticsProvider, appComponentImpl.gA4AnalyticsProvider));
        }

        public void injectMembers(NextBookInSeriesActivity activity) {
            injectNextBookInSeriesActivity(activity);
        }

        /**
         * Base KoboActivity members first, then the presenter. The first injection triggers
         * building the memoized presenter.
         */
        private NextBookInSeriesActivity injectNextBookInSeriesActivity(NextBookInSeriesActivity activity) {
            KoboActivity_MembersInjector.injectMContentProvider(activity,
                    (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(activity,
                    (Analytics) appComponentImpl.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(activity,
                    (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(activity,
                    (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(activity,
                    (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(activity,
                    (UserProvider) appComponentImpl.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(activity,
                    (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(activity,
                    (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(activity,
                    (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
            NextBookInSeriesActivity_MembersInjector.injectPresenter(activity,
                    (NextBookInSeriesPresenter) nextBookInSeriesPresenterProvider.get());
            return activity;
        }
    }

    /**
     * Gathers the four values the subcomponent needs. All four are mandatory, and the setters
     * reject null immediately.
     */
    private static final class NextBookInSeriesSubcomponentBuilder implements NextBookInSeriesSubcomponent.Builder {
        private Integer currentProgress;
        private String currentVolumeId;
        private SeriesBook nextBook;
        private NextBookInSeriesView nextBookInSeriesActivity;
        private final AppComponentImpl appComponentImpl;

        private NextBookInSeriesSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public NextBookInSeriesSubcomponentBuilder nextBookInSeriesActivity(NextBookInSeriesView view) {
            nextBookInSeriesActivity = (NextBookInSeriesView) Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public NextBookInSeriesSubcomponentBuilder nextBook(SeriesBook book) {
            nextBook = (SeriesBook) Preconditions.checkNotNull(book);
            return this;
        }

        @Override
        public NextBookInSeriesSubcomponentBuilder currentVolumeId(String volumeId) {
            currentVolumeId = (String) Preconditions.checkNotNull(volumeId);
            return this;
        }

        /**
         * Boxing an int never yields null, so this check always passes. The field still starts out
         * null, which is how build() detects that currentProgress was never called.
         */
        @Override
        public NextBookInSeriesSubcomponentBuilder currentProgress(int progress) {
            currentProgress = (Integer) Preconditions.checkNotNull(Integer.valueOf(progress));
            return this;
        }

        @Override
        public NextBookInSeriesSubcomponent build() {
            // An unset value throws IllegalStateException naming its type. The checks run in this
            // order, so only the first missing value is reported.
            Preconditions.checkBuilderRequirement(nextBookInSeriesActivity, NextBookInSeriesView.class);
            Preconditions.checkBuilderRequirement(nextBook, SeriesBook.class);
            Preconditions.checkBuilderRequirement(currentVolumeId, String.class);
            Preconditions.checkBuilderRequirement(currentProgress, Integer.class);
            return new NextBookInSeriesSubcomponentImpl(appComponentImpl, nextBookInSeriesActivity, nextBook,
                    currentVolumeId, currentProgress);
        }
    }

    /**
     * Native list bindings. Its provider fields are assigned by initialize(module), which runs
     * before the constructor returns.
     */
    private static final class NativeListSubcomponentImpl implements NativeListSubcomponent {
        private Provider koboPlusBooksNativeListPopulatorFactoryProvider;
        private Provider nativeFreeKoboPlusLabelPopulatorProvider;
        private Provider provideCardPopulatorProvider;
        private Provider provideNativeListDataSourceProvider;
        private Provider provideNativeListPresenterProvider;
        private Provider removeWishlistIconPopulatorFactoryProvider;
        private Provider storeBooksNativeListPopulatorFactoryProvider;
        private Provider wishlistNativeListPopulatorFactoryProvider;
        private final NativeListSubcomponentImpl nativeListSubcomponentImpl = this;
        private final AppComponentImpl appComponentImpl;

        /**
         * Anything other than an AbstractNativeListFragment fails here with ClassCastException.
         */
        @Override
        public void injectMembers(Object instance) {
            injectMembers((AbstractNativeListFragment) instance);
        }

        private NativeListSubcomponentImpl(AppComponentImpl appComponentImpl, NativeListModule module) {
            this.appComponentImpl = appComponentImpl;
            initialize(module);
        }
    }
}
