/*
 * Source of server autocomplete strings, asked for at most a given count per query.
 */
package com.mirivio.android.search.suggestions;

import java.util.List;

public interface SearchSuggestionsProvider {
    List<String> getAutoCompleteSuggestions(String query, int maxSuggestions);
}
