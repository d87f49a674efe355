// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
// No Play Engage service is reachable here: it reports itself unavailable, so the app publishes nothing;
// every other call completes at once.
package com.google.android.engage.service;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppEngagePublishClient {
    public AppEngagePublishClient(Context context) {}

    public Task<Boolean> isServiceAvailable() {
        return Tasks.forResult(false);
    }

    public Task<Void> publishContinuationCluster(PublishContinuationClusterRequest request) {
        return Tasks.forResult(null);
    }

    public Task<Void> publishRecommendationClusters(PublishRecommendationClustersRequest request) {
        return Tasks.forResult(null);
    }

    public Task<Void> updatePublishStatus(PublishStatusRequest request) {
        return Tasks.forResult(null);
    }

    public Task<Void> deleteContinuationCluster() {
        return Tasks.forResult(null);
    }

    public Task<Void> deleteRecommendationsClusters() {
        return Tasks.forResult(null);
    }
}
