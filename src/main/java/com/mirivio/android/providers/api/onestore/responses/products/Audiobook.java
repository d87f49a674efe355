/*
 * Audiobook extends Book with three more fields that Gson fills from the "IsAbridged", "Duration"
 * and "HasPreview" keys. Because the fields are boxed types, a key missing from the response
 * leaves the getter returning null rather than false or 0.
 */
package com.mirivio.android.providers.api.onestore.responses.products;

import com.google.gson.annotations.SerializedName;

public class Audiobook extends Book {

    @SerializedName("IsAbridged")
    private Boolean mIsAbridged;

    @SerializedName("Duration")
    private Integer mDuration;

    @SerializedName("HasPreview")
    private Boolean mHasPreview;

    public Integer getDuration() {
        return mDuration;
    }

    public Boolean getIsAbridged() {
        return mIsAbridged;
    }

    public Boolean getmHasPreview() {
        return mHasPreview;
    }
}
