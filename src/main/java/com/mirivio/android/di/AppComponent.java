/*
 * Declares the application's dependency-injection entry surface as one interface, with three kinds
 * of members. One-argument methods, all named inject and returning void, fill in fields of objects
 * created elsewhere, such as activities, fragments, views, workers, services and helpers.
 * No-argument methods return shared objects and collaborators of a fixed declared type.
 * Builder-returning and plus(...) methods open child graphs for narrower screens and features. The
 * caller needs an implementation instance before any member can be used, and then calls whichever
 * entry matches the object or dependency it needs.
 */
package com.mirivio.android.di;

import android.content.Context;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.ActivitiesManager;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.audio.di.AudiobookServiceComponent;
import com.mirivio.android.audio.fte.AudiobookFteComponent;
import com.mirivio.android.audio.service.AudioPlayerServiceFinisher;
import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.automotive.di.AutoMediaBrowserServiceComponent;
import com.mirivio.android.billing.billingInfo.BillingWebViewFragment;
import com.mirivio.android.billing.billingInfo.confirmbillinginfo.di.ConfirmBillingInfoSubcomponent;
import com.mirivio.android.billing.billingInfo.editbillinginfo.di.EditBillingInfoSubcomponent;
import com.mirivio.android.billing.errorstates.di.PurchaseErrorStateSubComponent;
import com.mirivio.android.billing.pendingpurchase.di.PendingPurchaseSubComponent;
import com.mirivio.android.billing.postpurchase.di.PostPurchaseSubComponent;
import com.mirivio.android.billing.promocodeandrewards.PromoCodeBottomSheet;
import com.mirivio.android.billing.promocodeandrewards.RewardPointsBottomSheet;
import com.mirivio.android.billing.purchasepreview.di.PurchasePreviewSubcomponent;
import com.mirivio.android.billing.utils.CheckoutCancelPopup;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.debug.screens.DebugOptionsPage;
import com.mirivio.android.debug.screens.LocalNotificationDebugOptionsPage;
import com.mirivio.android.deleteAccount.ui.AccountDeleteAcknowledgmentFragment;
import com.mirivio.android.deleteAccount.ui.DeleteAccountActivity;
import com.mirivio.android.deleteAccount.ui.DeleteAccountBeforeYouGoFragment;
import com.mirivio.android.deleteAccount.ui.DeleteAccountInfoFragment;
import com.mirivio.android.deleteAccount.ui.DeleteAccountOtherRakutenFragment;
import com.mirivio.android.deleteAccount.ui.confirmDeleteAccount.di.DeleteAccountSubcomponent;
import com.mirivio.android.download.EpubDownloader;
import com.mirivio.android.download.manager.NewDownloadManager;
import com.mirivio.android.download.status.BlockingDownloadStatusPublisher;
import com.mirivio.android.download.status.DownloadStatusPublisher;
import com.mirivio.android.engage.continuation.EngageContinuationBroadcastReceiver;
import com.mirivio.android.engage.recommendations.EngageRecommendationBroadcastReceiver;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.fcm.KoboFirebaseMessagingService;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.ftux.FTEListController;
import com.mirivio.android.ftux.MainNavFteDialogManager;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.helpers.PerformanceMetricsHelper;
import com.mirivio.android.helpers.WebStoreHelper;
import com.mirivio.android.helpers.adder.AddUtils;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.helpers.navigation.preview.downloading.page.PreviewDownloadingPage;
import com.mirivio.android.itemdetails.AnnotationsListAdapter;
import com.mirivio.android.itemdetails.AnnotationsListController;
import com.mirivio.android.itemdetails.AnnotationsListPopulator;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController;
import com.mirivio.android.itemdetails.ItemDetailsOptionsMenuSubcomponent;
import com.mirivio.android.itemdetails.ItemDetailsSubcomponent;
import com.mirivio.android.itemdetails.bannerscontroller.BannerClickListenerFactory;
import com.mirivio.android.itemdetails.bannerscontroller.BannersContext;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController;
import com.mirivio.android.koboflow.DownloadClickBroadcastReceiver;
import com.mirivio.android.library.CardViewShelfFragment;
import com.mirivio.android.library.CardViewShelfFragmentComponent;
import com.mirivio.android.library.MagazineCardViewShelfFragment;
import com.mirivio.android.library.NavigationDragSortController;
import com.mirivio.android.library.ShelfFragment;
import com.mirivio.android.library.ShelfFragmentActivity;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.nativelists.di.NativeListSubcomponent;
import com.mirivio.android.nativelists.koboplus.KoboPlusPagingFragment;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.nativestore.StoreTabFragment;
import com.mirivio.android.oauth.TokenActivity;
import com.mirivio.android.oauth.TokenRefreshWorker;
import com.mirivio.android.frankie.audiobook_player.consumer.bookmark.SaveAndSendAudiobookBookmarkWorker;
import com.mirivio.android.frankie.audiobook_player.consumer.reading_session.EndAudiobookReadingSessionWorker;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.LiveContentRepository;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.RelatedReadingProvider;
import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.providers.RatingProvider;
import com.mirivio.android.providers.RecommendationProvider;
import com.mirivio.android.providers.ReviewsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsServerChangesService;
import com.mirivio.android.providers.api.AnnotationV3Services.di.AnnotationSubComponent;
import com.mirivio.android.providers.api.onestore.IssuePurchaseSyncListener;
import com.mirivio.android.providers.api.onestore.LibraryItemSender;
import com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdaterLifecycleObserver;
import com.mirivio.android.providers.api.onestore.configuration.FeatureConfigurationProvider;
import com.mirivio.android.providers.api.onestore.configuration.UrlConfigurationProvider;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncComponentsInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration;
import com.mirivio.android.providers.api.utils.GeoOverrideInterceptor;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.content.EntitlementsStateSyncer;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.dbmigration.OnDbCorruptionPublisher;
import com.mirivio.android.providers.device.UniqueIdProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.images.ImageProvider;
import com.mirivio.android.providers.readingstate.ReadingStateDbProvider;
import com.mirivio.android.providers.responsehandlers.AnnotationHandler;
import com.mirivio.android.providers.settings.SettingsHelper;
import com.mirivio.android.providers.storecategories.CategoriesProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.EligiblePreviewsConversionHandler;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogShower;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.rakuten.delegates.IRakutenAuthenticatorDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenNavigationDelegate;
import com.mirivio.android.rakuten.delegates.IRakutenRewardDelegate;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.common.DecryptionFailedEmitter;
import com.mirivio.android.reading.common.EndOfPreviewSubcomponent;
import com.mirivio.android.reading.AbstractEPubViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.Epub3DogEarDelegate;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.readinglife.synching.SocialRequestHelper;
import com.mirivio.android.receivers.ShelfSyncReceiver;
import com.mirivio.android.recommendations.AbstractRecommendationsFragment;
import com.mirivio.android.recommendations.RecommendationsPresenter;
import com.mirivio.android.relatedreading.FrictionlessReadingController;
import com.mirivio.android.relatedreading.RelatedReadsActivity;
import com.mirivio.android.relatedreading.RelatedReadsFragment;
import com.mirivio.android.reviews.ThankYouActivity;
import com.mirivio.android.reviews.WriteReviewActivity;
import com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionWorker;
import com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationWorker;
import com.mirivio.android.screens.AppLoading;
import com.mirivio.android.screens.CustomShelfListFragment;
import com.mirivio.android.screens.CustomizeCustomShelfActivity;
import com.mirivio.android.screens.KoboActivity;
import com.mirivio.android.screens.KoboPlusDiscoveryActivity;
import com.mirivio.android.screens.MainNavActivity;
import com.mirivio.android.screens.MainNavFragment;
import com.mirivio.android.screens.SearchController;
import com.mirivio.android.screens.ShelfPagingFragment;
import com.mirivio.android.screens.ShowDialogActivity;
import com.mirivio.android.screens.SignInAbstractDelegate;
import com.mirivio.android.screens.SignInPurchaseDelegate;
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.screens.collection.selection.CollectionListDialogFactory;
import com.mirivio.android.screens.collection.selection.CollectionSelectionController;
import com.mirivio.android.screens.home.CheckGooglePendingPurchase;
import com.mirivio.android.screens.home.CurrentReadsController;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.screens.home.EPDShopifyView;
import com.mirivio.android.screens.home.HomeScreenPopupHandler;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.screens.home.RenewSubscriptionHandler;
import com.mirivio.android.screens.home.SubscriptionPopupHandler;
import com.mirivio.android.screens.home.banner.ui.BannerView;
import com.mirivio.android.screens.home.carousels.HomeCarouselsHandler;
import com.mirivio.android.screens.home.carousels.views.RecentlyPurchasedProvider;
import com.mirivio.android.screens.home.subscriptionPopup.di.SubscriptionPopupSubcomponent;
import com.mirivio.android.screens.pile.PileActivity;
import com.mirivio.android.screens.rateAndReview.AppRateAndReviewDialog;
import com.mirivio.android.screens.reactnative.ReactMainNavFragment;
import com.mirivio.android.screens.reactnative.modules.NativeAppPackage;
import com.mirivio.android.screens.reactnative.modules.reader.ui.KoboReaderActivity;
import com.mirivio.android.search.LiveSearchActivity;
import com.mirivio.android.search.LiveSearchFragment;
import com.mirivio.android.search.SearchResultActivity;
import com.mirivio.android.search.SearchResultsProvider;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.search.suggestions.SearchSuggestionsFragment;
import com.mirivio.android.seriesreading.NextBookInSeriesSubcomponent;
import com.mirivio.android.settings.preferencesettings.SettingsPreferenceFragmentSubcomponent;
import com.mirivio.android.settings.preferencesettings.SubscriptionPreferenceConfigurator;
import com.mirivio.android.sideloading.ImportSearchTask;
import com.mirivio.android.sideloading.ImportSideLoadedItemsTask;
import com.mirivio.android.sideloading.screens.SideLoadingPage;
import com.mirivio.android.social.signin.SignInTask;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.storage.StorageDirectories;
import com.mirivio.android.storage.StoragePrefs;
import com.mirivio.android.storage.filetransfer.progress.FileTransferProgressViewSubcomponent;
import com.mirivio.android.storage.settings.FileTransferConfirmationSubcomponent;
import com.mirivio.android.storage.settings.StorageSelectorSubcomponent;
import com.mirivio.android.storagemgmt.StorageManagementComponent;
import com.mirivio.android.storagemgmt.StorageManagementHelper;
import com.mirivio.android.storagemgmt.StorageManagementViewModule;
import com.mirivio.android.sync.SyncService;
import com.mirivio.android.tasks.DeleteItemTaskFactory;
import com.mirivio.android.ui.NoShopFtePopup;
import com.mirivio.android.ui.SunsetEbookasiaPopup;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.AppBackgroundStatus;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.DeviceUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.ImageDirectory;
import com.mirivio.android.util.ImageHelper;
import com.mirivio.android.util.OPFHandler;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.ReadingSessionManager;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.ZAveUtil;
import com.mirivio.android.util.images.ImageConfigFactory;
import com.mirivio.android.util.issue.DecryptionIssueLogger;
import com.mirivio.android.util.issue.ImageIdIssueLogger;
import com.mirivio.android.views.PreviewCardView;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;
import com.mirivio.android.views.coverview.CoverViewPresenter;
import com.mirivio.android.views.coverview.LibraryViewTypeChangedObserver;
import com.mirivio.android.web.LoadingWebView;
import com.mirivio.android.web.WebStoreFragment;
import com.mirivio.android.web.WebstoreDefaultSlideout;
import com.mirivio.android.web.dagger.WebStoreSlideOutSubcomponent;
import com.mirivio.android.widget.LibraryWidgetService;
import com.mirivio.android.widget.RecommendationsWidgetService;
import com.mirivio.android.widget.StoreWidgetBuilder;
import com.mirivio.android.widget.WidgetHelper;

