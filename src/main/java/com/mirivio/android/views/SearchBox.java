/*
 * Expanded search field that clears its text when closed, runs a stored Runnable when the query is
 * submitted, and passes each text change to an optional listener.
 */
package com.mirivio.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SearchView;

public class SearchBox extends SearchView {

    public interface SearchTextChangedListener {
        public void onSearchTextChanged(String query);
    }

    private Runnable onSearchAction;
    private SearchTextChangedListener searchTextChangedListener;

    public SearchBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        setIconified(false);

        // The platform's search plate view is looked up by resource name at runtime and given a
        // different background.
        int searchPlateId = getResources().getIdentifier("android:id/search_plate", null, null);
        findViewById(searchPlateId).setBackgroundResource(2130838607);

        setOnCloseListener(() -> {
            setQuery("", false);
            // Returning true replaces SearchView's default close handling, so the field only
            // empties.
            return true;
        });

        setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                doSearch();
                // Returning true marks the submit as handled, so SearchView takes no default
                // action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (searchTextChangedListener != null) {
                    searchTextChangedListener.onSearchTextChanged(newText);
                }
                // Returning false leaves SearchView's own handling of the change in place.
                return false;
            }
        });
    }

    public void setOnSearchAction(Runnable onSearchAction) {
        this.onSearchAction = onSearchAction;
    }

    private void doSearch() {
        if (onSearchAction != null) {
            onSearchAction.run();
        }
    }

    public void setSearchTextChangedListener(SearchTextChangedListener searchTextChangedListener) {
        this.searchTextChangedListener = searchTextChangedListener;
    }
}
