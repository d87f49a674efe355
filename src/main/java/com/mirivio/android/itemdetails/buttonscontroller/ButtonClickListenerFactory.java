/*
 * Builds the click listeners for the item-details button bar, each a lambda that receives the
 * clicked view, a content holder and the activity. The constructor stores its dependencies for the
 * life of the factory, and each create method returns a listener that uses them only when it is
 * clicked. Most listeners open content or previews, send analytics, or launch purchase pages. The
 * add-to-library and credits listeners build an AddContentContextBuilder whose response handler
 * reports back to the ButtonBarController given at construction. The download listener comes
 * unchanged from the download controller.
 */
package com.mirivio.android.itemdetails.buttonscontroller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mirivio.android.Application;
import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.analytics.ga4analytics.GA4Analytics;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.factories.DeviceFactory;
import com.mirivio.android.helpers.adder.AddContentContextBuilder;
import com.mirivio.android.helpers.adder.BookAdder;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.helpers.books.ContentOpener;
import com.mirivio.android.itemdetails.ItemDetailsDownloadController;
import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.RenewAudiobookSubscriptionEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.SubscribeForAudiobookCreditsEventFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.AudiobookPurchaseTransactionFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.AudiobookRedeemer;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionDialogsFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.redemption.RedemptionEventFactory;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.UserTracking;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.internal.functions.Functions;

final class ButtonClickListenerFactory {
    /**
     * Log tag passed to the error actions of the content-loading subscriptions below.
     */
    private static final String TAG = "ButtonClickListenerFactory";
    private final ItemDetailsDownloadController mDownloadController;
    private final ButtonBarController mButtonBarController;
    private final BookHelper mBookHelper;
    private final Analytics mAnalytics;
    private final ContentOpener mContentOpener;
    private final ConnectionUtil mConnectionUtil;
    private final PurchaseHelper mPurchaseHelper;
    private final PriceProvider mPriceProvider;
    private final UserProvider mUserProvider;
    private final UserTracking mUserTracking;
    private final RedemptionDialogsFactory mRedemptionDialogs;
    private final AudiobookPurchaseTransactionFactory mAudiobookTransaction;
    private final RedemptionEventFactory mRedemptionEvent;
    private final GetMoreCreditsEventFactory mGetMoreCreditsEvent;
    private final SubscribeForAudiobookCreditsEventFactory mSubscribeForAudiobookCreditsEvent;
    private final RenewAudiobookSubscriptionEventFactory mRenewAudiobookSubscriptionEvent;

    /**
     * These two fields are package-private and non-final, unlike the rest, so code in this package
     * can reassign them after construction; the add and credits listeners read them at click time.
     */
    EntitlementsProvider mEntitlementsProvider;
    DeviceFactory mDeviceFactory;
    private final GA4Analytics mGA4Analytics;

    /**
     * Stores every argument without checking for null; ButtonClickListenerFactoryFactory.create
     * checks each value before calling this.
     */
    ButtonClickListenerFactory(ItemDetailsDownloadController downloadController,
                               ButtonBarController buttonBarController,
                               BookHelper bookHelper,
                               Analytics analytics,
                               ContentOpener contentOpener,
                               ConnectionUtil connectionUtil,
                               PurchaseHelper purchaseHelper,
                               PriceProvider priceProvider,
                               UserProvider userProvider,
                               UserTracking userTracking,
                               RedemptionDialogsFactory redemptionDialogs,
                               AudiobookPurchaseTransactionFactory audiobookTransaction,
                               RedemptionEventFactory redemptionEvent,
                               GetMoreCreditsEventFactory getMoreCreditsEvent,
                               SubscribeForAudiobookCreditsEventFactory subscribeForAudiobookCreditsEvent,
                               RenewAudiobookSubscriptionEventFactory renewAudiobookSubscriptionEvent,
                               EntitlementsProvider entitlementsProvider,
                               DeviceFactory deviceFactory,
                               GA4Analytics ga4Analytics) {
        mDownloadController = downloadController;
        mButtonBarController = buttonBarController;
        mBookHelper = bookHelper;
        mAnalytics = analytics;
        mContentOpener = contentOpener;
        mConnectionUtil = connectionUtil;
        mPurchaseHelper = purchaseHelper;
        mPriceProvider = priceProvider;
        mUserProvider = userProvider;
        mUserTracking = userTracking;
        mRedemptionDialogs = redemptionDialogs;
        mAudiobookTransaction = audiobookTransaction;
        mRedemptionEvent = redemptionEvent;
        mGetMoreCreditsEvent = getMoreCreditsEvent;
        mSubscribeForAudiobookCreditsEvent = subscribeForAudiobookCreditsEvent;
        mRenewAudiobookSubscriptionEvent = renewAudiobookSubscriptionEvent;
        mEntitlementsProvider = entitlementsProvider;
        mDeviceFactory = deviceFactory;
        mGA4Analytics = ga4Analytics;
    }

