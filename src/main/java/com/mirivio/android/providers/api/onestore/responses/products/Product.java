/*
 * Product record filled by Gson from JSON, with package-private fields bound to their
 * SerializedName keys and plain getters over them. Apart from Gson, setDescription is the only way
 * to change a value, and getImageId is the only getter that derives its result. Primitive fields
 * such as point prices, ratings and flags fall back to 0, 0f or false when a key is missing, while
 * String, Price and List fields stay null.
 */
package com.mirivio.android.providers.api.onestore.responses.products;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.Contributor;
import com.mirivio.android.providers.api.onestore.responses.Price;

import java.util.List;

public class Product {
    @SerializedName("Id")
    String id;

    @SerializedName("Description")
    String description;

    @SerializedName("ImageId")
    String imageId;

    @SerializedName("IsContentSharingEnabled")
    boolean isContentSharingEnabled;

    @SerializedName("IsFree")
    boolean isFree;

    @SerializedName("Language")
    String language;

    @SerializedName("Price")
    Price price;

    @SerializedName("ActivePrice")
    Price activePrice;

    @SerializedName("LovePrice")
    Price lovePrice;

    @SerializedName("ActiveLovePrice")
    Price activeLovePrice;

    /**
     * Plain int, so a product without this key reads as 0 points rather than as missing.
     */
    @SerializedName("LovePointsPrice")
    int lovePointsPrice;

    @SerializedName("ActiveLovePointsPrice")
    int activeLovePointsPrice;

    @SerializedName("EligibleForKoboLoveDiscount")
    boolean eligibleForKoboLoveDiscount;

    @SerializedName("PublisherName")
    String publisherName;

    @SerializedName("Rating")
    float rating;

    @SerializedName("Slug")
    String slug;

    @SerializedName("Title")
    String title;

    /**
     * Holds the value of the TotalRating key; getNumRatings returns it unchanged.
     */
    @SerializedName("TotalRating")
    int numRatings;

    @SerializedName("CrossRevisionId")
    String crossRevisionId;

    @SerializedName("ContributorRoles")
    List<Contributor> contributorRoles;

    @SerializedName("CreditPrice")
    int creditPrice;

    @SerializedName("RelatedGroupId")
    String mRelatedGroupId;

    @SerializedName("InWishlist")
    boolean inWishlist;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Changes the description after parsing, which every holder of this object then sees.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The constant is the receiver of equals, so a null imageId returns null instead of throwing;
     * only an exact match returns id, which may itself be null.
     */
    public String getImageId() {
        // A placeholder image id falls back to the product id
        return "c0ffee00-0000-0000-0000-000000000000".equals(imageId) ? id : imageId;
    }

    public boolean isContentSharingEnabled() {
        return isContentSharingEnabled;
    }

    public boolean isFree() {
        return isFree;
    }

    public String getLanguage() {
        return language;
    }

    public Price getPrice() {
        return price;
    }

    public Price getActivePrice() {
        return activePrice;
    }

    public Price getLovePrice() {
        return lovePrice;
    }

    public Price getActiveLovePrice() {
        return activeLovePrice;
    }

    public int getLovePointsPrice() {
        return lovePointsPrice;
    }

    public int getActiveLovePointsPrice() {
        return activeLovePointsPrice;
    }

    public boolean isEligibleForKoboLoveDiscount() {
        return eligibleForKoboLoveDiscount;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public float getRating() {
        return rating;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public int getNumRatings() {
        return numRatings;
    }

    public String getCrossRevisionId() {
        return crossRevisionId;
    }

    public List<Contributor> getContributorRoles() {
        return contributorRoles;
    }

    public int getCreditPrice() {
        return creditPrice;
    }

    public String getRelatedGroupId() {
        return mRelatedGroupId;
    }

    public boolean isInWishlist() {
        return inWishlist;
    }
}
