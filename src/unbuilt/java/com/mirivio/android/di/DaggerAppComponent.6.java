package com.mirivio.android.di;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.ContentTabViewModule;
import com.mirivio.android.itemdetails.ItemDetailsActivity;
import com.mirivio.android.itemdetails.ItemDetailsActivityOptionsMenuDelegate;
import com.mirivio.android.itemdetails.ItemDetailsActivityOptionsMenuDelegate_MembersInjector;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuPresenter;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuPresenter_Factory;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuView;
import com.mirivio.android.itemdetails.ItemDetailsSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsView;
import com.mirivio.android.itemdetails.menu.ItemDetailsMenuDelegateModule;
import com.mirivio.android.itemdetails.pagerSlider.PagerSlidingTabStripModule;
import com.mirivio.android.preview.PreviewModule;
import com.mirivio.android.preview.PreviewModule_ProvidePreviewFeatureFactory;
import com.mirivio.android.preview.PreviewModule_ProvidePreviewViewFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.reading.common.EndOfPreviewSubcomponent;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.filetransfer.notification.FileTransferNotificationPresenter;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressActivity;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressActivity_MembersInjector;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressPresenter;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressPresenter_Factory;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressView;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressViewSubcomponent;
import com.mirivio.android.storage.filetransfer.progress.SecondsToApproximateTime_Factory;
import com.mirivio.android.storage.settings.FileTransferConfirmationActivity;
import com.mirivio.android.storage.settings.FileTransferConfirmationActivity_MembersInjector;
import com.mirivio.android.storage.settings.FileTransferConfirmationPresenter;
import com.mirivio.android.storage.settings.FileTransferConfirmationPresenter_Factory;
import com.mirivio.android.storage.settings.FileTransferConfirmationSubcomponent;
import com.mirivio.android.storage.settings.FileTransferConfirmationView;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.wishlist.WishlistModule;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds the nested builders and subcomponent implementations. Each builder is bound to one
 * AppComponentImpl, and every subcomponent it builds draws its app-wide bindings from that
 * component's providers.
 */
public abstract class DaggerAppComponent {
    /**
     * Collects the per-screen values and modules for one item details subcomponent. Nothing is
     * validated until build(), so setters may be called in any order and more than once, with the
     * last call winning.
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

        /**
         * Each call returns a new subcomponent with its own set of scoped instances. The builder
         * keeps its fields, so a second build() reuses the same inputs but shares nothing scoped
         * with the first result.
         */
        @Override
        public ItemDetailsSubcomponent build() {
            // Every required input is checked before anything is constructed. A missing value
            // throws IllegalStateException naming the missing type, and the first unset one in
            // this order is the one reported.
            Preconditions.checkBuilderRequirement(activity, ItemDetailsActivity.class);
            Preconditions.checkBuilderRequirement(contentId, String.class);
            Preconditions.checkBuilderRequirement(crossRevisionId, String.class);
            Preconditions.checkBuilderRequirement(contentType, ContentType.class);
            Preconditions.checkBuilderRequirement(shouldFetchEpubData, Boolean.class);
            Preconditions.checkBuilderRequirement(itemDetailsView, ItemDetailsView.class);
            Preconditions.checkBuilderRequirement(isDemo, Boolean.class);
            Preconditions.checkBuilderRequirement(contentTabViewModule, ContentTabViewModule.class);
            Preconditions.checkBuilderRequirement(wishlistModule, WishlistModule.class);
            // This is the only module that may be left unset, because it can be created with no
            // arguments. The other modules must be supplied by the caller, and leaving one out
            // fails at build time.
            if (itemDetailsMenuDelegateModule == null) {
                this.itemDetailsMenuDelegateModule = new ItemDetailsMenuDelegateModule();
            }
            Preconditions.checkBuilderRequirement(pagerSlidingTabStripModule, PagerSlidingTabStripModule.class);
            return new ItemDetailsSubcomponentImpl(appComponentImpl, contentTabViewModule, wishlistModule, itemDetailsMenuDelegateModule, pagerSlidingTabStripModule, activity, contentId, crossRevisionId, contentType, shouldFetchEpubData, itemDetailsView, isDemo);
        }

