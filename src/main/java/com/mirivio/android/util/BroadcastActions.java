package com.mirivio.android.util;

import android.content.IntentFilter;

/**
 * Broadcasts about the shelves of the recommendations page: a refresh is asked for, or a shelf's
 * collapsed state changed.
 */
public final class BroadcastActions {

    public static final IntentFilter REFRESH_SHELVES = new IntentFilter("com.mirivio.android.REFRESH_SHELVES");
    public static final IntentFilter SHELF_STATE_CHANGED = new IntentFilter("com.mirivio.android.SHELF_STATE_CHANGED");

    private BroadcastActions() {
    }
}