import java.util.Set;

/**
 * An interface holds no instance state, so any scoping, caching or reuse of the objects these
 * members return or fill in is decided by the implementing class. To support a new class that
 * needs field injection, add an inject overload taking that exact type. To expose a shared object
 * to code that cannot receive it by injection, add a no-argument accessor returning its type.
 */
public interface AppComponent {

    /**
     * Each inject overload is chosen by the compile-time type of the argument, not its runtime
     * class. If several overloads apply, for example one for a class and one for its supertype,
     * Java picks the most specific parameter type. If no overload matches the declared type of the
     * variable, the call does not compile.
     */
    void inject(KoboFirebaseMessagingService service);

    void inject(FTEListController ftePopupController);
    void inject(FTEActivity activity);
    void inject(SignInAbstractDelegate signInDelegate);
    /**
     * The parameter is the nested adapter type reached through the imported outer class. A
     * variable typed as the outer SignInPurchaseDelegate does not match this overload; it can only
     * reach inject(SignInAbstractDelegate), if it is assignable to that type.
     */
    void inject(SignInPurchaseDelegate.SignInPurchaseDelegateAdapter signInPurchaseDelegate);
    void inject(EPDShopifyView epdShopifyView);
    /**
     * The type is written fully qualified because it is not among the imports. The rest of the
     * signature works like any other inject overload.
     */
    void inject(com.mirivio.android.ui.SunsetPartnersPopup sunsetPartnersPopup);
    void inject(NewHomeFragment newHomeFragment);
    void inject(ShowDialogActivity showDialogActivity);
    void inject(KoboActivity koboActivity);
    /**
     * This activity has its own inject overload. The separate purchase preview subcomponent
     * builder further down returns a distinct child graph, so filling the activity here and
     * building that child graph are independent calls.
     */
    void inject(com.mirivio.android.billing.purchasepreview.PurchasePreviewActivity purchasePreviewActivity);
    void inject(MainNavFragment mainNavFragment);
    void inject(UIHelper uiHelper);
    void inject(AppLoading appLoading);
    void inject(PreviewCardView previewCardView);
    void inject(HomeCarouselsHandler homeCarouselsHandler);
    void inject(RecentlyPurchasedProvider provider);
    void inject(SearchController searchController);
    void inject(ImageIdIssueLogger imageIdIssueLogger);
    void inject(WebstoreDefaultSlideout webstoreDefaultSlideout);
    void inject(SunsetEbookasiaPopup popup);
    void inject(SearchResultActivity searchResultActivity);
    void inject(BillingWebViewFragment webViewFragment);
    void inject(SignInTask signInTask);
    void inject(DeleteAccountActivity activity);
    /**
     * Each delete-account screen class gets its own overload. A new fragment in that flow needs
     * another overload here, unless its declared type at the call site already matches one of
     * these.
     */
    void inject(DeleteAccountInfoFragment fragment);
    void inject(DeleteAccountOtherRakutenFragment fragment);
    void inject(DeleteAccountBeforeYouGoFragment fragment);
    void inject(AccountDeleteAcknowledgmentFragment fragment);
    void inject(RenewSubscriptionHandler renewSubscriptionHandler);
    void inject(SubscriptionPopupHandler subscriptionPopupHandler);
    void inject(AppRateAndReviewDialog appRateAndReviewDialog);
    void inject(DownloadClickBroadcastReceiver downloadClickBroadcastReceiver);

