package com.mirivio.android.recommendations.ui;

import android.os.AsyncTask;

/**
 * Fetches the merchandising lists of the new releases, featured, popular and pulse shelves. The
 * tree holds no store request for these lists, so they come back empty, the way a failed request
 * does: the shelves stay empty and the lists count as retrieved.
 */
final class FetchMerchListsTask extends AsyncTask<Void, Void, Void> {

    private final RecommendationsView view;

    FetchMerchListsTask(RecommendationsView view) {
        this.view = view;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        RecommendationsView.markMerchListsRetrieved(view);
        RecommendationsView.updateEmptyState(view);
    }
}
