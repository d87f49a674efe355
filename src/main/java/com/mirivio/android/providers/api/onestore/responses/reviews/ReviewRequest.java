/*
 * Callers fill the request through the setters, and Gson writes it as the body. Unset text fields
 * stay null, and default Gson leaves them out of the JSON. Rating is a primitive, so it is always
 * written, as 0 if it was never set.
 */
package com.mirivio.android.providers.api.onestore.responses.reviews;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a request that posts or updates the user's review of a product.
 */
public class ReviewRequest {
    @SerializedName("AuthorDisplayName") String authorDisplayName;
    @SerializedName("Title") String title;
    @SerializedName("Body") String body;
    @SerializedName("Rating") int rating;
    @SerializedName("CreationDate") String creationDate;

    public void setAuthorDisplayName(String authorDisplayName) {
        this.authorDisplayName = authorDisplayName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }
}
