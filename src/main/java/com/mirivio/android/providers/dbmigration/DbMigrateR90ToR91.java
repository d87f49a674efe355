/*
 * Upgrades the database from R90 to R91; its one step drops any Highlights table and creates it
 * afresh from the schema declared here, leaving other tables unchanged.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.mirivio.android.providers.DbTableFactory;

public class DbMigrateR90ToR91 extends DbMigrateHelper {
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
		 * Highlights schema: each row is keyed by HighlightID and linked to its content through
		 * ContentID. Start and end element paths, dependency IDs, child offsets and character
		 * offsets mark the highlighted span. ChapterNumber, ChapterProgress and DateCreated place
		 * it in the book.
		 */
		private static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement("Highlights", 
			DbTableFactory.addTextColumns(
					"HighlightID",
					"ContentID", 
					"StartElementPath", 
					"EndElementPath", 
					"StartDependencyID", 
					"EndDependencyID",
					"HighlightText",
					"NoteText"
			) +
			DbTableFactory.addIntegerColumns(
					"ChapterNumber",
					"StartChildOffset",
					"EndChildOffset",
					"StartCharOffset",
					"EndCharOffset"
			) +
			DbTableFactory.addBooleanColumns(
					"IsDeleted",
					"IsAnnotation"
			) +
			DbTableFactory.addRealColumns(
					"ChapterProgress"
			) +
			DbTableFactory.addLongColumns(
					"DateCreated"
			) +
			DbTableFactory.addPrimaryKeys("HighlightID")
		);
	
	/**
	 * The db handle used by createHighlightsTable is passed on to DbMigrateHelper here.
	 */
	public DbMigrateR90ToR91(SQLiteDatabase db) {
		super(db);
	}
	
	/**
	 * Creating Highlights is the only change made at this revision.
	 */
	public void doMigration() throws InstantiationException, SQLException {
		createHighlightsTable();
	}
	
	private void createHighlightsTable() {
		// Dropping first lets the step run on a database that already has Highlights; any rows in
		// it are lost, so the table always starts empty.
		db.execSQL("DROP TABLE IF EXISTS Highlights");
		db.execSQL(CREATE_HIGHLIGHTS_TABLE);
	}
}
