/*
 * Reads and writes rows of the RSS_Feed_Entries table through the Querier helper of its base
 * class; each operation passes a lambda that runs against getDb(). Queries that open a cursor
 * store it in the holder the lambda receives rather than in a local variable. populateRSSFeedEntry
 * maps one cursor row to an RSSFeedEntry by column name. Entries are saved with insert-or-ignore,
 * changed by id, counted by published time, and read back either newest first or by id.
 */
package com.mirivio.android.rssfeeds;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mirivio.android.content.RSSFeedEntry;
import com.mirivio.android.providers.DbProviderImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RSSFeedsDbProvider extends DbProviderImpl {

    public RSSFeedsDbProvider(Context context) {
        super(context);
    }

    public List<RSSFeedEntry> getRSSFeedEntries() {
        final String queryFmt = "SELECT * FROM %s ORDER BY %s DESC";
        final String query = String.format(Locale.US, queryFmt, "RSS_Feed_Entries", "published");
        Querier<List<RSSFeedEntry>> querier = new Querier<>();

        // Each row becomes one entry in published order, newest first; an empty table gives an
        // empty list.
        List<RSSFeedEntry> entries = querier.tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(query, null);

            List<RSSFeedEntry> result = new ArrayList<>();

            while (outCursor.cursor.moveToNext()) {
                result.add(populateRSSFeedEntry(outCursor.cursor));
            }
            return result;
        });

        return entries;
    }

    /**
     * Reads only the current cursor row, so the caller must already have moved the cursor onto a
     * valid row.
     */
    private RSSFeedEntry populateRSSFeedEntry(Cursor cursor) {
        RSSFeedEntry entry = new RSSFeedEntry();
        entry.setId(getString(cursor, "id"));
        entry.setPublished(getLong(cursor, "published"));
        entry.setTitle(getString(cursor, "title"));
        entry.setContent(getString(cursor, "content"));
        entry.setLink(getString(cursor, "link"));
        entry.setIsRead(getBoolean(cursor, "isRead"));
        entry.setCategory(getString(cursor, "category"));
        return entry;
    }

    public void deleteAllRSSFeedEntries() {

        Querier<Void> querier = new Querier<>();

        querier.tryQuery(outCursor -> {
                    // A null where clause makes SQLite delete every row in the table.
                    getDb().delete("RSS_Feed_Entries", null, null);
                    return null;
                });
    }

    /** Stores the entries of a feed; an entry already stored (by id) is kept as it is. */
    public void saveRSSFeedEntries(final List<RSSFeedEntry> entries) {
        new Querier<Void>().tryQuery(unused -> {
            for (RSSFeedEntry entry : entries) {
                final ContentValues values = new ContentValues();
                values.put("id", entry.getId());
                values.put("title", entry.getTitle());
                values.put("content", entry.getContent());
                values.put("link", entry.getLink());
                values.put("category", entry.getCategory());
                values.put("published", entry.getPublished());
                values.put("isRead", entry.isRead());
                // Because conflicts are ignored, a stored entry keeps its own isRead flag and
                // other columns even when the feed sends it again.
                getDb().insertWithOnConflict("RSS_Feed_Entries", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
            return null;
        });
    }

    public void updateRSSFeedEntryValues(final String id, final ContentValues contentValues) {

        Querier<Void> querier = new Querier<>();
        querier.tryQuery(unused -> {
            // Only the columns in contentValues are changed. The id is bound as an argument, and
            // an id with no matching row changes nothing.
            getDb().update("RSS_Feed_Entries", contentValues, "id = ?", new String[]{id});
            return null;
        });
    }

    public int getCountSince(long time) {
        // Counts strictly later entries only: with entries at 100, 200 and 300 and a time of 200,
        // the count is 1.
        final String query = "SELECT COUNT(*) FROM RSS_Feed_Entries WHERE published > " + time;
        Querier<Integer> querier = new Querier<>();
        return querier.tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(query, null);
            // COUNT(*) without grouping always yields one row, so the zero branch is only a guard.
            if (outCursor.cursor.moveToFirst()) {
                return outCursor.cursor.getInt(0);
            } else {
                return 0;
            }
        });
    }

    public long getMostRecentPublish() {
        Querier<Long> querier = new Querier<>();
        return querier.tryQuery(outCursor -> {
            // Sorting newest first with LIMIT 1 gives the largest published value; an empty table
            // returns 0L.
            outCursor.cursor = getDb().rawQuery("SELECT published FROM RSS_Feed_Entries ORDER BY published DESC LIMIT 1", null);
            if (outCursor.cursor.moveToFirst()) {
                return outCursor.cursor.getLong(0);
            } else {
                return 0L;
            }

        });
    }

    public RSSFeedEntry getRSSFeedEntry(final String id) {

        final String queryFmt = "SELECT * FROM %s WHERE %s = ?";
        final String query = String.format(Locale.US, queryFmt, "RSS_Feed_Entries", "id");
        Querier<RSSFeedEntry> querier = new Querier<>();
        return querier.tryQuery(outCursor -> {
            outCursor.cursor = getDb().rawQuery(query, new String[]{id});
            // Returns the first matching row, or null when no entry has this id.
            if (outCursor.cursor.moveToFirst()) {
                return populateRSSFeedEntry(outCursor.cursor);
            }
            return null;
        });

    }
}
