/*
 * Moves the database from schema rev-93 to rev-94. Volumes gains IsRead, Reading_Days gains
 * Synched, and Countable_Metric gains SynchedTimeLapsed and SynchedCount, with each change passed
 * to the inherited provider's changeTableSchema together with the new CREATE statement. Two stat
 * types in Countable_Metric are then collapsed into a single row per user with an empty ContentID.
 * The Volumes step saves each book's IsClosed value before the schema change and afterwards sets
 * IsRead to 1 for closed books that the current user has a STAT_TYPE_BOOK_COMPLETED metric for.
 * That lookup reads Countable_Metric, which doMigration rewrites only afterwards.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.mirivio.android.providers.DbTableFactory;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.readinglife.statsengine.IStat;
import com.mirivio.android.readinglife.statsengine.MutableStat;
import com.mirivio.android.readinglife.statsengine.StatType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Works through the db and provider fields inherited from DbMigrateHelper.
 */
public class DbMigrateR93ToR94 extends DbMigrateHelper
{
	// Table Defines

	// Content
	private static final String CONTENT_FIELDS = "ContentID" + " text primary key, "
			+ DbTableFactory.addIntegerColumns("AverageRating", "Accessibility",
					"Monetization", "ContentOrigin")
			+ DbTableFactory.addTextColumns("LastModified", "ImageID", "Title",
					"Publisher", "Author", "InvertedAuthor",
					"SideLoadedUniqueID", "ContentURL")
			+ DbTableFactory.addRealColumns("PriceBeforeTax")
			+ DbTableFactory.addLongColumns("DateLastRead");

	// Volumes (Books)
	private static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement(
			"Volumes",
			CONTENT_FIELDS
					+ DbTableFactory.addTextColumns("Description",
							"SampleEpubURL", "TOCEpubURL", "FullEpubURL")
					+ DbTableFactory.addBooleanColumns("IsClosed", "IsRead")
					+ DbTableFactory.addIntegerColumns("FullEPubSize",
							"SampleEPubSize", "TOCEPubSize") + "HasEpubData bit");

	// Tab_Content
	private static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement(
			"Tab_Content",
			DbTableFactory.addIntegerColumns("TabOrder")
					+ DbTableFactory.addTextColumns("TabContentID",
							"TabContentType", "Name")
					+ DbTableFactory.addPrimaryKeys("TabContentID", "Name"));

	// Bookmarks
	private static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement(
			"Bookmarks",
			DbTableFactory.addTextColumns("BookmarkedContentID",
					"BookmarkDateCreated", "Anchor",
					"EpubContentSource")
					+ DbTableFactory.addRealColumns("BookProgress", "ChapterProgress")
					+ DbTableFactory.addIntegerColumns("ChapterNumber")
					+ DbTableFactory.addBooleanColumns("SentToServer")
					+ DbTableFactory.addPrimaryKeys("BookmarkedContentID"));

	// Download Status
	private static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement(
			"DownloadStatus",
			DbTableFactory.addTextColumns("ContentID")
					+ DbTableFactory.addIntegerColumns("DownloadStatus")
					+ DbTableFactory.addPrimaryKeys("ContentID"));

