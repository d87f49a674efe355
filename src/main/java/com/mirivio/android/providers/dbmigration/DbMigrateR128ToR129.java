/*
 * Migrates the database to the 129 schema in three fixed steps run by doMigration. It deletes
 * selected Flow_Tiles rows, builds the Prices table from the price columns already held in
 * Contents, then hands Contents to the provider's changeTableSchema with the new NumRatings column
 * and recreates the three library views on top of it. All work goes through the db and provider
 * handles inherited from DbMigrateHelper. Prices is filled before Contents is rebuilt, so it reads
 * PriceBeforeTax and CurrencyCode as they stand in the previous release.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 
 * Changes to the 129 release schema:
 * - Added a Prices table
 * - Added the NumRatings column in the Contents Table
 * - Removed all entries from the Flow_Tiles table with data types 5, 20 and 19
 *
 */

public class DbMigrateR128ToR129 extends DbMigrateHelper {
	
	public DbMigrateR128ToR129(SQLiteDatabase db) {
		super(db);
	}
			
	/**
	 * Runs the steps in order; an SQLException from any step stops the rest and propagates to the
	 * caller.
	 */
	public void doMigration() throws InstantiationException, SQLException {
		updateFlowTiles();
		createAndPopulatePricesTable();
		updateContentTable();
	}
	
	private void updateFlowTiles() {
		//update Flow_Tiles table will all the changes
	    String tilesToDeleteString = String.format(Locale.US, "('%s')",
	            TextUtils.join("','", new String[] { "5", "20", "19" }));
        // The join yields 5','20','19 and the format wraps it to ('5','20','19'), so the clause
        // becomes data_type IN ('5','20','19') with quoted literals; the null whereArgs means
        // nothing is bound.
        db.delete("Flow_Tiles", "data_type IN " + tilesToDeleteString, null);
	}

	private void updateContentTable() {
		List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();
		addedColumns.add(new Pair<String, String>("NumRatings", "0"));
		// NumRatings is passed with default value 0 for the rows already in Contents.
		provider.changeTableSchema("Contents", DbSchema129.CREATE_CONTENTS_TABLE, null, addedColumns);
		
    	//Views for Contents
		db.execSQL("DROP VIEW IF EXISTS LibraryContent");
        // Each view is dropped first because CREATE VIEW fails when the name already exists. The
        // WHERE on tab.Name discards rows where the Tab_Content join found nothing, so only
        // content listed under that tab name appears despite the LEFT JOIN.
        db.execSQL("CREATE VIEW LibraryContent AS SELECT tab.TabOrder, c.*,b.Series, b.SeriesNumber, b.Subtitle, b.SampleEpubURL, b.TOCEpubURL, b.FullEpubURL, b.NavigationDocumentPath, b.RenditionSpread, b.HasSMILData, b.HasMediaContent, b.HasEpubData, b.FullEPubSize, b.SampleEPubSize, b.TOCEPubSize, b.EPubType, b.PageProgression, b.EPubViewportWidth, b.EPubViewportHeight, b.ImagesOnlyStatus, b.ObfuscationKey, m.IssueNumber,  m.PublicationDate, m.PublicationName,  m.PublicationID,  m.DeliveryFrequency,  m.DownloadUrl, m.DecryptKey,  m.ZoomScale, bmk.*FROM Contents AS c LEFT JOIN Magazines   AS m   ON c.ContentID=m.ContentID  LEFT JOIN Books       AS b   ON c.ContentID=b.ContentID  LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd'");
        
        db.execSQL("DROP VIEW IF EXISTS LibraryBookContent");
        // Same joins as LibraryContent without Magazines, limited to ContentType 'Volume'.
        db.execSQL("CREATE VIEW LibraryBookContent AS SELECT tab.TabOrder, c.*,b.Series, b.SeriesNumber, b.Subtitle, b.SampleEpubURL, b.TOCEpubURL, b.FullEpubURL, b.NavigationDocumentPath, b.RenditionSpread, b.HasSMILData, b.HasMediaContent, b.HasEpubData, b.FullEPubSize, b.SampleEPubSize, b.TOCEPubSize, b.EPubType, b.PageProgression, b.EPubViewportWidth, b.EPubViewportHeight, b.ImagesOnlyStatus, b.ObfuscationKey, bmk.*FROM Contents AS c LEFT JOIN Books       AS b   ON c.ContentID=b.ContentID  LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd' AND ContentType = 'Volume'");
        
        db.execSQL("DROP VIEW IF EXISTS LibraryMagazineContent");
        // Magazine counterpart: it joins Magazines but not Books and keeps only ContentType
        // 'Magazine'.
        db.execSQL("CREATE VIEW LibraryMagazineContent AS SELECT tab.TabOrder, c.*,m.IssueNumber,  m.PublicationDate, m.PublicationName,  m.PublicationID,  m.DeliveryFrequency,  m.DownloadUrl, m.DecryptKey, bmk.*FROM Contents AS c LEFT JOIN Magazines   AS m   ON c.ContentID=m.ContentID  LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd' AND ContentType = 'Magazine'");
	}

	private void createAndPopulatePricesTable() {
		// Dropping first makes the step repeatable: any existing Prices table and its rows are
		// discarded before the fresh one is created.
		db.execSQL("DROP TABLE IF EXISTS Prices");
		db.execSQL(DbSchema129.CREATE_PRICES_TABLE);
        final String query = "SELECT ContentID, PriceBeforeTax, CurrencyCode FROM Contents";
        Cursor cursor = db.rawQuery(query, null);
        List<ContentValues> priceContentValuesList = new ArrayList<>();

		while (cursor.moveToNext()) {
			String contentId = cursor.getString(0);
			String priceAmount = cursor.getString(1);
			String priceCurrency = cursor.getString(2);
			// TextUtils.isEmpty is true for null as well as "", so a row missing any of the three
			// values is skipped rather than stored.
			if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(priceAmount) && !TextUtils.isEmpty(priceCurrency)) {
				ContentValues priceContentValues = new ContentValues();
				priceContentValues.put("ContentId", contentId);
				// The price is read as text and parsed, e.g. "4.99" becomes 4.99; a value that
				// isn't a number throws NumberFormatException and ends the migration.
				priceContentValues.put("Amount", Double.parseDouble(priceAmount));
				priceContentValues.put("Currency", priceCurrency);
				// Every migrated price starts with the same fixed Love values: amount -1, empty
				// currency, 0 points and not eligible.
				priceContentValues.put("LoveAmount", "-1");
				priceContentValues.put("LoveCurrency", "");
				priceContentValues.put("LovePoints", "0");
				priceContentValues.put("IsEligibleForLoveDiscount", "0");
				priceContentValuesList.add(priceContentValues);
			}
		}
		// All rows are collected and the cursor closed before any insert, so no write happens
		// while the Contents query is still open.
		cursor.close();

		if(!priceContentValuesList.isEmpty()) {
			for (ContentValues priceContentValuesToSave : priceContentValuesList) {
				// replaceOrThrow follows SQLite's INSERT OR REPLACE, so a row clashing with an
				// existing key replaces it, and any other failure throws SQLException.
				db.replaceOrThrow("Prices", null, priceContentValuesToSave);
			}
		}
	}
}
