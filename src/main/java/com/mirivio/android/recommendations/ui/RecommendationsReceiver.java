package com.mirivio.android.recommendations.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mirivio.android.util.BroadcastActions;

/**
 * Keeps the recommendations page current: a shelf refresh or shelf state change rebuilds the
 * shelves; a library, book, shelf or sync change loads the recommendations again.
 */
final class RecommendationsReceiver extends BroadcastReceiver {

    private final RecommendationsView view;

    RecommendationsReceiver(RecommendationsView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BroadcastActions.REFRESH_SHELVES.hasAction(action) || BroadcastActions.SHELF_STATE_CHANGED.hasAction(action)) {
            RecommendationsView.refreshShelves(view);
        } else {
            RecommendationsView.reloadRecommendations(view);
        }
    }
}
