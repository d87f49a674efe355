/*
 * Base for leaf queries that keep their own search state: it starts as PENDING, subclasses set it
 * from search, and resetSearchState returns it to PENDING.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;

public abstract class AtomicSingleDepthQuery extends AbsSingleDepthQuery {
    private SearchState searchState = SearchState.PENDING;

    @Override
    public final SearchState getSearchState() {
        return searchState;
    }

    protected final void setSearchState(SearchState searchState) {
        this.searchState = searchState;
    }

    @Override
    public final void resetSearchState() {
        searchState = SearchState.PENDING;
    }

    /**
     * Returns this only for FAILED when failedElements is true, or for a match when it is false; a
     * PENDING query yields null either way.
     */
    @Override
    public final SingleDepthQuery getElement(boolean failedElements) {
        if (failedElements && searchState == SearchState.FAILED)
            return this;
        else if (!failedElements && searchState.isMatched())
            return this;
        return null;
    }
}
