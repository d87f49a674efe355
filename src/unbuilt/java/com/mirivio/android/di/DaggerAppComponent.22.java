package com.mirivio.android.di;
import com.mirivio.android.billing.billingInfo.BillingWebViewFragment;
import com.mirivio.android.billing.promocodeandrewards.PromoCodeBottomSheet;
import com.mirivio.android.billing.promocodeandrewards.RewardPointsBottomSheet;
import com.mirivio.android.billing.utils.CheckoutCancelPopup;
import com.mirivio.android.debug.screens.LocalNotificationDebugOptionsPage;
import com.mirivio.android.deleteAccount.ui.AccountDeleteAcknowledgmentFragment;
import com.mirivio.android.deleteAccount.ui.DeleteAccountActivity;
import com.mirivio.android.deleteAccount.ui.DeleteAccountBeforeYouGoFragment;
import com.mirivio.android.deleteAccount.ui.DeleteAccountInfoFragment;
import com.mirivio.android.deleteAccount.ui.DeleteAccountOtherRakutenFragment;
import com.mirivio.android.engage.continuation.EngageContinuationBroadcastReceiver;
import com.mirivio.android.engage.recommendations.EngageRecommendationBroadcastReceiver;
import com.mirivio.android.fcm.KoboFirebaseMessagingService;
import com.mirivio.android.ftux.FTEActivity;
import com.mirivio.android.ftux.FTEListController;
import com.mirivio.android.helpers.adder.AddUtils;
import com.mirivio.android.helpers.navigation.preview.downloading.page.PreviewDownloadingPage;
import com.mirivio.android.itemdetails.AnnotationsListAdapter;
import com.mirivio.android.itemdetails.AnnotationsListController;
import com.mirivio.android.itemdetails.AnnotationsListPopulator;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController;
import com.mirivio.android.itemdetails.bannerscontroller.BannerClickListenerFactory;
import com.mirivio.android.itemdetails.bannerscontroller.BannersContext;
import com.mirivio.android.itemdetails.buttonscontroller.ButtonBarController;
import com.mirivio.android.koboflow.DownloadClickBroadcastReceiver;
import com.mirivio.android.library.CardViewShelfFragment;
import com.mirivio.android.library.MagazineCardViewShelfFragment;
import com.mirivio.android.library.NavigationDragSortController;
import com.mirivio.android.library.ShelfFragment;
import com.mirivio.android.library.ShelfFragmentActivity;
import com.mirivio.android.nativelists.koboplus.KoboPlusPagingFragment;
import com.mirivio.android.nativestore.NativeStoreTabActivity;
import com.mirivio.android.nativestore.StoreTabFragment;
import com.mirivio.android.oauth.TokenActivity;
import com.mirivio.android.oauth.TokenRefreshWorker;
import com.mirivio.android.providers.api.AnnotationV3Services.AnnotationsServerChangesService;
import com.mirivio.android.providers.api.onestore.IssuePurchaseSyncListener;
import com.mirivio.android.providers.api.onestore.LibraryItemSender;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncComponentsInjector;
import com.mirivio.android.providers.api.onestore.sync.components.LibrarySyncModule;
import com.mirivio.android.providers.api.shortcovers.ServiceConfiguration;
import com.mirivio.android.providers.api.utils.GeoOverrideInterceptor;
import com.mirivio.android.providers.content.ContentDbProvider;
import com.mirivio.android.providers.responsehandlers.AnnotationHandler;
import com.mirivio.android.providers.subscriptions.dialogs.EligiblePreviewsConversionHandler;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogShower;
import com.mirivio.android.reading.EPubDecryptKeysStringStorableHashmap;
import com.mirivio.android.reading.comics.ComicsViewer;
import com.mirivio.android.reading.epub3.EPub3Viewer;
import com.mirivio.android.reading.epub3.Epub3DogEarDelegate;
import com.mirivio.android.reading.epub3.textselection.AddNoteActivity;
import com.mirivio.android.reading.epub3.textselection.AnnotationsController;
import com.mirivio.android.reading.epub3.textselection.TextSelectionActionController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubDogEarController;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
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
import com.mirivio.android.screens.VolumeContextMenuDelegate;
import com.mirivio.android.screens.collection.selection.CollectionListDialogFactory;
import com.mirivio.android.screens.collection.selection.CollectionSelectionController;
import com.mirivio.android.screens.home.CurrentReadsController;
import com.mirivio.android.screens.home.CurrentReadsProvider;
import com.mirivio.android.screens.home.EPDShopifyView;
import com.mirivio.android.screens.home.HomeScreenPopupHandler;
import com.mirivio.android.screens.home.NewHomeFragment;
import com.mirivio.android.screens.home.RenewSubscriptionHandler;
import com.mirivio.android.screens.home.banner.ui.BannerView;
import com.mirivio.android.screens.home.carousels.HomeCarouselsHandler;
import com.mirivio.android.screens.pile.PileActivity;
import com.mirivio.android.screens.reactnative.ReactMainNavFragment;
import com.mirivio.android.screens.reactnative.modules.reader.ui.KoboReaderActivity;
import com.mirivio.android.search.LiveSearchActivity;
import com.mirivio.android.search.LiveSearchFragment;
import com.mirivio.android.search.SearchResultActivity;
import com.mirivio.android.search.SearchResultsProvider;
import com.mirivio.android.search.suggestions.SearchSuggestionsActivity;
import com.mirivio.android.search.suggestions.SearchSuggestionsFragment;
import com.mirivio.android.settings.preferencesettings.SubscriptionPreferenceConfigurator;
import com.mirivio.android.sideloading.ImportSearchTask;
import com.mirivio.android.sideloading.ImportSideLoadedItemsTask;
import com.mirivio.android.sideloading.screens.SideLoadingPage;
import com.mirivio.android.social.signin.SignInTask;
import com.mirivio.android.social.signin.SocialSignInActivity;
import com.mirivio.android.storagemgmt.StorageManagementComponent;
import com.mirivio.android.storagemgmt.StorageManagementViewModule;
import com.mirivio.android.sync.SyncService;
import com.mirivio.android.ui.NoShopFtePopup;
import com.mirivio.android.ui.SunsetEbookasiaPopup;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.util.OPFHandler;
import com.mirivio.android.util.SessionManager;
import com.mirivio.android.util.issue.ImageIdIssueLogger;
import com.mirivio.android.views.PreviewCardView;
import com.mirivio.android.web.WebStoreFragment;
import com.mirivio.android.web.WebstoreDefaultSlideout;
import com.mirivio.android.widget.LibraryWidgetService;
import com.mirivio.android.widget.RecommendationsWidgetService;
import dagger.internal.Preconditions;

