/*
 * Recreates the messages table empty, resets books of EPub type 4 to type 2, and rebuilds Books
 * with a new RenditionSpread column. It then recreates the LibraryContent and LibraryBookContent
 * views. doMigration runs these steps in a fixed order. The views select b.RenditionSpread, so
 * they are rebuilt only after the Books table gains that column.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR122ToR123 extends DbMigrateHelper {
    public DbMigrateR122ToR123(SQLiteDatabase db) {
        super(db);
    }

    /**
     * The order matters: updateViews reads Books columns that updateBooksTable adds, so the views
     * must come last.
     */
    public void doMigration() throws InstantiationException, SQLException {
        createLanteMexTables();
        updateBooksTable();
        updateViews();
    }

    private void createLanteMexTables() {
        // Dropping instead of altering discards every stored message; the replacement table starts
        // empty.
        String dropSql = "DROP TABLE IF EXISTS Crowd_Care_Messages";
        db.execSQL(dropSql);
        db.execSQL(DbSchema123.CREATE_LANTEMEX_MESSAGES_TABLE);
    }

    private void updateBooksTable() {
        // Books with EPub type 4 are reset to EPub type 2
        ContentValues values = new ContentValues();
        // A single UPDATE sets both columns, so every type-4 row also gets ImagesOnlyStatus 0 as
        // it becomes type 2.
        values.put("ImagesOnlyStatus", "0");

        String whereStr = "EPubType = ?";
        values.put("EPubType", "2");
        // The type is passed as the bound string "4" rather than spliced into the SQL text.
        String[] whereArgs = new String[]{Integer.toString(4)};
        db.update("Books", values, whereStr, whereArgs);

        List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();
        // Each pair holds a new column name and its value text; here the value is the quoted SQL
        // string literal 'UNKNOWN', unlike the bare numbers used for other columns.
        addedColumns.add(new Pair<String, String>("RenditionSpread", "'UNKNOWN'"));
        provider.changeTableSchema("Books", DbSchema123.CREATE_BOOKS_TABLE, null, addedColumns);
    }

    private void updateViews() {
        // LibraryContent is the set of all content in the Library (Contents + Books + Magazines + Bookmarks)
        db.execSQL("DROP VIEW IF EXISTS LibraryContent");

        // All joins are LEFT JOINs keyed on ContentID. However, the WHERE on tab.Name discards
        // rows with no Tab_Content match, because their Name is NULL. The view therefore holds
        // only content filed under that one tab name. Content with several bookmarks appears once
        // per bookmark.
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

        // Same joins as LibraryContent minus Magazines, and further limited to rows whose
        // ContentType is 'Volume'.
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
