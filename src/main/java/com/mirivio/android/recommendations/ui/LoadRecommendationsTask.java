/*
 * Runs one recommendations load as an AsyncTask. The main thread first sets the view's
 * hasPendingLoad flag; a background thread syncs with the store when forceRefresh is set and reads
 * the local recommendations; then the main thread clears the flag, rebuilds the main shelf's
 * covers, updates the empty state and sets up the merchandising lists if they were not fetched
 * yet.
 */
package com.mirivio.android.recommendations.ui;

import android.os.AsyncTask;
import android.view.ViewGroup;

import com.mirivio.android.R;
import com.mirivio.android.content.Recommendation;
import com.mirivio.android.providers.RecommendationProvider;

import java.util.List;

/**
 * Loads the user's recommendations (syncing them with the store first on a forced refresh) and
 * fills the main shelf with their covers; the other shelves then get their lists.
 */
final class LoadRecommendationsTask extends AsyncTask<Void, Void, List<Recommendation>> {

    private final RecommendationsView view;
    private final boolean forceRefresh;

    LoadRecommendationsTask(RecommendationsView view, boolean forceRefresh) {
        this.view = view;
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected void onPreExecute() {
        view.hasPendingLoad = true;
    }

    @Override
    protected List<Recommendation> doInBackground(Void... params) {
        if (forceRefresh) {
            RecommendationProvider.getInstance().syncRecommendations(true);
        }
        return RecommendationProvider.getInstance().getLocalUserRecommendations();
    }

    @Override
    protected void onPostExecute(List<Recommendation> recommendations) {
        view.hasPendingLoad = false;
        ViewGroup shelf = (ViewGroup) view.findViewById(R.id.recommendations_main_shelf_group).findViewById(R.id.recommendation_shelf_view);
        // Old covers are removed first, so each load replaces the shelf rather than adding to it;
        // an empty list leaves the shelf empty.
        shelf.removeAllViews();
        for (Recommendation recommendation : recommendations) {
            shelf.addView(RecommendationsView.createCoverView(view, recommendation.getId(), recommendation.getImageId()));
        }
        RecommendationsView.updateEmptyState(view);
        view.setupMerchListsIfNotRetrieved();
    }
}
