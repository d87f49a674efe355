/*
 * Moves the database to the 86 schema by rebuilding Tab_Content and then Volumes through the
 * provider's changeTableSchema, with new CREATE statements assembled from DbTableFactory helpers.
 * Both calls pass null for the two trailing arguments, whereas later migrations use the last one
 * to list added columns with their default values.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.mirivio.android.providers.DbTableFactory;

/**
 * 
 * Changes to the 86 release schema:
 * - Updated Volumes Table
 * - Updated Tab_Content Table
 *
 */

public class DbMigrateR85ToR86 extends DbMigrateHelper {
	
	/**
	 * Column list shared with the Volumes definition: ContentID is the text primary key, followed
	 * by rating, flag, text, price and last-read columns.
	 */
	private static final String CONTENT_FIELDS =
	   	"ContentID text primary key, " +  	
		DbTableFactory.addIntegerColumns("AverageRating", "Accessibility", "Monetization") +
		DbTableFactory.addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author", "InvertedAuthor") +
		DbTableFactory.addRealColumns("PriceBeforeTax") +
		DbTableFactory.addLongColumns("DateLastRead");
	
	/**
	 * Volumes is the shared content columns plus download URLs, sizes, the DecryptKeys text and a
	 * HasEpubData bit column.
	 */
	private static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement("Volumes",
			CONTENT_FIELDS + 
			DbTableFactory.addTextColumns("Description", "SampleEpubURL", "TOCEpubURL", "FullEpubURL", "DecryptKeys text") +
			DbTableFactory.addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize") +
			"HasEpubData bit");
    
	/**
	 * TabContentID and Name together form the key, so one content ID can sit under several tab
	 * names but only once per name.
	 */
	private static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement("Tab_Content", DbTableFactory.addIntegerColumns("TabOrder") + 
			DbTableFactory.addTextColumns("TabContentID", "TabContentType", "Name") +
			DbTableFactory.addPrimaryKeys("TabContentID", "Name"));
	
	/**
	 * Bookmarks are keyed on BookmarkedContentID, allowing one bookmark row per content item.
	 */
	private static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement("Bookmarks", 
			DbTableFactory.addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor", "EpubContentSource") + 
			DbTableFactory.addRealColumns("BookProgress") +
			DbTableFactory.addBooleanColumns("SentToServer") +
			DbTableFactory.addPrimaryKeys("BookmarkedContentID"));
	
	private static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement("DownloadStatus",
			DbTableFactory.addTextColumns("ContentID") +
			DbTableFactory.addIntegerColumns("DownloadStatus") + 
			DbTableFactory.addPrimaryKeys("ContentID"));
	
	public DbMigrateR85ToR86(SQLiteDatabase db) {
		super(db);
	}
			
	public void doMigration() throws InstantiationException, SQLException {
		// Tab_Content is rebuilt before Volumes; an exception from the first call means Volumes is
		// not touched.
		updateTabContentTable();
		updateVolumesTable();
	}
	
	private void updateVolumesTable() {
		provider.changeTableSchema("Volumes", CREATE_VOLUMES_TABLE, null, null);
	}

	private void updateTabContentTable() {
		provider.changeTableSchema("Tab_Content", CREATE_TAB_CONTENT_TABLE, null, null);
	}
}
