/*
 * Advances the schema one step. Next_Reads and Related_Reading are dropped and recreated from
 * DbSchema136 definitions, the two content views are rebuilt, and five kana columns are added to
 * Books through the inherited provider's changeTableSchema. doMigration runs these steps in a
 * fixed order, and only the view rebuild is wrapped in commit.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR135ToR136 extends DbMigrateHelper {

    public DbMigrateR135ToR136(SQLiteDatabase db) {
        super(db);
    }

    public void doMigration() {
        recreateNextReadsTable();
        recreateRelatedReading();
        recreateContentViews();
        addKanaFieldsToBooksTable();
    }

    private void recreateNextReadsTable() {
        // Dropping first discards any existing rows, so Next_Reads starts empty with the new
        // layout; the same holds for Related_Reading below.
        db.execSQL("DROP TABLE IF EXISTS Next_Reads");
        db.execSQL(DbSchema136.CREATE_NEXT_READS_TABLE);
    }

    private void recreateRelatedReading() {
        db.execSQL("DROP TABLE IF EXISTS Related_Reading");
        db.execSQL(DbSchema136.CREATE_RELATED_READING_TABLE);
    }

    private void recreateContentViews() {
        commit(() -> {
            db.execSQL("DROP VIEW IF EXISTS ContentView");
            db.execSQL("DROP VIEW IF EXISTS LibraryContent");
            db.execSQL("CREATE VIEW ContentView "
                + "AS SELECT contents.*, books.*, magazines.* " + ""
                + " FROM Contents AS contents "
                + " LEFT JOIN Books                 AS books "
                + "       ON contents.ContentID = books.ContentID "
                + " LEFT JOIN Magazines             AS magazines "
                + "   ON contents.ContentID = magazines.ContentID "
                + "");
            // Beyond ContentView, this view adds entitlement, bookmark and reading-state columns
            // and keeps only entitled rows, now also accepting 'Borrowed'. It leaves out books
            // whose epubtype is 5. coalesce turns a missing Books row or a NULL epubtype into 0,
            // so such rows stay; without it, NULL != 5 would give NULL and drop them.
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
                    + " entitlements.Accessibility IN ('Full', 'Preview', 'Subscribed', 'Borrowed') AND "
                    + " coalesce(books.epubtype, 0) != 5 ");
        });

    }

    private void addKanaFieldsToBooksTable() {
        // Each pair holds a new column name with a null second element; the list is sized for its
        // five entries.
        List<Pair<String, String>> columns = new ArrayList<>(5);
        columns.add(new Pair<>("AttributionKana", null));
        columns.add(new Pair<>("PublisherKana", null));
        columns.add(new Pair<>("SeriesKana", null));
        columns.add(new Pair<>("TitleKana", null));
        columns.add(new Pair<>("SubtitleKana", null));
        // The table name, its DbSchema136 CREATE statement, a null argument and the column list go
        // to changeTableSchema, which runs after the views have been recreated.
        provider.changeTableSchema("Books", DbSchema136.CREATE_BOOKS_TABLE, null, columns);
    }

}