/**
 * Holder for the AppComponent implementation. It is abstract and declares no members of its own,
 * so it is never instantiated directly; the only implementation is the nested AppComponentImpl.
 */
public abstract class DaggerAppComponent {
  /**
   * Private, static and final: it holds no reference to an outer instance and cannot be
   * subclassed. Outside this file it is reachable only through the AppComponent interface it
   * implements.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Alias of this, handed to each child component built in plus(...). It is final and set during
     * construction, so it always equals this. Every child therefore refers back to the exact
     * AppComponentImpl that created it.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Every inject overload below follows one pattern. The caller passes an object it has already
     * constructed, and the call goes straight to the private helper named after that type. Adding
     * a type to AppComponent therefore needs both a matching override here and a helper. Each
     * method returns nothing and works on the passed instance in place.
     */
    @Override
    public void inject(SearchResultsProvider searchResultsProvider) {
      injectSearchResultsProvider(searchResultsProvider);
    }

    @Override
    public void inject(SearchSuggestionsActivity searchSuggestionsActivity) {
      injectSearchSuggestionsActivity(searchSuggestionsActivity);
    }

    @Override
    public void inject(SearchResultActivity searchResultActivity) {
      injectSearchResultActivity(searchResultActivity);
    }

    @Override
    public void inject(SessionManager sessionManager) {
      injectSessionManager(sessionManager);
    }

    @Override
    public void inject(SocialRequestHelper socialRequestHelper) {
      injectSocialRequestHelper(socialRequestHelper);
    }

