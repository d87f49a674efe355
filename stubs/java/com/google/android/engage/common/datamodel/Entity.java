// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
package com.google.android.engage.common.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class Entity implements Parcelable {
    private final int entityType;
    private final List posterImages;

    protected Entity(int entityType, List posterImages) {
        this.entityType = entityType;
        this.posterImages = posterImages;
    }

    public int getEntityType() {
        return entityType;
    }

    public List getPosterImages() {
        return posterImages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, entityType);
        SafeParcelWriter.writeTypedList(parcel, 2, posterImages, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    public abstract static class Builder {
        public ImmutableList.Builder posterImageBuilder = ImmutableList.builder();

        public Builder addPosterImage(Image posterImage) {
            posterImageBuilder.add(posterImage);
            return this;
        }

        public abstract Entity build();
    }
}
