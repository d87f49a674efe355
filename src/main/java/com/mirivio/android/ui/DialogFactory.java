package com.mirivio.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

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
