/*
 * Book holds the book-specific product fields that Gson maps from the store response by their
 * serialized key names, on top of the fields inherited from Product. Audiobook extends it, and the
 * getters hand back the deserialized values as they are.
 */
package com.mirivio.android.providers.api.onestore.responses.products;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.LocaleModel;
import com.mirivio.android.providers.api.onestore.responses.metadata.DownloadUrl;

import java.util.List;

public class Book extends Product {

    @SerializedName("ISBN")
    String isbn;

    @SerializedName("SeriesName")
    String seriesName;

    @SerializedName("SeriesNumber")
    String seriesNumber;

    @SerializedName("Subtitle")
    String subtitle;

    @SerializedName("ActiveId")
    String activeId;

    @SerializedName("RedirectPreviewUrls")
    List<DownloadUrl> mRedirectPreviewUrls;

    /**
     * This is a primitive, unlike the boxed Audiobook fields, so a response without "IsPreOrder"
     * reads as false rather than null.
     */
    @SerializedName("IsPreOrder")
    boolean isPreOrder;

    @SerializedName("ApplicableSubscriptions")
    List<String> mApplicableSubscriptions;

    @SerializedName("Locale")
    LocaleModel locale;

    public String getIsbn() {
        return isbn;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesNumber() {
        return seriesNumber;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getActiveId() {
        return activeId;
    }

    /**
     * Returns the list Gson created, or null when the key was absent. Callers should check for
     * null before iterating.
     */
    public List<String> getApplicableSubscriptions() {
        return mApplicableSubscriptions;
    }

    public List<DownloadUrl> getRedirectPreviewUrls() {
        return mRedirectPreviewUrls;
    }

    public boolean getIsPreOrder() {
        return isPreOrder;
    }

    public LocaleModel getLocale() {
        return locale;
    }

}
