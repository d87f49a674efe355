package com.mirivio.android.providers.api.onestore.responses.audiobookmanifest;

import com.google.gson.annotations.SerializedName;

/**
 * One table of contents entry of an audiobook: a title at an offset into one part. Revision id and
 * index are set by the app, not by the manifest.
 */
public class AudiobookNavigation {
    @SerializedName("Title")
    public String mTitle;
    @SerializedName("PartId")
    public String mPartId;
    @SerializedName("Offset")
    public double mOffset;
    public String mRevisionId;
    public int mIndex;
}
