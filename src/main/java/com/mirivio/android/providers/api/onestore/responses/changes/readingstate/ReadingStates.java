/*
 * Gson body listing reading states to send, built from a copy of the given collection, with a
 * helper that joins their entitlement ids with commas for a request.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ReadingStates {

    @SerializedName("ReadingStates")
    private List<ReadingState> mReadingStates;

    public ReadingStates(Collection<ReadingState> readingStates) {
        this.mReadingStates = new ArrayList<>(readingStates);
    }

    public String getIdsForRequest() {
        // For entitlement ids a and b this returns "a,b"; an empty list gives an empty string.
        return TextUtils.join(",", Helper.map(mReadingStates, state -> state.mEntitlementId));
    }
}