    @Override
    public void inject(WriteReviewActivity writeReviewActivity) {
      injectWriteReviewActivity(writeReviewActivity);
    }

    @Override
    public void inject(AddUtils addUtils) {
      injectAddUtils(addUtils);
    }

    @Override
    public void inject(BannerClickListenerFactory bannerClickListenerFactory) {
      injectBannerClickListenerFactory(bannerClickListenerFactory);
    }

    @Override
    public void inject(BannersContext bannersContext) {
      injectBannersContext(bannersContext);
    }

    /**
     * Broadcast receivers are created by Android per broadcast, so each new instance needs its own
     * call here before it uses injected members.
     */
    @Override
    public void inject(DownloadClickBroadcastReceiver downloadClickBroadcastReceiver) {
      injectDownloadClickBroadcastReceiver(downloadClickBroadcastReceiver);
    }

    @Override
    public void inject(
        EligiblePreviewsConversionHandler eligiblePreviewsConversionHandler) {
      injectEligiblePreviewsConversionHandler(eligiblePreviewsConversionHandler);
    }

    @Override
    public void inject(LibraryItemSender libraryItemSender) {
      injectLibraryItemSender(libraryItemSender);
    }

    /**
     * Activities are created by Android, not by this component. They can receive dependencies only
     * through a call like this one, made on an instance that already exists.
     */
    @Override
    public void inject(MainNavActivity mainNavActivity) {
      injectMainNavActivity(mainNavActivity);
    }

    @Override
    public void inject(RecommendationsPresenter recommendationsPresenter) {
      injectRecommendationsPresenter(recommendationsPresenter);
    }

    @Override
    public void inject(SubscriptionDialogShower subscriptionDialogShower) {
      injectSubscriptionDialogShower(subscriptionDialogShower);
    }

    @Override
    public void inject(NoShopFtePopup noShopFtePopup) {
      injectNoShopFtePopup(noShopFtePopup);
    }

    @Override
    public void inject(HomeScreenPopupHandler homeScreenPopupHandler) {
      injectHomeScreenPopupHandler(homeScreenPopupHandler);
    }

    @Override
    public void inject(RenewSubscriptionHandler renewSubscriptionHandler) {
      injectRenewSubscriptionHandler(renewSubscriptionHandler);
    }

    @Override
    public void inject(
        SubscriptionPreferenceConfigurator subscriptionPreferenceConfigurator) {
      injectSubscriptionPreferenceConfigurator(subscriptionPreferenceConfigurator);
    }

    @Override
    public void inject(CollectionListDialogFactory collectionListDialogFactory) {
      injectCollectionListDialogFactory(collectionListDialogFactory);
    }

    @Override
    public void inject(CollectionSelectionController collectionSelectionController) {
      injectCollectionSelectionController(collectionSelectionController);
    }

    /**
     * A ContentDbProvider instance is created by Android, so its dependencies arrive through this
     * call rather than through a constructor.
     */
    @Override
    public void inject(ContentDbProvider contentDbProvider) {
      injectContentDbProvider(contentDbProvider);
    }

    @Override
    public void inject(CustomShelfListFragment customShelfListFragment) {
      injectCustomShelfListFragment(customShelfListFragment);
    }

    @Override
    public void inject(ImportSideLoadedItemsTask importSideLoadedItemsTask) {
      injectImportSideLoadedItemsTask(importSideLoadedItemsTask);
    }

    @Override
    public void inject(NavigationDragSortController navigationDragSortController) {
      injectNavigationDragSortController(navigationDragSortController);
    }

    @Override
    public void inject(ShelfFragment shelfFragment) {
      injectShelfFragment(shelfFragment);
    }

    @Override
    public void inject(ShelfPagingFragment shelfPagingFragment) {
      injectShelfPagingFragment(shelfPagingFragment);
    }

    @Override
    public void inject(ShelfSyncReceiver shelfSyncReceiver) {
      injectShelfSyncReceiver(shelfSyncReceiver);
    }

    @Override
    public void inject(UIHelper uIHelper) {
      injectUIHelper(uIHelper);
    }

