/*
 * A stateless singleton that writes results straight into Epub3SearchController and reads the
 * count back. SearchResultAdapter delegates storage here and adds list refreshing; showTaskDone
 * ignores the call.
 */
package com.mirivio.android.ir.search.ui;

import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.reading.epub3.Epub3SearchController;

import java.util.List;

public class DefaultSearchResultAdapter implements ISearchResultAdapter {
    public static final DefaultSearchResultAdapter INSTANCE = new DefaultSearchResultAdapter();
    private DefaultSearchResultAdapter() {

    }

    @Override
    public void add(SearchResult searchResult) {
        Epub3SearchController.INSTANCE.addResult(searchResult);
   }

    @Override
    public void showTaskDone(SearchState state, boolean search) {
    }

    @Override
    public void set(List<SearchResult> results) {
        Epub3SearchController.INSTANCE.setResults(results);

    }

    @Override
    public int size() {
        return Epub3SearchController.INSTANCE.getResultCount();
    }

}
