/*
 * Offers three choices when the user lacks credits for an item: buy it outright, cancel, or open
 * the page for getting more credits. Method show reads every label from resources except the buy
 * label, which BuyStringFactory builds for the content id. It wires the two active buttons to
 * PurchaseHelper.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.app.Activity;

import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEvent;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.views.strings.BuyStringFactory;

final class NoCreditsDialog {

    private final Activity mActivity;
    private final BuyStringFactory mBuyString;
    private final String mContentId;
    private final PurchaseHelper mPurchaseHelper;
    private final GetMoreCreditsEvent mGetMoreCreditsEvent;

    NoCreditsDialog(Activity activity,
                    BuyStringFactory buyString,
                    String contentId,
                    PurchaseHelper purchaseHelper,
                    GetMoreCreditsEvent getMoreCreditsEvent) {
        this.mActivity = activity;
        this.mBuyString = buyString;
        this.mContentId = contentId;
        this.mPurchaseHelper = purchaseHelper;
        this.mGetMoreCreditsEvent = getMoreCreditsEvent;
    }

    void show() {
        final String title = mActivity.getString(R.string.token_subscription_no_credits_dialog_title);
        final String message = mActivity.getString(R.string.token_subscription_no_credits_dialog_message);
        final String getCreditsLabel = mActivity.getString(R.string.token_subscription_get_more_credits);
        // The buy label depends on the item, so it is built per content id rather than read from
        // resources.
        final String buyLabel = mBuyString.create(mContentId).toString();
        final String cancelLabel = mActivity.getString(R.string.cancel_camelcase);
        // The analytics event is sent before the credits page opens, so the tap is recorded even
        // if the launch then fails.
        final Runnable getCreditsAction = () -> {
            mGetMoreCreditsEvent.send();
            mPurchaseHelper.launchAudiobookSubsGetCreditsPage(mActivity, mContentId);
        };
        final Runnable buyAction = () -> mPurchaseHelper.startPurchase(mActivity, mContentId);
        DialogFactory
                .getThreeButtonDialog(mActivity, title, message,
                        buyLabel, cancelLabel, getCreditsLabel,
                        buyAction, null, getCreditsAction,
                        false, null)
                .show(mActivity);
    }
}
