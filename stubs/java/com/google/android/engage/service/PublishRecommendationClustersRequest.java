// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
package com.google.android.engage.service;

import com.google.android.engage.common.datamodel.RecommendationCluster;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class PublishRecommendationClustersRequest {
    private final List<RecommendationCluster> recommendationClusters;

    PublishRecommendationClustersRequest(List<RecommendationCluster> recommendationClusters) {
        this.recommendationClusters = recommendationClusters;
    }

    public List<RecommendationCluster> getRecommendationClusters() {
        return recommendationClusters;
    }

    public static final class Builder {
        private final ImmutableList.Builder<RecommendationCluster> clusters = ImmutableList.builder();

        public Builder addRecommendationCluster(RecommendationCluster cluster) {
            clusters.add(cluster);
            return this;
        }

        public PublishRecommendationClustersRequest build() {
            return new PublishRecommendationClustersRequest(clusters.build());
        }
    }
}
