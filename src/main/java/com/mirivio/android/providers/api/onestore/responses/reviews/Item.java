/*
 * Gson maps each store key to a package-private field, and the getters only read those fields
 * back. With no setters, an Item keeps its parsed values. Missing number keys read as 0, and
 * missing text keys read as null.
 */
package com.mirivio.android.providers.api.onestore.responses.reviews;

import com.google.gson.annotations.SerializedName;

/**
 * One review of a product as the store lists it; the creation date is the store's date text.
 */
public class Item {
    @SerializedName("Id") String id;
    @SerializedName("ProductId") String productId;
    @SerializedName("Title") String title;
    @SerializedName("Body") String body;
    @SerializedName("AuthorDisplayName") String authorDisplayName;
    @SerializedName("Rating") int rating;
    @SerializedName("Likes") int likes;
    @SerializedName("Dislikes") int dislikes;
    /**
     * This is the store's text and is never parsed here, so callers that compare or format dates
     * must parse it themselves.
     */
    @SerializedName("CreationDate") String creationDate;

    public String getId() {
        return id;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getAuthorDisplayName() {
        return authorDisplayName;
    }

    public int getRating() {
        return rating;
    }

    public int getLikes() {
        return likes;
    }

    public int getDislikes() {
        return dislikes;
    }

    public String getCreationDate() {
        return creationDate;
    }
}
