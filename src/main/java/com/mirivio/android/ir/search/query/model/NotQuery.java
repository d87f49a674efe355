/*
 * Inverts the outcome of one child query: a failed child counts as an exact match and an exact
 * child match counts as a failure. On an optional token, search sets a bypass flag and leaves the
 * child untouched, so the state reads PENDING until the next search or reset.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;

public class NotQuery extends AbsQuery implements SingleDepthQuery {

    private final SingleDepthQuery item;
    private boolean bypass;

    public NotQuery(SingleDepthQuery item) {
        this.item = item;
    }

    @Override
    public SingleDepthQuery reduce(SearchSetupContext cxt) {
        if (this.item == null)
            return null;
        // A reduced child that is itself a NotQuery cancels the negation, so NOT(NOT(x)) becomes
        // x; an unchanged child keeps this instance.
        SingleDepthQuery q = this.item.reduce(cxt);
        if (q == null)
            return null;
        else if (q instanceof NotQuery)
            return ((NotQuery) q).item;
        else if (this.item == q)
            return this;
        else
            return new NotQuery(q);
    }

    @Override
    public SearchState getSearchState() {
        if (bypass)
            return SearchState.PENDING;
        SearchState state = item.getSearchState();
        switch (state) {
            case FAILED:
                return SearchState.MATCHED_EXACT;
            case MATCHED_EXACT:
                return SearchState.FAILED;
            // PENDING, MATCHED_PHONETIC and MATCHED_STEM pass through unchanged.
            default:
                return state;
        }
    }

    @Override
    public void search(SearchContext cxt) {
        if (cxt.isTokenOptional()) {
            bypass = true;
        } else {
            bypass = false;
            item.search(cxt);
        }
    }

    @Override
    public void resetSearchState() {
        bypass = false;
        item.resetSearchState();
    }

    @Override
    public String toString() {
        return "NOT(" + item + ")";
    }

    @Override
    public Query getElement(boolean failedElements) {
        // Flips the flag, because the child's failed elements are this query's matches and the
        // reverse.
        return item.getElement(!failedElements);
    }

    @Override
    public int depth() {
        return 1;
    }

    @Override
    public boolean needsPhoneticData() {
        return item.needsPhoneticData();
    }

}
