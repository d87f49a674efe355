/*
 * A two-button confirmation whose message is the pause-downloads menu title. OK calls clearAll on
 * a download manager taken from the app component; Cancel only dismisses the dialog.
 */
package com.mirivio.android.ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.mirivio.android.Application;
import com.mirivio.android.R;

/**
 * The library's downloads dialog: the queued downloads can be paused all at once.
 */
public class ManageDownloadsDialog extends AlertDialog {

    public ManageDownloadsDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.menu_title_pause_downloads_menu_item));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.ok),
                (dialog, which) -> Application.getAppComponent().newDownloadManager().clearAll());
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancel), (dialog, which) -> dismiss());
    }
}
