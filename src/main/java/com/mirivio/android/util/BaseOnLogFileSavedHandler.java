/*
 * Log-save callback that always ends by closing a progress dialog: on success it builds an
 * error-log email intent for the saved file, dismisses the dialog and starts the intent; on
 * failure it only dismisses.
 */
package com.mirivio.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.garridex.readerlibrary.util.Log;

import java.io.File;

public class BaseOnLogFileSavedHandler implements Log.OnLogSavedHandler {

    private final Dialog loadingDialog;

    private Activity activity;

    public BaseOnLogFileSavedHandler(Activity activity, Dialog progressDialog) {
        this.activity = activity;
        this.loadingDialog = progressDialog;
    }

    @Override
    public void onLogFileSaved(File logFile) {
        FeedbackHelper.INSTANCE.createErrorLogsEmailIntent(this.activity, logFile, (Intent intent) -> {
            // runOnUiThread dismisses the dialog at once if already on the UI thread, otherwise
            // posts it; startActivity is not posted and runs on the calling thread.
            activity.runOnUiThread(() -> loadingDialog.dismiss());

            activity.startActivity(intent);
        });
    }

    @Override
    public void onLogFailed() {
        activity.runOnUiThread(() -> loadingDialog.dismiss());
    }

}
