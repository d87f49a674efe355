package com.mirivio.android.providers.api.onestore.responses.reviews;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.Application;
import com.mirivio.android.R;

/**
 * Holds status of the Add Review request
 * - Review created successfully
 * - Review not created for some specific reason indicated by related String
 */
public class PostReviewResponse {

    public enum Status {
        CREATED,
        FAILED_ALREADY_APPROVED,
        FAILED_PENDING_MODERATION
    }

    @SerializedName("Message")
    String message;

    /**
     * The status comes from matching the message against localized strings. Any other message,
     * including null or a differently localized one, counts as CREATED.
     */
    public Status getStatus() {
        if (Application.getContext().getString(R.string.review_already_approved).equals(message)) {
            return Status.FAILED_ALREADY_APPROVED;
        }
        if (Application.getContext().getString(R.string.review_pending_moderation).equals(message)) {
            return Status.FAILED_PENDING_MODERATION;
        }
        return Status.CREATED;
    }
}
