/*
 * Base for the app's SQLite providers: it wraps a shared DbAdapter and runs most reads and writes
 * through Querier. Querier opens the adapter, runs a DbQuery callback with a CursorContainer, logs
 * any RuntimeException, then closes the cursor the callback stored and closes the adapter. Helpers
 * built on it read single values, string lists and sets, whole tables for debug screens and JSON,
 * and write rows by replace. A failure inside Querier becomes a null result, which getIntValue and
 * hasResult turn into 0 and false and the other helpers return as is; query, updateOrInsert,
 * insert and update call the database directly and let exceptions reach the caller.
 */
package com.mirivio.android.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.helpers.db.Where;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public abstract class DbProviderImpl {

    /**
     * Public names are used outside this class, as the debug table list activity does with the
     * countable-metric and recommendations names; LibraryContent is read by
     * getStringHashSetValueFromLibraryView.
     */
    public static final String AWARDS_TABLE = "Awards";
    public static final String RECOMMENDATIONS_TABLE = "Recommendations";
    public static final String HIGHLIGHTS_TABLE = "Highlights";
    public static final String USER_LIBRARY_CONTENT_VIEW = "LibraryContent";
    public static final String COUNTABLE_METRIC_TABLE = "Countable_Metric";
    public static final String PHONETIC_PRONUNCIATIONS_TABLE = "Phonetic_Pronunciations";

    protected static final String BOOKS_TABLE = "Books";
    protected static final String AUDIOBOOK_PART_TABLE = "AudiobookPart";
    protected static final String AUDIOBOOKS_TABLE = "Audiobooks";
    protected static final String MAGAZINES_TABLE = "Magazines";
    protected static final String COMMENTS_TABLE = "Comments";
    protected static final String PRICES_TABLE = "Prices";
    protected static final String SPINE_TABLE = "Spine";
    protected static final String CONTENTS_TABLE = "Contents";
    protected static final String CONTENT_VIEW = "ContentView";
    protected static final String EPUB_ITEMS_TABLE = "EPubItems";
    protected static final String ANCHORS_TABLE = "Anchors";
    protected static final String RATINGS_TABLE = "Ratings";
    protected static final String CATEGORIES_TABLE = "Categories";
    protected static final String TAGS_TABLE = "Tags";
    protected static final String TAGS_CONTENTS_TABLE = "Tags_Contents";
    protected static final String BOOKMARKS_TABLE = "Bookmarks";
    protected static final String DOGEARS_TABLE = "Dogears";

    protected static final String AUDIOBOOK_NAVIGATION_TABLE = "AudiobookNavigation";
    protected static final String READING_STATES_TABLE = "Reading_States";
    protected static final String VOLUMES_TABLE = "Volumes";
    protected static final String READABLE_ENTITLEMENTS_TABLE = "Readable_Entitlements";
    protected static final String SUBSCRIPTION_ENTITLEMENTS_TABLE = "Subscription_Entitlements";
    protected static final String READING_DAYS_TABLE = "Reading_Days";
    protected static final String RELATED_READING_TABLE = "Related_Reading";
    protected static final String PULSE_DATA_TABLE = "Pulse_Data";
    protected static final String REVIEWS_TABLE = "Reviews";
    protected static final String SEARCH_HISTORY_TABLE = "Search_History";
    protected static final String FRICTIONLESS_READING_TABLE = "Frictionless_Reading";
    protected static final String NEXT_READS_TABLE = "Next_Reads";

    // sqlite system tables
    private static final String SQL_MASTER_TABLE = "sqlite_master";
    /**
     * Compared against lower-cased names in getTableNames, so Android's metadata table is left out
     * of the list whatever case its name has.
     */
    private static final String SQL_METADATA_TABLE = "android_metadata";
    /**
     * Every helper reaches the database through this adapter; Querier opens and closes it around
     * each call, while getDb just returns its current database.
     */
    private final DbAdapter dbAdapter;

    protected DbProviderImpl(Context context) {
        // Uses the adapter instance returned by DbAdapter.getInstance for this context.
        this(DbAdapter.getInstance(context));
    }

    protected DbProviderImpl(DbAdapter dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    protected SQLiteDatabase getDb() {
        return dbAdapter.getDb();
    }

    public void clear() {
        dbAdapter.clear();
    }

    public String getDatabasePath() {
        return dbAdapter.getDatabasePath();
    }

    /**
     * Reads sqlite_master for entries of type table or view, sorted by name; returns null if the
     * query throws.
     */
    public List<String> getTableNames() {
        return (List<String>) new Querier().tryQuery(container -> {
            container.cursor = getDb().query(SQL_MASTER_TABLE, new String[] { "name" },
                "type = ? OR type = ?", new String[] {"table", "view"},
                null, null, "name ASC");

            List<String> tableNames = new ArrayList<>();
            while (container.cursor.moveToNext()) {
                String tableName = container.cursor.getString(0);
                if (!tableName.toLowerCase(Locale.ENGLISH).equals(SQL_METADATA_TABLE)) tableNames.add(tableName);
            }
            return tableNames;
        });
    }

    /**
     * When columns is non-null, the first list element is a header row mapping each column name to
     * itself, and the names are also appended to columns; data rows follow. The table and column
     * names go straight into the SQL text, so they must be valid identifiers.
     */
    protected List<Map<String, String>> debugGetTableData(final String tableName, final Collection<String> columns,
                                                                    final String sortDescendingColumn) {
        final String descClause = sortDescendingColumn != null ?
                String.format(Locale.US, "ORDER BY %s DESC", sortDescendingColumn) : "";
        // Example: table "T" with sort column "Date" gives SELECT * FROM T ORDER BY Date DESC;
        // with a null sort column it is SELECT * FROM T with no ORDER BY.
        final String sql = String.format(Locale.US, "SELECT * FROM %s %s", tableName, descClause);

        return (List<Map<String, String>>) new Querier().tryQuery(container -> {
            final List<Map<String, String>> list = new ArrayList<>();
            container.cursor = getDb().rawQuery(sql, null);
            HashMap<String,String> map = new HashMap<>();
            if (columns != null) {
                for (int i = 0; i < container.cursor.getColumnCount(); ++i) {
                    String columnName = container.cursor.getColumnName(i);
                    map.put(columnName, columnName);
                    columns.add(columnName);
                }
                list.add(map);
            }
            while (container.cursor.moveToNext()) {
                map = new HashMap<>();
                for (int i = 0; i < container.cursor.getColumnCount(); ++i) {
                    String key = container.cursor.getColumnName(i);
                    // A cell whose getString throws gets a placeholder, so one unreadable cell
                    // does not lose the whole table.
                    try {
                        String value = container.cursor.getString(i);
                        map.put(key, value);
                    } catch (Exception e) {
                        map.put(key, "<Could not fetch data>");
                    }
                }
                list.add(map);
            }
            return list;
        });
    }

    /**
     * Deleting with a null where clause removes every row but keeps the table.
     */
    public void clearTable(final String tableName) {
        new Querier().tryQuery(container -> {
            getDb().delete(tableName, null, null);
            return null;
        });
    }

    /**
     * IF EXISTS makes dropping a missing table a no-op; the name is concatenated into the
     * statement.
     */
    public void dropTable(final String tableName) {
        new Querier().tryQuery(container -> {
            getDb().execSQL("DROP TABLE IF EXISTS " + tableName);
            return null;
        });
    }

    /**
     * Every row of the table as a JSON object keyed by column name, in orderBy order. Each value
     * takes the column's declared type: real as a double, integer/long/short as a long, text as a
     * string, bit as a boolean; columns of other types are left out.
     */
    public JSONArray getTableAsJSON(final String tableName, final String orderBy) {
        final Map<String, String> columnTypes = new HashMap<>();
        new Querier().tryQuery(container -> {
            container.cursor = getDb().rawQuery(String.format(Locale.US, "PRAGMA table_info(%s)", tableName), null);
            while (container.cursor.moveToNext()) {
                columnTypes.put(getString(container.cursor, "name"), getString(container.cursor, "type"));
            }
            return null;
        });
        // Returns null if the row query throws; a JSONException on one cell is logged and only
        // that cell is skipped.
        return (JSONArray) new Querier().tryQuery(container -> {
            JSONArray result = new JSONArray();
            container.cursor = getDb().query(tableName, null, null, null, null, null, orderBy);
            Cursor cursor = container.cursor;
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); ++i) {
                    String column = cursor.getColumnName(i);
                    String type = columnTypes.get(column);
                    try {
                        if ("real".equalsIgnoreCase(type)) {
                            row.put(column, cursor.getDouble(i));
                        } else if ("integer".equalsIgnoreCase(type) || "long".equalsIgnoreCase(type)
                                || "short".equalsIgnoreCase(type)) {
                            // These branches match the declared types TableCreator writes
                            // (integer, long, real, text, bit); BLOB columns from addBlobColumns
                            // land in the unrecognized branch.
                            row.put(column, cursor.getLong(i));
                        } else if ("text".equalsIgnoreCase(type)) {
                            row.put(column, cursor.getString(i));
                        } else if ("bit".equalsIgnoreCase(type)) {
                            // Any nonzero stored value becomes true, the same rule getBoolean
                            // uses.
                            row.put(column, cursor.getInt(i) != 0);
                        } else {
                            Log.e(getClass().getName(), "Unrecognized column type: " + type);
                        }
                    } catch (JSONException e) {
                        Log.e(getClass().getName(), "Could not convert row to JSON.", e);
                    }
                }
                result.put(row);
            }
            return result;
        });
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException for an unknown column; inside a
     * Querier callback that is caught and logged, and the call returns null.
     */
    protected static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    protected static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    protected static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    /**
     * Nonzero is true and zero is false; bit columns are read this way.
     */
    protected static boolean getBoolean(Cursor cursor, String column) {
        return getInt(cursor, column) != 0;
    }

    /**
     * Returns the first column of the first row, or 0 when there are no rows or the query throws.
     */
    protected int getIntValue(final String sql, final String[] selectionArgs) {
        Integer value = (Integer) new Querier().tryQuery(container -> {
            container.cursor = getDb().rawQuery(sql, selectionArgs);
            if (container.cursor.moveToFirst()) {
                return container.cursor.getInt(0);
            }
            return 0;
        });
        return value != null ? value : 0;
    }

    /**
     * Collects the first column of every row in result order; returns null if the query throws.
     */
    protected List<String> getStringListValue(final String sql, final String[] selectionArgs) {
        return (List<String>) new Querier().tryQuery(container -> {
            container.cursor = getDb().rawQuery(sql, selectionArgs);
            final List<String> items = new ArrayList<>();
            while (container.cursor.moveToNext()) {
                items.add(container.cursor.getString(0));
            }
            return items;
        });
    }

    /**
     * A null where selects all rows, and duplicate values collapse because the result is a set;
     * returns null if the query throws.
     */
    protected Set<String> getStringHashSetValueFromLibraryView(final Where where,
                                                               final String columnName) {
        return (Set<String>) new Querier().tryQuery(container -> {
            container.cursor = getDb().query(USER_LIBRARY_CONTENT_VIEW, new String[] {columnName},
                    where != null ? where.getWhereClause() : null,
                    where != null ? where.getWhereArgs() : null,
                    null, null, null);
            final Set<String> items = new HashSet<>();
            while (container.cursor.moveToNext()) {
                items.add(container.cursor.getString(0));
            }
            return items;
        });
    }

    /**
     * Same as the library-view variant but reads the Contents table.
     */
    protected Set<String> getStringHashSetValueFromContents(final Where where,
                                                               final String columnName) {
        return (Set<String>) new Querier().tryQuery(container -> {
            container.cursor = getDb().query(CONTENTS_TABLE, new String[] {columnName},
                    where != null ? where.getWhereClause() : null,
                    where != null ? where.getWhereArgs() : null,
                    null, null, null);
            final Set<String> items = new HashSet<>();
            while (container.cursor.moveToNext()) {
                items.add(container.cursor.getString(0));
            }
            return items;
        });
    }

    /**
     * Runs raw SQL without arguments and keeps the first column of each row.
     */
    protected Set<String> getStringHashSetValueFromContents(final String sql) {
        return (Set<String>) new Querier().tryQuery(container -> {
            container.cursor = getDb().rawQuery(sql, null);
            final Set<String> items = new HashSet<>();
            while (container.cursor.moveToNext()) {
                items.add(container.cursor.getString(0));
            }
            return items;
        });
    }

    /**
     * True when the query yields at least one row; false when it yields none or throws.
     */
    public boolean hasResult(final String sql, final String[] sqlArgs) {
        final Boolean result = (Boolean) new Querier().tryQuery(container -> {
            container.cursor = getDb().rawQuery(sql, sqlArgs);
            return container.cursor.moveToFirst();
        });

        return result != null ? result : false;
    }

    /**
     * Delegates to updateRecords with a one-element list, so a single row gets the same
     * transaction handling.
     */
    protected void updateRecord(final String tableName, final ContentValues valuesToSet) {
        updateRecords(tableName, Collections.singletonList(valuesToSet));
    }

    /**
     * Each ContentValues is written with replaceOrThrow, which replaces a row that conflicts on a
     * unique key or else inserts a new one.
     */
    protected void updateRecords(final String tableName, final Iterable<ContentValues> allValuesToSet) {
        new Querier().tryQuery(container -> {
            try {
                getDb().beginTransaction();

                for (ContentValues currValuesToSet : allValuesToSet) {
                    getDb().replaceOrThrow(tableName, null, currValuesToSet);
                }
                // Marked successful only after every row went in; if any replace throws,
                // endTransaction in finally rolls all of them back, and Querier logs the exception
                // and returns null.
                getDb().setTransactionSuccessful();
                return null;
            } finally {
                getDb().endTransaction();
            }
        });
    }

    /**
     * Unlike the Querier helpers, this neither opens nor closes the adapter, and the caller owns
     * and must close the returned cursor; a null where returns every row.
     */
    protected Cursor query(final String tableName, final Where where) {
        return getDb().query(tableName, null,
                where != null ? where.getWhereClause() : null,
                where != null ? where.getWhereArgs() : null,
                null, null, null);
    }

    /**
     * Updates rows matching where and inserts only when none matched; the insert ignores a
     * constraint conflict instead of failing. where must be non-null, and exceptions reach the
     * caller because this runs outside Querier.
     */
    protected void updateOrInsert(String table, Where where, ContentValues values) {
        if (getDb().update(table, values, where.getWhereClause(), where.getWhereArgs()) <= 0)
            getDb().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    protected void insert(String table, ContentValues values) {
        getDb().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Only logs when no row matched; unlike updateOrInsert it never inserts.
     */
    protected void update(String table, Where where, ContentValues values) {
        if (getDb().update(table, values, where.getWhereClause(), where.getWhereArgs()) <= 0)
            Log.e("update", "fail to update");
    }

    /**
     * bindArgs fill the ? placeholders in sql; an exception is logged by Querier and swallowed.
     */
    protected void executeSQL(final String sql, final Object... bindArgs) {
        new Querier().tryQuery(container -> {
            getDb().execSQL(sql, bindArgs);
            return null;
        });
    }

    /**
     * Callback run by Querier; a callback that opens a cursor must store it in container.cursor so
     * that release closes it.
     */
    public interface DbQuery<T> {
        T run(CursorContainer container);
    }

    /**
     * The helpers above use this class raw, which is why their results are cast.
     */
    public final class Querier<T> {
        /**
         * release runs in every case, including after a normal return.
         */
        public T tryQuery(final DbQuery<T> query) {
            final CursorContainer container = new CursorContainer();
            try {
                dbAdapter.open();
                return query.run(container);
            } catch (RuntimeException e) {
                Log.e("tryQuery", "RuntimeException occurred", e);
            } finally {
                release(container);
            }
            return null;
        }

        /**
         * Opens the adapter, begins a transaction and marks it successful only if the callback
         * returns normally, so a RuntimeException rolls back the callback's writes and the method
         * returns null.
         */
        public T tryQueryInTransaction(final DbQuery<T> query) {
            final CursorContainer container = new CursorContainer();

            T result = null;
            try {
                dbAdapter.open();
                dbAdapter.getDb().beginTransaction();
                result = query.run(container);
                dbAdapter.getDb().setTransactionSuccessful();
            } catch (RuntimeException e) {
                Log.e("tryQueryInTransaction", "RuntimeException occurred", e);
            } finally {
                // endTransaction is attempted even when open or beginTransaction failed; an error
                // from it is logged so that release still runs.
                try {
                    dbAdapter.getDb().endTransaction();
                } catch (Exception e) {
                    Log.e("tryQueryInTransaction", "Cannot end transaction, no active transaction", e);
                }
                release(container);
            }
            return result;
        }

        /**
         * releaseMemory asks SQLite to free non-essential memory, then the cursor is closed before
         * the adapter.
         */
        private void release(final CursorContainer container) {
            SQLiteDatabase.releaseMemory();
            if (container.cursor != null) {
                container.cursor.close();
            }
            dbAdapter.close();
        }
    }
}
