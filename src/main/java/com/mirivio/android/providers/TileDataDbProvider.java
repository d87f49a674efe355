/*
 * Reads, writes and deletes rows of the Flow_Tiles table, where each tile is keyed by data_type
 * with an optional data_id and date_stamp. The keyed methods turn those key parts into a Where
 * through buildWhereClause and hand it to the raw-clause methods. The update, delete and query
 * paths each run inside a DbProviderImpl.Querier tryQuery lambda. Reads map each cursor row into a
 * fixed nine-slot Object array, and writes run in one transaction so that an update matching
 * nothing can fall through to an insert.
 */
package com.mirivio.android.providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.helpers.db.WhereBuilderConnector;

import java.util.ArrayList;
import java.util.List;

public class TileDataDbProvider extends DbProviderImpl {
    public TileDataDbProvider(Context context) {
        super(context);
    }

    /**
     * Returns false at once for null values; otherwise returns true only when a row was updated,
     * an insert was attempted, or isTriggered is set. Without isTriggered the date_stamp key is
     * stripped so an existing row keeps its first date, and it is put back only for the insert
     * path. The caller's values object is changed in place, so after an update without isTriggered
     * it no longer holds date_stamp.
     */
    public boolean updateTile(final ContentValues values, final boolean isTriggered, final boolean createIfNeeded, final String whereClause, final String[] whereArgs) {
        return (values == null) ? false : (Boolean) (new DbProviderImpl.Querier<Boolean>()).tryQuery(container -> {
                boolean success = true;
                getDb().beginTransaction();
                boolean shouldUpdate = false;
                try {
                    // Read before the removal below so the insert branch can restore the same
                    // value.
                    long dateStamp = values.getAsLong("date_stamp");
                    if(!isTriggered) {
                        // NOTE: We want to be sure the date field doesn't ever get updated after initial set
                        values.remove("date_stamp");
                    }
                    int updated = getDb().update("Flow_Tiles", values, whereClause, whereArgs);
                    // isTriggered counts as success even when zero rows matched; for example,
                    // updated 0 with isTriggered true yields true without inserting unless
                    // createIfNeeded is also set.
                    if (updated > 0 || isTriggered) {
                        shouldUpdate = true;
                    }
                    // Upsert branch, taken only when nothing matched; shouldUpdate is set whatever
                    // row id insert returns.
                    if (createIfNeeded && (updated == 0)) {
                        // put date back in
                        values.put("date_stamp", dateStamp);
                        getDb().insert("Flow_Tiles", null, values);
                        shouldUpdate = true;
                    }
                    // Commits only if no exception was thrown before this point; otherwise
                    // endTransaction in the finally block rolls the update and insert back
                    // together.
                    getDb().setTransactionSuccessful();
                } finally {
                    getDb().endTransaction();
                }
                success = success && shouldUpdate;
                return success;
        });
    }

    /**
     * Builds the where clause from the tile key and then defers to the raw-clause overload, so its
     * null and transaction rules apply unchanged.
     */
    public boolean updateTile(int dataType, String dataId, boolean useDate, long date, ContentValues values, boolean isTriggered, boolean createIfNeeded) {
        Where where = buildWhereClause(dataType, dataId, useDate, date);
        return updateTile(values, isTriggered, createIfNeeded, where.getWhereClause(), where.getWhereArgs());
    }

    /**
     * Returns true when at least one row was removed; with an empty id and useDate false it
     * deletes every tile of that data_type.
     */
    public boolean deleteTile(int type, String id, boolean useDate, long date) {
        final Where where = buildWhereClause(type, id, useDate, date);
        return (Boolean) (new DbProviderImpl.Querier<Boolean>()).tryQuery(container -> {
                int deleted = getDb().delete("Flow_Tiles", where.getWhereClause(), where.getWhereArgs());
                return (deleted > 0);
        });
    }

    /**
     * Always filters on data_type; data_id is added only when non-empty (TextUtils treats null and
     * "" alike), and date_stamp only when useDate is set. For example, type 3, id "", useDate true
     * and date 1000 gives data_type = 3 AND date_stamp = 1000, with string args "3" and "1000".
     */
    private Where buildWhereClause(int type, String id, boolean useDate, long date) {
        WhereBuilderConnector builderConnector = WhereBuilder.create().equalsArg("data_type", Integer.toString(type));
        if(!TextUtils.isEmpty(id)) {
            builderConnector.and().equalsArg("data_id", id);
        }
        if(useDate) {
            builderConnector.and().equalsArg("date_stamp", Long.toString(date));
        }
        return builderConnector.build();
    }

    public List<Object[]> getRowsForAllTiles(final String whereClause, final String[] whereArgs) {
        // Sorted by sort_class ascending, then newest date_stamp first within a class, then
        // data_type ascending.
        final String orderBy = String.format("%s ASC, %s DESC, %s ASC", "sort_class", "date_stamp", "data_type");
        return (List<Object[]>) (new DbProviderImpl.Querier<List<Object[]>>()).tryQuery(outInfo -> {
                        // The cursor is kept on outInfo rather than in a local; this lambda does
                        // not close it.
                        outInfo.cursor = getDb().query("Flow_Tiles", null, whereClause, whereArgs, null, null, orderBy);
                        return populateTiles(outInfo.cursor);
                });
    }

    public List<Object[]> getRowsForTile(int type, String id, boolean useDate, long date) {
        final Where where = buildWhereClause(type, id, useDate, date);
        return (List<Object[]>) (new DbProviderImpl.Querier<List<Object[]>>()).tryQuery(outInfo -> {
                        // Uses the same key rules as buildWhereClause, so an empty id matches
                        // every data_id for the type.
                        outInfo.cursor = query("Flow_Tiles", where);
                        return populateTiles(outInfo.cursor);
                });
    }

    private List<Object[]> populateTiles(Cursor cursor) {
        List<Object[]> rows = new ArrayList<>();
        while(cursor.moveToNext()) {
            // Slot order is positional, so consumers depend on it: type, json, null, 0, data_type,
            // date_stamp, sort_class, data_id, -1. The null, 0 and -1 slots are fixed values and
            // are not read from the table.
            Object[] row = new Object[] {
                    getString(cursor, "type"),
                    getString(cursor, "json"),
                    null,
                    0,
                    getInt(cursor, "data_type"),
                    getLong(cursor, "date_stamp"),
                    getInt(cursor, "sort_class"),
                    getString(cursor, "data_id"),
                    -1
            };
            rows.add(row);
        }
        return rows;
    }

    @Override
    public void clear() {
        // Empties the whole Flow_Tiles table through the base-class helper, outside any Querier.
        clearTable("Flow_Tiles");
    }
}
