package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The body of a recommendations feedback request: the user's feedback on some products.
 */
public class RecommendationsFeedbackRequest {
    @SerializedName("FeedbackItems") List<RecommendationsFeedbackItem> feedbackItems;

    public RecommendationsFeedbackRequest(List<RecommendationsFeedbackItem> feedbackItems) {
        this.feedbackItems = feedbackItems;
    }
}