    /**
     * Declared against the abstract controller type, so every subclass instance held through that
     * type is routed here.
     */
    @Override
    public void inject(AbstractFLEPubDogEarController abstractFLEPubDogEarController) {
      injectAbstractFLEPubDogEarController(abstractFLEPubDogEarController);
    }

    @Override
    public void inject(AnnotationHandler annotationHandler) {
      injectAnnotationHandler(annotationHandler);
    }

    @Override
    public void inject(AnnotationsController annotationsController) {
      injectAnnotationsController(annotationsController);
    }

    @Override
    public void inject(AnnotationsListController annotationsListController) {
      injectAnnotationsListController(annotationsListController);
    }

    @Override
    public void inject(AnnotationsListPopulator annotationsListPopulator) {
      injectAnnotationsListPopulator(annotationsListPopulator);
    }

    @Override
    public void inject(ButtonBarController buttonBarController) {
      injectButtonBarController(buttonBarController);
    }

    @Override
    public void inject(CurrentReadsProvider currentReadsProvider) {
      injectCurrentReadsProvider(currentReadsProvider);
    }

    @Override
    public void inject(Epub3DogEarDelegate epub3DogEarDelegate) {
      injectEpub3DogEarDelegate(epub3DogEarDelegate);
    }

    @Override
    public void inject(
        EPubDecryptKeysStringStorableHashmap ePubDecryptKeysStringStorableHashmap) {
      injectEPubDecryptKeysStringStorableHashmap(ePubDecryptKeysStringStorableHashmap);
    }

    /**
     * Java picks the overload from the argument's declared type, not its runtime class. If a
     * subclass instance is held through a KoboActivity reference, this method runs rather than the
     * subclass's own overload. Where one listed type extends another, the most specific declared
     * type wins.
     */
    @Override
    public void inject(KoboActivity koboActivity) {
      injectKoboActivity(koboActivity);
    }

    @Override
    public void inject(RelatedReadsActivity relatedReadsActivity) {
      injectRelatedReadsActivity(relatedReadsActivity);
    }

    @Override
    public void inject(WebstoreDefaultSlideout webstoreDefaultSlideout) {
      injectWebstoreDefaultSlideout(webstoreDefaultSlideout);
    }

    @Override
    public void inject(ShowDialogActivity showDialogActivity) {
      injectShowDialogActivity(showDialogActivity);
    }

    /**
     * The parameter is the fragment type nested inside NativeStoreTabActivity. It is a different
     * type from the activity, so this overload and inject(NativeStoreTabActivity) further down
     * never collide.
     */
    @Override
    public void inject(
        NativeStoreTabActivity.NativeStoreTabFragment nativeStoreTabFragment) {
      injectNativeStoreTabFragment(nativeStoreTabFragment);
    }

    @Override
    public void inject(EPub3Viewer ePub3Viewer) {
      injectEPub3Viewer(ePub3Viewer);
    }

    /**
     * The parameter is the abstract viewer type. Any concrete viewer passed through an
     * AbstractFLEPubViewer reference lands here, unless a more specific overload matches its
     * declared type.
     */
    @Override
    public void inject(AbstractFLEPubViewer abstractFLEPubViewer) {
      injectAbstractFLEPubViewer(abstractFLEPubViewer);
    }

    @Override
    public void inject(FTEListController fTEListController) {
      injectFTEListController(fTEListController);
    }

    @Override
    public void inject(ImportSearchTask importSearchTask) {
      injectImportSearchTask(importSearchTask);
    }

    @Override
    public void inject(IssuePurchaseSyncListener issuePurchaseSyncListener) {
      injectIssuePurchaseSyncListener(issuePurchaseSyncListener);
    }

    @Override
    public void inject(ItemDetailsDownloadController itemDetailsDownloadController) {
      injectItemDetailsDownloadController(itemDetailsDownloadController);
    }

    @Override
    public void inject(MainNavFragment mainNavFragment) {
      injectMainNavFragment(mainNavFragment);
    }

    @Override
    public void inject(ReactMainNavFragment reactMainNavFragment) {
      injectReactMainNavFragment(reactMainNavFragment);
    }

    @Override
    public void inject(StoreTabFragment storeTabFragment) {
      injectStoreTabFragment(storeTabFragment);
    }

