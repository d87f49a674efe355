/*
 * Advances the schema one step: Taste_Profile_Feedback and Flow_Tiles are dropped, a
 * RelatedGroupId column is added to Contents through the provider's changeTableSchema using
 * DbSchema140's Contents definition, and both views are recreated afterwards. recreateViews runs
 * its statements directly rather than inside commit, and it rebuilds LibraryContent before
 * ContentView.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.Collections;
import java.util.List;

public class DbMigrateR139ToR140 extends DbMigrateHelper {

    public DbMigrateR139ToR140(SQLiteDatabase db) {
        super(db);
    }

    public void doMigration() {
        removeTasteProfileTable();
        removeFlowTilesTable();
        // Contents is changed before recreateViews, so the views are rebuilt once the new column
        // is in place.
        addRelatedGroupIdToContents();
        recreateViews();
    }

    private void addRelatedGroupIdToContents() {
        // One pair holds the new column name with a null String as its second element; the cast
        // fixes the pair's type for List<Pair<String, String>>.
        List<Pair<String, String>> columns = Collections.singletonList(Pair.create(
                "RelatedGroupId", (String) null));
        // createCreateContentsTableSql takes the table name, here Contents itself, and its CREATE
        // statement is passed on with a null argument and the column list.
        provider.changeTableSchema("Contents",
                DbSchema140.createCreateContentsTableSql("Contents"), null, columns);
    }

    private void recreateViews() {
        db.execSQL("DROP VIEW IF EXISTS LibraryContent");
        // The SQL matches the LibraryContent built by DbMigrateR138ToR139: entitled items that are
        // not removed, transient or locked, with Full, Preview, Subscribed or Borrowed access,
        // minus volumes whose epubtype is 5.
        db.execSQL("CREATE VIEW LibraryContent "
                + "AS SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.* "
                + " , bmk.*, states.*, entitlements.*"
                + " FROM Contents AS contents "
                + " LEFT JOIN Books                 AS books "
                + "       ON contents.ContentID = books.ContentID "
                + " LEFT JOIN Magazines             AS magazines "
                + "   ON contents.ContentID = magazines.ContentID "
                + " LEFT JOIN Volumes               AS volumes "
                + "     ON contents.ContentID = volumes.ContentID "
                + " LEFT JOIN Audiobooks            AS audiobooks "
                + "  ON contents.ContentID = audiobooks.ContentID "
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
        db.execSQL("DROP VIEW IF EXISTS ContentView");
        db.execSQL("CREATE VIEW ContentView "
                + "AS SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.* "
                + " FROM Contents AS contents "
                + " LEFT JOIN Books                 AS books "
                + "       ON contents.ContentID = books.ContentID "
                + " LEFT JOIN Magazines             AS magazines "
                + "   ON contents.ContentID = magazines.ContentID "
                + " LEFT JOIN Volumes               AS volumes "
                + "     ON contents.ContentID = volumes.ContentID "
                + " LEFT JOIN Audiobooks            AS audiobooks "
                + "  ON contents.ContentID = audiobooks.ContentID "
                + "");
    }


    private void removeTasteProfileTable() {
        // IF EXISTS lets both drops succeed when the table is already absent.
        db.execSQL("DROP TABLE IF EXISTS Taste_Profile_Feedback");
    }

    private void removeFlowTilesTable() {
        db.execSQL("DROP TABLE IF EXISTS Flow_Tiles");
    }


}
