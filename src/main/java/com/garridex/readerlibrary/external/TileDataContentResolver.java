/*
 * Reads feed tiles and their context-menu items from a content provider, and writes or deletes
 * single tiles through it. The list, single-tile and inclusions queries go to URIs built by
 * TileDataContentContract, and the list, single-tile and inclusions URIs carry this app's package
 * name. Each tile row is turned into a BaseFlowTile by populateTile. populateTile also fills any
 * missing download status or progress in the shared DownloadInfoCache through a
 * BookDataContentResolver. Failures are logged rather than thrown: the list and single-tile reads
 * then return null, and the menu read returns whatever it collected.
 */
package com.garridex.readerlibrary.external;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import com.garridex.readerlibrary.content.DownloadProgress;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.garridex.readerlibrary.download.DownloadInfoCache;
import com.garridex.readerlibrary.flow.model.BaseFlowTile;
import com.garridex.readerlibrary.flow.model.FlowTile;
import com.garridex.readerlibrary.flow.model.FlowTileType;
import com.garridex.readerlibrary.flow.ui.ContextMenuItem;
import com.garridex.readerlibrary.util.IntSet;
import com.garridex.readerlibrary.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TileDataContentResolver extends BaseContentResolver {

    private final static String LOG_TAG = TileDataContentResolver.class.getSimpleName();
    /**
     * The package name of the calling context, set once in the constructor and passed as the
     * source into the list, inclusions and single-tile URIs.
     */
    private String mSource;

    /**
     * Used only by populateTile, to look up download status and progress for a tile's dataId when
     * the cache has none.
     */
    private BookDataContentResolver mBookDataContentResolver;

    public TileDataContentResolver(Context context) {
        super(context);
        mSource = context.getPackageName();
        mBookDataContentResolver = new BookDataContentResolver(context);
    }

    public List<FlowTile> getAllTiles(String trackingURL) {
        // Queries with no inclusion or exclusion filter, so the where clause is empty.
        return getAllTiles(trackingURL, null, null);
    }

    /**
     * Builds a data_type filter from the two sets and queries the tile list for this source and
     * tracking URL. It returns the tiles in cursor order, unsorted, or null when the query yields
     * no cursor or fails as a whole.
     */
    public List<FlowTile> getAllTiles(String trackingURL, IntSet inclusions, IntSet exclusions) {
        Cursor cursor = null;
        List<FlowTile> tiles = null;
        try {
            String whereClause = getWhereClause(inclusions, exclusions);

            cursor = mContentResolver.query(TileDataContentContract.getTileListUri(mSource, trackingURL), null, whereClause, null, null);
            // A null cursor gives null, not an empty list, so callers must handle both.
            if (cursor == null) return tiles;

            tiles = new ArrayList<FlowTile>();
            while(cursor.moveToNext()) {
                FlowTileType type = null;
                try {
                    // A row whose type text is not a FlowTileType constant is logged and skipped,
                    // and the loop moves on to the next row.
                    type = FlowTileType.valueOf(getString(cursor, "type"));
                } catch (Exception e1) {
                    Log.e(LOG_TAG, "Unable to determine FlowTileType", e1);
                    continue;
                }
                try {
                    String jsonString = getString(cursor, "json");
                    String intentUri = getString(cursor, "intent");
                    int intentType = getInt(cursor, "intent_type");
                    int dataType = getInt(cursor, "data_type");
                    long dateStamp = getLong(cursor, "date_stamp");
                    int sortClass = getInt(cursor, "sort_class");
                    String dataId = getString(cursor, "data_id");
                    int columnBias = getInt(cursor, "column_bias");
                    // populateTile gives null when the JSON cannot be parsed, and such rows are
                    // dropped from the list.
                    BaseFlowTile tile = populateTile(type, dataId, jsonString, intentUri, intentType, dataType, dateStamp, sortClass, columnBias);
                    if (tile != null) {
                        tiles.add(tile);
                    }
                } catch (Exception e1) {
                    Log.e(LOG_TAG, "Unable to populate FlowTile of type: " + type, e1);
                }
            }
        } catch (Exception e2) {
            Log.e(LOG_TAG,  "Unable to get flow tiles", e2);
            // Tiles already collected before the failure are discarded.
            tiles = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tiles;
    }

    /**
     * Reads the first column of the first row and parses it with IntSet.fromString. An empty or
     * null cursor, or any parse failure, ends in the catch block and yields null.
     */
    public IntSet getInclusions() {
        IntSet inclusions = null;
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(TileDataContentContract.getInclusionsUri(mSource), null, null, null, null);
            cursor.moveToFirst();
            inclusions = IntSet.fromString(cursor.getString(0));
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to get inclusions", e);
            inclusions = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return inclusions;
    }

    
    /**
     * Inserts a tile row stamped with the current time. Whether an existing row is replaced
     * depends on the provider behind the URI.
     */
    public void addOrReplaceTile(String tileType, String dataId, int dataType, String json){
        ContentValues values = new ContentValues();
        values.put("type", tileType);
        values.put("date_stamp", System.currentTimeMillis());
        values.put("data_id", dataId);
        values.put("data_type", dataType);
        // Every tile written here gets the fixed sort class 100.
        values.put("sort_class", 100);
        // A null json is left out of the values entirely instead of being stored as null.
        if (json != null){
            values.put("json", json);
        }
        
        try {
            // The URI is built with useDate false, date 0 and no source or tracking URL, so it is
            // keyed only by dataType and dataId.
            mContentResolver.insert(TileDataContentContract.getTileDataUri(dataType, dataId, false, 0, null, null), values);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to insert or replace tile data. ", e);
        }
    }

    /**
     * With exclusions {3} and inclusions {1,2} this gives "data_type NOT IN " plus
     * exclusions.toString(), then " AND data_type IN " plus inclusions.toString(). The " AND " is
     * added only when both sets are non-empty, and if both are null or empty the result is "".
     */
    private String getWhereClause(IntSet inclusions, IntSet exclusions) {
        StringBuilder whereClauseBuilder = new StringBuilder();
        if (exclusions != null && !exclusions.isEmpty()) {
            whereClauseBuilder.append("data_type").append(" NOT IN ").append(exclusions.toString());
            if (inclusions != null && !inclusions.isEmpty()) {
                whereClauseBuilder.append(" AND ");
            }
        }
        if (inclusions != null && !inclusions.isEmpty()) {
            whereClauseBuilder.append("data_type").append(" IN ").append(inclusions.toString());
        }

        return whereClauseBuilder.toString();
    }

    /**
     * Reads only the first row for the given key and builds one tile from it. It returns null when
     * there is no row, the type is unknown, the JSON is bad or the query fails.
     */
    public FlowTile getTile(int dataType, String dataId,  boolean useDate, long date, String trackingURL) {
        Cursor cursor = null;
        BaseFlowTile result = null;
        try {
            cursor = mContentResolver.query(TileDataContentContract.getTileDataUri(dataType, dataId, useDate, date, mSource, trackingURL), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                FlowTileType type = null;
                try {
                    type = FlowTileType.valueOf(getString(cursor, "type"));
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Unable to determine FlowTileType", e);
                    return result;
                }

                String jsonString = getString(cursor, "json");
                String intentUri = getString(cursor, "intent");
                int intentType = getInt(cursor, "intent_type");
                long dateStamp = getLong(cursor, "date_stamp");
                int sortClass = getInt(cursor, "sort_class");
                // The dataId argument is overwritten with the row's value, so the tile and the
                // catch-block log use the stored id.
                dataId = getString(cursor, "data_id");
                int columnBias = getInt(cursor, "column_bias");
                // The tile gets the dataType passed in, not a value read from the row.
                result = populateTile(type, dataId, jsonString, intentUri, intentType, dataType, dateStamp, sortClass, columnBias);
            }
        } catch (Exception e2) {
            Log.e(LOG_TAG,  "Unable to get FlowTile of dataType: " + dataType + " dataId: " + dataId, e2);
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    public void deleteTile(int dataType, String dataId, long date) {
        try {
            // No selection is passed, so the date given to this method only narrows the delete
            // through the URI.
            mContentResolver.delete(TileDataContentContract.getDeleteTileUri(dataType, dataId, date), null, null);
        } catch (Exception e) {
            Log.e(LOG_TAG,  "Unable to delete FlowTile of dataType: " + dataType + " dataId: " + dataId + " date: " + date, e);
        } 
    }

    /**
     * Always returns a list, never null. It is empty when there is no cursor or the query fails,
     * and a bad row is logged and left out while the rest are kept.
     */
    public List<ContextMenuItem> getContextMenuItems(int dataType, String dataId, long date, Intent tileIntent, int tileIntentType, String trackingURL) {
        ArrayList<ContextMenuItem> result = new ArrayList<ContextMenuItem>();

        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(TileDataContentContract.getTileContextMenuUri(dataType, dataId, date, tileIntent, tileIntentType, trackingURL), null, null, null, null);

            if (cursor != null) {
                while(cursor.moveToNext()) {
                    try {
                        String title = getString(cursor, "title");
                        String intentUri = getString(cursor, "intent");
                        int intentType = getInt(cursor, "intent_type");
                        ContextMenuItem item = new ContextMenuItem(title, intentUri, intentType);
                        result.add(item);
                    } catch (Exception e1) {
                        Log.e(LOG_TAG, "Unable to populate context menu item", e1);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Unable to get context menu items", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Builds the tile first and then makes sure the shared cache holds download info for its
     * dataId. An exception while building leaves tile null. An exception during the cache step
     * still returns the built tile, with the cache only partly filled.
     */
    private BaseFlowTile populateTile(FlowTileType type, String dataId, String jsonString, String intentUri, int intentType, int dataType, long dateStamp, int sortClass, int columnBias) {
        BaseFlowTile tile = null;
        try {
            JSONObject json = null;
            // A null or empty string becomes an empty object, so the tile's field getters return
            // defaults instead of failing on a null.
            if (!TextUtils.isEmpty(jsonString)) {
                json = new JSONObject(jsonString);
            } else {
                json = new JSONObject();
            }

            tile = new BaseFlowTile(type);
            tile.setData(json);
            tile.setIntentUri(intentUri, intentType);
            tile.setDataType(dataType);
            tile.setDateStamp(dateStamp);
            tile.setSortClass(sortClass);
            tile.setDataId(dataId);
            tile.setColumnBias(columnBias);


            // DownloadInfoCache is a process-wide singleton, so an entry created here is seen by
            // every other user of the cache.
            DownloadInfoCache.DownloadInfo downloadInfo = DownloadInfoCache.getInstance().getInfo(dataId);
            if (downloadInfo == null){
                downloadInfo = new DownloadInfoCache.DownloadInfo(dataId);
                DownloadInfoCache.getInstance().addOrUpdateInfo(downloadInfo);
            }
            // Status and progress are fetched only while still null, so the lookups run once per
            // cached dataId unless something else clears those fields.
            if (downloadInfo.downloadStatus == null){
                DownloadStatus status = mBookDataContentResolver.getDownloadStatus(dataId);
                downloadInfo.downloadStatus = status;
            }
            if (downloadInfo.downloadProgress == null){
                Pair<DownloadProgress, Boolean> progressPair = mBookDataContentResolver.getDownloadProgress(dataId);
                downloadInfo.downloadProgress = progressPair.first;
                downloadInfo.isOpenable = progressPair.second;
            }
        } catch (Exception e) {
            Log.e(getClass().getName(), "Could not construct tile model", e);
        }
        return tile;
    }
}
