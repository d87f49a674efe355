package com.mirivio.android.library;

import android.content.IntentFilter;

/**
 * Broadcast sent when the user's library changes (a book added or removed).
 */
public final class LibraryActions {

    public static final IntentFilter LIBRARY_CHANGED = new IntentFilter("com.mirivio.android.LIBRARY_CHANGED");

    private LibraryActions() {
    }
}
