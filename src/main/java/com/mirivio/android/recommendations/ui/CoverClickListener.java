/*
 * Holds a cover view and its book id from construction; a click, on whatever view the listener is
 * set, passes the stored view, cover and id to RecommendationsView.openInformationPage.
 */
package com.mirivio.android.recommendations.ui;

import android.view.View;

/** Opens the page of the tapped recommendation's book. */
final class CoverClickListener implements View.OnClickListener {

    private final RecommendationsView view;
    private final View cover;
    private final String bookId;

    CoverClickListener(RecommendationsView view, View cover, String bookId) {
        this.view = view;
        this.cover = cover;
        this.bookId = bookId;
    }

    @Override
    public void onClick(View v) {
        RecommendationsView.openInformationPage(view, cover, bookId);
    }
}
