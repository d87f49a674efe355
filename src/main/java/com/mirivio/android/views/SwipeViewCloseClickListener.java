package com.mirivio.android.views;

import android.view.View;

/** The overlay's close button closes it, as Back does once closing is enabled. */
final class SwipeViewCloseClickListener implements View.OnClickListener {
    private final FirstTimeLibrarySwipeView swipeView;

    SwipeViewCloseClickListener(FirstTimeLibrarySwipeView swipeView) {
        this.swipeView = swipeView;
    }

    @Override
    public void onClick(View v) {
        swipeView.close();
    }
}