    /**
     * The fully qualified download service type is not imported. Other download-related objects,
     * the DRM link handler and the click handler, have their own overloads, so each must be passed
     * separately.
     */
    void inject(com.mirivio.android.download.ForegroundDownloadService foregroundDownloadService);
    /**
     * The nested handler type is reached through the imported EpubDownloader. An EpubDownloader
     * reference itself does not match this parameter.
     */
    void inject(EpubDownloader.OnDrmLinkObtainedHandler onDrmLinkObtainedHandler);
    void inject(WebStoreFragment webStoreFragment);
    void inject(LocalNotificationDebugOptionsPage page);
    void inject(DebugOptionsPage page);
    void inject(RewardPointsBottomSheet bottomSheet);
    void inject(PromoCodeBottomSheet bottomSheet);
    void inject(HomeScreenPopupHandler homeScreenPopupHandler);
    void inject(CurrentReadsController currentReadsController);
    void inject(CurrentReadsProvider currentReadsProvider);
    void inject(LoadingWebView loadingWebView);
    void inject(RelatedReadsFragment relatedReadsFragment);
    void inject(RelatedReadsActivity relatedReadsActivity);
    void inject(ImportSearchTask importSearchTask);
    void inject(ImportSideLoadedItemsTask importSideLoadedItemsTask);
    void inject(AnnotationsListAdapter annotationsListAdapter);
    void inject(ButtonBarController buttonBarController);
    void inject(CheckoutCancelPopup checkoutCancelPopup);
    void inject(TokenActivity tokenActivity);
    void inject(EngageContinuationBroadcastReceiver engageContinuationBroadcastReceiver);
    void inject(EngageRecommendationBroadcastReceiver engageRecommendationBroadcastReceiver);
    void inject(AnnotationsListPopulator populator);
    void inject(AnnotationsListController controller);
    void inject(BannersContext bannerContext);
    void inject(SearchSuggestionsActivity searchSuggestionsActivity);
    void inject(ShelfPagingFragment shelfPagingFragment);
    void inject(SearchSuggestionsFragment searchSuggestionsFragment);
    void inject(NativeStoreTabActivity nativeStoreTabActivity);
    /**
     * The nested fragment of the native store tab activity is a separate type from the activity
     * above it and from StoreTabFragment below. Each of the three needs its matching overload.
     */
    void inject(NativeStoreTabActivity.NativeStoreTabFragment fragment);
    void inject(StoreTabFragment fragment);

