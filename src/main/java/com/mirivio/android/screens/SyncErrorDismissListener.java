package com.mirivio.android.screens;

import android.content.DialogInterface;

/**
 * The sync error dialog's OK button: the dialog closes and the library stays as it was.
 */
public class SyncErrorDismissListener implements DialogInterface.OnClickListener {
    private final LibraryBase base;

    public SyncErrorDismissListener(LibraryBase base) {
        this.base = base;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
