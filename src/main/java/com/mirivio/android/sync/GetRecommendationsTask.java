package com.mirivio.android.sync;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.providers.RecommendationProvider;

/**
 * Fetches the user's recommendations now, off the main thread (the same sync SyncService runs on
 * its schedule), and always refreshes them.
 */
public class GetRecommendationsTask extends StatelessAsyncTask {
    @Override
    protected void doTask() {
        RecommendationProvider.getInstance().syncRecommendations(true);
    }
}