    /**
     * The plain and magazine card-view shelf fragments each have an overload. There is also an
     * accessor for a CardViewShelfFragmentComponent builder, so a fragment can be filled here and
     * can separately obtain its child graph.
     */
    void inject(CardViewShelfFragment cardViewShelfFragment);

    void inject(MagazineCardViewShelfFragment magazineCardViewShelfFragment);
    void inject(CustomShelfListFragment customShelfListFragment);
    void inject(NavigationDragSortController dragSortController);
    /**
     * Like the shelf overloads that follow, this takes a fragment class nested inside an activity.
     * The activity and its nested fragment are filled by separate calls, each with its own
     * argument.
     */
    void inject(CustomizeCustomShelfActivity.CustomizeCustomShelfFragment customizeCustomShelfFragment);
    void inject(ShelfFragmentActivity shelfFragmentActivity);
    void inject(ShelfFragment shelfFragment);
    /**
     * The nested custom shelf fragment has a distinct overload from ShelfFragment just above.
     * Which one runs depends on the declared type of the reference passed in.
     */
    void inject(ShelfFragmentActivity.CustomShelfFragment customShelfFragment);
    void inject(MainNavActivity mainNavActivity);
    void inject(VolumeContextMenuDelegate volumeContextMenuDelegate);
    void inject(AddUtils addUtils);
    void inject(BookAdder bookAdder);
    void inject(OPFHandler opfHandler);
    void inject(TextSelectionActionController textSelectionActionController);
    void inject(AddNoteActivity addNoteActivity);
    void inject(AnnotationsController annotationsController);
    /**
     * The fresh-installation worker and the fresh-installation job class further down have
     * separate overloads, as do the Fnac price-reduction worker and job. Injecting one of a pair
     * does nothing for the other.
     */
    void inject(FreshInstallationWorker freshInstallationWorker);
    void inject(LibraryWidgetService libraryWidgetService);
    void inject(RecommendationsWidgetService recommendationsWidgetService);
    void inject(EligiblePreviewsConversionHandler eligiblePreviewsConversionHandler);
    void inject(SubscriptionDialogShower subscriptionDialogShower);
    void inject(BannerClickListenerFactory bannerClickListenerFactory);
    void inject(SocialRequestHelper helper);
    /**
     * Service configuration and the geo override interceptor are filled after construction, like
     * the other non-UI objects here, instead of being returned from an accessor.
     */
    void inject(ServiceConfiguration serviceConfiguration);
    void inject(GeoOverrideInterceptor interceptor);
    void inject(LiveSearchFragment liveSearchFragment);
    void inject(LiveSearchActivity liveSearchActivity);
    void inject(SearchResultsProvider searchResultsProvider);
    void inject(TokenRefreshWorker tokenRefreshWorker);
    void inject(SaveAndSendAudiobookBookmarkWorker saveAndSendAudiobookBookmarkWorker);
    void inject(EndAudiobookReadingSessionWorker endAudiobookReadingSessionWorker);
    void inject(NoShopFtePopup noShopFtePopup);
    void inject(FrictionlessReadingController frictionlessReadingListener);
    /**
     * The content database provider is filled through inject. The readingStateDbProvider and
     * liveContentRepository accessors below hand out different types, so this overload does not
     * supply those.
     */
    void inject(ContentDbProvider contentDbProvider);
    void inject(IssuePurchaseSyncListener issuePurchaseSyncListener);
    void inject(WriteReviewActivity writeReviewActivity);
    void inject(ThankYouActivity thankYouActivity);
    void inject(AbstractRecommendationsFragment abstractRecommendationsFragment);
    void inject(CollectionSelectionController collectionSelectionController);
    void inject(com.mirivio.android.download.DownloadClickHandler downloadClickHandler);
    void inject(CollectionListDialogFactory subcomponentBuilder);
    void inject(RecommendationsPresenter recommendationsPresenter);
    void inject(AnnotationHandler annotationHandler);
    /**
     * The worker form of the Fnac price-reduction task. The job form two overloads later takes a
     * different class.
     */
    void inject(FnacPriceReductionWorker fnacPriceReductionWorker);

