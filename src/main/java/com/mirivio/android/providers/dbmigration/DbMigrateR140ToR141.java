/*
 * Fills CrossRevisionId for sideloaded entitlements and contents, then rebuilds both views with an
 * extra LEFT JOIN to Phonetic_Pronunciations so its kana columns appear alongside each content
 * row. Each step passes its statements to the inherited commit in one lambda, and doMigration runs
 * the id update first.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.sqlite.SQLiteDatabase;

public class DbMigrateR140ToR141 extends DbMigrateHelper {

    public DbMigrateR140ToR141(SQLiteDatabase db) {
        super(db);
    }

    public void doMigration() {
        createCrossRevisionIdsForSideloaded();
        recreateViews();
    }

    /**
     * LibraryContent is rebuilt before ContentView; the drops use IF EXISTS, so either view may be
     * absent.
     */
    private void recreateViews() {
        commit(() -> {
            db.execSQL("DROP VIEW IF EXISTS LibraryContent");
            // phonetics.ContentId matches contents.ContentID because SQLite compares column names
            // without regard to case. The join is LEFT, so items without pronunciations stay, with
            // NULL phonetics columns. If several pronunciation rows shared a ContentID, the item
            // would appear once per row.
            db.execSQL("CREATE VIEW LibraryContent "
                    + "AS SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.*, phonetics.* "
                    + " , bmk.*, states.*, entitlements.*"
                    + " FROM Contents AS contents "
                    + " LEFT JOIN Books                   AS books "
                    + "       ON contents.ContentID = books.ContentID "
                    + " LEFT JOIN Magazines               AS magazines "
                    + "   ON contents.ContentID = magazines.ContentID "
                    + " LEFT JOIN Volumes                 AS volumes "
                    + "     ON contents.ContentID = volumes.ContentID "
                    + " LEFT JOIN Audiobooks              AS audiobooks "
                    + "  ON contents.ContentID = audiobooks.ContentID "
                    + " LEFT JOIN Phonetic_Pronunciations AS phonetics "
                    + "   ON contents.ContentID = phonetics.ContentId "
                    + " LEFT JOIN Readable_Entitlements AS entitlements "
                    + "ON contents.ContentID = entitlements.ProductId "
                    + " LEFT JOIN Bookmarks             AS bmk "
                    + "         ON entitlements.EntitlementId=bmk.EntitlementId "
                    + " LEFT JOIN Reading_States        AS states "
                    + "      ON entitlements.EntitlementId=states.EntitlementId "
                    + " WHERE entitlements.IsRemoved = 0 AND "
                    + " entitlements.IsTransient = 0 AND "
                    + " entitlements.IsLocked = 0 AND "
                    + " entitlements.Accessibility IN ('Full', 'Preview', 'Subscribed', 'Borrowed') AND "
                    + " coalesce(volumes.epubtype, 0) != 5 ");
            // ContentView gains the same phonetics join but has no WHERE clause, so it lists every
            // Contents row.
            db.execSQL("DROP VIEW IF EXISTS ContentView");
            db.execSQL("CREATE VIEW ContentView "
                    + "AS SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.*, phonetics.* "
                    + " FROM Contents AS contents "
                    + " LEFT JOIN Books                   AS books "
                    + "       ON contents.ContentID = books.ContentID "
                    + " LEFT JOIN Magazines               AS magazines "
                    + "   ON contents.ContentID = magazines.ContentID "
                    + " LEFT JOIN Volumes                 AS volumes "
                    + "     ON contents.ContentID = volumes.ContentID "
                    + " LEFT JOIN Audiobooks              AS audiobooks "
                    + "  ON contents.ContentID = audiobooks.ContentID "
                    + " LEFT JOIN Phonetic_Pronunciations AS phonetics "
                    + "   ON contents.ContentID = phonetics.ContentId "
                    + "");
        });


    }

    /**
     * Uses the own ids of sideloaded entitlements and contents as their cross-revision ids.
     */
    private void createCrossRevisionIdsForSideloaded() {
        commit(() -> {
            // Same entitlement update as in DbMigrateR138ToR139; running it again only rewrites
            // CrossRevisionId with the same ProductId.
            db.execSQL("UPDATE Readable_Entitlements "
                    + "SET CrossRevisionId"
                    + " = ProductId"
                    + " "
                    + "WHERE "
                    + "ProductId"
                    + " LIKE 'S-"
                    + "%'");

            // Only Contents rows whose ContentOrigin is 1 change. For example, ContentID X gets
            // CrossRevisionId X, while rows with another or a NULL ContentOrigin keep their value.
            db.execSQL("UPDATE "
                    + "Contents"
                    + " SET CrossRevisionId"
                    + " = ContentID"
                    + " WHERE ContentOrigin"
                    + " = 1");
        });
    }

}
