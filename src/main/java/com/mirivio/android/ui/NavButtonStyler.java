package com.mirivio.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.mirivio.android.R;

/**
 * Dialogs of the older account screens, created through INSTANCE.
 */
public class NavButtonStyler {

    public static final NavButtonStyler INSTANCE = new NavButtonStyler();

    private NavButtonStyler() {
    }

    /**
     * Asks before the user is signed out; onConfirm gets the confirming click.
     */
    public Dialog createLogOutDialog(Activity activity, DialogInterface.OnClickListener onConfirm) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.page_settings_clear_data_title)
                .setMessage(R.string.page_settings_logout_confirm_message)
                .setPositiveButton(R.string.continue_text_upper, onConfirm)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
