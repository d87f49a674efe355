// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
// The shared part of the stand-in creators: engage parcels only go to the Play Engage service, and this app
// never reads one back, so a creator only makes arrays.
package com.google.android.engage.common.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.function.IntFunction;

public class UnreadableCreator<T> implements Parcelable.Creator<T> {
    private final IntFunction<T[]> arrays;

    @SuppressWarnings("unchecked")
    public UnreadableCreator() {
        this(size -> (T[]) new Parcelable[size]);
    }

    public UnreadableCreator(IntFunction<T[]> arrays) {
        this.arrays = arrays;
    }

    @Override
    public T createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("Engage parcels are not read back in this app");
    }

    @Override
    public T[] newArray(int size) {
        return arrays.apply(size);
    }
}
