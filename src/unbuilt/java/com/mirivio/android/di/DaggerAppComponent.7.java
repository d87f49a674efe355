package com.mirivio.android.di;

import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.activity.DeviceOrientation;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.attrs.IsOnlineAttr_Factory;
import com.mirivio.android.analytics.attrs.IsSignedInAttr_Factory;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.billing.AbstractBillingBottomSheet_MembersInjector;
import com.mirivio.android.billing.billingInfo.BillingInfoConfirmedEmitter;
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoBottomSheet;
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoBottomSheet_MembersInjector;
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoPresenter;
import com.mirivio.android.billing.billingInfo.editbillinginfo.EditBillingInfoView;
import com.mirivio.android.billing.billingInfo.editbillinginfo.di.EditBillingInfoModule;
import com.mirivio.android.billing.billingInfo.editbillinginfo.di.EditBillingInfoModule_ProvideBillingInfoPresenterFactory;
import com.mirivio.android.billing.billingInfo.editbillinginfo.di.EditBillingInfoSubcomponent;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountConfirmPresenter;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountConfirmationFragment;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountConfirmationFragment_MembersInjector;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.DeleteAccountView;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.di.DeleteAccountConfirmModule;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.di.DeleteAccountConfirmModule_ProvidesDeleteAccountConfirmPresenterFactory;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.di.DeleteAccountSubcomponent;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.itemdetails.ItemDetailsContentLoader_Factory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.AutoRepairCorruptDbHandler;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.reading.common.EndOfPreviewActivity;
import com.mirivio.android.reading.common.EndOfPreviewActivity_MembersInjector;
import com.mirivio.android.reading.common.EndOfPreviewPresenter;
import com.mirivio.android.reading.common.EndOfPreviewPresenter_Factory;
import com.mirivio.android.reading.common.EndOfPreviewSubcomponent;
import com.mirivio.android.screens.KoboActivity_MembersInjector;
import com.mirivio.android.storage.unmounting.RemovableStorageMountingNotifier;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.ImageDirectory;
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
 * Holds the builders and implementations of three child components. Each child keeps a reference
 * to the app component so it can reuse app-wide bindings alongside the values bound when the child
 * is built.
 */
public abstract class DaggerAppComponent {

    /**
     * Collects the module and view for one delete-account graph. The setters reject null at once,
     * so a bad argument fails at the call site, not later in build().
     */
    private static final class DeleteAccountSubcomponentBuilder implements DeleteAccountSubcomponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private DeleteAccountConfirmModule deleteAccountConfirmModule;

        private DeleteAccountView deleteAccountView;

        private DeleteAccountSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public DeleteAccountSubcomponentBuilder deleteAccountModule(
                DeleteAccountConfirmModule module) {
            deleteAccountConfirmModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public DeleteAccountSubcomponentBuilder deleteAccountView(DeleteAccountView view) {
            deleteAccountView = Preconditions.checkNotNull(view);
            return this;
        }

        /**
         * The module is optional and a fresh one is made when none was set. The view has no
         * fallback, so build() throws if deleteAccountView() was never called.
         */
        @Override
        public DeleteAccountSubcomponent build() {
            if (deleteAccountConfirmModule == null) {
                this.deleteAccountConfirmModule = new DeleteAccountConfirmModule();
            }
            Preconditions.checkBuilderRequirement(deleteAccountView, DeleteAccountView.class);
            return new DeleteAccountSubcomponentImpl(appComponentImpl, deleteAccountConfirmModule, deleteAccountView);
        }
    }

    private static final class DeleteAccountSubcomponentImpl implements DeleteAccountSubcomponent {
        private final AppComponentImpl appComponentImpl;

        private final DeleteAccountConfirmModule deleteAccountConfirmModule;

        private final DeleteAccountView deleteAccountView;

        private final DeleteAccountSubcomponentImpl deleteAccountSubcomponentImpl = this;

        private DeleteAccountSubcomponentImpl(AppComponentImpl appComponentImpl,
                DeleteAccountConfirmModule deleteAccountConfirmModule,
                DeleteAccountView deleteAccountView) {
            this.appComponentImpl = appComponentImpl;
            this.deleteAccountConfirmModule = deleteAccountConfirmModule;
            this.deleteAccountView = deleteAccountView;
        }

