package com.mirivio.android.ir.search.query.api;

/**
 * A node of a search query. A query is first reduced against a SearchSetupContext, then fed one
 * token at a time through search(SearchContext), and its state read back with getSearchState().
 */
public interface Query {
    /**
     * Simplifies the node for searching; returns the node to use, or null when nothing is left.
     */
    Query reduce(SearchSetupContext cxt);

    /**
     * Matches the context's current token.
     */
    void search(SearchContext cxt);

    SearchState getSearchState();

    void resetSearchState();

    /**
     * The matched element (failedElements false) or the failed one (failedElements true), or null.
     */
    Query getElement(boolean failedElements);

    /**
     * Number of tokens the query spans.
     */
    int depth();

    /**
     * Number of tokens the last match covered.
     */
    int getMatchLength();

    boolean needsPhoneticData();
}
