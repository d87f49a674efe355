package com.mirivio.android.screens;

import android.content.DialogInterface;

/**
 * The sync error dialog's retry button: the library is synced again.
 */
public class SyncRetryListener implements DialogInterface.OnClickListener {
    private final LibraryBase base;

    public SyncRetryListener(LibraryBase base) {
        this.base = base;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        base.requestSync();
    }
}
