// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
// A type only: the in-tree entities carry a rating that this app never sets.
package com.google.android.engage.common.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

public class Rating implements Parcelable {
    public static final Parcelable.Creator<Rating> CREATOR = new UnreadableCreator<>(Rating[]::new);

    private Rating() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