        /**
         * Unscoped, so every call makes a new presenter. Each injected fragment therefore gets its
         * own presenter, bound to this component's view.
         */
        private DeleteAccountConfirmPresenter deleteAccountConfirmPresenter() {
            // The cast is needed because contentProvider is a raw Provider whose get() returns
            // Object. If the binding changes type, this fails at runtime with a ClassCastException
            // rather than at compile time.
            return DeleteAccountConfirmModule_ProvidesDeleteAccountConfirmPresenterFactory.providesDeleteAccountConfirmPresenter(deleteAccountConfirmModule, deleteAccountView, (SaxLiveContentProvider) appComponentImpl.contentProvider.get(), appComponentImpl.accountDeletionRepository(),
                    DispatcherModule_ProvideDispatcherIOFactory.provideDispatcherIO(appComponentImpl.dispatcherModule));
        }

        @Override
        public void injectMembers(DeleteAccountConfirmationFragment instance) {
            injectDeleteAccountConfirmationFragment(instance);
        }

        /**
         * The presenter is built during injection, so the view must already have been bound when
         * this component was built.
         */
        private DeleteAccountConfirmationFragment injectDeleteAccountConfirmationFragment(
                DeleteAccountConfirmationFragment instance) {
            DeleteAccountConfirmationFragment_MembersInjector.injectImageConfigFactory(instance, appComponentImpl.imageConfigFactory());
            DeleteAccountConfirmationFragment_MembersInjector.injectImageProvider(instance, (ImageProvider) appComponentImpl.imageProvider.get());
            DeleteAccountConfirmationFragment_MembersInjector.injectNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
            DeleteAccountConfirmationFragment_MembersInjector.injectDeleteAccountConfirmPresenter(instance, deleteAccountConfirmPresenter());
            DeleteAccountConfirmationFragment_MembersInjector.injectAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
            DeleteAccountConfirmationFragment_MembersInjector.injectGA4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            return instance;
        }
    }

    /**
     * Unlike the delete-account builder, this one has no module setter. build() always creates a
     * new EditBillingInfoModule, and only the view must be supplied.
     */
    private static final class EditBillingInfoSubcomponentBuilder implements EditBillingInfoSubcomponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private EditBillingInfoView billingInfoView;

        private EditBillingInfoSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public EditBillingInfoSubcomponentBuilder billingInfoView(EditBillingInfoView view) {
            this.billingInfoView = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public EditBillingInfoSubcomponent build() {
            Preconditions.checkBuilderRequirement(billingInfoView, EditBillingInfoView.class);
            return new EditBillingInfoSubcomponentImpl(appComponentImpl, new EditBillingInfoModule(), billingInfoView);
        }
    }

    private static final class EditBillingInfoSubcomponentImpl implements EditBillingInfoSubcomponent {
        private final AppComponentImpl appComponentImpl;

        private final EditBillingInfoModule editBillingInfoModule;

        private final EditBillingInfoView billingInfoView;

        private final EditBillingInfoSubcomponentImpl editBillingInfoSubcomponentImpl = this;

        private EditBillingInfoSubcomponentImpl(AppComponentImpl appComponentImpl,
                EditBillingInfoModule editBillingInfoModule, EditBillingInfoView billingInfoView) {
            this.appComponentImpl = appComponentImpl;
            this.editBillingInfoModule = editBillingInfoModule;
            this.billingInfoView = billingInfoView;
        }

        /**
         * Unscoped like the delete-account presenter: each call builds a new presenter. The
         * confirmed-emitter comes from the app component and is shared with whatever else reads it
         * there.
         */
        private EditBillingInfoPresenter editBillingInfoPresenter() {
            return EditBillingInfoModule_ProvideBillingInfoPresenterFactory.provideBillingInfoPresenter(editBillingInfoModule, billingInfoView, (BillingInfoConfirmedEmitter) appComponentImpl.billingInfoConfirmedEmitterProvider.get());
        }

        @Override
        public void inject(EditBillingInfoBottomSheet bottomSheet) {
            injectEditBillingInfoBottomSheet(bottomSheet);
        }

