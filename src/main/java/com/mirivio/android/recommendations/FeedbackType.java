/*
 * Lists the kinds of feedback a user can give a recommendation. Each constant carries a label
 * string, and toString returns that label. isRating picks out the five star values, and fromRating
 * maps an integer from 1 to 5 onto them.
 */
package com.mirivio.android.recommendations;

public enum FeedbackType {
    NO_FEEDBACK("NoFeedback"),
    RATE_1_STAR("Rate1Star"),
    RATE_2_STAR("Rate2Star"),
    RATE_3_STAR("Rate3Star"),
    RATE_4_STAR("Rate4Star"),
    RATE_5_STAR("Rate5Star"),
    INTERESTED("Interested"),
    ALREADY_READ("AlreadyRead"),
    NOT_INTERESTED("NotInterested");

    /**
     * Set once in the constructor and returned by toString, so printing a constant gives its label
     * rather than its name.
     */
    private String label;

    FeedbackType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

    public boolean isRating() {
        return this == RATE_1_STAR
                || this == RATE_2_STAR
                || this == RATE_3_STAR
                || this == RATE_4_STAR
                || this == RATE_5_STAR
                ;
    }

    /**
     * A rating outside 1 to 5, such as 0 or 6, matches no case and leaves result null. Callers get
     * null rather than an exception.
     */
    public static FeedbackType fromRating(int rating) {
        FeedbackType result = null;
        switch (rating) {
            case 1: result = RATE_1_STAR; break;
            case 2: result = RATE_2_STAR; break;
            case 3: result = RATE_3_STAR; break;
            case 4: result = RATE_4_STAR; break;
            case 5: result = RATE_5_STAR; break;
        }
        return result;
    }


}
