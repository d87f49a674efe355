package com.mirivio.android.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * When a volume of the library changes, the library screen loads its lists again.
 */
final class LibraryDataReceiver extends BroadcastReceiver {
    private final LibraryBase base;

    LibraryDataReceiver(LibraryBase base) {
        this.base = base;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        base.reloadFrom(ContentSource.FROM_LOCAL);
        base.onLibraryUpdated();
    }
}
