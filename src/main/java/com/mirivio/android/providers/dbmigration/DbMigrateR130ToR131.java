/*
 * Repairs databases that reached the 130 schema without the changes of the 129 step. doMigration
 * checks for a Prices table and for a NumRatings column in Contents and runs only the steps whose
 * target is missing. The two checks are independent, so one step can run while the other is
 * skipped, and a database that already has both is left unchanged. The Prices copy and view
 * definitions repeat the earlier migrations, but the views here already include b.ISBN, so
 * rebuilding them keeps the column added for 130.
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

/**
 * - Create a Prices table if the table does not exist
 * - Added the NumRatings column in the Contents Table if the table lacks it
 *
 */

public class DbMigrateR130ToR131 extends DbMigrateHelper {
	
	public DbMigrateR130ToR131(SQLiteDatabase db) {
		super(db);
	}
			
	public void doMigration() throws InstantiationException, SQLException {
		// Prices is built first, so it reads PriceBeforeTax and CurrencyCode from Contents before
		// any rebuild of that table.
		if (!checkIfTablePricesExists()) {
            createAndPopulatePricesTable();
        }

        if(!checkIfTableContentHasNumRatings()) {
            updateContentTable();
        }
	}

    /**
     * The match is a substring test on trimmed names, so any table whose name contains Prices, not
     * only Prices itself, counts as present.
     */
    private boolean checkIfTablePricesExists() {
        List<String> tableNames = provider.getTableNames();
        for(String name : tableNames) {
            if(name.trim().contains("Prices")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same substring test, applied to the column names of Contents.
     */
    private boolean checkIfTableContentHasNumRatings() {
        List<String> columnNames = provider.getColumnNames("Contents");
        for(String name : columnNames) {
            if(name.trim().contains("NumRatings")) {
                return true;
            }
        }
        return false;
    }

    private void updateContentTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();
        addedColumns.add(new Pair<String, String>("NumRatings", "0"));
        // Default 0 fills NumRatings for rows already present.
        provider.changeTableSchema("Contents", DbSchema131.CREATE_CONTENTS_TABLE, null, addedColumns);

        //Views for Contents
        db.execSQL("DROP VIEW IF EXISTS LibraryContent");
        // Views are dropped and recreated after the table change; the WHERE on tab.Name keeps only
        // contents listed under that tab, even though Tab_Content is LEFT JOINed.
        db.execSQL("CREATE VIEW LibraryContent AS SELECT tab.TabOrder, c.*,b.Series, b.SeriesNumber, b.Subtitle, b.SampleEpubURL, b.TOCEpubURL, b.FullEpubURL, b.NavigationDocumentPath, b.RenditionSpread, b.ISBN, b.HasSMILData, b.HasMediaContent, b.HasEpubData, b.FullEPubSize, b.SampleEPubSize, b.TOCEPubSize, b.EPubType, b.PageProgression, b.EPubViewportWidth, b.EPubViewportHeight, b.ImagesOnlyStatus, b.ObfuscationKey, m.IssueNumber,  m.PublicationDate, m.PublicationName,  m.PublicationID,  m.DeliveryFrequency,  m.DownloadUrl, m.DecryptKey,  m.ZoomScale, bmk.*FROM Contents AS c LEFT JOIN Magazines   AS m   ON c.ContentID=m.ContentID  LEFT JOIN Books       AS b   ON c.ContentID=b.ContentID  LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd'");

        db.execSQL("DROP VIEW IF EXISTS LibraryBookContent");
        db.execSQL("CREATE VIEW LibraryBookContent AS SELECT tab.TabOrder, c.*,b.Series, b.SeriesNumber, b.Subtitle, b.SampleEpubURL, b.TOCEpubURL, b.FullEpubURL, b.NavigationDocumentPath, b.RenditionSpread, b.ISBN, b.HasSMILData, b.HasMediaContent, b.HasEpubData, b.FullEPubSize, b.SampleEPubSize, b.TOCEPubSize, b.EPubType, b.PageProgression, b.EPubViewportWidth, b.EPubViewportHeight, b.ImagesOnlyStatus, b.ObfuscationKey, bmk.*FROM Contents AS c LEFT JOIN Books       AS b   ON c.ContentID=b.ContentID  LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd' AND ContentType = 'Volume'");

        db.execSQL("DROP VIEW IF EXISTS LibraryMagazineContent");
        // The magazine view keeps the 129 column list because it does not join Books.
        db.execSQL("CREATE VIEW LibraryMagazineContent AS SELECT tab.TabOrder, c.*,m.IssueNumber,  m.PublicationDate, m.PublicationName,  m.PublicationID,  m.DeliveryFrequency,  m.DownloadUrl, m.DecryptKey, bmk.*FROM Contents AS c LEFT JOIN Magazines   AS m   ON c.ContentID=m.ContentID  LEFT JOIN Bookmarks   AS bmk ON c.ContentID=bmk.BookmarkedContentID  LEFT JOIN Tab_Content AS tab ON c.ContentID=tab.TabContentID WHERE tab.Name='abcdefff-ffff-ffff-ffff-fffffffffffd' AND ContentType = 'Magazine'");
    }

	private void createAndPopulatePricesTable() {
		// Only reached when no table name matched, so the drop normally finds nothing to remove.
		db.execSQL("DROP TABLE IF EXISTS Prices");
		db.execSQL(DbSchema131.CREATE_PRICES_TABLE);
        final String query = "SELECT ContentID, PriceBeforeTax, CurrencyCode FROM Contents";
        Cursor cursor = db.rawQuery(query, null);
        List<ContentValues> priceContentValuesList = new ArrayList<>();

		while (cursor.moveToNext()) {
			String contentId = cursor.getString(0);
			String priceAmount = cursor.getString(1);
			String priceCurrency = cursor.getString(2);
			// A row is copied only when ContentID, PriceBeforeTax and CurrencyCode are all
			// non-null and non-empty; a price such as "2.50" is parsed to 2.5, and non-numeric
			// text throws NumberFormatException.
			if (!TextUtils.isEmpty(contentId) && !TextUtils.isEmpty(priceAmount) && !TextUtils.isEmpty(priceCurrency)) {
				ContentValues priceContentValues = new ContentValues();
				priceContentValues.put("ContentId", contentId);
				priceContentValues.put("Amount", Double.parseDouble(priceAmount));
				priceContentValues.put("Currency", priceCurrency);
				// The Love fields get fixed starting values: -1, empty, 0 and not eligible.
				priceContentValues.put("LoveAmount", "-1");
				priceContentValues.put("LoveCurrency", "");
				priceContentValues.put("LovePoints", "0");
				priceContentValues.put("IsEligibleForLoveDiscount", "0");
				priceContentValuesList.add(priceContentValues);
			}
		}
		// The cursor is closed after reading and before the inserts.
		cursor.close();

		if(!priceContentValuesList.isEmpty()) {
			for (ContentValues priceContentValuesToSave : priceContentValuesList) {
				// INSERT OR REPLACE semantics: a key clash replaces the stored row, and other
				// failures throw SQLException.
				db.replaceOrThrow("Prices", null, priceContentValuesToSave);
			}
		}
	}
}