    /**
     * Opens the content with a null intent; the subscription ignores the emitted value and logs
     * failures under TAG, so a load error never reaches the clicking code.
     */
    ItemDetailsButtonClickListener createReadClickListener() {
        return (v, chi, activity) ->
            mContentOpener.loadContent(activity, chi.getContent(), null)
                .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "error loading book"));
    }

    ItemDetailsButtonClickListener createPlayClickListener() {
        return (v, chi, activity) -> {
            // Unlike the read listener, this one passes an intent carrying the force-play flag and
            // the item-details origin to the same loadContent call.
            Intent intent = new Intent();
            intent.putExtra("INTENT_EXTRA_FORCE_PLAY", true);
            intent.putExtra("Origin", Origin.ITEM_DETAILS);
            mContentOpener.loadContent(activity, chi.getContent(), intent)
                    .subscribe(Functions.emptyConsumer(), RxHelper.errorAction(TAG, "error loading book"));
        };
    }

    /**
     * Opens the instant preview using the content's id, type and image id; unlike the anonymous
     * preview listener, it sends no preview analytics first.
     */
    ItemDetailsButtonClickListener createSamplePlayClickListener() {
        return (v, chi, activity) -> mBookHelper.openInstantPreviewWithLoadingScreen(
                activity, chi.getId(), chi.getContent().getType(), chi.getContent().getImageId(),
                Origin.ITEM_DETAILS);
    }

    ItemDetailsButtonClickListener createBuyClickListener() {
        return (v, chi, activity) -> {
            // The purchase starts for every user, and the FTE_Buy page view goes to both analytics
            // backends only for anonymous users, who are looked up through the application
            // component rather than the injected mUserProvider.
            mPurchaseHelper.startPurchase(activity, chi.getId());
            if (Application.getAppComponent().userProvider().isAnonymousUser()) {
                mAnalytics.trackPageView(AnalyticsPageView.FTE_Buy);
                mGA4Analytics.trackPageView(AnalyticsPageView.FTE_Buy);
            }
        };
    }

    ItemDetailsButtonClickListener createAddToLibraryClickListener() {
        return (v, chi, activity) -> {
            // Add source differs for free and paid items
            int addSource = mPriceProvider.isFree(chi.getId())
                    ? 3
                    : 2;

            // addSource is 3 when the price provider reports the item as free and 2 otherwise, so
            // a free item builds its context with 3.
            AddContentContextBuilder addContentBuilder =
                    new AddContentContextBuilder(activity, chi.getContent(), addSource);
            // Download is requested only when the device enables the tax rules and entitlements do
            // not mark the item as removed; in every other case the builder keeps its default.
            boolean removed = mEntitlementsProvider.isRemoved(chi.getId());
            if (mDeviceFactory.shouldEnableGoogleTaxRules() && !removed) {
                addContentBuilder.shouldDownload(true);
            }

            // The handler gets the button bar controller and the item id, so the result of the add
            // is reported back to that controller.
            addContentBuilder.handler(new ButtonBarController.AddToLibraryResponseHandler(mButtonBarController, chi.getId()));

            // The returned flag decides the button state: while it is true the clicked view is
            // disabled, which blocks repeat taps, and false leaves it enabled.
            boolean isWaitingOnIgnore3gConfirm = BookAdder.INSTANCE.addBookWith3gConfirmationDialog(addContentBuilder.build());

            v.setEnabled(!isWaitingOnIgnore3gConfirm);
        };
    }

    ItemDetailsButtonClickListener createAnonPreviewClickListener() {
        return (v, chi, activity) -> {
            // Both analytics backends record the preview with the same id and type before the
            // preview opens.
            mAnalytics.trackInstantPreviewViewed(chi.getId(), chi.getContent().getType());
            mGA4Analytics.trackInstantPreviewViewed(chi.getId(), chi.getContent().getType());
            mBookHelper.openInstantPreviewWithLoadingScreen(
                    activity, chi.getId(), chi.getContent().getType(), chi.getContent().getImageId(),
                    Origin.ITEM_DETAILS);
        };
    }

    ItemDetailsButtonClickListener createDownloadClickListener() {
        // Returns the download controller's own listener instead of building a lambda here.
        return mDownloadController.getDownloadClickListener();
    }

    ItemDetailsButtonClickListener createConvertToPreviewListener() {
        // Builds a new conversion handler on each click from the clicked holder and activity, then
        // runs convertToPreview straight away.
        return (v, chi, activity) -> new ItemDetailsPreviewConversionHandler(
                activity, chi, mBookHelper, mAnalytics).convertToPreview();
    }

    ItemDetailsButtonClickListener createGetForCreditsListener() {
        return (view, chi, activity) -> {
            // The item id serves as the token id for each redemption collaborator built below.
            final String tokenId = chi.getId();
            // Add source differs for free and paid items
            final int addSource = mPriceProvider.isFree(chi.getId())
                    ? 3
                    : 2;
            // Uses the same free-or-paid add source as the add-to-library listener but sets no
            // download flag; DeviceFactory is handed to the redeemer instead.
            final AddContentContextBuilder addContentBuilder = new AddContentContextBuilder(activity, chi.getContent(), addSource);
            addContentBuilder.handler(new ButtonBarController.AddToLibraryResponseHandler(mButtonBarController, chi.getId()));

            // A new redeemer is built per click. Its dialogs carry a get-more-credits event tagged
            // REDEEM_ERROR_DIALOG, and it also receives the builder and the clicked view before
            // redeem starts the flow.
            new AudiobookRedeemer(mConnectionUtil,
                    mUserProvider,
                    mRedemptionDialogs.create(activity, tokenId, mGetMoreCreditsEvent.create(tokenId, Origin.REDEEM_ERROR_DIALOG)),
                    mAudiobookTransaction.create(tokenId),
                    mRedemptionEvent.create(tokenId),
                    mDeviceFactory,
                    addContentBuilder,
                    view
            ).redeem();
        };
    }

    ItemDetailsButtonClickListener createGetAudiobookSubsTrialListener() {
        return (view, chi, activity) -> {
            // Each subscription listener sends its analytics event before launching the matching
            // purchase page.
            mSubscribeForAudiobookCreditsEvent.create(chi.getId(), Origin.ITEM_DETAILS).send();
            mPurchaseHelper.launchAudiobookSubsPurchasePage(activity, chi.getId());
        };
    }

    ItemDetailsButtonClickListener createAudiobookSubsRejoinListener() {
        return (view, chi, activity) -> {
            // This event takes the origin in its string form, while the other event factories take
            // the Origin enum.
            mRenewAudiobookSubscriptionEvent.create(chi.getId(), Origin.ITEM_DETAILS.toString()).send();
            mPurchaseHelper.launchAudiobookSubsTiersPage(activity, chi.getId());
        };
    }

    ItemDetailsButtonClickListener createAudiobookSubsGetCreditsListener() {
        return (view, chi, activity) -> {
            // Tagged GET_MORE_CREDITS_BUTTON, which keeps it apart from the REDEEM_ERROR_DIALOG
            // event that the redemption flow creates.
            mGetMoreCreditsEvent.create(chi.getId(), Origin.GET_MORE_CREDITS_BUTTON).send();
            mPurchaseHelper.launchAudiobookSubsGetCreditsPage(activity, chi.getId());
        };
    }
}
