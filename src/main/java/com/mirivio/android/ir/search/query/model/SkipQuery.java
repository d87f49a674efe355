/*
 * Wildcard element that matches any single non-optional token exactly, stays PENDING on an
 * optional token, and reduces to itself.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;

public class SkipQuery extends AtomicSingleDepthQuery {

    @Override
    public void search(SearchContext cxt) {
        // Staying PENDING lets an enclosing AndQuery keep this element as the next one to search.
        if (cxt.isTokenOptional()) {
            setSearchState(SearchState.PENDING);
        } else {
            setSearchState(SearchState.MATCHED_EXACT);
        }
    }

    @Override
    public String toString() {
        return "*";
    }

    @Override
    public SingleDepthQuery reduce(SearchSetupContext cxt) {
        return this;
    }

}