    /**
     * Fully qualified and not imported, unlike the FreshInstallationWorker import next to it. The
     * two types remain separate parameters.
     */
    void inject(com.mirivio.android.scheduledActions.freshInstallationJob.FreshInstallationJob freshInstallationJob);

    void inject(com.mirivio.android.scheduledActions.fnacPriceReductionJob.FnacPriceReductionJob fnacPriceReductionJob);
    void inject(PreviewDownloadingPage previewDownloadingPage);
    void inject(ItemDetailsDownloadController itemDetailsDownloadController);
    void inject(KoboPlusPagingFragment koboPlusPagingFragment);
    /**
     * These providers can be filled through inject. RecommendationProvider and ReviewsProvider
     * also have no-argument accessors below, so objects of those types can come from two separate
     * entry points. An instance filled here is not the instance an accessor returns, unless the
     * same object is passed in.
     */
    void inject(RatingProvider ratingProvider);
    void inject(RecommendationProvider recommendationProvider);
    void inject(ReviewsProvider reviewsProvider);
    void inject(AnnotationsServerChangesService annotationsServerChangesService);
    void inject(LibraryItemSender libraryItemSender);
    void inject(EntitlementsStateSyncer entitlementsStateSyncer);
    /**
     * The magazine back-issue provider and the four types under providers.external are written
     * fully qualified because none is imported. Each still needs its own call.
     */
    void inject(com.mirivio.android.providers.MagazineBackIssueProvider magazineBackIssueProvider);
    void inject(com.mirivio.android.providers.external.BookContentProvider bookContentProvider);
    void inject(com.mirivio.android.providers.external.ShelfDataContentProvider shelfDataContentProvider);
    void inject(com.mirivio.android.providers.external.LibraryContentProvider libraryContentProvider);
    void inject(com.mirivio.android.providers.external.BookDataContentProvider bookDataContentProvider);
    void inject(EPubDecryptKeysStringStorableHashmap decryptKeys);
    /**
     * Overloads exist for concrete viewers and for the abstract viewer classes. A viewer held in a
     * variable of an abstract type resolves to the abstract overload, while a variable of a
     * concrete listed type resolves to that type's overload.
     */
    void inject(ComicsViewer comicsViewer);
    void inject(EPub3Viewer ePub3Viewer);
    void inject(AbstractEPubViewer ePubViewer);
    void inject(Epub3DogEarDelegate epub3DogEarDelegate);
    /**
     * The fixed-layout dog-ear controller is taken as its abstract type, so any subclass instance
     * passed through a variable of this type or a subtype lacking its own overload lands here.
     */
    void inject(AbstractFLEPubDogEarController dogEarController);
    void inject(AbstractFLEPubViewer flePubViewer);
    void inject(ShelfSyncReceiver shelfSyncReceiver);
    void inject(KoboPlusDiscoveryActivity koboPlusDiscoveryActivity);
    void inject(BannerView bannerView);
    void inject(PileActivity pileActivity);
    void inject(ReactMainNavFragment reactMainNavFragment);
    void inject(KoboReaderActivity koboReaderActivity);
    void inject(SubscriptionPreferenceConfigurator subscriptionPreferenceConfigurator);
    void inject(SideLoadingPage sideLoadingPage);
    void inject(SocialSignInActivity socialSignInActivity);
    void inject(SyncService syncService);
    void inject(SessionManager sessionManager);
    /**
     * Fully qualified to name the app's own Application class. A bare Application would not
     * resolve in this package, because it is not imported.
     */
    void inject(com.mirivio.android.Application application);

