/*
 * Empties Crowd_Care_Messages and removes Flow_Tiles of type 60. It then resets EPub type 4 books
 * to type 2 and adds columns to Bookmarks, Related_Reading and Recommendations through
 * changeTableSchema. Finally, it fills the new Recommendations.ContentURL column from the matching
 * Contents rows. The tables are kept, and only their rows are removed.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DbMigrateR124ToR125 extends DbMigrateHelper {
    public DbMigrateR124ToR125(SQLiteDatabase db) {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException {
        // Get rid of old values in Crowd Care table
        db.delete("Crowd_Care_Messages", null, null);

        // Drop the tiles of type 60
        db.delete("Flow_Tiles", "type == 60", null);

        // updateRecommendationsTable runs last and depends on its own schema change coming before
        // its UPDATE.
        updateBooksTable();
        updateBookmarkTable();
        updateRelatedReadingTable();
        updateRecommendationsTable();
    }

    private void updateRecommendationsTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<>();
        addedColumns.add(new Pair<>("ContentURL", ""));
        // The column must exist before the write-back below sets it; the empty string is its value
        // text.
        provider.changeTableSchema("Recommendations", DbSchema125.CREATE_RECOMMENDATIONS_TABLE,
                null, addedColumns);

        // Query contents table for content urls and store them in mapItemsToValues
        String sql = "SELECT C.ContentID, C.ContentURL FROM Recommendations AS R" +
                " LEFT JOIN Contents AS C ON C.ContentID = R.RecommendedVolumeID";
        Cursor cursor = db.rawQuery(sql, null);
        // Keyed by ContentID, so several recommendations of one volume collapse into one entry.
        // Its single UPDATE then covers every row with that RecommendedVolumeID.
        Map<String, ContentValues> mapItemsToValues = new HashMap<>();
        //Read the data into memory
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            // Columns are located by name; the C. alias does not appear in the result column names
            // ContentID and ContentURL.
            values.put("ContentURL", cursor.getString(cursor.getColumnIndex("ContentURL")));
            mapItemsToValues.put(cursor.getString(cursor.getColumnIndex("ContentID")), values);
        }
        cursor.close();

        //Update new recommendation table with values stored in mapItemsToValues
        for (Iterator<Entry<String, ContentValues>> iter = mapItemsToValues.entrySet().iterator(); iter.hasNext(); ) {
            Entry<String, ContentValues> entry = iter.next();
            db.update("Recommendations", entry.getValue(), "RecommendedVolumeID = ?", new String[]{entry.getKey()});
        }
    }

    private void updateBooksTable() {
        // Books with EPub type 4 are reset to EPub type 2
        ContentValues values = new ContentValues();
        values.put("ImagesOnlyStatus", "0");

        String whereStr = "EPubType = ?";
        values.put("EPubType", "2");
        String[] whereArgs = new String[]{Integer.toString(4)};
        // The same reset as the earlier step: type 4 becomes type 2 with ImagesOnlyStatus 0,
        // matched by the bound string "4".
        db.update("Books", values, whereStr, whereArgs);
    }

    private void updateRelatedReadingTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<>();
        // Both new Related_Reading columns get the value text "0".
        addedColumns.add(new Pair<>("OrderFromServer", "0"));
        addedColumns.add(new Pair<>("DateAdded", "0"));
        provider.changeTableSchema("Related_Reading", DbSchema125.CREATE_RELATED_READING_TABLE,
                null, addedColumns);
    }

    private void updateBookmarkTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<>();
        // Only AddToLibrary is added; the Bookmarks layout otherwise follows DbSchema125.
        addedColumns.add(new Pair<>("AddToLibrary", "0"));
        provider.changeTableSchema("Bookmarks", DbSchema125.CREATE_BOOKMARKS_TABLE,
                null, addedColumns);
    }
}
