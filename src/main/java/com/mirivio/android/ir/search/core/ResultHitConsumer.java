package com.mirivio.android.ir.search.core;

import com.mirivio.android.ir.search.query.api.SearchState;

public interface ResultHitConsumer {
    void onHit(SearchState matchType, String hit, String top, int topOffset, String bottom, int bottomOffset, int pos, int len);
    /**
     * SearchTask returns this from every token callback, letting the consumer end the scan.
     */
    boolean needsMore();
    /**
     * True makes phonetic codes be computed even when the query does not need them.
     */
    boolean needsPhonetic();
}
