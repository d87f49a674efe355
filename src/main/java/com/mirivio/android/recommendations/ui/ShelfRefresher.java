package com.mirivio.android.recommendations.ui;

/**
 * Rebuilds the recommendations page's shelves on the next turn of the main loop, then loads them
 * again.
 */
final class ShelfRefresher implements Runnable {

    private final RecommendationsView view;

    ShelfRefresher(RecommendationsView view) {
        this.view = view;
        view.post(this);
    }

    @Override
    public void run() {
        view.removeAllViews();
        view.inflateShelves();
        RecommendationsView.reloadRecommendations(view);
    }
}
