/*
 * Gson model of an audiobook product's metadata, adding audiobook-only fields to the shared
 * ProductMetadata ones, and converted to an Audiobook by AudiobookMetadataTransformer through
 * getTransformer.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.providers.api.onestore.responses.PhoneticPronunciations;

public final class AudiobookMetadata extends ProductMetadata<Audiobook> {

    @SerializedName("Language")
    String mLanguage;
    /**
     * The boxed types here stay null when their key is absent, and the transformer passes them on
     * unchanged.
     */
    @SerializedName("Duration")
    Integer mDuration;
    @SerializedName("IsAbridged")
    Boolean mIsAbridged;
    @SerializedName("Filesize")
    Long mFilesize;
    @SerializedName("Isbn")
    String mIsbn;
    @SerializedName("Subtitle")
    String mSubtitle;
    @SerializedName("Series")
    Series mSeries;
    @SerializedName("PhoneticPronunciations")
    PhoneticPronunciations mPhoneticPronunciations;
    @SerializedName("WorkId")
    String mWorkId;

    /**
     * Used by both toContent and toPrice of ProductMetadata; each call builds a new transformer
     * around this instance.
     */
    @Override
    MetadataTransformer getTransformer() {
        return new AudiobookMetadataTransformer(this);
    }
}
