/*
 * Drops and recreates the Next_Reads and Frictionless_Reading tables, discarding any rows they
 * held. It then empties Reviews and deletes Flow_Tiles rows of data_type 2 whose json has a true
 * show_quote flag.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garridex.readerlibrary.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DbMigrateR125ToR126 extends DbMigrateHelper {
    public DbMigrateR125ToR126(SQLiteDatabase db) {
        super(db);
    }

    public void doMigration() throws InstantiationException, SQLException {
        createNextReadsTable();
        createFrictionlessReadingTable();
        deleteAllReviews();
    }

    private void createNextReadsTable() {
        String dropSql = "DROP TABLE IF EXISTS Next_Reads";
        db.execSQL(dropSql);
        db.execSQL(DbSchema126.CREATE_NEXT_READS_TABLE);
    }

    private void createFrictionlessReadingTable() {
        String dropSql = "DROP TABLE IF EXISTS Frictionless_Reading";
        db.execSQL(dropSql);
        db.execSQL(DbSchema126.CREATE_FRICTIONLESS_READING_TABLE);
    }

    private void deleteAllReviews() {
        // Every review row is removed, with no filter.
        db.execSQL("DELETE FROM Reviews");

        // For tile item reviews, we need to track explicitly IDs of tiles which have to be deleted
        List<String> idsToDelete = new ArrayList<>();
        String sql = "SELECT Id, json FROM Flow_Tiles WHERE data_type = 2";
        Cursor cursor = db.rawQuery(sql, null);
        // The matching ids are gathered while the cursor is open, and the delete runs in one
        // statement after it is closed.
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String json = cursor.getString(1);
            // Rows with an empty or NULL id or json are skipped and never deleted.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(json)) {
                try {
                    // optBoolean yields false when show_quote is missing or not boolean-like, so
                    // such tiles are kept. A json parse failure is logged and the tile is also
                    // kept.
                    boolean hasReview = new JSONObject(json).optBoolean("show_quote");
                    if (hasReview) {
                        // Ids are escaped into quoted SQL literals because they are joined into
                        // the IN list text rather than bound as arguments.
                        idsToDelete.add(DatabaseUtils.sqlEscapeString(id));
                    }
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Exception while parsing json string: " + json);
                }
            }
        }
        cursor.close();
        // When no tile matched, no delete is issued at all.
        if (!idsToDelete.isEmpty()) {
            String where = "Id IN (" + TextUtils.join(",", idsToDelete) + ")";
            db.delete("Flow_Tiles", where, null);
        }
    }
}
