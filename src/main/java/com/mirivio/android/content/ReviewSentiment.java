/*
 * Review sentiments, each paired with the display string that toString returns and that
 * getForResponseString matches.
 */
package com.mirivio.android.content;

import android.text.TextUtils;

public enum ReviewSentiment {
    NONE("None"), LIKE("Like"), DISLIKE("Dislike"), INAPPROPRIATE("Inappropriate");

    private String value;

    private ReviewSentiment(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }

    /**
     * Matches the exact string with case taken into account, so "Like" gives LIKE but "like" gives
     * NONE; null matches no constant and also gives NONE.
     */
    public static ReviewSentiment getForResponseString(String responseString) {
        for (ReviewSentiment reviewSentiment : ReviewSentiment.values()) {
            if (TextUtils.equals(reviewSentiment.toString(), responseString)) {
                return reviewSentiment;
            }
        }
        return NONE;
    }
}
