package com.mirivio.android.ir.search.query.api;

/**
 * A query that matches one token at a time.
 */
public interface SingleDepthQuery extends Query {
    @Override
    SingleDepthQuery reduce(SearchSetupContext cxt);
}
