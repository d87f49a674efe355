/*
 * Stores search terms with timestamps in the "Search_History" table and reads them back, using the
 * database from the DbProviderImpl base class. Every operation runs as a lambda passed to a new
 * Querier's tryQuery. saveSearch writes one row. getMatchingSearchHistory builds a raw SQL string
 * and collects the SearchTerm column, newest first. clearSearchSuggestionsHistory removes every
 * row.
 */
package com.mirivio.android.search;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.mirivio.android.providers.DbProviderImpl;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class SearchHistoryDbProvider extends DbProviderImpl {

    public SearchHistoryDbProvider(Context context) {
        super(context);
    }

    public void saveSearch(final String term, final long date) {
        new Querier().tryQuery(container -> {
            // SQLiteDatabase.replace issues INSERT OR REPLACE, so a row that breaks a table
            // constraint overwrites the existing row instead of failing.
            getDb().replace("Search_History", null, getSearchHistoryContentValues(term, date));
            return null;
        });
    }

    private ContentValues getSearchHistoryContentValues(String term, long date) {
        ContentValues values = new ContentValues();
        values.put("SearchTerm", term);
        values.put("SearchDate", date);
        return values;
    }

    @SuppressWarnings("unchecked")
    public List<String> getMatchingSearchHistory(final String prefix, final int limit) {
        final String queryString = getMatchingSearchHistoryQuery(prefix, limit);
        return (List<String>) new Querier().tryQuery(container -> {
            List<String> terms = new LinkedList<>();
            // The cursor is also stored on the container, and container.getString reads the named
            // column of the current row.
            Cursor cursor = container.cursor = getDb().rawQuery(queryString, null);
            while (cursor.moveToNext()) {
                terms.add(container.getString("SearchTerm"));
            }
            return terms;
        });
    }

    /**
     * A null or empty query returns the newest matchNumber rows of any term. Otherwise the query
     * keeps only terms that start with it. For example, "har" with limit 5 gives WHERE SearchTerm
     * LIKE 'har%' ORDER BY SearchDate DESC LIMIT 5.
     */
    private String getMatchingSearchHistoryQuery(String query, int matchNumber) {
        if (TextUtils.isEmpty(query)) {
            return String.format(Locale.US, "SELECT * FROM %s ORDER BY %s DESC LIMIT %d",
                    "Search_History", "SearchDate",
                    matchNumber);
        }
        return String.format(
                Locale.US,
                "SELECT * FROM %s WHERE %s LIKE %s ORDER BY %s DESC LIMIT %d",
                "Search_History", "SearchTerm",
                DatabaseUtils.sqlEscapeString(query + "%"), "SearchDate",
                matchNumber);
    }

    public void clearSearchSuggestionsHistory() {
        new Querier().tryQuery(container -> {
            // The delete runs in a transaction. If setTransactionSuccessful is not reached,
            // endTransaction in the finally block rolls it back.
            getDb().beginTransaction();
            try {
                getDb().delete("Search_History", null, null);
                getDb().setTransactionSuccessful();
            } finally {
                getDb().endTransaction();
            }
            return null;
        });
    }

}
