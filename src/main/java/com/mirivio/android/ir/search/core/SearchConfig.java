package com.mirivio.android.ir.search.core;

/**
 * How a SearchTask matches: fuzzy mode (stems, optional stop words), case, phonetic hits, and the
 * colour that marks a hit in its context (six hex digits, or null for none).
 */
public interface SearchConfig {
    boolean isFuzzyMode();

    boolean ignoreCase();

    boolean mergePhonetic();

    String selectionColor();
}
