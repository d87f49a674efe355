/*
 * Upgrades the database from R91 to R92 by adding a ContentURL text column to Volumes. It builds
 * the full target Volumes schema and hands it to the provider's changeTableSchema together with
 * the new column and its value string; no other table is touched.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.mirivio.android.providers.DbTableFactory;

import java.util.ArrayList;
import java.util.List;

public class DbMigrateR91ToR92 extends DbMigrateHelper {
	/**
	 * The R90 content columns plus ContentURL as text.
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
				"SideLoadedUniqueID",
				"ContentURL"
		) +
		DbTableFactory.addRealColumns(
				"PriceBeforeTax"
		) +
		DbTableFactory.addLongColumns(
				"DateLastRead"
		)
	;
	
	/**
	 * Target Volumes schema: the shared content columns, followed by the description, ePub URL and
	 * size columns and the HasEpubData bit.
	 */
	private static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement("Volumes", 
			CONTENT_FIELDS + 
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
	 * The db and provider used below come from DbMigrateHelper through this constructor.
	 */
	public DbMigrateR91ToR92(SQLiteDatabase db) {
		super(db);
	}
	
	/**
	 * Adding ContentURL is the only change made at this revision.
	 */
	public void doMigration() throws InstantiationException, SQLException {
		updateVolumesTable();
	}
	
	private void updateVolumesTable() {
		List<Pair<String, String>> addedColumns = new ArrayList<Pair<String,String>>();
		// Existing volumes are given the string NULL as their ContentURL value.
		addedColumns.add(new Pair<String,String>("ContentURL", "NULL"));
		provider.changeTableSchema("Volumes", CREATE_VOLUMES_TABLE, null, addedColumns);
	}
}
