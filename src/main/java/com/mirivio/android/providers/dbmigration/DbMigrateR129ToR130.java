/*
 * Moves the database to the 130 schema by adding an ISBN column to Books through the provider's
 * changeTableSchema, with empty text as its value for existing rows. It then recreates the
 * LibraryContent and LibraryBookContent views so they expose b.ISBN. The Books change runs first,
 * so the views are defined against a table that already has the column. LibraryMagazineContent is
 * left as it is because it never joins Books.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Changes to the 130 release schema:
 * - Added the ISBN column in the Books Table
 * - Recreated the library content views to include the ISBN column
 *
 */

public class DbMigrateR129ToR130 extends DbMigrateHelper {
	
	public DbMigrateR129ToR130(SQLiteDatabase db) {
		super(db);
	}
			
	public void doMigration() throws InstantiationException, SQLException {
		updateBooksTable();
        updateViews();
	}
	
	private void updateBooksTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();
        addedColumns.add(new Pair<String, String>("ISBN", ""));
        provider.changeTableSchema("Books", DbSchema130.CREATE_BOOKS_TABLE, null, addedColumns);
	}

    /**
     * Each view is dropped and created again, since SQLite cannot alter a view's column list in
     * place.
     */
    private void updateViews() {
        //Views for Contents
        db.execSQL("DROP VIEW IF EXISTS LibraryContent");
        // Same definition as in the 129 migration with b.ISBN inserted after b.RenditionSpread;
        // only content with a Tab_Content row under that tab name is returned.
        db.execSQL("CREATE VIEW LibraryContent AS SELECT tab.TabOrder, c.*,b.Series, b.SeriesNumber, b.Subtitle, b.SampleEpubURL, b.TOCEpubURL, b.FullEpubURL, b.NavigationDocumentPath, b.RenditionSpread, b.ISBN, b.HasSMILData, b.HasMediaContent, b.HasEpubData, b.FullEPubSize, b.SampleEPubSize, b.TOCEPubSize, b.EPubType, b.PageProgression, b.EPubViewportWidth, b.EPubViewportHeight, b.ImagesOnlyStatus, b.ObfuscationKey, m.IssueNumber,  m.PublicationDate, m.PublicationName,  m.PublicationID,  m.DeliveryFrequency,  m.DownloadUrl, m.DecryptKey,  m.ZoomScale, bmk.*FROM Contents AS c LEFT JOIN Magazines   AS m   ON c.ContentID=m.ContentID  LEFT JOIN Books       AS b   ON c.ContentID=b.ContentID  LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd'");

        db.execSQL("DROP VIEW IF EXISTS LibraryBookContent");
        // Book-only variant, restricted to ContentType 'Volume', also gaining b.ISBN.
        db.execSQL("CREATE VIEW LibraryBookContent AS SELECT tab.TabOrder, c.*,b.Series, b.SeriesNumber, b.Subtitle, b.SampleEpubURL, b.TOCEpubURL, b.FullEpubURL, b.NavigationDocumentPath, b.RenditionSpread, b.ISBN, b.HasSMILData, b.HasMediaContent, b.HasEpubData, b.FullEPubSize, b.SampleEPubSize, b.TOCEPubSize, b.EPubType, b.PageProgression, b.EPubViewportWidth, b.EPubViewportHeight, b.ImagesOnlyStatus, b.ObfuscationKey, bmk.*FROM Contents AS c LEFT JOIN Books       AS b   ON c.ContentID=b.ContentID  LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd' AND ContentType = 'Volume'");
    }
}
