/*
 * Fixes depth at one token, so with AbsQuery's default getMatchLength a match covers one token.
 * Subclasses supply reduce.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;

/**
 * A query spanning one token.
 */
public abstract class AbsSingleDepthQuery extends AbsQuery implements SingleDepthQuery {

    @Override
    public abstract SingleDepthQuery reduce(SearchSetupContext cxt);

    @Override
    public int depth() {
        return 1;
    }
}
