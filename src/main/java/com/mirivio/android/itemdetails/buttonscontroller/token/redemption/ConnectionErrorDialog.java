/*
 * Shows the connection error dialog over the activity it was built with, building a new one on
 * each show call.
 */
package com.mirivio.android.itemdetails.buttonscontroller.token.redemption;

import android.app.Activity;

import com.mirivio.android.dialog.DialogFactory;

final class ConnectionErrorDialog {

    private final Activity mActivity;

    ConnectionErrorDialog(Activity activity) {
        this.mActivity = activity;
    }

    void show() {
        DialogFactory.getConnectionErrorDialog(mActivity, null, false).show(mActivity);
    }
}
