package com.mirivio.android.ir.search.query.api;

/**
 * What queries learn about the search while they are reduced.
 */
public interface SearchSetupContext {
    String getStem(String token);

    String getPhonetic(String token);

    boolean ignoreCase();

    boolean isFuzzyMode();

    /**
     * A token the query names itself, so it is never skipped as optional.
     */
    void ignoreTokenInOptionals(TypedText token);
}