    @Override
    public void inject(ServiceConfiguration serviceConfiguration) {
      injectServiceConfiguration(serviceConfiguration);
    }

    /**
     * Takes the abstract delegate type. Concrete delegates held through a SignInAbstractDelegate
     * reference all share this entry point.
     */
    @Override
    public void inject(SignInAbstractDelegate signInAbstractDelegate) {
      injectSignInAbstractDelegate(signInAbstractDelegate);
    }

    @Override
    public void inject(TextSelectionActionController textSelectionActionController) {
      injectTextSelectionActionController(textSelectionActionController);
    }

    @Override
    public void inject(VolumeContextMenuDelegate volumeContextMenuDelegate) {
      injectVolumeContextMenuDelegate(volumeContextMenuDelegate);
    }

    @Override
    public void inject(HomeCarouselsHandler homeCarouselsHandler) {
      injectHomeCarouselsHandler(homeCarouselsHandler);
    }

    @Override
    public void inject(PreviewDownloadingPage previewDownloadingPage) {
      injectPreviewDownloadingPage(previewDownloadingPage);
    }

    @Override
    public void inject(OPFHandler opFHandler) {
      injectOPFHandler(opFHandler);
    }

    @Override
    public void inject(AddNoteActivity addNoteActivity) {
      injectAddNoteActivity(addNoteActivity);
    }

    @Override
    public void inject(ShelfFragmentActivity shelfFragmentActivity) {
      injectShelfFragmentActivity(shelfFragmentActivity);
    }

    /**
     * Nested fragment type declared in ShelfFragmentActivity. It is kept apart from
     * inject(ShelfFragmentActivity) just above, and an argument of either type selects only its
     * own overload.
     */
    @Override
    public void inject(ShelfFragmentActivity.CustomShelfFragment customShelfFragment) {
      injectCustomShelfFragment(customShelfFragment);
    }

    @Override
    public void inject(NewHomeFragment newHomeFragment) {
      injectNewHomeFragment(newHomeFragment);
    }

    @Override
    public void inject(CurrentReadsController currentReadsController) {
      injectCurrentReadsController(currentReadsController);
    }

    /**
     * The fragment nested in CustomizeCustomShelfActivity. No overload for the enclosing activity
     * exists in this class, so only the fragment is injected through this component.
     */
    @Override
    public void inject(
        CustomizeCustomShelfActivity.CustomizeCustomShelfFragment
            customizeCustomShelfFragment) {
      injectCustomizeCustomShelfFragment(customizeCustomShelfFragment);
    }

    @Override
    public void inject(PileActivity pileActivity) {
      injectPileActivity(pileActivity);
    }

    @Override
    public void inject(LiveSearchActivity liveSearchActivity) {
      injectLiveSearchActivity(liveSearchActivity);
    }

    @Override
    public void inject(RelatedReadsFragment relatedReadsFragment) {
      injectRelatedReadsFragment(relatedReadsFragment);
    }

    /**
     * The abstract fragment type is the parameter. Concrete recommendation fragments reach this
     * method when the caller's reference is typed as AbstractRecommendationsFragment.
     */
    @Override
    public void inject(AbstractRecommendationsFragment abstractRecommendationsFragment) {
      injectAbstractRecommendationsFragment(abstractRecommendationsFragment);
    }

    @Override
    public void inject(CardViewShelfFragment cardViewShelfFragment) {
      injectCardViewShelfFragment(cardViewShelfFragment);
    }

    @Override
    public void inject(MagazineCardViewShelfFragment magazineCardViewShelfFragment) {
      injectMagazineCardViewShelfFragment(magazineCardViewShelfFragment);
    }

    @Override
    public void inject(ComicsViewer comicsViewer) {
      injectComicsViewer(comicsViewer);
    }

    /**
     * A view is constructed from code or layout inflation, never by this component. It receives
     * dependencies only when handed in here.
     */
    @Override
    public void inject(PreviewCardView previewCardView) {
      injectPreviewCardView(previewCardView);
    }

    @Override
    public void inject(LibraryWidgetService libraryWidgetService) {
      injectLibraryWidgetService(libraryWidgetService);
    }

