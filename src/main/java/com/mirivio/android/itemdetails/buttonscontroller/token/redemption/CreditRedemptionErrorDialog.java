/*
 * Shows a message dialog saying a credit redemption failed, with title and message taken from the
 * given activity's string resources. Each show call builds a new dialog.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.app.Activity;

import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;

final class CreditRedemptionErrorDialog {

    private final Activity mActivity;

    CreditRedemptionErrorDialog(Activity activity) {
        this.mActivity = activity;
    }

    void show() {
        final String title = mActivity.getString(R.string.something_went_wrong);
        final String message = mActivity.getString(R.string.token_subscription_redeem_error_dialog_message);
        DialogFactory.getMessageDialog(mActivity, title, message)
                .show(mActivity);
    }
}
