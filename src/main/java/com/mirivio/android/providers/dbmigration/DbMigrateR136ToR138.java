/*
 * Moves data out of Books into two new tables. RSS_Feed_Entries is dropped, and Volumes and
 * Phonetic_Pronunciations are recreated empty from DbSchema138. The ePub file details and kana
 * columns of each Books row are copied into them. Books is then rebuilt through recreateTable with
 * an eight-column list, and both views are recreated with a Volumes join. The order in doMigration
 * matters: each copy reads Books before the rebuild, and each target table exists before it is
 * filled.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.mirivio.android.providers.api.onestore.responses.PhoneticPronunciations;

import java.util.ArrayList;
import java.util.Collection;

public class DbMigrateR136ToR138 extends DbMigrateHelper {

    public DbMigrateR136ToR138(SQLiteDatabase db) {
        super(db);
    }

    public void doMigration() {
        removeRssFeedTable();
        createVolumesTable();
        // Must follow createVolumesTable and precede the Books rebuild, whose column list includes
        // none of the columns read here.
        populateVolumesFromBooks();
        createNewPhoneticPronunciationsTable();
        populatePhoneticPronunciationsFromBooks();
        removeColumnsFromBooks();
        recreateContentViews();
    }

    private void removeRssFeedTable() {
        db.execSQL("DROP TABLE IF EXISTS RSS_Feed_Entries");
    }

    private void createVolumesTable() {
        db.execSQL("DROP TABLE IF EXISTS Volumes");
        db.execSQL(DbSchema138.CREATE_VOLUMES_TABLE);
    }

    private void populateVolumesFromBooks() {
        // The query runs before commit, and collectAllRows reads its rows in full inside the
        // lambda. Each ContentValues is keyed by the selected column names, which
        // SQLiteDatabase.insert maps onto Volumes columns of the same names.
        final Cursor cursor = db.rawQuery("SELECT\n"
                + "  ContentID,\n"
                + "  SampleEpubURL,\n"
                + "  TOCEpubURL,\n"
                + "  FullEpubURL,\n"
                + "  NavigationDocumentPath,\n"
                + "  RenditionSpread,\n"
                + "  HasSMILData,\n"
                + "  HasMediaContent,\n"
                + "  HasEpubData,\n"
                + "  EPubType,\n"
                + "  PageProgression,\n"
                + "  EPubViewportWidth,\n"
                + "  EPubViewportHeight,\n"
                + "  ImagesOnlyStatus,\n"
                + "  FullEPubSize,\n"
                + "  SampleEPubSize,\n"
                + "  TOCEPubSize,\n"
                + "  ObfuscationKey\n"
                + "FROM Books", null);
        commit(() -> {
            for (ContentValues values : collectAllRows(cursor)) {
                db.insert("Volumes", null, values);
            }
        });
    }

    private void populatePhoneticPronunciationsFromBooks() {
        final Cursor cursor = db.rawQuery("SELECT\n"
                + "  ContentID,\n"
                + "  TitleKana,\n"
                + "  SubtitleKana,\n"
                + "  AttributionKana,\n"
                + "  SeriesKana,\n"
                + "  PublisherKana\n"
                + "FROM Books", null);
        commit(() -> {
            for (ContentValues values : collectAllRows(cursor)) {
                // The five kana strings go into a PhoneticPronunciations only so isEmpty can be
                // asked; the row is inserted only when it returns false.
                PhoneticPronunciations pronunciations = new PhoneticPronunciations();
                pronunciations.mTitleKana = values.getAsString("TitleKana");
                pronunciations.mSubtitleKana = values.getAsString("SubtitleKana");
                pronunciations.mAttributionKana = values.getAsString("AttributionKana");
                pronunciations.mSeriesKana = values.getAsString("SeriesKana");
                pronunciations.mPublisherKana = values.getAsString("PublisherKana");
                if (!pronunciations.isEmpty()) {
                    // The raw row values, ContentID included, are inserted rather than the object,
                    // so Phonetic_Pronunciations needs columns named like the selected Books
                    // columns.
                    db.insert("Phonetic_Pronunciations", null, values);
                }
            }
        });
    }

    private void removeColumnsFromBooks() {
        // The kept column names form one comma-separated string, passed with DbSchema138's Books
        // SQL builder.
        recreateTable("Books",
                "ContentID, Series, SeriesId, SeriesNumber, SeriesNumberFloat, Subtitle, ISBN, ApplicableSubscriptions",
                DbSchema138::createCreateBooksTableSql);
    }

    private void createNewPhoneticPronunciationsTable() {
        db.execSQL("DROP TABLE IF EXISTS Phonetic_Pronunciations");
        db.execSQL(DbSchema138.CREATE_PHONETIC_PRONUNCIATIONS_TABLE);
    }

    /**
     * Both views now also LEFT JOIN Volumes. The epubtype test in LibraryContent reads
     * volumes.epubtype, which matches the EPubType column copied into Volumes above, since SQLite
     * column names ignore case.
     */
    private void recreateContentViews() {        
        commit(() -> {
            db.execSQL("DROP VIEW IF EXISTS ContentView");
            db.execSQL("DROP VIEW IF EXISTS LibraryContent");
            db.execSQL("CREATE VIEW ContentView "
                    + "AS SELECT contents.*, books.*, magazines.*, volumes.* "
                    + " FROM Contents AS contents "
                    + " LEFT JOIN Books                 AS books "
                    + "       ON contents.ContentID = books.ContentID "
                    + " LEFT JOIN Magazines             AS magazines "
                    + "   ON contents.ContentID = magazines.ContentID "
                    + " LEFT JOIN Volumes               AS volumes "
                    + "     ON contents.ContentID = volumes.ContentID "
                    + "");
            // Example: an entitled item whose Volumes row has EPubType 5 is left out, while one
            // with no Volumes row gets coalesce(NULL, 0) = 0 and stays.
            db.execSQL("CREATE VIEW LibraryContent "
                    + "AS SELECT contents.*, books.*, magazines.*, volumes.* "
                    + " , bmk.*, states.*, entitlements.*"
                    + " FROM Contents AS contents "
                    + " LEFT JOIN Books                 AS books "
                    + "       ON contents.ContentID = books.ContentID "
                    + " LEFT JOIN Magazines             AS magazines "
                    + "   ON contents.ContentID = magazines.ContentID "
                    + " LEFT JOIN Volumes               AS volumes "
                    + "     ON contents.ContentID = volumes.ContentID "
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

    /**
     * Copies each row from the cursor's current position to the end into its own ContentValues and
     * returns them as a list, so the callers insert only after reading has finished. The finally
     * block closes the cursor even when reading throws. An empty cursor yields an empty list, so
     * the calling loops insert nothing.
     */
    private Iterable<ContentValues> collectAllRows(final Cursor cursor) {
        try {
            final Collection<ContentValues> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ContentValues values = new ContentValues(cursor.getColumnCount());
                // cursorRowToContentValues puts every column of the current row under its column
                // name.
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                result.add(values);
            }
            return result;
        } finally {
            cursor.close();
        }
    }

}
