/*
 * Stores past search terms in a SearchHistoryDbProvider and returns matching suggestions from it.
 * One lazily created instance owns the database handle. Saving runs as a background task, while
 * reading and clearing run on the calling thread.
 */
package com.mirivio.android.providers;

import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.search.SearchHistoryDbProvider;

import java.util.List;

public class SearchHistoryProvider {
    private static SearchHistoryProvider instance;
    private SearchHistoryDbProvider database;

    public static synchronized SearchHistoryProvider getInstance() {
        if(instance == null) {
            instance = new SearchHistoryProvider();
        }
        return instance;
    }

    private SearchHistoryProvider() {
        database = new SearchHistoryDbProvider(Application.getContext());
    }

    public void addToSearchHistory(final String searchTerm, final long date) {
        // The save is submitted without waiting, so a read made right after this call may not see
        // the new term yet.
        new StatelessAsyncTask(){
            @Override
            protected void doTask() {
                database.saveSearch(searchTerm, date);
            }
        }.submit();
    }

    public List<String> getSearchSuggestionsFromHistory(final String searchTerm, final int limit) {
        return database.getMatchingSearchHistory(searchTerm, limit);
    }

    public void clearSearchSuggestionsHistory() {
        database.clearSearchSuggestionsHistory();
    }
}
