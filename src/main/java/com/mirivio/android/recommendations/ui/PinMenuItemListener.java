/*
 * On a menu click asks PinSupport to pin the stored book for the view's activity, and returns that
 * result as whether the click was handled.
 */
package com.mirivio.android.recommendations.ui;

import android.view.MenuItem;

import com.mirivio.android.library.PinSupport;

/** Pins the long-pressed recommendation's book to the home screen. */
final class PinMenuItemListener implements MenuItem.OnMenuItemClickListener {

    private final RecommendationsView view;
    private final String bookId;

    PinMenuItemListener(RecommendationsView view, String bookId) {
        this.view = view;
        this.bookId = bookId;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return PinSupport.INSTANCE.pinBook(view.activity, bookId);
    }
}
