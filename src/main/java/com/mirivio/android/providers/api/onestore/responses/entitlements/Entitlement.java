package com.mirivio.android.providers.api.onestore.responses.entitlements;

import com.google.gson.annotations.SerializedName;

/**
 * What every entitlement of the library sync carries. The "Created" and "LastModified" date
 * strings are turned into ms by EntitlementAdapter, so those two fields are left to it.
 */
public abstract class Entitlement {
    @SerializedName("Id")
    public String mId;

    @SerializedName("IsLocked")
    public Boolean mIsLocked;

    public transient Long mDateCreated;

    public transient Long mDateLastModified;
}
