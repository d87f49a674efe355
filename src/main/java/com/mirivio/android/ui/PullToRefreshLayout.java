package com.mirivio.android.ui;

/**
 * Pull to refresh for the library pages.
 */
public final class PullToRefreshLayout {

    private PullToRefreshLayout() {
    }

    /**
     * Content under a pull-to-refresh layout; a pull refreshes only when the content cannot
     * scroll up any further.
     */
    public interface PullToRefreshable {
        boolean canScrollUp();
    }
}
