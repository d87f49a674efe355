/*
 * Gson model of an ebook's metadata that becomes a Volume through BookMetadataTransformer, adding
 * language, ISBN, subtitle, series, pre-order flag, locale, applicable subscriptions and phonetic
 * readings to the shared product fields.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.api.onestore.responses.LocaleModel;
import com.mirivio.android.providers.api.onestore.responses.PhoneticPronunciations;

import java.util.List;

public class BookMetadata  extends ProductMetadata<Volume> {

    @SerializedName("Language")
    String mLanguage;
    @SerializedName("Isbn")
    String mIsbn;
    @SerializedName("Subtitle")
    String mSubtitle;
    @SerializedName("Series")
    Series mSeries;
    /**
     * A primitive, so an absent key reads as false.
     */
    @SerializedName("IsPreOrder")
    boolean isPreOrder;
    @SerializedName("Locale")
    LocaleModel locale;
    /**
     * Null when the key is absent; the transformer then stores an empty list in its place.
     */
    @SerializedName("ApplicableSubscriptions")
    List<String> mApplicableSubscriptions;
    @SerializedName("PhoneticPronunciations")
    PhoneticPronunciations mPhoneticPronunciations;

    @Override
    MetadataTransformer getTransformer() {
        return new BookMetadataTransformer(this);
    }
}