    /**
     * The accessors start here. Each takes no arguments and returns an object of its declared
     * type. When the method name differs from the type, as with contentProvider returning
     * SaxLiveContentProvider, callers get the declared type.
     */
    ActivitiesManager activitiesManager();
    Analytics analytics();
    GA4Analytics ga4analytics();
    ContentOpener contentOpener();
    EPubUtil epubUtil();
    OnDbCorruptionPublisher onDbCorruptionPublisher();
    /**
     * The method is named contentProvider, but the return type is SaxLiveContentProvider. Callers
     * get that concrete type, not a general content provider.
     */
    SaxLiveContentProvider contentProvider();
    ImageDirectory imageDirectory();
    DeviceUtil deviceUtil();
    DeviceFactory deviceFactory();
    com.mirivio.android.providers.tags.TagsProvider tagsProvider();
    com.mirivio.android.views.cards.populators.BooksCardViewPopulatorFactory booksCardViewPopulatorFactory();
    com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory subscriptionDialogContextFactory();
    /**
     * navigationHelper returns the Navigation type from helpers.navigation. The name and the type
     * differ, so look for the type, not the name, when tracing where it is bound.
     */
    Navigation navigationHelper();
    FileUtil fileUtil();
    ImageHelper imageHelper();
    /**
     * The raw Set return type means its elements come back as Object. Callers must cast each
     * element, and the compiler gives only unchecked warnings for mismatches.
     */
    Set activityLifecycleCallbacks();
    UrlConfigurationProvider urlConfigurationProvider();
    /**
     * OneStore is fully qualified because it is not imported, although other types from its
     * package are.
     */
    com.mirivio.android.providers.api.onestore.OneStore oneStore();


