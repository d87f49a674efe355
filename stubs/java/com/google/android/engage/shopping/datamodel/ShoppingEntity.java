// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
// A type only: the in-tree entity-type table (common.datamodel.zzh) names its creator; this app publishes none.
package com.google.android.engage.shopping.datamodel;

import android.os.Parcelable;

import com.google.android.engage.common.datamodel.Entity;
import com.google.android.engage.common.datamodel.UnreadableCreator;
import com.google.common.collect.ImmutableList;

public final class ShoppingEntity extends Entity {
    public static final Parcelable.Creator<ShoppingEntity> CREATOR = new UnreadableCreator<>(ShoppingEntity[]::new);

    private ShoppingEntity() {
        super(19, ImmutableList.of());
    }
}
