package com.mirivio.android.providers;

/**
 * Broadcast sent when a book's state changes (downloaded, opened, removed), so that views showing
 * it update.
 */
public final class BookActions {

    public static final String ACTION = "com.mirivio.android.BOOK_UPDATED";

    private BookActions() {
    }
}
