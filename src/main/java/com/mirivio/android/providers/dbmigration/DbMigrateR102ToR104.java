/*
 * Brings the database to the layout held in DbSchema104 through eight steps run in a fixed order
 * by doMigration. Most steps pass provider.changeTableSchema a table name, its DbSchema104 create
 * statement and a list of new columns paired with default SQL literals. The pulse and private-book
 * tables are dropped and rebuilt instead. Three steps also rewrite rows with db.update, repeating
 * the achievement-ID renames from the R100 and R101 migrations.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.content.EPubInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Migrates the db from R102 to R104.
 */
public class DbMigrateR102ToR104 extends DbMigrateHelper {
    public DbMigrateR102ToR104(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Each schema change must finish before the update that follows it in the same method, because
     * the updates write to columns the schema change has just added.
     */
    public void doMigration() throws InstantiationException, SQLException {
        // update schema
        updateVolumesTable();
        updateAwardsTable();
        updateNotificationsTable();
        updateHighlightsTable();
        updateEPubItemsTable();
        updateRecommendationsTable();
        createPulseTables();
        createPrivateBooksTable();
    }

    private void updateVolumesTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();
        // Each pair is a column name and a default given as SQL literal text. For example, "-1"
        // fills both viewport columns of existing rows, and "NULL" leaves CurrencyCode empty.
        addedColumns.add(new Pair<String, String>("EPubType", "0"));
        addedColumns.add(new Pair<String, String>("EPubViewportWidth", "-1"));
        addedColumns.add(new Pair<String, String>("EPubViewportHeight", "-1"));
        addedColumns.add(new Pair<String, String>("HasSMILData", "0"));
        addedColumns.add(new Pair<String, String>("HasMediaContent", "0"));
        addedColumns.add(new Pair<String, String>("CurrencyCode", "NULL"));
        provider.changeTableSchema("Volumes", DbSchema104.CREATE_VOLUMES_TABLE, null, addedColumns);

        ContentValues cv = new ContentValues();
        // EPubType is stored as the enum's ordinal, so stored values depend on the declaration
        // order of EPubInfo.Type. Only rows whose ContentOrigin equals ContentOrigin.toInt(KOBO)
        // get KEPUB; all other rows keep the default 0.
        cv.put("EPubType", EPubInfo.Type.KEPUB.ordinal());
        db.update("Volumes", cv, "ContentOrigin=?",
                new String[]{Integer.toString(ContentOrigin.toInt(ContentOrigin.KOBO))});
    }

    private void updateAwardsTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();
        // Synched is added with default 0 before the rename below sets it, since that update
        // writes Synched and needs the column to exist.
        addedColumns.add(new Pair<String, String>("Synched", "0"));
        provider.changeTableSchema("Awards", DbSchema104.CREATE_AWARDS_TABLE, null, addedColumns);

        // Move awards stored under the old achievement ID to the new ID and mark them as not synched.
        final String OLD_ID = "00000000-0000-0000-0000-000000002001";
        final String NEW_ID = "c335bf4c-45fa-481e-9ce6-3bf30f41aa87";
        ContentValues cv = new ContentValues();
        cv.put("AchievementID", NEW_ID);
        cv.put("Synched", false);

        String where = "AchievementID=?";
        String[] selectionArgs = new String[]{OLD_ID};
        db.update("Awards", cv, where, selectionArgs);
    }

    private void updateNotificationsTable() {
        // Move notification log items stored under the old achievement ID to the new ID.
        final String OLD_ID = "00000000-0000-0000-0000-000000002001";
        final String NEW_ID = "c335bf4c-45fa-481e-9ce6-3bf30f41aa87";
        ContentValues cv = new ContentValues();
        cv.put("AchievementID", NEW_ID);

        String where = "AchievementID=?";
        String[] whereArgs = new String[]{OLD_ID};
        db.update("Notification_Log_Items", cv, where, whereArgs);
    }

    private void updateHighlightsTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();
        addedColumns.add(new Pair<String, String>("IsKoboBook", "0"));
        provider.changeTableSchema("Highlights", DbSchema104.CREATE_HIGHLIGHTS_TABLE, null, addedColumns);
    }

    private void updateEPubItemsTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();
        addedColumns.add(new Pair<String, String>("SMILPath", "NULL"));
        provider.changeTableSchema("EPubItems", DbSchema104.CREATE_EPUB_ITEMS_TABLE, null, addedColumns);
    }

    private void updateRecommendationsTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();
        // Existing Recommendations rows receive 0 for the new DateInfoPageShown column.
        addedColumns.add(new Pair<String, String>("DateInfoPageShown", "0"));
        provider.changeTableSchema("Recommendations", DbSchema104.CREATE_RECOMMENDATIONS_TABLE, null, addedColumns);
    }

    private void createPulseTables() {
        // just drop and re-create
        db.execSQL("DROP TABLE IF EXISTS Whos_Reading");
        db.execSQL("DROP TABLE IF EXISTS Volume_Social_Data");
        db.execSQL("DROP TABLE IF EXISTS Pulse_Data");
        db.execSQL("DROP TABLE IF EXISTS Page_Like_Data");
        db.execSQL("DROP TABLE IF EXISTS Comments");
        db.execSQL("DROP TABLE IF EXISTS User_Profile");
        // Recreation uses the DbSchema104 statements, so each rebuilt table has the R104 layout
        // and starts empty.
        db.execSQL(DbSchema104.CREATE_WHOS_READING_TABLE);
        db.execSQL(DbSchema104.CREATE_VOLUME_SOCIAL_DATA_TABLE);
        db.execSQL(DbSchema104.CREATE_PULSE_DATA_TABLE);
        db.execSQL(DbSchema104.CREATE_PAGE_LIKE_DATA_TABLE);
        db.execSQL(DbSchema104.CREATE_COMMENTS_TABLE);
        db.execSQL(DbSchema104.CREATE_USER_PROFILE_TABLE);
    }

    private void createPrivateBooksTable() {
        // just drop and re-create
        db.execSQL("DROP TABLE IF EXISTS Private_Books");
        // Private_Books is rebuilt empty from its DbSchema104 definition, even when a previous
        // version of the table held rows.
        db.execSQL(DbSchema104.CREATE_PRIVATE_BOOKS_TABLE);
    }
}