    /**
     * Also a raw Set. Its elements are typed Object and need a cast at each use. This set is
     * separate from the activity lifecycle callbacks set above.
     */
    Set installRefererBroadcastReceivers();

    /**
     * Returns an Android Context. The declared type alone does not say whether it is the
     * application or another context, so store it only where that distinction does not matter.
     */
    Context getContext();
    DecryptionFailedEmitter decryptionFailedEmitter();
    BookDataContentChangedNotifier bookDataContentChangedNotifier();
    AppBackgroundStatus appBackgroundStatus();
    /**
     * Opens a child graph from a caller-supplied LibrarySyncModule and returns a
     * LibrarySyncComponentsInjector. It overloads the plus method further down that takes
     * StorageManagementViewModule, and the argument's declared type selects which one runs.
     */
    LibrarySyncComponentsInjector plus(LibrarySyncModule module);
    UserTracking userTracking();
    LocalDataHelper localDataHelper();
    UserProvider userProvider();
    EntitlementsProvider entitlementsProvider();
    /**
     * Builder accessors return each child graph's nested Builder type. What it needs before it can
     * produce a graph is set by that nested type, and each call is a separate request to the
     * implementation.
     */
    NextBookInSeriesSubcomponent.Builder nextBookInSeriesSubcomponentBuilder();
    ZAveUtil zaveUtil();

    ImageProvider imageProvider();
    AnnotationSubComponent.Builder annotationBuilder();
    DebugPrefs debugPrefs();

    PurchaseHelper purchaseHelper();
    BookmarkProvider bookmarkProvider();
    CategoriesProvider categoriesProvider();

    NativeListSubcomponent.Builder nativeListSubcomponentBuilder();
    CheckGooglePendingPurchase checkGooglePendingPurchase();

