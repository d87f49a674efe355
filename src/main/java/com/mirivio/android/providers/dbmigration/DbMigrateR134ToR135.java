/*
 * Advances the local SQLite schema by one step: doMigration rebuilds the Recommendations table
 * through the inherited recreateTable, then drops and recreates the ContentView and LibraryContent
 * views inside a single inherited commit call.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.sqlite.SQLiteDatabase;

public class DbMigrateR134ToR135 extends DbMigrateHelper {
    
    public DbMigrateR134ToR135(SQLiteDatabase db) {
        super(db);
    }

    public void doMigration() {
        // The six column names go as one comma-separated string, together with DbSchema135's
        // builder for the new table SQL.
        recreateTable("Recommendations",
                "RecommendedVolumeID,RelatedVolumeID,RecommendationType,OrderFromServer,IsNew,IsDeleted",
                DbSchema135::createCreateRecommendationsTableSql);
        recreateContentViews();
    }
    
    private void recreateContentViews() {
        commit(() -> {
            // Both views are dropped with IF EXISTS first, because SQLite's CREATE VIEW fails when
            // the name is already taken, and the step must also work when a view is absent.
            db.execSQL("DROP VIEW IF EXISTS ContentView");
            db.execSQL("DROP VIEW IF EXISTS LibraryContent");
            // The LEFT JOINs keep every Contents row; a row with no Books or Magazines match gets
            // NULL in those columns.
            db.execSQL("CREATE VIEW ContentView "
                + "AS SELECT contents.*, books.*, magazines.* " + ""
                + " FROM Contents AS contents "
                + " LEFT JOIN Books                 AS books "
                + "       ON contents.ContentID = books.ContentID "
                + " LEFT JOIN Magazines             AS magazines "
                + "   ON contents.ContentID = magazines.ContentID "
                + "");
            // The WHERE tests on entitlements drop content that has no entitlement row: its
            // IsRemoved is NULL, NULL = 0 is not true, so the row is filtered out, leaving only
            // entitled items whose Accessibility is one of the three listed values.
            db.execSQL("CREATE VIEW LibraryContent "
                + "AS SELECT contents.*, books.*, magazines.* "
                + " , bmk.*, states.*, entitlements.*"
                + " FROM Contents AS contents "
                + " LEFT JOIN Books                 AS books "
                + "       ON contents.ContentID = books.ContentID "
                + " LEFT JOIN Magazines             AS magazines "
                + "   ON contents.ContentID = magazines.ContentID "
                + " LEFT JOIN Readable_Entitlements AS entitlements "
                + "ON contents.ContentID = entitlements.ProductId "
                + " LEFT JOIN Bookmarks             AS bmk "
                + "         ON entitlements.EntitlementId=bmk.EntitlementId "
                + " LEFT JOIN Reading_States        AS states "
                + "      ON entitlements.EntitlementId=states.EntitlementId "
                + " WHERE entitlements.IsRemoved = 0 AND "
                + " entitlements.IsTransient = 0 AND "
                + " entitlements.IsLocked = 0 AND "
                + " entitlements.Accessibility IN ('Full', 'Preview', 'Subscribed')");
        });
    }


}
