/*
 * Shared Gson model of a store product's metadata, parameterised by the Content type it becomes.
 * Subclasses add type-specific fields and supply a MetadataTransformer. toContent and toPrice each
 * hand off to a freshly created transformer. The package-private fields are read directly by the
 * transformers and by OneStoreDownloadUrlFiller.
 */
package com.mirivio.android.providers.api.onestore.responses.metadata;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Price;
import com.mirivio.android.providers.api.onestore.responses.Contributor;

import java.util.List;

public abstract class ProductMetadata<T extends Content> {

    @SerializedName("RevisionId")
    public String mRevisionId;
    @SerializedName("Slug")
    String mSlug;
    @SerializedName("CoverImageId")
    String mCoverImageId;
    @SerializedName("EntitlementId")
    public String mEntitlementId;
    @SerializedName("Description")
    String mDescription;
    @SerializedName("Title")
    public String mTitle;
    @SerializedName("Publisher")
    Publisher mPublisher;
    @SerializedName("ContributorRoles")
    List<Contributor> mContributorRoles;
    @SerializedName("RelatedGroupId")
    String mRelatedGroupId;
    @SerializedName("CrossRevisionId")
    String mCrossRevisionId;
    @SerializedName("Categories")
    List<String> mCategories;
    /**
     * Parsed entries get only url and size; their DRM type, format and platform are transient and
     * must be set before the filler can match any of them.
     */
    @SerializedName("DownloadUrls")
    List<DownloadUrl> mDownloadUrls;
    @SerializedName("CurrentDisplayPrice")
    LibrarySyncPrice mCurrentDisplayPrice;
    @SerializedName("CurrentLoveDisplayPrice")
    LibrarySyncPrice mCurrentLoveDisplayPrice;
    @SerializedName("CurrentLovePointsPrice")
    Long mCurrentLovePointsPrice;
    /**
     * These primitives read 0 and false when their keys are absent.
     */
    @SerializedName("CreditPrice")
    int mCreditPrice;
    @SerializedName("IsEligibleForKoboLove")
    boolean mIsEligibleForKoboLove;

    /**
     * The cast to T is unchecked; it holds because each subclass's transformer creates the
     * matching Content type through newContent.
     */
    public T toContent() {
        return (T) getTransformer().toContent();
    }

    abstract MetadataTransformer getTransformer();

    /**
     * Price building is shared: none of the subclass transformers overrides toPrice.
     */
    public Price toPrice() {
        return getTransformer().toPrice();
    }
}
