package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

/**
 * The rating summary of a product: how many opinions and their average.
 */
public class Summary {
    @SerializedName("OpinionCount") int opinionCount;
    @SerializedName("AvgRating") float avgRating;

    public int getOpinionCount() {
        return opinionCount;
    }

    public float getAvgRating() {
        return avgRating;
    }
}
