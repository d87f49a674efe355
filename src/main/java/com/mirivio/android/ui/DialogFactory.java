package com.mirivio.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.ContentFilter;

/**
 * Dialogs of the older screens, created through INSTANCE.
 */
public class DialogFactory {

    public static final DialogFactory INSTANCE = new DialogFactory();

    private DialogFactory() {
    }

    /** Warns that comments of later chapters may give the story away. */
    public AlertDialog.Builder createSpoilerAlert(Context context) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.pulse_spoiler_alert_message)
                .setPositiveButton(R.string.ok, null);
    }

    /** The pulse could not reach the server; its button leaves through the listener. */
    public Dialog createPulseConnectionErrorDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return createErrorBuilder(activity)
                .setPositiveButton(R.string.close, listener)
                .create();
    }

    /** The volume has no social data to show; its button leaves through the listener. */
    public Dialog createNoSocialDataDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.pulse_no_social_data_message)
                .setPositiveButton(R.string.close, listener)
                .create();
    }

    /** Shown the first time the pulse opens. */
    public Dialog createWelcomeDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.pulse_welcome_message)
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    public AlertDialog.Builder createErrorBuilder(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.no_connection_to_server_title)
                .setMessage(R.string.no_connection_to_server_message)
                .setPositiveButton(R.string.ok, null);
    }

    /**
     * Asks before all local data is cleared; confirming clears it as the debug page does.
     */
    public Dialog createClearLocalDataDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.page_settings_application_settings_clear_local_data)
                .setPositiveButton(R.string.ok, (dialog, which) ->
                        Application.getAppComponent().localDataHelper().clearLocalData(ContentFilter.ALL))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
