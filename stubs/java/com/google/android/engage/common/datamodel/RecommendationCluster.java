// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
package com.google.android.engage.common.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class RecommendationCluster extends EntityCluster {
    /**
     * A read from a parcel throws UnsupportedOperationException here, unlike the Play Engage
     * creator, which rebuilds the cluster; only newArray works as in the library.
     */
    public static final Parcelable.Creator<RecommendationCluster> CREATOR = new UnreadableCreator<>(RecommendationCluster[]::new);

    private final String title;
    private final String subtitle;

    RecommendationCluster(List<Entity> entities, String title, String subtitle) {
        super(1, entities);
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, getClusterType());
        SafeParcelWriter.writeTypedList(parcel, 2, getEntities(), false);
        SafeParcelWriter.writeString(parcel, 3, title, false);
        SafeParcelWriter.writeString(parcel, 4, subtitle, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public static final class Builder {
        private final ImmutableList.Builder<Entity> entities = ImmutableList.builder();
        private String title;
        private String subtitle;

        public Builder addEntity(Entity entity) {
            entities.add(entity);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public RecommendationCluster build() {
            return new RecommendationCluster(entities.build(), title, subtitle);
        }
    }
}
