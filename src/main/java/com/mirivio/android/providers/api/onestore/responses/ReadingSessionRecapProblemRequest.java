/*
 * Immutable request body reporting a problem with a reading-session recap; Gson maps each final
 * field to the JSON key named in its SerializedName, and the getters only read back what the
 * constructor set.
 */
package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

public class ReadingSessionRecapProblemRequest {
    @SerializedName("recapId")
    private final String recapId;
    /**
     * Boxed Integer, so a missing rating stays null instead of turning into 0.
     */
    @SerializedName("rating")
    private final Integer rating;
    @SerializedName("userImpression")
    private final String userImpression;
    @SerializedName("details")
    private final String details;

    public ReadingSessionRecapProblemRequest(String recapId, Integer rating, String userImpression, String details) {
        this.recapId = recapId;
        this.rating = rating;
        this.userImpression = userImpression;
        this.details = details;
    }

    public String getRecapId() {
        return recapId;
    }

    public Integer getRating() {
        return rating;
    }

    public String getUserImpression() {
        return userImpression;
    }

    public String getDetails() {
        return details;
    }
}
