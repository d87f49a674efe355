/*
 * Holds kana readings that Gson fills from five response keys named by @SerializedName; one check
 * reports whether all of them are missing, and a text form prints all five.
 */
package com.mirivio.android.providers.api.onestore.responses;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PhoneticPronunciations {
    @SerializedName("titleKana")
    public String mTitleKana;
    @SerializedName("subtitleKana")
    public String mSubtitleKana;
    @SerializedName("attributionKana")
    public String mAttributionKana;
    @SerializedName("publisherKana")
    public String mPublisherKana;
    @SerializedName("seriesKana")
    public String mSeriesKana;

    /**
     * True when no reading is set.
     */
    public boolean isEmpty() {
        // TextUtils.isEmpty treats null and "" alike, so absent and blank keys both count as
        // unset; any single non-empty reading makes this false.
        return TextUtils.isEmpty(mTitleKana) && TextUtils.isEmpty(mSubtitleKana) && TextUtils.isEmpty(mAttributionKana)
                && TextUtils.isEmpty(mPublisherKana) && TextUtils.isEmpty(mSeriesKana);
    }

    @Override
    public String toString() {
        // Null readings print as the text null.
        return this.getClass().getSimpleName() +
                " title: " + mTitleKana +
                " subtitle: " + mSubtitleKana +
                " attribution:" + mAttributionKana +
                " publisher:" + mPublisherKana +
                " series: " + mSeriesKana;
    }
}