    @Override
    public void inject(RecommendationsWidgetService recommendationsWidgetService) {
      injectRecommendationsWidgetService(recommendationsWidgetService);
    }

    @Override
    public void inject(FrictionlessReadingController frictionlessReadingController) {
      injectFrictionlessReadingController(frictionlessReadingController);
    }

    @Override
    public void inject(ThankYouActivity thankYouActivity) {
      injectThankYouActivity(thankYouActivity);
    }

    @Override
    public void inject(GeoOverrideInterceptor geoOverrideInterceptor) {
      injectGeoOverrideInterceptor(geoOverrideInterceptor);
    }

    @Override
    public void inject(WebStoreFragment webStoreFragment) {
      injectWebStoreFragment(webStoreFragment);
    }

    @Override
    public void inject(SearchController searchController) {
      injectSearchController(searchController);
    }

    @Override
    public void inject(ImageIdIssueLogger imageIdIssueLogger) {
      injectImageIdIssueLogger(imageIdIssueLogger);
    }

    /**
     * Workers are instantiated outside this component, so their dependencies can only be supplied
     * by passing the existing instance here.
     */
    @Override
    public void inject(FreshInstallationWorker freshInstallationWorker) {
      injectFreshInstallationWorker(freshInstallationWorker);
    }

    /**
     * Services are created by Android, so this call is how the messaging service gets its
     * dependencies after construction.
     */
    @Override
    public void inject(KoboFirebaseMessagingService koboFirebaseMessagingService) {
      injectKoboFirebaseMessagingService(koboFirebaseMessagingService);
    }

    @Override
    public void inject(FnacPriceReductionWorker fnacPriceReductionWorker) {
      injectFnacPriceReductionWorker(fnacPriceReductionWorker);
    }

    @Override
    public void inject(SyncService syncService) {
      injectSyncService(syncService);
    }

    @Override
    public void inject(AnnotationsListAdapter annotationsListAdapter) {
      injectAnnotationsListAdapter(annotationsListAdapter);
    }

    @Override
    public void inject(SideLoadingPage sideLoadingPage) {
      injectSideLoadingPage(sideLoadingPage);
    }

    @Override
    public void inject(BillingWebViewFragment billingWebViewFragment) {
      injectBillingWebViewFragment(billingWebViewFragment);
    }

    @Override
    public void inject(KoboPlusPagingFragment koboPlusPagingFragment) {
      injectKoboPlusPagingFragment(koboPlusPagingFragment);
    }

    @Override
    public void inject(RewardPointsBottomSheet rewardPointsBottomSheet) {
      injectRewardPointsBottomSheet(rewardPointsBottomSheet);
    }

    @Override
    public void inject(PromoCodeBottomSheet promoCodeBottomSheet) {
      injectPromoCodeBottomSheet(promoCodeBottomSheet);
    }

    @Override
    public void inject(AnnotationsServerChangesService annotationsServerChangesService) {
      injectAnnotationsServerChangesService(annotationsServerChangesService);
    }

    @Override
    public void inject(
        LocalNotificationDebugOptionsPage localNotificationDebugOptionsPage) {
      injectLocalNotificationDebugOptionsPage(localNotificationDebugOptionsPage);
    }

    @Override
    public void inject(SearchSuggestionsFragment searchSuggestionsFragment) {
      injectSearchSuggestionsFragment(searchSuggestionsFragment);
    }

    @Override
    public void inject(LiveSearchFragment liveSearchFragment) {
      injectLiveSearchFragment(liveSearchFragment);
    }

    @Override
    public void inject(EPDShopifyView ePDShopifyView) {
      injectEPDShopifyView(ePDShopifyView);
    }

    @Override
    public void inject(FTEActivity fTEActivity) {
      injectFTEActivity(fTEActivity);
    }

    @Override
    public void inject(NativeStoreTabActivity nativeStoreTabActivity) {
      injectNativeStoreTabActivity(nativeStoreTabActivity);
    }

    @Override
    public void inject(KoboPlusDiscoveryActivity koboPlusDiscoveryActivity) {
      injectKoboPlusDiscoveryActivity(koboPlusDiscoveryActivity);
    }