	// EPub Items
	private static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement(
			"EPubItems",
			DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey",
					"DecryptKey", "Title", "FullPath",
					"OpfID") + DbTableFactory.addIntegerColumns("OPFOrder",
					"NCXOrder") + DbTableFactory.addBooleanColumns("IsChapter")
					+ DbTableFactory.addPrimaryKeys("ParentContentID",
							"EPubItemKey"));

	// EPub Highlights
	private static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement(
			"Highlights",
			DbTableFactory
					.addTextColumns("HighlightID", "ContentID",
							"StartElementPath", "EndElementPath",
							"StartDependencyID", "EndDependencyID",
							"HighlightText", "NoteText")
					+ DbTableFactory.addIntegerColumns("ChapterNumber",
							"StartChildOffset", "EndChildOffset",
							"StartCharOffset", "EndCharOffset")
					+ DbTableFactory.addBooleanColumns("IsDeleted",
							"IsAnnotation")
					+ DbTableFactory.addRealColumns("ChapterProgress")
					+ DbTableFactory.addLongColumns("DateCreated")
					+ DbTableFactory.addPrimaryKeys("HighlightID"));

	// Reading Life, Count
	private static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement(
			"Countable_Metric",
			DbTableFactory.addTextColumns("UserID", "Name",
					"ContentID")
					+ DbTableFactory.addLongColumns("FirstOccurrence",
							"LastOccurrence", "TimeLapsed",
							"SynchedTimeLapsed")
					+ DbTableFactory.addIntegerColumns("TotalCount",
							"SynchedCount")
					+ DbTableFactory.addPrimaryKeys("UserID", "Name",
							"ContentID"));

	// Reading Life, Awards
	private static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement(
			"Awards",
			DbTableFactory.addTextColumns("UserID", "AchievementID",
					"CompleteDescription", "FacebookShareMessage",
					"FacebookShareTitle")
					+ DbTableFactory.addLongColumns("DateEarned")
					+ DbTableFactory.addPrimaryKeys("UserID", "AchievementID"));

	// Reading Life, Reading Days
	private static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement(
			"Reading_Days",
			DbTableFactory.addTextColumns("UserID", "ContentID")
					+ DbTableFactory.addLongColumns("DateRead")
					+ DbTableFactory.addBooleanColumns("Synched")
					+ DbTableFactory.addPrimaryKeys("UserID", "ContentID",
							"DateRead"));

	// Reading Life, Notification Log Items
	private static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = DbTableFactory.createStatement(
			"Notification_Log_Items",
			"NotificationID" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ DbTableFactory.addTextColumns("UserID",
							"AchievementID", "Title",
							"Description", "FacebookPrompt",
							"FacebookShareTitle",
							"FacebookShareMessage",
							"FacebookImageID", "ContentURL",
							"ContentTitle", "ContentID",
							"StatTypeName")
					+ DbTableFactory.addIntegerColumns("Status")
					+ DbTableFactory.addBooleanColumns("IsNotifiable") + "DateTime long");

	/**
	 * The superclass stores the handle as db, which the raw queries, deletes, inserts and updates
	 * below all use.
	 */
	public DbMigrateR93ToR94(SQLiteDatabase db)
	{
		super(db);
	}

    /**
     * Volumes runs first because its IsRead backfill queries Countable_Metric with a ContentID
     * filter. That lookup only involves STAT_TYPE_BOOK_COMPLETED, which the later collapse leaves
     * untouched.
     */
    public void doMigration() throws InstantiationException, SQLException {
        // Volumes, Add "IsRead" column
        updateVolumesTable();

        // Reading Days - Add "Synched" column
        updateReadingDaysTable();

        // Update Countable Metrics table
        updateCountableMetricsTable();
	}

    /**
     * Updates ("upgrades") the Countable Metrics table by adding in the 'Synched' fields
     * and removing the ContentId from the sideloaded book and LOL note stats.
     */
    private void updateCountableMetricsTable() throws InstantiationException {
        // Both new counters are listed with the string "0" so the provider receives a value for
        // each added column.
        List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        newColumns.add(new Pair<String, String>("SynchedTimeLapsed", "0"));
        newColumns.add(new Pair<String, String>("SynchedCount", "0"));
        // The schema change runs before the collapse, so the SynchedTimeLapsed and SynchedCount
        // columns exist when the summarized rows are inserted with those keys.
        provider.changeTableSchema("Countable_Metric", CREATE_COUNTABLE_METRIC_TABLE, null, newColumns);

        // Remove ContentId field for STAT_TYPE_BOOK_SIDELOADED and STAT_TYPE_NOTE_WITH_LOL
        removeContentIdFromStat(StatType.STAT_TYPE_BOOK_SIDELOADED);
        // Each stat type is collapsed independently with its own select, delete and insert pass.
        removeContentIdFromStat(StatType.STAT_TYPE_NOTE_WITH_LOL);
    }


    /**
     * 'Removes' the column 'ContentId' from the Countable_Metric table for the given stat by
     * summarizing all rows with the given Stat Type name and creating one row for each user
     * without a ContentId given.<br/><br/>
     * NOTE: the following fields are explicitly reset: 'SynchedTimeLapsed' and 'SynchedCount'.
     * @param statType The stat whose ContentId we want to remove.
     */
    private void removeContentIdFromStat(StatType statType) {
        // First, sum up the rows of the given stat for each user
        String queryStatement = "SELECT UserId, SUM(TotalCount), MIN(FirstOccurrence), MAX(LastOccurrence) FROM Countable_Metric WHERE Name = ? GROUP BY UserId";
        // The Name column is matched against the enum constant's name, such as
        // STAT_TYPE_BOOK_SIDELOADED.
        String[] selectArgs = new String[]{statType.name()};
        // The cursor's column indexes 0 to 3 follow the SELECT list: UserId, summed TotalCount,
        // earliest FirstOccurrence and latest LastOccurrence.
        Cursor c = db.rawQuery(queryStatement, selectArgs);
        HashMap<String, MutableStat> stats = new HashMap<String, MutableStat>();
        // When no rows match, moveToFirst returns false and the map stays empty. The delete then
        // removes nothing and no rows are inserted.
        if (c.moveToFirst()) {
            while(!c.isAfterLast()) {
                MutableStat stat = new MutableStat();
                stat.setStatType(statType);

                // Now, put the values in
                stat.setTotalCount(c.getInt(1));
                // Because of GROUP BY, these come from MIN and MAX across all of the user's rows.
                // For example, rows with TotalCount 2 and 3, FirstOccurrence 100 and 50, and
                // LastOccurrence 200 and 300 yield 5, 50 and 300.
                stat.setFirstOccurrence(c.getLong(2));
                stat.setLastOccurrence(c.getLong(3));
                // GROUP BY UserId returns at most one row per user, so no map entry is
                // overwritten.
                stats.put(c.getString(0), stat);

                c.moveToNext();
            }
        }
        // The cursor is closed before the delete so the rows it reads are no longer in use.
        c.close();

        // Now, remove the old rows
        db.delete("Countable_Metric", "Name" + " = ?", new String[]{statType.name()});

        // Finally, put in the summarized rows
        for (String userId : stats.keySet()) {
            // Each map entry becomes exactly one replacement row.
            IStat stat = stats.get(userId);
            ContentValues cv = new ContentValues();
            cv.put("UserId", userId);
            cv.put("Name", stat.getName());
            // An empty ContentID makes each summarized row unique on the (UserID, Name, ContentID)
            // primary key, one per user and stat.
            cv.put("ContentID", "");
            cv.put("FirstOccurrence", stat.getFirstOccurrence());
            cv.put("LastOccurrence", stat.getLastOccurrence());
            // TimeLapsed is not part of the aggregate query, so the summarized row stores 0 for it
            // instead of any earlier total.
            cv.put("TimeLapsed", 0);
            cv.put("SynchedTimeLapsed", 0);
            cv.put("TotalCount", stat.getTotalCount());
            cv.put("SynchedCount", 0);
            db.insert("Countable_Metric", null, cv);
        }

    }

    /**
     * Adds the Synched column by handing the provider the rev-94 Reading_Days definition together
     * with the column and the string "0".
     */
    private void updateReadingDaysTable() {
        List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
        newColumns.add(new Pair<String, String>("Synched", "0"));
        provider.changeTableSchema("Reading_Days", CREATE_READING_DAYS_TABLE, null, newColumns);
    }

	/**
	 * Reads the ContentID and IsClosed pairs before the schema change, then uses them afterwards
	 * to decide which rows get IsRead = 1.
	 */
	private void updateVolumesTable() throws InstantiationException
	{
		// Save the existing items
		List<Object[]> isClosedColumns = provider.getGenericColumns(
				"Volumes",
				"ContentID",
				"IsClosed");

		// Gives the provider IsRead with the string "0", so rows that match no condition below are
		// left as the provider sets them.
		List<Pair<String, String>> newColumns = new ArrayList<Pair<String, String>>();
		newColumns.add(new Pair<String, String>("IsRead", "0"));
		provider.changeTableSchema("Volumes", CREATE_VOLUMES_TABLE, null, newColumns);

		// Mark the closed books that the user has completed as read
		String queryReadBooks = "SELECT * FROM " + "Countable_Metric" + " WHERE "
				+ "UserID" + " = ? AND " + "ContentID" + " = ? AND "
				+ "Name" + " = ?";
		// Only the current application user's completion metrics are consulted, so books completed
		// under other user IDs are not marked.
		String userId = Application.getAppComponent().userProvider().getUser().getUserID();

		for (Object[] book : isClosedColumns)
		{
			// Each element holds the values of the requested columns in request order: ContentID
			// first, then IsClosed.
			String contentId = (String) book[0];
			String isClosed = (String) book[1];
			// The stat name is the literal STAT_TYPE_BOOK_COMPLETED, matched against Name together
			// with the user and the book.
			String[] readSelectArgs = new String[] { userId, contentId, "STAT_TYPE_BOOK_COMPLETED" };

			// Writing "1".equals(isClosed) means a null IsClosed counts as not closed, and the &&
			// skips the hasResult query for every book that is not closed.
			if ("1".equals(isClosed) && provider.hasResult(queryReadBooks, readSelectArgs))
			{
				// Save the IsRead value
				ContentValues cv = new ContentValues();
				// IsRead is written only for books that are both closed and completed; a book that
				// is closed but not completed gets no update here.
				cv.put("IsRead", "1");
				db.update("Volumes", cv, "ContentID" + " = ?",
						new String[] { contentId });
			}
		}
	}
}
