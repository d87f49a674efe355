package com.mirivio.android.screens;

/**
 * A screen with a pull-to-refresh spinner that ShelfPagingSpinnerHandler shows or hides.
 */
public interface PullToRefreshView {
    void refreshSpinner(boolean shouldRefresh);
}
