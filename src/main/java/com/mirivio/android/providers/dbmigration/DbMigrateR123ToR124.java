/*
 * Computes IsFree and IsPurchased for each library item from the LibraryContent view and holds the
 * results in memory. It then rebuilds Contents with a new IsPurchased column and writes the values
 * back by ContentID. The flags are read before the table is replaced, and written only after the
 * rebuild creates the column. The two views are recreated last, so their c.* picks up the rebuilt
 * Contents layout.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DbMigrateR123ToR124 extends DbMigrateHelper {
    public DbMigrateR123ToR124(SQLiteDatabase db) {
        super(db);
    }

    /**
     * updateViews must follow updateContentsTable, since the views expand the columns of the
     * rebuilt Contents table.
     */
    public void doMigration() throws InstantiationException, SQLException {
        updateContentsTable();
        updateViews();
    }

    /**
     * Only rows visible through LibraryContent are recomputed. Contents rows outside that view get
     * no write-back and keep whatever the rebuild leaves in them.
     */
    private void updateContentsTable() throws InstantiationException {
        // We need to update the IsFree and IsPurchased columns

        // First read current db for what we need to update
        //  - ContentID, Accessibility (implies IsFree), ContentType
        String sql = "SELECT ContentID, Accessibility, ContentType FROM LibraryContent";
        // Columns are read by position: 0 is ContentID, 1 is Accessibility, 2 is ContentType.
        Cursor cursor = db.rawQuery(sql, null);

        // Read the data into memory
        Map<String, ContentValues> mapItemsToValues = new HashMap<>();
        try {
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            // TextUtils.equals tolerates a null ContentType, which counts as non-Volume. Any
            // non-Volume item is marked purchased and not free.
            if (!TextUtils.equals(cursor.getString(2), "Volume")) {
                values.put("IsFree", false);
                values.put("IsPurchased", true);
            } else {
                values.put("IsFree", false);
                // Example: Accessibility 0 sets IsFree true, then falls through and also sets
                // IsPurchased true. 1, 2 and 5 give purchased but not free. Any other value, such
                // as 3, gives neither.
                switch (cursor.getInt(1)) {
                    case 0:
                        values.put("IsFree", true);
                        // falls through
                    case 1:
                    case 2:
                    case 5:
                        values.put("IsPurchased", true);
                        break;
                    default:
                        values.put("IsPurchased", false);
                        break;
                }
            }

            mapItemsToValues.put(cursor.getString(0), values);
        }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }

        // Re-create the table, adding the IsPurchased column
        List<Pair<String, String>> newFields = Arrays.asList(new Pair<>("IsPurchased", "0"));
        provider.changeTableSchema("Contents", DbSchema124.CREATE_CONTENTS_TABLE, null, newFields);

        // Write back IsFree and IsPurchased
        for (Iterator<Entry<String, ContentValues>> iter = mapItemsToValues.entrySet().iterator(); iter.hasNext(); ) {
            Entry<String, ContentValues> entry = iter.next();
            // Each update is matched by bound ContentID, so one statement touches exactly the rows
            // of that item.
            db.update("Contents", entry.getValue(), "ContentID = ?", new String[]{entry.getKey()});
        }
    }

    private void updateViews() {
        // LibraryContent is the set of all content in the Library (Contents + Books + Magazines + Bookmarks)
        db.execSQL("DROP VIEW IF EXISTS LibraryContent");

        // Same view text as before, recreated so that c.* reflects the rebuilt Contents table.
        String createContentVolumesView = "SELECT tab.TabOrder, c.*," +
                "b.Series, b.SeriesNumber, b.Subtitle, b.SampleEpubURL, b.TOCEpubURL, b.FullEpubURL, " +
                "b.NavigationDocumentPath, b.RenditionSpread, b.HasSMILData, b.HasMediaContent, " +
                "b.HasEpubData, b.FullEPubSize, b.SampleEPubSize, b.TOCEPubSize, b.EPubType, " +
                "b.PageProgression, b.EPubViewportWidth, b.EPubViewportHeight, b.ImagesOnlyStatus, b.ObfuscationKey, b.LastBtbFetchDate, " +
                "m.IssueNumber,  m.PublicationDate, m.PublicationName,  m.PublicationID,  m.DeliveryFrequency,  m.DownloadUrl," +
                " m.DecryptKey,  m.ZoomScale, bmk.*" +
                "FROM Contents AS c" +
                " LEFT JOIN Magazines   AS m   ON c.ContentID=m.ContentID " +
                " LEFT JOIN Books       AS b   ON c.ContentID=b.ContentID " +
                " LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID " +
                " LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID" +
                " WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd'";
        db.execSQL("CREATE VIEW LibraryContent AS " + createContentVolumesView);

        // LibraryBookContent is the set of all books in the Library
        db.execSQL("DROP VIEW IF EXISTS LibraryBookContent");

        String createContentBooksView = "SELECT tab.TabOrder, c.*," +
                "b.Series, b.SeriesNumber, b.Subtitle, b.SampleEpubURL, b.TOCEpubURL, b.FullEpubURL, " +
                "b.NavigationDocumentPath, b.RenditionSpread, b.HasSMILData, b.HasMediaContent, " +
                "b.HasEpubData, b.FullEPubSize, b.SampleEPubSize, b.TOCEPubSize, b.EPubType, " +
                "b.PageProgression, b.EPubViewportWidth, b.EPubViewportHeight, b.ImagesOnlyStatus, b.ObfuscationKey, b.LastBtbFetchDate, " +
                "bmk.*" +
                "FROM Contents AS c" +
                " LEFT JOIN Books       AS b   ON c.ContentID=b.ContentID " +
                " LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID " +
                " LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID" +
                " WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd' AND ContentType = 'Volume'";
        db.execSQL("CREATE VIEW LibraryBookContent AS " + createContentBooksView);
    }
}
