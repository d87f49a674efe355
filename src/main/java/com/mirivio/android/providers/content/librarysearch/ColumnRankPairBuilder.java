/*
 * Lists which library columns a search checks and the matchType rank a match in each one gives.
 * The five base columns always come first, and the four kana columns follow only when kana search
 * is on.
 */
package com.mirivio.android.providers.content.librarysearch;

import java.util.ArrayList;
import java.util.Collection;

final class ColumnRankPairBuilder {
    private final boolean mDoKanaSearch;

    ColumnRankPairBuilder(final boolean doKanaSearch) {
        super();
        mDoKanaSearch = doKanaSearch;
    }

    /**
     * Order matters because the caller writes one WHEN per pair in this order and SQL CASE takes
     * the first true branch. For example, a row matching both Title and Author gets rank 1.
     */
    Iterable createColumnRankPairs() {
        final Collection mutableIterablePairs = new ArrayList();
        mutableIterablePairs.add(new SearchColumnRank("Title", 1));
        mutableIterablePairs.add(new SearchColumnRank("PublicationName", 1));
        mutableIterablePairs.add(new SearchColumnRank("Author", 2));
        mutableIterablePairs.add(new SearchColumnRank("InvertedAuthor", 3));
        mutableIterablePairs.add(new SearchColumnRank("Publisher", 4));
        if (mDoKanaSearch) {
            mutableIterablePairs.add(new SearchColumnRank("TitleKana", 1));
            mutableIterablePairs.add(new SearchColumnRank("AttributionKana", 2));
            mutableIterablePairs.add(new SearchColumnRank("SeriesKana", 2));
            mutableIterablePairs.add(new SearchColumnRank("PublisherKana", 4));
        }
        return mutableIterablePairs;
    }
}