        @Override
        public ItemDetailsSubcomponentBuilder activity(ItemDetailsActivity activity) {
            // Setters reject null right away with NullPointerException, so a null reaches the
            // caller at the point of the mistake rather than later in build().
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

        /**
         * The primitive is boxed, so this null check never fails. It still matters that the field
         * is a Boolean rather than a boolean, because null there is how build() tells "never set"
         * apart from false.
         */
        @Override
        public ItemDetailsSubcomponentBuilder shouldFetchEpubData(boolean shouldFetchEpubData) {
            this.shouldFetchEpubData = Preconditions.checkNotNull(shouldFetchEpubData);
            return this;
        }

        @Override
        public ItemDetailsSubcomponentBuilder itemDetailsView(ItemDetailsView itemDetailsView) {
            this.itemDetailsView = Preconditions.checkNotNull(itemDetailsView);
            return this;
        }

        @Override
        public ItemDetailsSubcomponentBuilder pagerSlidingTabStripModule(
                PagerSlidingTabStripModule pagerSlidingTabStripModule) {
            this.pagerSlidingTabStripModule = Preconditions.checkNotNull(pagerSlidingTabStripModule);
            return this;
        }

        @Override
        public ItemDetailsSubcomponentBuilder itemDetailsMenuDelegateModule(
                ItemDetailsMenuDelegateModule itemDetailsMenuDelegateModule) {
            this.itemDetailsMenuDelegateModule = Preconditions.checkNotNull(itemDetailsMenuDelegateModule);
            return this;
        }

        @Override
        public ItemDetailsSubcomponentBuilder contentTabViewModule(ContentTabViewModule contentTabViewModule) {
            this.contentTabViewModule = Preconditions.checkNotNull(contentTabViewModule);
            return this;
        }

        @Override
        public ItemDetailsSubcomponentBuilder wishlistModule(WishlistModule wishlistModule) {
            this.wishlistModule = Preconditions.checkNotNull(wishlistModule);
            return this;
        }

        @Override
        public ItemDetailsSubcomponentBuilder isDemo(boolean isDemo) {
            this.isDemo = Preconditions.checkNotNull(isDemo);
            return this;
        }

        /**
         * Private, so builders are only created inside this class against a known
         * AppComponentImpl.
         */
        private ItemDetailsSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    /**
     * One instance of this subcomponent serves one options menu view and one content id. Scoped
     * objects created here live as long as this instance and are not shared with other item
     * screens.
     */
    private static final class ItemDetailsOptionsMenuSubcomponentImpl implements ItemDetailsOptionsMenuSubcomponent {
        private final ItemDetailsOptionsMenuSubcomponentImpl itemDetailsOptionsMenuSubcomponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private Provider itemDetailsOptionsMenuViewProvider;

        private Provider providePreviewViewProvider;

        private Provider contentIdProvider;

        private Provider providePreviewFeatureProvider;

        private Provider itemDetailsOptionsMenuPresenterProvider;

        /**
         * Order matters. Each factory captures the provider fields it is given at creation time,
         * so every provider must be assigned before any later line passes it on. Moving the
         * preview feature line above the preview view or content id lines would hand it nulls.
         */
        private void initialize(final PreviewModule previewModule,
                final ItemDetailsOptionsMenuView itemDetailsOptionsMenuViewParam,
                final String contentIdParam) {
            // Wraps the caller's view so it can be passed where a Provider is expected. Every
            // get() returns this same object.
            this.itemDetailsOptionsMenuViewProvider = InstanceFactory.create(itemDetailsOptionsMenuViewParam);
            // DoubleCheck memoizes under a lock. The preview view is created at most once per
            // subcomponent, even if get() is called from several threads.
            this.providePreviewViewProvider = DoubleCheck.provider(PreviewModule_ProvidePreviewViewFactory.create(previewModule));
            this.contentIdProvider = InstanceFactory.create(contentIdParam);
            // Depends on the two providers set just above and on app-wide providers. Because it is
            // double-checked, the options menu presenter and any other consumer in this
            // subcomponent receive the same preview feature.
            this.providePreviewFeatureProvider = DoubleCheck.provider(PreviewModule_ProvidePreviewFeatureFactory.create(previewModule, providePreviewViewProvider, contentIdProvider, appComponentImpl.bookHelperProvider, appComponentImpl.userProvider, appComponentImpl.contentProvider, appComponentImpl.newDownloadManagerProvider, appComponentImpl.contentOpenerProvider, appComponentImpl.blockingDownloadStatusPublisherProvider, appComponentImpl.priceProvider, appComponentImpl.epubUtilProvider, appComponentImpl.purchaseHelperProvider, appComponentImpl.subscriptionProvider, appComponentImpl.cachingEntitlementsProvider, appComponentImpl.deviceFactoryProvider, appComponentImpl.zAveUtilProvider));
            this.itemDetailsOptionsMenuPresenterProvider = DoubleCheck.provider(ItemDetailsOptionsMenuPresenter_Factory.create(itemDetailsOptionsMenuViewProvider, providePreviewFeatureProvider));
        }

        @Override
        public void injectMembers(ItemDetailsActivityOptionsMenuDelegate delegate) {
            injectItemDetailsActivityOptionsMenuDelegate(delegate);
        }

        /**
         * Fields are filled in one at a time in this order, and each get() runs on the calling
         * thread. A provider that fails here leaves the delegate partly injected.
         */
        private ItemDetailsActivityOptionsMenuDelegate injectItemDetailsActivityOptionsMenuDelegate(
                ItemDetailsActivityOptionsMenuDelegate instance) {
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) appComponentImpl.subscriptionProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) appComponentImpl.purchaseHelperProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMEntitlementsProvider(instance, (EntitlementsProvider) appComponentImpl.cachingEntitlementsProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMBookHelper(instance, (BookHelper) appComponentImpl.bookHelperProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMDownloadStatusPublisher(instance, (DownloadStatusPublisher) appComponentImpl.downloadStatusPublisherProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMStorageManagementHelper(instance, (StorageManagementHelper) appComponentImpl.storageManagementHelperProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectMPriceProvider(instance, (PriceProvider) appComponentImpl.priceProvider.get());
            // Repeated injections through the same subcomponent receive the same presenter,
            // because its provider is double-checked.
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectItemDetailsOptionsMenuPresenter(instance, (ItemDetailsOptionsMenuPresenter) itemDetailsOptionsMenuPresenterProvider.get());
            ItemDetailsActivityOptionsMenuDelegate_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            return instance;
        }

        /**
         * appComponentImpl must be assigned before initialize() runs, since initialize() reads its
         * providers. Swapping these two lines would throw NullPointerException during
         * construction.
         */
        private ItemDetailsOptionsMenuSubcomponentImpl(AppComponentImpl appComponentImpl,
                PreviewModule previewModuleParam,
                ItemDetailsOptionsMenuView itemDetailsOptionsMenuViewParam, String contentIdParam) {
            this.appComponentImpl = appComponentImpl;
            initialize(previewModuleParam, itemDetailsOptionsMenuViewParam, contentIdParam);
        }
    }

    private static final class ItemDetailsOptionsMenuSubcomponentBuilder implements ItemDetailsOptionsMenuSubcomponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private PreviewModule previewModule;

        private ItemDetailsOptionsMenuView itemDetailsOptionsMenuView;

        private String contentId;

        /**
         * The view, the content id and the preview module all have to be supplied. None of them
         * has a default, so a missing one throws IllegalStateException here.
         */
        @Override
        public ItemDetailsOptionsMenuSubcomponent build() {
            Preconditions.checkBuilderRequirement(itemDetailsOptionsMenuView, ItemDetailsOptionsMenuView.class);
            Preconditions.checkBuilderRequirement(contentId, String.class);
            Preconditions.checkBuilderRequirement(previewModule, PreviewModule.class);
            return new ItemDetailsOptionsMenuSubcomponentImpl(appComponentImpl, previewModule, itemDetailsOptionsMenuView, contentId);
        }

        @Override
        public ItemDetailsOptionsMenuSubcomponentBuilder itemDetailsOptionsMenuView(
                ItemDetailsOptionsMenuView view) {
            this.itemDetailsOptionsMenuView = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public ItemDetailsOptionsMenuSubcomponentBuilder contentId(String contentId) {
            this.contentId = Preconditions.checkNotNull(contentId);
            return this;
        }

        @Override
        public ItemDetailsOptionsMenuSubcomponentBuilder previewModule(PreviewModule module) {
            this.previewModule = Preconditions.checkNotNull(module);
            return this;
        }

        private ItemDetailsOptionsMenuSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    private static final class FileTransferProgressViewSubcomponentImpl implements FileTransferProgressViewSubcomponent {
        private final FileTransferProgressViewSubcomponentImpl fileTransferProgressViewSubcomponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private Provider fileTransferProgressViewProvider;

        private Provider secondsToApproximateTimeProvider;

        private Provider fileTransferProgressPresenterProvider;

        private void initialize(final FileTransferProgressView fileTransferProgressViewParam) {
            // SingleCheck caches without locking. Under a race it may create more than one
            // instance, but later calls still return a cached one. It feeds only the presenter
            // below.
            this.secondsToApproximateTimeProvider = SingleCheck.provider(SecondsToApproximateTime_Factory.create(appComponentImpl.appContextProvider));
            this.fileTransferProgressViewProvider = InstanceFactory.create(fileTransferProgressViewParam);
            // Created last because it takes the two providers assigned above. Double-checking
            // gives one presenter per progress subcomponent.
            this.fileTransferProgressPresenterProvider = DoubleCheck.provider(FileTransferProgressPresenter_Factory.create(appComponentImpl.fileTransferStatusPublisherProvider, appComponentImpl.sdCardCheckerProvider, appComponentImpl.storagePrefsProvider, appComponentImpl.fileTransferTriggerProvider, secondsToApproximateTimeProvider, fileTransferProgressViewProvider));
        }

        @Override
        public void injectMembers(FileTransferProgressActivity activity) {
            injectFileTransferProgressActivity(activity);
        }

        /**
         * The KoboActivity base fields are injected first and the FileTransferProgressActivity
         * fields after them. If a later get() throws, the base fields are already set.
         */
        private FileTransferProgressActivity injectFileTransferProgressActivity(
                FileTransferProgressActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
            // Comes from this subcomponent's double-checked provider, so it is tied to the view
            // passed to the builder. The notification presenter on the next line comes from the
            // app component instead.
            FileTransferProgressActivity_MembersInjector.injectFileTransferProgressPresenter(instance, (FileTransferProgressPresenter) fileTransferProgressPresenterProvider.get());
            FileTransferProgressActivity_MembersInjector.injectFileTransferNotificationPresenter(instance, (FileTransferNotificationPresenter) appComponentImpl.fileTransferNotificationPresenterProvider.get());
            return instance;
        }

        private FileTransferProgressViewSubcomponentImpl(AppComponentImpl appComponentImpl,
                FileTransferProgressView fileTransferProgressViewParam) {
            // Must come before initialize(), which reads appComponentImpl's providers.
            this.appComponentImpl = appComponentImpl;
            initialize(fileTransferProgressViewParam);
        }
    }

    private static final class FileTransferProgressViewSubcomponentBuilder implements FileTransferProgressViewSubcomponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private FileTransferProgressView fileTransferProgressView;

        @Override
        public FileTransferProgressViewSubcomponent build() {
            Preconditions.checkBuilderRequirement(fileTransferProgressView, FileTransferProgressView.class);
            return new FileTransferProgressViewSubcomponentImpl(appComponentImpl, fileTransferProgressView);
        }

        @Override
        public FileTransferProgressViewSubcomponentBuilder fileTransferProgressView(
                FileTransferProgressView view) {
            this.fileTransferProgressView = Preconditions.checkNotNull(view);
            return this;
        }

        private FileTransferProgressViewSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    private static final class FileTransferConfirmationSubcomponentImpl implements FileTransferConfirmationSubcomponent {
        private final FileTransferConfirmationSubcomponentImpl fileTransferConfirmationSubcomponentImpl = this;

        private final AppComponentImpl appComponentImpl;

        private Provider fileTransferConfirmationActivityProvider;

        private Provider fileTransferConfirmationPresenterProvider;

        private void initialize(
                final FileTransferConfirmationView fileTransferConfirmationActivityParam) {
            this.fileTransferConfirmationActivityProvider = InstanceFactory.create(fileTransferConfirmationActivityParam);
            // The view passed to the builder becomes the presenter's view dependency. The
            // presenter is created once per subcomponent on first get(), not when initialize()
            // runs.
            this.fileTransferConfirmationPresenterProvider = DoubleCheck.provider(FileTransferConfirmationPresenter_Factory.create(appComponentImpl.appContextProvider, appComponentImpl.storageUtilsProvider, appComponentImpl.storagePrefsProvider, appComponentImpl.rootDirectoryFinderProvider, appComponentImpl.contentMoverProvider, fileTransferConfirmationActivityProvider, appComponentImpl.fileTransferTriggerProvider));
        }

        @Override
        public void injectMembers(FileTransferConfirmationActivity activity) {
            injectFileTransferConfirmationActivity(activity);
        }

        /**
         * Base-class fields are injected before the confirmation presenter, in the same order used
         * for the progress activity.
         */
        private FileTransferConfirmationActivity injectFileTransferConfirmationActivity(
                FileTransferConfirmationActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
            FileTransferConfirmationActivity_MembersInjector.injectFileTransferConfirmationPresenter(instance, (FileTransferConfirmationPresenter) fileTransferConfirmationPresenterProvider.get());
            return instance;
        }

        private FileTransferConfirmationSubcomponentImpl(AppComponentImpl appComponentImpl,
                FileTransferConfirmationView fileTransferConfirmationActivityParam) {
            // Must come before initialize(), which reads appComponentImpl's providers.
            this.appComponentImpl = appComponentImpl;
            initialize(fileTransferConfirmationActivityParam);
        }
    }

    private static final class FileTransferConfirmationSubcomponentBuilder implements FileTransferConfirmationSubcomponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private FileTransferConfirmationView fileTransferConfirmationActivity;

        @Override
        public FileTransferConfirmationSubcomponent build() {
            // The view is the only input, so this is the only way build() can fail.
            Preconditions.checkBuilderRequirement(fileTransferConfirmationActivity, FileTransferConfirmationView.class);
            return new FileTransferConfirmationSubcomponentImpl(appComponentImpl, fileTransferConfirmationActivity);
        }

        @Override
        public FileTransferConfirmationSubcomponentBuilder fileTransferConfirmationActivity(
                FileTransferConfirmationView view) {
            this.fileTransferConfirmationActivity = Preconditions.checkNotNull(view);
            return this;
        }

        private FileTransferConfirmationSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }
    }

    private static final class EndOfPreviewSubcomponentImpl implements EndOfPreviewSubcomponent {
        private Provider contentIdProvider;

        private Provider contentTypeProvider;

        private Provider crossRevisionIdProvider;

        private Provider isOnlineAttrProvider;

        private Provider isSignedInAttrProvider;

        private Provider provideShowWishSignInDialogProvider;

        private Provider provideRemoveWishlistRequestBodyProvider;

        private Provider provideRemoveWishlistApiProvider;

        private Provider provideAddToWishlistRequestBodyProvider;

        private Provider provideAddToWishlistApiProvider;

        private Provider provideProductOneStoreServiceProvider;

        private Provider provideWishlistAnalyticsProvider;

        private Provider itemDetailsContentLoaderProvider;

        private Provider provideWishlistFeatureProvider;

        private Provider endOfPreviewPresenterProvider;
    }
}
