package com.mirivio.android.screens.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the Facebook account screen's state again after a Facebook login or logout.
 */
class AccountReceiver extends BroadcastReceiver {
    private final FacebookAccountSettingsActivity activity;

    AccountReceiver(FacebookAccountSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refreshAccountState();
    }
}
