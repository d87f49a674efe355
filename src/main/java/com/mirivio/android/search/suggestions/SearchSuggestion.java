/*
 * Immutable value pairing one suggestion's text with whether it came from local search history
 * rather than the server.
 */
package com.mirivio.android.search.suggestions;

public class SearchSuggestion {
    private String mSuggestionText;
    private boolean mIsFromHistory;

    public SearchSuggestion(String text, boolean isFromHistory) {
        mSuggestionText = text;
        mIsFromHistory = isFromHistory;
    }

    public String getSuggestionText() {
        return mSuggestionText;
    }

    public boolean isFromHistory() {
        return mIsFromHistory;
    }
}
