package com.mirivio.android.ir.search.core;

import com.mirivio.android.ir.search.query.api.SearchState;

public interface ResultHitConsumer {
    /**
     * A hit from SearchTask, with the hit's position in the recorded context. Consumers that do not
     * need the position get the six-value form.
     */
    default void onHit(SearchState matchType, String hit, String top, int topOffset, String bottom, int bottomOffset, int prevStart, int prevEnd) {
        onHit(matchType, hit, top, topOffset, bottom, bottomOffset);
    }

    /**
     * A hit as KeywordSearchTask reports it: the matched text with the node paths and offsets at
     * its start and end.
     */
    default void onHit(SearchState matchType, String hit, String top, int topOffset, String bottom, int bottomOffset) {
    }
    /**
     * SearchTask returns this from every token callback, letting the consumer end the scan.
     */
    boolean needsMore();
    /**
     * True makes phonetic codes be computed even when the query does not need them.
     */
    boolean needsPhonetic();
}
