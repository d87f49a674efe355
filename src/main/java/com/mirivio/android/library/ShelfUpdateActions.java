package com.mirivio.android.library;

/**
 * Broadcast sent when a shelf's content has been updated.
 */
public final class ShelfUpdateActions {

    public static final String ACTION = "com.mirivio.android.SHELF_UPDATED";

    private ShelfUpdateActions() {
    }
}
