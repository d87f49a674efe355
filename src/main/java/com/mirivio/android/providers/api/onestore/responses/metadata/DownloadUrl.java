/*
 * One downloadable file of a product: url and byte size come from JSON, while DRM type, url format
 * and platform are transient and filled in separately.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.enums.DRMType;
import com.mirivio.android.providers.api.onestore.enums.Platforms;
import com.mirivio.android.providers.api.onestore.enums.UrlFormat;

public class DownloadUrl {
    @SerializedName("Url")
    public String downloadUrl;
    @SerializedName("Size")
    public long size;
    /**
     * Gson skips transient fields, so these three stay null after parsing unless assigned.
     * OneStoreDownloadUrlFiller selects entries by them, and a null value equals no enum constant.
     */
    public transient DRMType drmType;
    public transient UrlFormat urlFormat;
    public transient Platforms platform;

    @Override
    public String toString() {
        return "DownloadUrl{" +
            "drmType=" + drmType +
            ", urlFormat=" + urlFormat +
            ", platform=" + platform +
            ", size=" + size +
            ", downloadUrl='" + downloadUrl + '\'' +
            '}';
    }
}
