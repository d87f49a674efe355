package com.mirivio.android.ir.search.query.api;

public enum SearchState {
    /*
     * MATCHED_* need to be from lowest match to highest match
     * for minMatch() and maxMatch() to be implemented correctly 
     * and NOT(), OR() queries to work properly.
     */
    FAILED,
    PENDING,
    MATCHED_PHONETIC,
    MATCHED_STEM,
    MATCHED_EXACT;

    public boolean isMatched() {
        return this != PENDING && this != FAILED;
    }

    /**
     * Compares declaration order, so any matched state beats PENDING and FAILED.
     */
    public boolean isBetter(SearchState other) {
        return ordinal() > other.ordinal();
    }

    /**
     * True only for a matched state ranked below other, so PENDING and FAILED never count as
     * lower.
     */
    public boolean isMatchLower(SearchState other) {
        return isMatched() && ordinal() < other.ordinal();

    }

    public static SearchState minMatch() {
        return MATCHED_PHONETIC;
    }

    public static SearchState maxMatch() {
        return MATCHED_EXACT;
    }

}
