package com.mirivio.android.ir.search.query.api;

import java.util.List;

/**
 * QueryBuilder is provided by the search interface implementation and builds a query
 * optimized for that specific index.
 */
public interface QueryBuilder {
    /**
     * Builds the query that must match all of the given queries in order. It is the only builder
     * here that returns a plain Query instead of a SingleDepthQuery.
     */
    Query newAndQuery(List<Query> queries);

    SingleDepthQuery newOrQuery(List<Query> queries);

    SingleDepthQuery newRegexQuery(String term, TermType type);

    SingleDepthQuery newTermQuery(String term, TermType type);

    SingleDepthQuery newPhoneticQuery(String phonetic, TermType type);

    SingleDepthQuery newSkipQuery();

    SingleDepthQuery newNotQuery(SingleDepthQuery singleDepthQuery);

    /**
     * In QueryBuilderImpl this returns the reduced query. It may be a different node or null, and
     * the lists inside the argument may be edited in place.
     */
    Query optimize(Query query);

}
