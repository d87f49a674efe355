/*
 * Holds one searchable column name and the matchType rank that a match in it yields.
 */
package com.mirivio.android.providers.content.librarysearch;

class SearchColumnRank {
    final int mSearchRank;
    final String mColumnName;

    SearchColumnRank(final String columnName, final int searchRank) {
        super();
        mSearchRank = searchRank;
        mColumnName = columnName;
    }
}
