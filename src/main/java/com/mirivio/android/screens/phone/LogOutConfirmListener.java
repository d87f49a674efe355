package com.mirivio.android.screens.phone;

import android.app.Activity;
import android.content.DialogInterface;

import com.mirivio.android.ui.UIHelper;

/**
 * A confirmed log out signs the user out, then closes the account screen.
 */
public class LogOutConfirmListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public LogOutConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UIHelper.INSTANCE.doLogout(activity, activity::finish);
    }
}