    WebStoreSlideOutSubcomponent.Builder webStoreSlideOutSubcomponentBuilder();
    CardViewShelfFragmentComponent.Builder cardViewShelfFragmentComponentBuilder();
    /**
     * The return type is a raw Class, so nothing at compile time restricts which class it names.
     * Code that needs, for example, an activity class must cast the result before using it.
     */
    Class mainNavClass();
    PurchaseErrorStateSubComponent.Builder purchaseErrorStateSubComponentBuilder();
    PendingPurchaseSubComponent.Builder pendingPurchaseSubcomponentBuilder();
    ConfirmBillingInfoSubcomponent.Builder confirmBillingInfoSubcomponentBuilder();
    /**
     * The method name billingInfoSubcomponentBuilder returns the edit-billing-info builder. The
     * confirm-billing-info builder just above is a different type with its own method.
     */
    EditBillingInfoSubcomponent.Builder billingInfoSubcomponentBuilder();
    EndOfPreviewSubcomponent.Builder endOfPreviewSubcomponentBuilder();
    /**
     * ReviewsProvider and RecommendationProvider are also parameters of inject overloads above.
     * These accessors return objects of those types, while the inject overloads fill fields of
     * instances the caller already has.
     */
    ReviewsProvider reviewsProvider();
    RecommendationProvider recommendationProvider();
    ItemDetailsSubcomponent.Builder itemDetailsSubcomponentBuilder();
    WidgetHelper widgetHelper();
    ItemDetailsOptionsMenuSubcomponent.Builder itemDetailsOptionsMenuSubcomponentBuilder();
    /**
     * SocialRequestHelper is both returned here and accepted by an inject overload above. The two
     * members are separate entry points and do not refer to each other.
     */
    SocialRequestHelper socialRequestHelper();
    /**
     * The method name says confirm, but the return type is DeleteAccountSubcomponent.Builder from
     * the confirm-delete-account package. Go by the type when wiring call sites.
     */
    DeleteAccountSubcomponent.Builder deleteAccountConfirmBuilder();
    SettingsHelper settingsHelper();
    /**
     * This simple name resolves to the imported helpers.books.BookHelper. The next accessor has to
     * spell out its package, because two types share the simple name BookHelper.
     */
    BookHelper bookHelper();
    /** The older book helper (helpers.BookHelper) that BookHelperModule provides. */
    com.mirivio.android.helpers.BookHelper legacyBookHelper();
    SettingsPreferenceFragmentSubcomponent.Builder settingsPreferenceFragmentSubcomponentBuilder();
    BookmarkHelper bookmarkHelper();
    AudiobookServiceComponent.Builder audioServiceComponentBuilder();
    AudioPlayerServiceStatePublisher audioServiceStatePublisher();
    AutoMediaBrowserServiceComponent.Builder autoMediaBrowserServiceComponentBuilder();
    ConnectionUtil connectionUtil();
    CoverViewPresenter coverViewPresenter();
    LiveContentRepository liveContentRepository();
    NewDownloadManager newDownloadManager();
    WebStoreHelper webStoreHelper();
    StatsProvider statsProvider();
    SubscriptionPopupSubcomponent.Builder subscriptionPopupBuilder();
    AudioPlayerServiceFinisher audioPlayerServiceFinisher();
    /**
     * These four accessors return interface types. Callers depend only on the declared methods of
     * the interfaces, and the implementation decides which concrete object backs each one.
     */
    IRakutenMiscDelegate rakutenMiscDelegate();
    IRakutenNavigationDelegate rakutenNavigationDelegate();
    IRakutenAuthenticatorDelegate rakutenAuthenticatorDelegate();
    IRakutenRewardDelegate rakutenRewardDelegate();
    StorageSelectorSubcomponent.Builder storageSelectorSubComponentBuilder();
    FileTransferProgressViewSubcomponent.Builder fileTransferProgressViewcomponentBuilder();
    FileTransferConfirmationSubcomponent.Builder fileTransferConfirmationBuilder();
    /**
     * The configuration updater lifecycle observer, the feature configuration provider and, at the
     * end, the configuration updater are three separate accessors of distinct types from the same
     * configuration package.
     */
    ConfigurationUpdaterLifecycleObserver configurationUpdaterLifecycleObserver();
    FeatureConfigurationProvider featureConfigurationProvider();
    StorageDirectories storageDirectories();
    StoragePrefs storagePrefs();
    CurrentReadHelper currentReadHelper();
    DecryptionIssueLogger decryptionIssueLogger();
    /**
     * The method is named deleteItemTask, but it returns DeleteItemTaskFactory, a factory rather
     * than a task. Callers get the factory and create tasks from it.
     */
    DeleteItemTaskFactory deleteItemTask();
    LibrarySyncManager librarySyncManager();
    ImageConfigFactory imageConfigFactory();
    LibraryContentAnalyticsHandler libraryContentAnalyticsHandler();
    ReaderDateUtil readerDateUtil();
    MainNavFteDialogManager fteDialogManager();
    ReadingSessionManager readingSessionManager();
    SubscriptionProvider subscriptionProvider();
    UniqueIdProvider uniqueIdProvider();
    NativeAppPackage nativeAppPackage();
    /**
     * The blocking download status publisher and the plain DownloadStatusPublisher further down
     * have separate accessors with distinct declared types.
     */
    BlockingDownloadStatusPublisher blockingDownloadStatusPublisher();
    /**
     * Second plus overload, taking StorageManagementViewModule and returning
     * StorageManagementComponent. The caller provides the module instance; the storage management
     * helper on the next line is a plain accessor and needs none.
     */
    StorageManagementComponent plus(StorageManagementViewModule storageManagementViewModule);
    StorageManagementHelper storageManagementHelper();
    /**
     * Another raw Set. Its elements come back as Object and must be cast by whoever iterates it.
     */
    Set startableModules();
    LibraryViewTypeChangedObserver libraryViewTypeChangedObserver();
    AudiobookFteComponent.Builder audiobookFteComponentBuilder();
    DownloadStatusPublisher downloadStatusPublisher();
    PerformanceMetricsHelper performanceMetricsHelper();
    PostPurchaseSubComponent.Builder postPurchaseSubComponentBuilder();
    PriceProvider priceProvider();
    RelatedReadingProvider relatedReadingProvider();
    AnalyticsHelper analyticsHelper();
    PurchasePreviewSubcomponent.Builder purchasePreviewSubcomponentBuilder();
    ReadingStateDbProvider readingStateDbProvider();
    StoreWidgetBuilder storeWidgetBuilder();
    /**
     * Fully qualified because CartMenuItemManager is not imported. It is otherwise a plain
     * no-argument accessor.
     */
    com.mirivio.android.cart.CartMenuItemManager cartMenuItemManager();
    /**
     * Also fully qualified. The updater is a separate type from the
     * ConfigurationUpdaterLifecycleObserver accessor above, so obtaining one does not give the
     * other.
     */
    com.mirivio.android.providers.api.onestore.configuration.ConfigurationUpdater configurationUpdater();
}
