package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The store's answer to a reading state update: one result per entitlement sent.
 */
public class ChangedReadingStateResponse {
    @SerializedName("UpdateResults")
    public List<ChangedReadingStateUpdateResults> updateResults;
}
