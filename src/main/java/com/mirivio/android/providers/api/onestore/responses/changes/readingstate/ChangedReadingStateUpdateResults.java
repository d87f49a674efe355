package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;

/**
 * The update result of one entitlement's reading state: its bookmark part and its status part.
 */
public class ChangedReadingStateUpdateResults {
    @SerializedName("EntitlementId")
    public String entitlementId;

    @SerializedName("CurrentBookmarkResult")
    public UpdateResult currentBookmarkResult;

    @SerializedName("StatusInfoResult")
    public UpdateResult statusInfoResult;
}
