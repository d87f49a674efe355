package com.mirivio.android.providers.api.onestore.responses.reviews;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.Summary;

import java.util.List;
import java.util.Map;

/**
 * One page of reviews, the cursor of the next page and the rating summaries.
 */
public class ReviewResponse {
    @SerializedName("Items") List<Item> items;
    @SerializedName("Cursor") String cursor;
    @SerializedName("ReviewSummary") Map<String, Summary> reviewSummary;

    public List<Item> getItems() {
        return items;
    }

    public String getCursor() {
        return cursor;
    }

    public Map<String, Summary> getReviewSummary() {
        return reviewSummary;
    }
}