        /**
         * The AbstractBillingBottomSheet fields are set before the subclass presenter, the same
         * superclass-first order used for the activity below.
         */
        private EditBillingInfoBottomSheet injectEditBillingInfoBottomSheet(
                EditBillingInfoBottomSheet instance) {
            AbstractBillingBottomSheet_MembersInjector.injectDeviceOrientation(instance, (DeviceOrientation) appComponentImpl.deviceOrientationProvider.get());
            AbstractBillingBottomSheet_MembersInjector.injectDeviceUtil(instance, (DeviceUtil) appComponentImpl.deviceUtilProvider.get());
            EditBillingInfoBottomSheet_MembersInjector.injectPresenter(instance, editBillingInfoPresenter());
            return instance;
        }
    }

    /**
     * All five values are required, and build() checks each one separately. The wishlist module
     * has no default here, unlike the delete-account module.
     */
    private static final class EndOfPreviewSubcomponentBuilder implements EndOfPreviewSubcomponent.Builder {
        private final AppComponentImpl appComponentImpl;

        private WishlistModule wishlistModule;

        private String contentId;

        private Boolean shouldFetchEpubData;

        private ContentType contentType;

        private String crossRevisionId;

        private EndOfPreviewSubcomponentBuilder(AppComponentImpl appComponentImpl) {
            this.appComponentImpl = appComponentImpl;
        }

        @Override
        public EndOfPreviewSubcomponentBuilder contentId(String arg) {
            this.contentId = Preconditions.checkNotNull(arg);
            return this;
        }

        /**
         * Autoboxing a primitive never yields null, so this check cannot fail. The Boolean field
         * exists so that build() can tell whether the setter was called at all.
         */
        @Override
        public EndOfPreviewSubcomponentBuilder shouldFetchEpubData(boolean arg) {
            this.shouldFetchEpubData = Preconditions.checkNotNull(arg);
            return this;
        }

        @Override
        public EndOfPreviewSubcomponentBuilder contentType(ContentType arg) {
            this.contentType = Preconditions.checkNotNull(arg);
            return this;
        }

        @Override
        public EndOfPreviewSubcomponentBuilder crossRevisionId(String arg) {
            this.crossRevisionId = Preconditions.checkNotNull(arg);
            return this;
        }

        @Override
        public EndOfPreviewSubcomponentBuilder wishlistModule(WishlistModule module) {
            this.wishlistModule = Preconditions.checkNotNull(module);
            return this;
        }

        @Override
        public EndOfPreviewSubcomponent build() {
            Preconditions.checkBuilderRequirement(contentId, String.class);
            Preconditions.checkBuilderRequirement(shouldFetchEpubData, Boolean.class);
            Preconditions.checkBuilderRequirement(contentType, ContentType.class);
            Preconditions.checkBuilderRequirement(crossRevisionId, String.class);
            Preconditions.checkBuilderRequirement(wishlistModule, WishlistModule.class);
            return new EndOfPreviewSubcomponentImpl(appComponentImpl, wishlistModule, contentId, shouldFetchEpubData, contentType, crossRevisionId);
        }
    }

    /**
     * One instance of this class is one end-of-preview graph. Bindings wrapped in DoubleCheck are
     * created once per instance, so everything injected from the same instance shares them.
     */
    private static final class EndOfPreviewSubcomponentImpl implements EndOfPreviewSubcomponent {
        private final AppComponentImpl appComponentImpl;

        private final EndOfPreviewSubcomponentImpl endOfPreviewSubcomponentImpl = this;

        private Provider provideWishlistViewProvider;

        private Provider provideWishlistOneStoreServiceProvider;

        private Provider<String> crossRevisionIdProvider;

        private Provider provideAddToWishlistRequestBodyProvider;

        private Provider provideAddToWishlistApiProvider;

        private Provider provideRemoveWishlistRequestBodyProvider;

        private Provider provideRemoveWishlistApiProvider;

        private Provider<ContentType> contentTypeProvider;

        private Provider provideProductOneStoreServiceProvider;

        private Provider<String> contentIdProvider;

        private Provider provideShowWishSignInDialogProvider;

        private Provider<Boolean> shouldFetchEpubDataProvider;

        private Provider itemDetailsContentLoaderProvider;

        private Provider isOnlineAttrProvider;

        private Provider isSignedInAttrProvider;

        private Provider provideWishlistAnalyticsProvider;

        private Provider<EndOfPreviewPresenter> endOfPreviewPresenterProvider;

