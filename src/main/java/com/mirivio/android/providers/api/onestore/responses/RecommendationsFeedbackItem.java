/*
 * Request item that pairs a product id with a feedback type.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.recommendations.FeedbackType;

public class RecommendationsFeedbackItem {
    @SerializedName("ProductId") String productId;
    @SerializedName("FeedbackType") String feedbackType;

    public RecommendationsFeedbackItem(String productId, FeedbackType feedbackType) {
        this.productId = productId;
        // Sends whatever FeedbackType.toString() returns. A null type throws NullPointerException
        // here.
        this.feedbackType = feedbackType.toString();
    }

}
