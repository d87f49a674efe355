package com.mirivio.android.sync;

/**
 * Broadcast sent when a sync has changed the user's data, so that views showing it reload.
 */
public final class SyncAction {

    public static final String ACTION = "com.mirivio.android.SYNC_FINISHED";

    private SyncAction() {
    }
}
