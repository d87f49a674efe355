/*
 * Upgrades the database from R89 to R90 by replacing the IsSideLoaded flag on Volumes with an
 * integer ContentOrigin column. It reads each volume's IsSideLoaded value first, rebuilds Volumes
 * with the new schema, then writes a ContentOrigin back to each volume. Last, it sets the session
 * flag that requests a logout at startup.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.mirivio.android.content.ContentOrigin;
import com.mirivio.android.providers.DbTableFactory;
import com.mirivio.android.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR89ToR90 extends DbMigrateHelper {
	/**
	 * Content columns for R90: ContentOrigin is new and IsSideLoaded is gone, so the old flag can
	 * no longer be read once Volumes is rebuilt with this list.
	 */
	private static final String CONTENT_FIELDS = 
		"ContentID text primary key, " +
		DbTableFactory.addIntegerColumns(
				"AverageRating",
				"Accessibility", 
				"Monetization", 
				"ContentOrigin"
		) +
		DbTableFactory.addTextColumns(
				"LastModified",
				"ImageID",
				"Title",
				"Publisher",
				"Author",
				"InvertedAuthor",
				"SideLoadedUniqueID"
		) +
		DbTableFactory.addRealColumns(
				"PriceBeforeTax"
		) +
		DbTableFactory.addLongColumns(
				"DateLastRead"
		)
	;
	
	private static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement("Volumes", CONTENT_FIELDS + 
		DbTableFactory.addTextColumns(
				"Description",
				"SampleEpubURL",
				"TOCEpubURL",
				"FullEpubURL"
		) + 
		DbTableFactory.addIntegerColumns(
				"FullEPubSize",
				"SampleEPubSize",
				"TOCEPubSize"
		) +
		"HasEpubData bit"
	);
	
	private static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement("Tab_Content", 
			DbTableFactory.addIntegerColumns("TabOrder") +
			DbTableFactory.addTextColumns(
				"TabContentID", 
				"TabContentType", 
				"Name"
			) + 
			DbTableFactory.addPrimaryKeys("TabContentID", "Name")
	);
		
		private static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement("Bookmarks", 
			DbTableFactory.addTextColumns(
					"BookmarkedContentID",
					"BookmarkDateCreated",
					"Anchor",
					"EpubContentSource"
			) + 
			DbTableFactory.addRealColumns(
					"BookProgress",
					"ChapterProgress"
			) + 
			DbTableFactory.addIntegerColumns("ChapterNumber") + 
			DbTableFactory.addBooleanColumns("SentToServer") +
			DbTableFactory.addPrimaryKeys("BookmarkedContentID")
		);
		
		private static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement("DownloadStatus", 
			DbTableFactory.addTextColumns(
					"ContentID"
			) + 
			DbTableFactory.addIntegerColumns("DownloadStatus") + 
			DbTableFactory.addPrimaryKeys("ContentID")
		);
		
		private static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement("EPubItems", 
			DbTableFactory.addTextColumns(
					"ParentContentID", 
					"EPubItemKey", 
					"DecryptKey", 
					"Title", 
					"FullPath", 
					"OpfID"
			) +
			DbTableFactory.addIntegerColumns(
					"OPFOrder",
					"NCXOrder"
			) +
			DbTableFactory.addBooleanColumns("IsChapter") +
			DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey")
		);
	
	/**
	 * The db and provider used below come from DbMigrateHelper through this constructor.
	 */
	public DbMigrateR89ToR90(SQLiteDatabase db) {
		super(db);
	}
	
	public void doMigration() throws InstantiationException, SQLException {
		updateVolumesTable();
	}
	
	private void updateVolumesTable() throws InstantiationException {
		// Read before changeTableSchema because the rebuilt table no longer has IsSideLoaded.
		List<Object[]> volumeColumns = 
			provider.getGenericColumns("Volumes", "ContentID", "IsSideLoaded");
		// add some new fields
		List<Pair<String, String>> addedColumns = new ArrayList<Pair<String,String>>();
		// Every existing row starts with ContentOrigin 0, and the loop below then overwrites it.
		addedColumns.add(new Pair<String,String>("ContentOrigin", "0"));
		provider.changeTableSchema("Volumes", CREATE_VOLUMES_TABLE, null, addedColumns);
		
		for (Object[] volumeColumn : volumeColumns) {
			String contentID = (String)volumeColumn[0];
			// Only the string "1" maps to SIDE_LOADED; "0", null or any other value maps to KOBO.
			ContentOrigin contentOrigin = "1".equals((String)volumeColumn[1]) ? ContentOrigin.SIDE_LOADED : ContentOrigin.KOBO;
			ContentValues contentValues = new ContentValues();
			contentValues.put("ContentOrigin", ContentOrigin.toInt(contentOrigin));
			// Each update targets one volume through its ContentID primary key.
			db.update("Volumes", 
					contentValues, 
					"ContentID = ?", 
					new String[]{ contentID });
		}
		
		// Reached only after the schema and origin updates finish; an exception before this point
		// leaves the flag unset.
		SessionManager.getInstance().setNeedsLogoutAtStartup(true);
	}
}
