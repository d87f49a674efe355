// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
package com.google.android.engage.common.datamodel;

import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ContinuationCluster extends EntityCluster {
    public static final Parcelable.Creator<ContinuationCluster> CREATOR = new UnreadableCreator<>(ContinuationCluster[]::new);

    ContinuationCluster(List<Entity> entities) {
        super(2, entities);
    }

    public static final class Builder {
        private final ImmutableList.Builder<Entity> entities = ImmutableList.builder();

        public Builder addEntity(Entity entity) {
            entities.add(entity);
            return this;
        }

        public ContinuationCluster build() {
            return new ContinuationCluster(entities.build());
        }
    }
}
