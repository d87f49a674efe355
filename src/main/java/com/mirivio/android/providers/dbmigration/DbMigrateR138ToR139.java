/*
 * Carries download state from the DownloadStatus table into marker files, then drops that table.
 * For each ContentID whose status is '3', an empty .complete file is created in a per-content
 * folder under both the internal and external epubs directories. The rest of doMigration adds
 * CreditPrice to Prices, recreates the three audiobook tables empty, copies ProductId into
 * CrossRevisionId for entitlements whose ProductId starts with S-, and rebuilds both views to join
 * Audiobooks. markDownloadedMagazines must run before removeDownloadStatusTable, since it reads
 * that table.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class DbMigrateR138ToR139 extends DbMigrateHelper {

    public DbMigrateR138ToR139(SQLiteDatabase db) {
        super(db);
    }

    public void doMigration() {
        markDownloadedMagazines();
        removeDownloadStatusTable();
        addPriceColumns();
        createAudiobooksTable();
        createAudiobookPartTable();
        createAudiobookNavigationTable();
        createCrossRevisionIdsForSideloaded();
        recreateContentViews();
    }

    private void markDownloadedMagazines() {
        // c starts as null, so the finally block closes the cursor only if the query returned one,
        // and closes it even when marker creation throws.
        Cursor c = null;
        try {
            c = getDownloadedMagazines();
            createCompleteMagazineFiles(c);
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    private Cursor getDownloadedMagazines() {
        // The concatenation yields the condition DownloadStatus = '3', compared as text.
        return db.rawQuery("SELECT ContentID" +
                " FROM DownloadStatus" +
                " WHERE DownloadStatus = '" +
                "3" + "'", null);
    }

    private void createCompleteMagazineFiles(Cursor cursor) {
        // Both paths end with a separator, so appending a ContentID and -3 names a folder directly
        // under epubs.
        String internalEpubLocation = "" + Application.getContext().getFilesDir()
                + File.separator + "epubs" + File.separator;
        String externalEpubLocation = "" + Application.getContext().getExternalFilesDir(null)
                + File.separator + "epubs" + File.separator;
        // Example: ContentID abc leads to attempts at <filesDir>/epubs/abc-3/.complete and at the
        // same path under the external files directory.
        while (cursor.moveToNext()) {
            String cid = cursor.getString(0);
            createCompleteMagazineFile(internalEpubLocation, cid);
            createCompleteMagazineFile(externalEpubLocation, cid);
        }
    }

    /**
     * Called once with each base folder, whichever its parameter name says.
     */
    private void createCompleteMagazineFile(String internalEpubLocation, String cid) {
        try {
            // createNewFile leaves an existing marker untouched and returns false. It throws
            // IOException when the abc-3 style folder is missing, and that is caught and logged at
            // debug level so the migration goes on.
            new File(internalEpubLocation + cid + "-3",
                    ".complete")
                    .createNewFile();
        } catch (IOException e) {
            Log.d(DbMigrateR138ToR139.class.getSimpleName(), "Couldn't create complete "
                    + "magazine marker file for: "
                    + cid, e);
        }
    }

    private void removeDownloadStatusTable() {
        db.execSQL("DROP TABLE IF EXISTS DownloadStatus");
    }

    private void addPriceColumns() {
        // singletonList gives an immutable one-entry list; the cast types the null second element
        // as String so the pair fits List<Pair<String, String>>.
        List<Pair<String, String>> columns = Collections.singletonList(Pair.create(
                "CreditPrice", (String) null));
        provider.changeTableSchema("Prices", DbSchema139
                .CREATE_PRICES_TABLE, null, columns);
    }

    private void createAudiobooksTable() {
        // Each audiobook table is dropped before creation, so it starts empty with the DbSchema139
        // layout.
        db.execSQL("DROP TABLE IF EXISTS Audiobooks");
        db.execSQL(DbSchema139.CREATE_AUDIOBOOKS_TABLE);
    }

    private void createAudiobookPartTable() {
        db.execSQL("DROP TABLE IF EXISTS AudiobookPart");
        db.execSQL(DbSchema139.CREATE_AUDIOBOOK_PART_TABLE);
    }


    private void createAudiobookNavigationTable() {
        db.execSQL("DROP TABLE IF EXISTS AudiobookNavigation");
        db.execSQL(DbSchema139.CREATE_AUDIOBOOK_NAVIGATION_TABLE);
    }

    private void createCrossRevisionIdsForSideloaded() {
        // LIKE 'S-%' matches any ProductId beginning with S-, and SQLite's LIKE ignores ASCII
        // case, so s- matches too. For example, S-42 gets CrossRevisionId S-42, while other rows
        // keep theirs.
        db.execSQL("UPDATE Readable_Entitlements "
                + "SET CrossRevisionId"
                + " = ProductId"
                + " "
                + "WHERE "
                + "ProductId"
                + " LIKE 'S-"
                + "%'");
    }

    private void recreateContentViews() {
        commit(() -> {
            db.execSQL("DROP VIEW IF EXISTS ContentView");
            db.execSQL("DROP VIEW IF EXISTS LibraryContent");
            // ContentView now also LEFT JOINs Audiobooks, so every Contents row still appears,
            // with NULL audiobook columns when none matches. LibraryContent below adds the same
            // join and keeps its filters.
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
        });
    }


}
