/*
 * Reading status of an entitlement. The dates (ms) and the status are read and written by
 * StatusInfoAdapter, so they carry no serialized names; null dates are left out of the JSON.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;

public class StatusInfo {
    public Long mDateLastModified;

    public Long mLastTimeStartedReading;

    public Long mLastTimeFinished;

    public ReadingStatus mReadingStatus;

    @SerializedName("TimesStartedReading")
    public int mTimesStartedReading;
}
