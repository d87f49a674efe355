package com.mirivio.android.ir.search.query.api;

/**
 * The token being searched, as queries see it.
 */
public interface SearchContext {
    String tokenImage();

    int tokenType();

    String tokenStem();

    String tokenPhonetic();

    /**
     * True when the token may be skipped by a match (stop words, punctuation in fuzzy mode).
     */
    boolean isTokenOptional();
}
