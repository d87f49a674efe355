/*
 * Shows a message dialog built by DialogFactory with the expired-book title and message strings,
 * on the activity passed at construction.
 */
package com.mirivio.android.itemdetails;

import android.app.Activity;

import com.mirivio.android.R;
import com.mirivio.android.dialog.DialogFactory;

class OverDriveDialogShower {

    private final Activity mActivity;

    OverDriveDialogShower(Activity activity) {
        mActivity = activity;
    }

    void showDialog() {
        String title = mActivity.getString(R.string.expired_book_dialog_title);
        String message = mActivity.getString(R.string.expired_book_dialog_message);
        DialogFactory.getMessageDialog(mActivity, title, message).show(mActivity);
    }
}
