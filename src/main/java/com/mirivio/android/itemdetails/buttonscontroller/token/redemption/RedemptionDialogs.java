/*
 * Collects the user feedback of a credit redemption for one content item in one object: a success
 * toast, dialogs for connection, general and no-credit errors, a confirmation prompt returned as a
 * Single<Boolean>, and a progress dialog. The constructor creates the progress dialog once, so
 * hideProgress dismisses the same instance that showProgress showed. Each error or confirmation
 * call builds a new dialog from the fields stored at construction.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.mirivio.android.R;
import com.mirivio.android.itemdetails.buttonscontroller.token.GetMoreCreditsEvent;
import com.mirivio.android.providers.PriceProvider;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.ui.UIHelper;
import com.mirivio.android.views.strings.BuyStringFactory;

import io.reactivex.Single;

public class RedemptionDialogs {

    private final String mContentId;
    private final Activity mActivity;
    private final BuyStringFactory mBuyString;
    private final PurchaseHelper mPurchaseHelper;
    private final PriceProvider mPriceProvider;
    private final GetMoreCreditsEvent mGetMoreCreditsEvent;
    /**
     * Created once in the constructor so that show and dismiss reach the same dialog object.
     */
    private final ProgressDialog mProgressDialog;

    /**
     * Package-private; RedemptionDialogsFactory.create builds instances and rejects a null for any
     * of these arguments.
     */
    RedemptionDialogs(Activity activity, String contentId, GetMoreCreditsEvent getMoreCreditsEvent, BuyStringFactory buyString, PurchaseHelper purchaseHelper, PriceProvider priceProvider) {
        this.mActivity = activity;
        this.mBuyString = buyString;
        this.mContentId = contentId;
        this.mPurchaseHelper = purchaseHelper;
        this.mPriceProvider = priceProvider;
        this.mGetMoreCreditsEvent = getMoreCreditsEvent;

        mProgressDialog = UIHelper.INSTANCE.createPleaseWaitProgressDialog(activity);
    }

    /**
     * Goes through the UIHelper singleton; mActivity is not passed to it.
     */
    void showSuccessToast() {
        UIHelper.INSTANCE.showMessageToast(R.string.added_to_your_books, Toast.LENGTH_LONG);
    }

    void showConnectionError() {
        new ConnectionErrorDialog(mActivity).show();
    }

    void showGeneralError() {
        new CreditRedemptionErrorDialog(mActivity).show();
    }

    /**
     * Hands the content id, buy strings, purchase helper and more-credits event on to a new dialog
     * built on each call.
     */
    void showNoCredits() {
        new NoCreditsDialog(mActivity, mBuyString, mContentId, mPurchaseHelper, mGetMoreCreditsEvent)
                .show();
    }

    /**
     * The Single comes straight from the confirmation dialog's show(), so its meaning is set
     * there.
     */
    Single<Boolean> askToConfirmRedemption() {
        return new RedemptionConfirmationDialog(mContentId, mActivity, mPriceProvider)
                .show();
    }

    void showProgress() {
        mProgressDialog.show();
    }

    void hideProgress() {
        mProgressDialog.dismiss();
    }
}
