// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
package com.google.android.engage.service;

import com.google.android.engage.common.datamodel.ContinuationCluster;

public final class PublishContinuationClusterRequest {
    private final ContinuationCluster continuationCluster;

    PublishContinuationClusterRequest(ContinuationCluster continuationCluster) {
        this.continuationCluster = continuationCluster;
    }

    public ContinuationCluster getContinuationCluster() {
        return continuationCluster;
    }

    public static final class Builder {
        private ContinuationCluster continuationCluster;

        public Builder setContinuationCluster(ContinuationCluster continuationCluster) {
            this.continuationCluster = continuationCluster;
            return this;
        }

        public PublishContinuationClusterRequest build() {
            return new PublishContinuationClusterRequest(continuationCluster);
        }
    }
}
