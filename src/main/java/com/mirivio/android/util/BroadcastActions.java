package com.mirivio.android.util;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * Broadcasts about the shelves of the recommendations page: a refresh is asked for, or a shelf's
 * collapsed state changed.
 */
public final class BroadcastActions {

    public static final IntentFilter REFRESH_SHELVES = new IntentFilter("com.mirivio.android.REFRESH_SHELVES");
    public static final IntentFilter CONNECTIVITY_ACTION = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    public static final IntentFilter SHELF_STATE_CHANGED = new IntentFilter("com.mirivio.android.SHELF_STATE_CHANGED");

    private BroadcastActions() {
    }
}
