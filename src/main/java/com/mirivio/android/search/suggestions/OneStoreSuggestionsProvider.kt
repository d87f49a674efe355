/*
 * Serves search autocomplete by passing the query and limit unchanged to the injected OneStore and
 * returning its list as is.
 */
package com.mirivio.android.search.suggestions

import com.mirivio.android.providers.api.onestore.OneStore

class OneStoreSuggestionsProvider(private val oneStore : OneStore) : SearchSuggestionsProvider {
    override fun getAutoCompleteSuggestions(query: String, limit: Int): List<String> =
            oneStore.getAutoCompleteSuggestions(query, limit)
}
