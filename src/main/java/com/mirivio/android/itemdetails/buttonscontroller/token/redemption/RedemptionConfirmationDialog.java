/*
 * Asks the user to confirm spending credits on one item and reports the answer as a Single: true
 * when the confirm action runs, false when the other action runs. The dialog is built and shown
 * only when the Single is subscribed, and each subscription shows a new one.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.app.Activity;
import android.content.res.Resources;

import com.mirivio.android.R;
import com.mirivio.android.content.Price;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.providers.PriceProvider;

import io.reactivex.Single;

final class RedemptionConfirmationDialog {

    private final String mContentId;
    private final Activity mActivity;
    private final PriceProvider mPriceProvider;

    RedemptionConfirmationDialog(String contentId, Activity activity, PriceProvider priceProvider) {
        this.mContentId = contentId;
        this.mActivity = activity;
        this.mPriceProvider = priceProvider;
    }

    Single show() {
        return Single.create(emitter -> {
                    final Resources resources = mActivity.getResources();
                    final Price price = mPriceProvider.getPriceByContentId(mContentId);
                    // Without a known price, one credit is assumed
                    final int credits = price != null ? price.getCreditPrice() : 1;
                    final String title = null;
                    final String message = resources.getQuantityString(
                            R.plurals.token_subscription_redeem_confirmation_dialog_message, credits, credits);
                    final String action = mActivity.getString(R.string.confirm);

                    // Confirm completes the Single with true and the other callback with false;
                    // neither path reports an error.
                    DialogFactory.getConfirmationDialog(
                            title, message, action,
                            () -> emitter.onSuccess(true), () -> emitter.onSuccess(false)
                    ).show(mActivity);
                }
        );
    }
}
