// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
// The shared part of the continuation and recommendation clusters: a list of entities.
package com.google.android.engage.common.datamodel;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public abstract class EntityCluster extends Cluster {
    private final List<Entity> entities;

    protected EntityCluster(int clusterType, List<Entity> entities) {
        super(clusterType);
        this.entities = entities;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, getClusterType());
        SafeParcelWriter.writeTypedList(parcel, 2, entities, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