        private Provider provideWishlistFeatureProvider;

        private EndOfPreviewSubcomponentImpl(AppComponentImpl appComponentImpl,
                WishlistModule wishlistModule, String contentId, Boolean shouldFetchEpubData,
                ContentType contentType, String crossRevisionId) {
            this.appComponentImpl = appComponentImpl;

            initialize(wishlistModule, contentId, shouldFetchEpubData, contentType, crossRevisionId);
        }

        /**
         * Raw Provider fields make the factory calls unchecked, hence the suppression.
         */
        @SuppressWarnings("unchecked")
        private void initialize(WishlistModule wishlistModule, String contentId,
                Boolean shouldFetchEpubData, ContentType contentType, String crossRevisionId) {
            // Order matters in this method. Each factory captures the Provider object it is passed
            // when it is created. A provider assigned after its consumer would be handed over as
            // null, and the failure would only surface on the first get().
            this.provideWishlistViewProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistViewFactory.create(wishlistModule));
            this.provideWishlistOneStoreServiceProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistOneStoreServiceFactory.create(wishlistModule, appComponentImpl.retrofitFactoryProvider, appComponentImpl.mainHttpClientProvider));
            // InstanceFactory wraps the already-validated builder values so they can be passed
            // wherever a Provider is expected.
            this.crossRevisionIdProvider = InstanceFactory.create(crossRevisionId);
            // The add and remove request bodies both come from crossRevisionId, so they always
            // target the same revision this component was built for.
            this.provideAddToWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistRequestBodyFactory.create(wishlistModule, crossRevisionIdProvider));
            this.provideAddToWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideAddToWishlistApiFactory.create(wishlistModule, provideWishlistOneStoreServiceProvider, provideAddToWishlistRequestBodyProvider));
            this.provideRemoveWishlistRequestBodyProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistRequestBodyFactory.create(wishlistModule, crossRevisionIdProvider));
            this.provideRemoveWishlistApiProvider = DoubleCheck.provider(WishlistModule_ProvideRemoveWishlistApiFactory.create(wishlistModule, provideWishlistOneStoreServiceProvider, provideRemoveWishlistRequestBodyProvider));
            this.contentTypeProvider = InstanceFactory.create(contentType);
            // Not wrapped in DoubleCheck, so each get() asks the module for a new product service.
            this.provideProductOneStoreServiceProvider = WishlistModule_ProvideProductOneStoreServiceFactory.create(wishlistModule, appComponentImpl.retrofitFactoryProvider, appComponentImpl.mainHttpClientProvider, contentTypeProvider, crossRevisionIdProvider);
            this.contentIdProvider = InstanceFactory.create(contentId);
            this.provideShowWishSignInDialogProvider = WishlistModule_ProvideShowWishSignInDialogFactory.create(wishlistModule, crossRevisionIdProvider, contentIdProvider, contentTypeProvider);
            this.shouldFetchEpubDataProvider = InstanceFactory.create(shouldFetchEpubData);
            // The loader is memoized, so analytics, the wishlist feature and the presenter all
            // observe one loader for this content id, type and epub flag.
            this.itemDetailsContentLoaderProvider = DoubleCheck.provider(ItemDetailsContentLoader_Factory.create(appComponentImpl.contentProvider, contentIdProvider, contentTypeProvider, shouldFetchEpubDataProvider));
            // SingleCheck memoizes without locking, so under concurrent first calls the factory
            // may run more than once. Callers may keep different instances, but each instance is a
            // valid attribute.
            this.isOnlineAttrProvider = SingleCheck.provider(IsOnlineAttr_Factory.create(appComponentImpl.connectionUtilProvider, appComponentImpl.analyticsHelperProvider));
            this.isSignedInAttrProvider = SingleCheck.provider(IsSignedInAttr_Factory.create(appComponentImpl.userProvider, appComponentImpl.analyticsHelperProvider));
            // Unscoped: each get() yields a new analytics object. They all share the one memoized
            // view and loader.
            this.provideWishlistAnalyticsProvider = WishlistModule_ProvideWishlistAnalyticsFactory.create(wishlistModule, appComponentImpl.libraryAnalyticsEventFactoryProvider, provideWishlistViewProvider, itemDetailsContentLoaderProvider, appComponentImpl.analyticsServiceProvider, isOnlineAttrProvider, isSignedInAttrProvider, appComponentImpl.gA4AnalyticsProvider);
            // provideWishlistFeatureProvider is assigned inside this argument list, so it is set
            // before the presenter factory captures it. The presenter and the feature are both
            // single per component instance.
            this.endOfPreviewPresenterProvider = DoubleCheck.provider(EndOfPreviewPresenter_Factory.create(provideWishlistFeatureProvider = DoubleCheck.provider(WishlistModule_ProvideWishlistFeatureFactory.create(wishlistModule, provideWishlistViewProvider, provideAddToWishlistApiProvider, provideRemoveWishlistApiProvider, provideProductOneStoreServiceProvider, appComponentImpl.deviceFactoryProvider, appComponentImpl.purchaseHelperProvider, appComponentImpl.userProvider, provideShowWishSignInDialogProvider, appComponentImpl.configurationProvider, itemDetailsContentLoaderProvider, provideWishlistAnalyticsProvider)), itemDetailsContentLoaderProvider));
        }

        @Override
        public void injectMembers(EndOfPreviewActivity instance) {
            injectEndOfPreviewActivity(instance);
        }

        /**
         * Base-activity fields are injected before EndOfPreviewActivity's own fields. A second
         * inject on the same activity reassigns every field.
         */
        private EndOfPreviewActivity injectEndOfPreviewActivity(EndOfPreviewActivity instance) {
            KoboActivity_MembersInjector.injectMContentProvider(instance, (SaxLiveContentProvider) appComponentImpl.contentProvider.get());
            KoboActivity_MembersInjector.injectMAnalytics(instance, (Analytics) appComponentImpl.analyticsProvider.get());
            KoboActivity_MembersInjector.injectGa4Analytics(instance, (GA4Analytics) appComponentImpl.gA4AnalyticsProvider.get());
            KoboActivity_MembersInjector.injectMSettingsHelper(instance, (SettingsHelper) appComponentImpl.settingsHelperProvider.get());
            KoboActivity_MembersInjector.injectMRakutenMiscDelegate(instance, (IRakutenMiscDelegate) appComponentImpl.rakutenMiscDelegateProvider.get());
            KoboActivity_MembersInjector.injectMUserProvider(instance, (UserProvider) appComponentImpl.userProvider.get());
            KoboActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            KoboActivity_MembersInjector.injectMAutoRepairCorruptDbHandler(instance, (AutoRepairCorruptDbHandler) appComponentImpl.autoRepairCorruptDbHandlerProvider.get());
            KoboActivity_MembersInjector.injectMRemovableStorageMountingNotifier(instance, (RemovableStorageMountingNotifier) appComponentImpl.removableStorageMountingNotifierProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMSubscriptionProvider(instance, (SubscriptionProvider) appComponentImpl.subscriptionProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMPurchaseHelper(instance, (PurchaseHelper) appComponentImpl.purchaseHelperProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMImageProvider(instance, (ImageProvider) appComponentImpl.imageProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMNavigation(instance, (Navigation) appComponentImpl.provideNavigationProvider.get());
            // The same DeviceFactory binding is injected twice because the base class and the
            // subclass each declare a field for it.
            EndOfPreviewActivity_MembersInjector.injectMDeviceFactory(instance, (DeviceFactory) appComponentImpl.deviceFactoryProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMDeviceUtil(instance, (DeviceUtil) appComponentImpl.deviceUtilProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMImageConfigFactory(instance, appComponentImpl.imageConfigFactory());
            EndOfPreviewActivity_MembersInjector.injectMImageDirectory(instance, (ImageDirectory) appComponentImpl.imageDirectoryProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMActivitiesManager(instance, (ActivitiesManager) appComponentImpl.activitiesManagerProvider.get());
            EndOfPreviewActivity_MembersInjector.injectMPriceProvider(instance, (PriceProvider) appComponentImpl.priceProvider.get());
            // The presenter is memoized per component instance, so two activities injected from
            // the same component receive the same presenter. Build a new component for each
            // activity that needs its own presenter.
            EndOfPreviewActivity_MembersInjector.injectMEndOfPreviewPresenter(instance, endOfPreviewPresenterProvider.get());
            return instance;
        }
    }
}
