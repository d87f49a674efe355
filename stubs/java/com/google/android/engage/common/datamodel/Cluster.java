// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
package com.google.android.engage.common.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public abstract class Cluster implements Parcelable {
    private final int clusterType;

    protected Cluster(int clusterType) {
        this.clusterType = clusterType;
    }

    public int getClusterType() {
        return clusterType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, clusterType);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
