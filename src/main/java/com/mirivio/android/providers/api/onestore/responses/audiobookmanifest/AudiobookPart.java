/*
 * Holds one audiobook part as Gson fills it from the manifest's JSON keys. Its identity rests only
 * on the Id and the revision id.
 */
package com.mirivio.android.providers.api.onestore.responses.audiobookmanifest;

import com.google.gson.annotations.SerializedName;

public class AudiobookPart {
    @SerializedName("Id")
    public String mId;
    @SerializedName("MediaType")
    public String mMediaType;
    @SerializedName("Url")
    public String mUrl;
    @SerializedName("Bitrate")
    public int mBitrate;
    @SerializedName("Duration")
    public double mDuration;
    public String mRevisionId;
    public int mIndex;
    public long mSizeBytes;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        final AudiobookPart part = (AudiobookPart) other;
        // Two parts are equal when both Id and RevisionId match, and a null matches only null.
        // Url, media type, bitrate, duration, index and size are ignored, so a part with the same
        // ids but a new Url still counts as equal.
        return (mId != null ? mId.equals(part.mId) : part.mId == null)
                && (mRevisionId != null ? mRevisionId.equals(part.mRevisionId) : part.mRevisionId == null);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields with the usual 31 multiplier, counting a null as 0, so the
        // hash stays consistent with equals.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mRevisionId != null ? mRevisionId.hashCode() : 0);
        return result;
    }
}
