package com.mirivio.android.providers.api.onestore.responses.entitlements.subs;

import com.google.gson.annotations.SerializedName;

/**
 * How a subscription's books may be read offline: how many books between syncs and how long
 * without a sync. The sync specification is filled by SlidingWindowDeviceContentAccessPolicyAdapter
 * from the first "SyncSpecifications" entry.
 */
public class SlidingWindowDeviceContentAccessPolicy {
    @SerializedName("DeferredReadingLimit")
    public Integer mDeferredReadingLimit;

    @SerializedName("OfflineReadingLimit")
    public Integer mOfflineReadingLimit;

    public SyncSpecification mSyncSpecifications;
}
