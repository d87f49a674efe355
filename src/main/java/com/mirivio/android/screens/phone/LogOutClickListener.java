package com.mirivio.android.screens.phone;

import android.app.Activity;
import android.view.View;

import com.mirivio.android.R;

/**
 * The log out button of the Kobo account screen: asks for confirmation first.
 */
class LogOutClickListener implements View.OnClickListener {
    private final Activity activity;

    LogOutClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(R.id.log_out_dialog);
    }
}
