/*
 * Gson-filled bookmark state: two boxed progress values that stay null when absent, plus a
 * Location and a CfiLocation.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;

public class CurrentBookmark {
    @SerializedName("ProgressPercent")
    public Double mProgressPercent;

    @SerializedName("ContentSourceProgressPercent")
    public Double mContentSourceProgressPercent;

    @SerializedName("Location")
    public Location mLocation;

    @SerializedName("CfiLocation")
    public CfiLocation mCfiLocation;

    /**
     * Transient, so Gson's default handling skips it; parsing leaves it null unless code sets it
     * afterwards.
     */
    public transient Long mDateLastModified;
}
