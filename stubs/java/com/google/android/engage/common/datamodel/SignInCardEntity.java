// Stand-in for Google Play Engage (engage-core, not served): only the members this app and the in-tree engage sources use.
// A type only: the in-tree entity-type table (common.datamodel.zzh) names its creator; this app publishes none.
package com.google.android.engage.common.datamodel;

import android.os.Parcelable;

import com.google.common.collect.ImmutableList;

public final class SignInCardEntity extends Entity {
    public static final Parcelable.Creator<SignInCardEntity> CREATOR = new UnreadableCreator<>(SignInCardEntity[]::new);

    private SignInCardEntity() {
        super(23, ImmutableList.of());
    }
}
