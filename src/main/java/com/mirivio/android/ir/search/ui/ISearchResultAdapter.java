/*
 * Sink for search output: single adds, whole-list replacement, a result count and a completion
 * callback.
 */
package com.mirivio.android.ir.search.ui;

import com.mirivio.android.ir.search.query.api.SearchState;

import java.util.List;

public interface ISearchResultAdapter {
    void add(SearchResult searchResult);

    void showTaskDone(SearchState state, boolean search);

    void set(List<SearchResult> results);

    int size();
}