    @Override
    public void inject(KoboReaderActivity koboReaderActivity) {
      injectKoboReaderActivity(koboReaderActivity);
    }

    /**
     * Receiver instances are created outside this component. Each one must pass through this
     * method before touching injected members.
     */
    @Override
    public void inject(
        EngageRecommendationBroadcastReceiver engageRecommendationBroadcastReceiver) {
      injectEngageRecommendationBroadcastReceiver(engageRecommendationBroadcastReceiver);
    }

    @Override
    public void inject(
        EngageContinuationBroadcastReceiver engageContinuationBroadcastReceiver) {
      injectEngageContinuationBroadcastReceiver(engageContinuationBroadcastReceiver);
    }

    @Override
    public void inject(BannerView bannerView) {
      injectBannerView(bannerView);
    }

    @Override
    public void inject(DeleteAccountActivity deleteAccountActivity) {
      injectDeleteAccountActivity(deleteAccountActivity);
    }

    @Override
    public void inject(
        AccountDeleteAcknowledgmentFragment accountDeleteAcknowledgmentFragment) {
      injectAccountDeleteAcknowledgmentFragment(accountDeleteAcknowledgmentFragment);
    }

    @Override
    public void inject(
        DeleteAccountOtherRakutenFragment deleteAccountOtherRakutenFragment) {
      injectDeleteAccountOtherRakutenFragment(deleteAccountOtherRakutenFragment);
    }

    @Override
    public void inject(DeleteAccountInfoFragment deleteAccountInfoFragment) {
      injectDeleteAccountInfoFragment(deleteAccountInfoFragment);
    }

    @Override
    public void inject(
        DeleteAccountBeforeYouGoFragment deleteAccountBeforeYouGoFragment) {
      injectDeleteAccountBeforeYouGoFragment(deleteAccountBeforeYouGoFragment);
    }

    @Override
    public void inject(TokenActivity tokenActivity) {
      injectTokenActivity(tokenActivity);
    }

    @Override
    public void inject(TokenRefreshWorker tokenRefreshWorker) {
      // Same pattern as the other workers: the already-created TokenRefreshWorker is handed in to
      // receive its dependencies.
      injectTokenRefreshWorker(tokenRefreshWorker);
    }

    @Override
    public void inject(SocialSignInActivity socialSignInActivity) {
      injectSocialSignInActivity(socialSignInActivity);
    }

    @Override
    public void inject(SignInTask signInTask) {
      injectSignInTask(signInTask);
    }

    @Override
    public void inject(CheckoutCancelPopup checkoutCancelPopup) {
      injectCheckoutCancelPopup(checkoutCancelPopup);
    }

    @Override
    public void inject(SunsetEbookasiaPopup sunsetEbookasiaPopup) {
      injectSunsetEbookasiaPopup(sunsetEbookasiaPopup);
    }

    /**
     * Factory for a child injector combining this component with the given LibrarySyncModule. The
     * overload is chosen by module type, so the two plus methods cannot be confused at the call
     * site.
     */
    @Override
    public LibrarySyncComponentsInjector plus(LibrarySyncModule librarySyncModule) {
      // A null module is rejected here with a NullPointerException from Dagger's Preconditions.
      // The failure then shows up at the plus call, not later inside
      // LibrarySyncComponentsInjectorImpl when it first reads from the module. Keep the check
      // ahead of the constructor call.
      Preconditions.checkNotNull(librarySyncModule);
      // Every call builds a fresh child injector and nothing is cached. Two calls with the same
      // module give two independent instances, each pointing back at this same parent through
      // appComponentImpl. A caller that wants one shared instance must keep the returned object
      // itself.
      return new LibrarySyncComponentsInjectorImpl(appComponentImpl, librarySyncModule);
    }

    @Override
    public StorageManagementComponent plus(StorageManagementViewModule module) {
      // Same rule as the library sync overload: a null StorageManagementViewModule fails here,
      // before any StorageManagementComponentImpl is constructed.
      Preconditions.checkNotNull(module);
      // A new StorageManagementComponentImpl is made on every call, holding this parent and the
      // given module. Repeated calls never return the same object.
      return new StorageManagementComponentImpl(appComponentImpl, module);
    }
  }
}
