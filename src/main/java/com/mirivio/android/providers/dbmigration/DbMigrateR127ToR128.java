/*
 * Deletes every stack listed under the fixed tab name from both Contents and Tab_Content. It
 * rebuilds Recommendations with NumRatings and IsNew and leaves that table empty. It also removes
 * Flow_Tiles rows of data_type 18. The stack ids are collected and the cursor closed before any
 * delete runs.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR127ToR128 extends DbMigrateHelper {
    public DbMigrateR127ToR128(SQLiteDatabase database) {
        super(database);
    }

    public void doMigration() throws InstantiationException, SQLException {
        updateContentsTable();
        updateRecommendationsTable();
        deleteFriendsAreReadingTiles();
    }

    private void updateContentsTable() {
        // stacks have been moved out of the Contents table
        String sql = "SELECT ContentID FROM Contents LEFT JOIN Tab_Content ON ContentID = TabContentID" +
                " WHERE Name = 'abcdefff-ffff-ffff-ffff-fffffffffffd' AND ContentType = 'Stack'";
        List<String> libraryStackIDs = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String stackId = cursor.getString(0);
            if (!TextUtils.isEmpty(stackId)) {
                // Ids are escaped into quoted literals for the IN list built below.
                libraryStackIDs.add(DatabaseUtils.sqlEscapeString(stackId));
            }
        }
        cursor.close();
        // With no stacks found, neither delete is issued.
        if (!libraryStackIDs.isEmpty()) {
            String libraryStackIDsString = "(" + TextUtils.join(",", libraryStackIDs) + ")";
            db.delete("Contents", "ContentID IN " + libraryStackIDsString, null);
            String whereClause = "TabContentID IN " + libraryStackIDsString + " AND Name = ?";
            // The tab name is bound, so entries for the same stacks under other tab names remain.
            db.delete("Tab_Content", whereClause, new String[]{"abcdefff-ffff-ffff-ffff-fffffffffffd"});
        }
    }

    private void updateRecommendationsTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<>();
        addedColumns.add(new Pair<>("NumRatings", "0"));
        addedColumns.add(new Pair<>("IsNew", "0"));
        provider.changeTableSchema("Recommendations", DbSchema128.CREATE_RECOMMENDATIONS_TABLE, null, addedColumns);

        // Every recommendation is deleted after the rebuild, so the new columns' "0" values apply
        // only to rows inserted later.
        db.delete("Recommendations", null, null);
    }

    private void deleteFriendsAreReadingTiles() {
        db.delete("Flow_Tiles", "data_type = 18", null);
    }
}
