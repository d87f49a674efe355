package com.mirivio.android.tasteprofile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Closes the activation offer screen once a purchase completes: the offer has been taken. */
final class PurchaseCompleteReceiver extends BroadcastReceiver {

    private final Activity activity;

    PurchaseCompleteReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
