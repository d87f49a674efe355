package com.mirivio.android.providers.api.onestore.responses;

import com.google.gson.annotations.SerializedName;

/**
 * One search suggestion of the store's auto-complete.
 */
public class AutoCompleteSuggestion {
    @SerializedName("Suggestion") String searchSuggestion;

    public String getSearchSuggestion() {
        return searchSuggestion;
    }
}
