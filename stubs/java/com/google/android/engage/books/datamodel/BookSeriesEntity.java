// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
// A type only: the in-tree entity-type table (common.datamodel.zzh) names its creator; this app publishes none.
package com.google.android.engage.books.datamodel;

import android.os.Parcelable;

import com.google.android.engage.common.datamodel.Entity;
import com.google.android.engage.common.datamodel.UnreadableCreator;
import com.google.common.collect.ImmutableList;

public final class BookSeriesEntity extends Entity {
    public static final Parcelable.Creator<BookSeriesEntity> CREATOR = new UnreadableCreator<>(BookSeriesEntity[]::new);

    private BookSeriesEntity() {
        super(10, ImmutableList.of());
    }
}
