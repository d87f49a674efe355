/*
 * Moves the database from schema rev-92 to rev-93 in two steps: it discards and rebuilds the four
 * Reading Life tables, then asks the inherited provider to reshape Volumes so that it gains an
 * IsClosed column. The static strings are CREATE TABLE statements assembled with DbTableFactory
 * helpers, and CONTENT_FIELDS supplies the shared leading columns of the Volumes definition. The
 * db and provider fields come from DbMigrateHelper, so construction must finish before doMigration
 * runs. Any rows already in the Reading Life tables are lost, while Volumes goes through
 * provider.changeTableSchema instead of a plain drop.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.mirivio.android.providers.DbTableFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Do the migration for changes in rev-92 to rev-93
 * 
 */
public class DbMigrateR92ToR93 extends DbMigrateHelper
{
	// Table Defines
	// Content
	private static final String CONTENT_FIELDS = "ContentID" + " text primary key, "
			+ DbTableFactory.addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin")
			+ DbTableFactory.addTextColumns("LastModified", "ImageID", "Title",
					"Publisher", "Author", "InvertedAuthor", "SideLoadedUniqueID", "ContentURL")
			+ DbTableFactory.addRealColumns("PriceBeforeTax") + DbTableFactory.addLongColumns("DateLastRead");

	// Volumes
	private static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement("Volumes", CONTENT_FIELDS
			+ DbTableFactory.addTextColumns("Description", "SampleEpubURL", "TOCEpubURL",
					"FullEpubURL") + DbTableFactory.addBooleanColumns("IsClosed")
			+ DbTableFactory.addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize")
			+ "HasEpubData bit");

	// Tab_Content
	private static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement("Tab_Content",
			DbTableFactory.addIntegerColumns("TabOrder")
					+ DbTableFactory.addTextColumns("TabContentID", "TabContentType", "Name")
					+ DbTableFactory.addPrimaryKeys("TabContentID", "Name"));

	// Bookmarks
	private static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement("Bookmarks",
			DbTableFactory.addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor",
					"EpubContentSource")
					+ DbTableFactory.addRealColumns("BookProgress", "ChapterProgress")
					+ DbTableFactory.addIntegerColumns("ChapterNumber") + DbTableFactory.addBooleanColumns("SentToServer")
					+ DbTableFactory.addPrimaryKeys("BookmarkedContentID"));

	// Download Status
	private static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement("DownloadStatus",
			DbTableFactory.addTextColumns("ContentID") + DbTableFactory.addIntegerColumns("DownloadStatus")
					+ DbTableFactory.addPrimaryKeys("ContentID"));

	// EPub Items
	private static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement("EPubItems",
			DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title",
					"FullPath", "OpfID") + DbTableFactory.addIntegerColumns("OPFOrder", "NCXOrder")
					+ DbTableFactory.addBooleanColumns("IsChapter")
					+ DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));

	// EPub Highlights
	private static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement("Highlights",
			DbTableFactory.addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath", "StartDependencyID", "EndDependencyID",
					"HighlightText", "NoteText")
					+ DbTableFactory
							.addIntegerColumns("ChapterNumber", "StartChildOffset", "EndChildOffset",
									"StartCharOffset", "EndCharOffset")
					+ DbTableFactory.addBooleanColumns("IsDeleted", "IsAnnotation") + DbTableFactory.addRealColumns("ChapterProgress")
					+ DbTableFactory.addLongColumns("DateCreated") + DbTableFactory.addPrimaryKeys("HighlightID"));

	// Reading Life, Count
	private static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement("Countable_Metric",
			DbTableFactory.addTextColumns("UserID", "Name", "ContentID")
					+ DbTableFactory.addLongColumns("FirstOccurrence", "LastOccurrence",
							"TimeLapsed") + DbTableFactory.addIntegerColumns("TotalCount")
					+ DbTableFactory.addPrimaryKeys("UserID", "Name", "ContentID"));

	// Reading Life, Awards
	private static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement("Awards",
			DbTableFactory.addTextColumns("UserID", "AchievementID", "CompleteDescription",
					"FacebookShareMessage", "FacebookShareTitle") + DbTableFactory.addLongColumns("DateEarned")
					+ DbTableFactory.addPrimaryKeys("UserID", "AchievementID"));

	// Reading Life, Reading Days
	private static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement("Reading_Days",
			DbTableFactory.addTextColumns("UserID", "ContentID") + DbTableFactory.addLongColumns("DateRead")
					+ DbTableFactory.addPrimaryKeys("UserID", "ContentID", "DateRead"));

	// Reading Life, Notification Log Items
	private static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = DbTableFactory.createStatement("Notification_Log_Items",
			"NotificationID" + " INTEGER PRIMARY KEY AUTOINCREMENT, " + DbTableFactory.addTextColumns("UserID", "AchievementID", "Title",
					"Description", "FacebookPrompt", "FacebookShareTitle",
							"FacebookShareMessage", "FacebookImageID", "ContentURL",
							"ContentTitle", "ContentID", "StatTypeName") + DbTableFactory.addIntegerColumns("Status") + DbTableFactory.addBooleanColumns("IsNotifiable") + "DateTime long");

	/**
	 * Takes the open database that every statement in this migration runs against.
	 */
	public DbMigrateR92ToR93(SQLiteDatabase db)
	{
		// The superclass keeps the handle as db; the provider used for the Volumes change also
		// comes from the superclass.
		super(db);
	}

	/**
	 * Runs both steps in a fixed order, and an exception from either step propagates to the
	 * caller. Nothing here wraps them in a transaction, so a failure in the Volumes step leaves
	 * the Reading Life tables already rebuilt.
	 */
	public void doMigration() throws InstantiationException, SQLException
	{
    	// First update for Reading Life tables.
		createReadingLifeTables();
		// Volumes, Add "IsClosed" column
		updateVolumesTable();
	}

	/**
	 * Delete and re-create whatever Reading Life tables are present.
	 */
	private void createReadingLifeTables() {
		// DROP TABLE IF EXISTS lets this succeed whether or not an earlier revision created the
		// table, so the step works on databases in either state.
		db.execSQL("DROP TABLE IF EXISTS " + "Countable_Metric");
		db.execSQL("DROP TABLE IF EXISTS " + "Awards");
		db.execSQL("DROP TABLE IF EXISTS " + "Reading_Days");
		db.execSQL("DROP TABLE IF EXISTS " + "Notification_Log_Items");

		// The creates run only after all four drops, so none of them can fail because a table of
		// that name still exists.
		db.execSQL(CREATE_COUNTABLE_METRIC_TABLE);
		db.execSQL(CREATE_AWARDS_TABLE);
		db.execSQL(CREATE_READING_DAYS_TABLE);
		// NotificationID is declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the IDs
		// and inserts need not supply one.
		db.execSQL(CREATE_NOTIFICATION_LOG_ITEMS_TABLE);
	}

	/**
	 * Reshapes Volumes to the rev-93 definition through the provider instead of dropping it, so
	 * the existing book rows are not simply discarded as the Reading Life tables are.
	 */
	private void updateVolumesTable()
	{
		// Each Pair names a column that the new schema adds, together with a string value handed
		// to the provider along with it.
		List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
		newColumns.add(new Pair<String, String>("IsClosed", "0"));

		// The target CREATE statement, null for the third argument, and the list of new columns
		// all go to the provider, which carries out the actual table change.
		provider.changeTableSchema("Volumes", CREATE_VOLUMES_TABLE, null, newColumns);
	}
}
