/*
 * Creates the concrete query nodes of this package and reduces a finished tree with a fixed setup
 * context.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.QueryBuilder;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;
import com.mirivio.android.ir.search.query.api.TermType;
import com.mirivio.android.ir.search.query.api.TypedText;

import java.util.List;

public class QueryBuilderImpl implements QueryBuilder {
    @Override
    public Query optimize(Query query) {
        // The context reports ignoreCase and fuzzy mode as true, returns empty strings for stems
        // and phonetics, and ignoreTokenInOptionals does nothing; since ignoreCase is true,
        // RegexQuery.reduce keeps its case-insensitive pattern.
        SearchSetupContext cxt = new SearchSetupContext() {

            @Override
            public void ignoreTokenInOptionals(TypedText token) {
            }

            @Override
            public String getStem(String token) {
                return "";
            }

            @Override
            public String getPhonetic(String token) {
                return "";
            }

            @Override
            public boolean ignoreCase() {
                return true;
            }

            @Override
            public boolean isFuzzyMode() {
                return true;
            }
        };
        // May return null when the whole tree reduces away, for example an AndQuery with no
        // children.
        return query.reduce(cxt);
    }

    @Override
    public Query newAndQuery(List<Query> queries) {
        // The list is kept, not copied, and reduce edits it in place, so it must be mutable.
        return new AndQuery(queries);
    }

    @Override
    public SingleDepthQuery newOrQuery(List<Query> queries) {
        // As for AND the list must be mutable, and each element must be a SingleDepthQuery.
        return new OrQuery(queries);
    }

    @Override
    public SingleDepthQuery newRegexQuery(String term, TermType type) {
        return new RegexQuery(term, type);
    }

    @Override
    public SingleDepthQuery newTermQuery(String term, TermType type) {
        return new TermQuery(term, type);
    }

    @Override
    public SingleDepthQuery newPhoneticQuery(String term, TermType type) {
        return new PhoneticTermQuery(term, type);
    }

    @Override
    public SingleDepthQuery newSkipQuery() {
        return new SkipQuery();
    }

    @Override
    public SingleDepthQuery newNotQuery(SingleDepthQuery query) {
        return new NotQuery(query);
    }
}
