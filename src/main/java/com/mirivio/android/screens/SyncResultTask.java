package com.mirivio.android.screens;

import com.mirivio.android.librarysync.SyncResult;

/**
 * Applies a finished sync to the library screen: its lists are loaded again from the local
 * library, which the sync has filled.
 */
public class SyncResultTask {
    private final LibraryBase base;
    private final SyncResult result;

    public SyncResultTask(LibraryBase base, SyncResult result) {
        this.base = base;
        this.result = result;
    }

    public final void executeTask(Void... params) {
        base.reloadFrom(ContentSource.FROM_LOCAL);
        base.refreshShelves();
    }
}
