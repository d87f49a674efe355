package com.mirivio.android.views;

import android.view.View;

/** Hides the closed overlay; it is only hidden, never removed, so its screen can show it again. */
final class SwipeViewCloser {

    SwipeViewCloser(FirstTimeLibrarySwipeView swipeView) {
        swipeView.setVisibility(View.GONE);
    }
}
