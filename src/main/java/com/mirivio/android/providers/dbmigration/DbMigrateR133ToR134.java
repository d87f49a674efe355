/*
 * Upgrades the local library database from the DbSchema133 layout to DbSchema134's in one fixed
 * sequence run by doMigration. Contents gains a transient flag. The reading list and custom
 * shelves become rows in Tags and Tags_Contents. Tab_Content, joined with Contents and Bookmarks,
 * produces Readable_Entitlements, and Bookmarks and Reading_States are then rebuilt keyed by
 * entitlement. Finally the old tables are dropped, Contents and Books are rebuilt, and the library
 * views are recreated. Each step reads tables or columns that earlier steps create and later steps
 * remove, so the order of calls in doMigration must be kept.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.garridex.readerlibrary.util.DateUtil;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.util.Helper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The db, provider, commit and recreateTable members used below are inherited from
 * DbMigrateHelper.
 */
public class DbMigrateR133ToR134 extends DbMigrateHelper {

    public DbMigrateR133ToR134(SQLiteDatabase db) {
        super(db);
    }

    /**
     * The order here is required: LibraryContent, Tab_Content, the shelf tables and the old
     * Contents columns are all read before the steps that drop or rebuild them.
     */
    public void doMigration() {
        // This must run first, because populateReadableEntitlements reads c.IsTransient.
        updateOldContentsTable();

        // This creates the Tags and Tags_Contents tables that the two shelf steps then insert
        // into.
        migrateReadingList();

        migrateShelvesToTags();
        migrateShelvesContentsToTagItems();

        // Readable_Entitlements must exist before the bookmark and reading-state steps, which both
        // join on it.
        populateReadableEntitlements();
        updateBookmarkTable();

        // This runs after updateBookmarkTable because it joins the rebuilt Bookmarks on
        // EntitlementId and reads its millisecond BookmarkDateCreated.
        populateReadingStateTable();

        deleteTabContentImReadingValues();
        dropReadingListTable();

        // The select list fills CrossRevisionId with NULL and does not carry IsTransient,
        // DateLastRead, IsFinished, IsPurchased or EpubContentSource, so every step that reads
        // those runs above.
        recreateTable("Contents",
                "ContentID, NULL AS CrossRevisionId, Title, Description, Publisher, ImageID, SideloadedUniqueID, Language, ContentType, Slug, Author, InvertedAuthor, AverageRating, NumRatings, ContentOrigin, IsSocialEnabled",
                DbSchema134::createCreateContentsTableSql);

        // The shelf tables are dropped only after the shelves and their contents have been migrated to tags.
        dropShelfTables();
        // SeriesId must exist before prepopulateSeriesIdWithSeriesName writes to it.
        addColumnsToBooksTable();
        prepopulateSeriesIdWithSeriesName();
        updateBooksTable();

        updateMagazineTable();

        createSubscriptionEntitlementsTable();
        createCategoriesTable();
        // This comes last because the views join the final Contents, Books, Magazines, Bookmarks,
        // Reading_States and Readable_Entitlements tables.
        recreateContentViews();
    }

    private void updateBooksTable() {
        // Resets the three epub URLs to empty and their sizes to 0 on every Books row, since the
        // update has no where clause.
        ContentValues map = new ContentValues();
        map.put("TOCEpubURL", "");
        map.put("TOCEPubSize", 0L); // Unspecified size.

        map.put("SampleEpubURL", "");
        map.put("SampleEPubSize", 0L);

        map.put("FullEpubURL", "");
        map.put("FullEPubSize", 0L);
        db.update("Books", map, null, null);
    }

    private void updateMagazineTable() {
        ContentValues map = new ContentValues();
        // Blanks DownloadUrl on every Magazines row.
        map.put("DownloadUrl", "");
        db.update("Magazines", map, null, null);
    }

    private void updateOldContentsTable() {
        List<Pair<String, String>> newColumnRule = new ArrayList<>();
        // Every existing row gets IsTransient 1 through the new-column default, before the update
        // below clears it for library items.
        newColumnRule.add(Pair.create("IsTransient", "1"));
        // Inserts the new column after the first comma of the old CREATE statement, that is, right
        // after the first column definition.
        String schema = DbSchema133.CREATE_CONTENTS_TABLE.replaceFirst(",", ", IsTransient text, ");
        provider.changeTableSchema("Contents", schema, null, newColumnRule);

        ContentValues values = new ContentValues();
        values.put("IsTransient", "0");
        // Only contents listed by the old LibraryContent view become non-transient; all others
        // stay 1.
        db.update("Contents", values, "ContentId IN (SELECT ContentId From LibraryContent)", null);
    }

    private void migrateShelvesToTags() {
        // Each shelf becomes a UserTag that keeps the shelf Id as its TagId. The items migrated
        // next use ShelfId as their TagId, so they link to these tags.
        Cursor cursor = db.rawQuery("SELECT * FROM Custom_Shelves", null);
        List<ContentValues> shelfToTags = new ArrayList<>(cursor.getCount());
        while(cursor.moveToNext()) {
            shelfToTags.add(generateTagContentValues(cursor));
        }
        for (ContentValues contentValues : shelfToTags) {
            db.insert("Tags", null, contentValues);
        }
        cursor.close();
    }

    private void migrateShelvesContentsToTagItems() {
        // Each shelf entry becomes a tag item whose TagId is the ShelfId and whose RevisionId is
        // the VolumeId.
        Cursor cursor = db.rawQuery("SELECT * FROM Custom_Shelves_Content", null);
        List<ContentValues> shelfContentsToTagItems = new ArrayList<>(cursor.getCount());
        while(cursor.moveToNext()) {
            shelfContentsToTagItems.add(generateTagItemsContentValues(cursor));
        }
        for (ContentValues contentValues : shelfContentsToTagItems) {
            db.insert("Tags_Contents", null, contentValues);
        }
        cursor.close();
    }

    private void populateReadableEntitlements() {
        // Drops any existing table, so the table is always rebuilt empty from the current schema.
        db.execSQL("DROP TABLE IF EXISTS Readable_Entitlements");
        db.execSQL(DbSchema134.CREATE_READABLE_ENTITLEMENTS_TABLE);

        // Produces one row per Tab_Content entry, and more than one when a content has several
        // matching bookmarks. A tab entry with no Contents or Bookmarks match still appears, with
        // nulls in those columns.
        Cursor cursor = db.rawQuery("SELECT c.ContentID, c.IsPurchased, c.ContentOrigin, c.IsTransient, c.ContentType, b.ShouldSendToServer, b.SentToServer FROM " +
                "Tab_Content AS tab LEFT JOIN CONTENTS AS c ON c.ContentID = tab.TabContentID" +
                " LEFT JOIN BOOKMARKS AS b ON b.BookmarkedContentID = c.ContentID", null);
        List<ContentValues> entitlements = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            entitlements.add(generateReadableEntitlementContentValues(cursor));
        }
        for (ContentValues contentValues : entitlements) {
            db.insert("Readable_Entitlements", null, contentValues);
        }
        cursor.close();
    }

    private void createSubscriptionEntitlementsTable() {
        db.execSQL("DROP TABLE IF EXISTS Subscription_Entitlements");
        db.execSQL(DbSchema134.CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE);
    }

    private void createCategoriesTable() {
        db.execSQL("DROP TABLE IF EXISTS Categories");
        db.execSQL(DbSchema134.CREATE_CATEGORIES_TABLE);
    }

    private ContentValues generateReadableEntitlementContentValues(Cursor cursor) {
        ContentValues values = new ContentValues();
        String contentID = cursor.getString(cursor.getColumnIndex("ContentID"));
        boolean isPurchased = (cursor.getInt(cursor.getColumnIndex("IsPurchased")) == 0);
        boolean isFromShortcover = cursor.getInt(cursor.getColumnIndex("ContentOrigin")) == 1;
        boolean isMagazine = "Magazine".equals(cursor.getString(cursor.getColumnIndex("ContentType")));

        boolean shouldSendBookMarkToServer = cursor.getInt(cursor.getColumnIndex("ShouldSendToServer")) == 1;
        boolean isSendToServer = cursor.getInt(cursor.getColumnIndex("SentToServer")) == 1;

        boolean isTransient = cursor.getInt(cursor.getColumnIndex("IsTransient")) == 1;

        // Items with ContentOrigin 1 or IsTransient 1 get a random id. All others get the fixed
        // prefix followed by their ContentID, which keeps their id the same each time it is
        // derived.
        if(isFromShortcover || isTransient) {
            values.put("EntitlementId", UUID.randomUUID().toString());
        }
        else {
            values.put("EntitlementId", "Shortcovers" + contentID);
        }
        values.put("ProductId", contentID);
        // Preview is written only when IsPurchased is 0 and the item is neither ContentOrigin 1
        // nor a Magazine; every other combination is Full.
        values.put("Accessibility", isPurchased && !isFromShortcover && !isMagazine? "Preview" : "Full");
        values.put("IsRemoved", false);
        values.put("IsLocked", false);
        values.put("Status", "Active");
        // This is false only when ShouldSendToServer is 1 and SentToServer is not 1. A row with no
        // bookmark reads both flags as 0 and gets true.
        values.put("IsSentToServer", !(shouldSendBookMarkToServer) || isSendToServer);
        values.put("IsTransient", isTransient);

        return values;
    }

    private void populateReadingStateTable() {
        db.execSQL("DROP TABLE IF EXISTS Reading_States");
        db.execSQL(DbSchema134.CREATE_READING_STATES_TABLE);

        // The inner join keeps only contents that received an entitlement. The left join finds
        // bookmarks through the EntitlementId written into the rebuilt Bookmarks table.
        Cursor cursor = db.rawQuery("SELECT\n" +
                "  c.ContentID,\n" +
                "  c.DateLastRead,\n" +
                "  e.EntitlementId,\n" +
                "  c.IsFinished,\n" +
                "  BookmarkDateCreated,\n" +
                "  ContentOrigin,\n" +
                "  EpubContentSource\n" +
                "FROM CONTENTS AS c\n" +
                "  JOIN Readable_Entitlements AS e ON e.ProductId = c.ContentID\n" +
                "  LEFT JOIN Bookmarks ON e.EntitlementId = Bookmarks.EntitlementId", null);

        List<ContentValues> readingStatues = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            readingStatues.add(generateReadingStateContentValue(cursor));
        }

        for (ContentValues contentValues : readingStatues) {
            db.insert("Reading_States", null, contentValues);
        }
        cursor.close();
    }

    private ContentValues generateReadingStateContentValue(Cursor cursor) {
        ContentValues values = new ContentValues();
        String contentID = cursor.getString(cursor.getColumnIndex("ContentID"));
        String entitlementID = cursor.getString(cursor.getColumnIndex("EntitlementId"));
        boolean isFinished = cursor.getInt(cursor.getColumnIndex("IsFinished")) == 1;
        long bookmarkCreatedDate = cursor.getLong(cursor.getColumnIndex("BookmarkDateCreated"));
        long dateLastRead = cursor.getLong(cursor.getColumnIndex("DateLastRead"));
        // IsSynced is false when ContentOrigin is 0 or 2 and true for any other value.
        boolean isSynced = !Helper.equalsAny(cursor.getInt(cursor.getColumnIndex("ContentOrigin")), 0, 2);
        String epub = cursor.getString(cursor.getColumnIndex("EpubContentSource"));


        values.put("EntitlementId", entitlementID);
        // The bookmark creation time is the starting StatusLastModified, which a newer finish
        // metric can raise.
        values = putReadingStatusAndLastModified(isFinished, epub, contentID, values, bookmarkCreatedDate);

        values.put("TimesStartedReading", 0);
        values.put("LastTimeStartedReading", 0);
        values.put("LastTimeFinished", 0);
        // For example, DateLastRead 0 with a bookmark created at 1500 gives 1500. A nonzero
        // DateLastRead always wins.
        values.put("PriorityTimestamp", dateLastRead != 0 ? dateLastRead : bookmarkCreatedDate);
        values.put("IsSynced", isSynced);

        return values;
    }

    private ContentValues putReadingStatusAndLastModified(boolean isFinish, String epub, String contentId, ContentValues values, long statusLastModified ) {
        final boolean isEmptyEpub = TextUtils.isEmpty(epub);

        // A null or empty EpubContentSource means ReadyToRead; otherwise the status is Reading. A
        // finished item is re-checked below.
        String readingStatus = isEmptyEpub ? "ReadyToRead" : "Reading";
        // The newest of the two named metrics for this content decides: a session start after
        // completion turns the item back to Reading.
        if (isFinish) {
            String sql = "SELECT " +
                    "Name" + "," + "LastOccurrence" +
                    " FROM " + "Countable_Metric" +
                    " WHERE " + "ContentID" + " = ?" + " AND " +
                    "Name" + " IN (\'STAT_TYPE_BOOK_COMPLETED\',\'STAT_TYPE_READING_SESSION_STARTED\') " +
                    " ORDER BY " + "LastOccurrence" + " DESC" +
                    " LIMIT 1 ";

            Cursor cursor = db.rawQuery(sql, new String[]{contentId});
            boolean hasRow = cursor.moveToFirst();
            int nameIndex = cursor.getColumnIndex("Name");
            if (nameIndex >= 0) {
                // With no metric row the item stays Finished, as its IsFinished flag says.
                String name = hasRow ? cursor.getString(nameIndex) : null;
                readingStatus = "STAT_TYPE_READING_SESSION_STARTED".equals(name) ? "Reading" : "Finished";
            }
            int lastOccurrenceColumnIndex = cursor.getColumnIndex("LastOccurrence");
            // For example, a bookmark at 1000 and a completion metric at 2000 give Finished with
            // 2000. With no metric row the bookmark time is kept.
            if (hasRow && lastOccurrenceColumnIndex >= 0) {
                statusLastModified = Math.max(cursor.getLong(lastOccurrenceColumnIndex), statusLastModified);
            }
            cursor.close();
        }

        values.put("ReadingStatus", readingStatus);
        values.put("StatusLastModified", statusLastModified);
        return values;
    }

    private void updateBookmarkTable() {
        Cursor cursor = null;
        try {
            // Only these columns are carried over, since every selected column is copied into the
            // new row. EntitlementId comes from the entitlement matched by BookmarkedContentID.
            cursor = db.rawQuery("SELECT\n" +
                    "  Anchor,\n" +
                    "  EpubContentSource,\n" +
                    "  ChapterAnchor,\n" +
                    "  BookProgress,\n" +
                    "  ChapterProgress,\n" +
                    "  ChapterNumber,\n" +
                    "  BookmarkDateCreated,\n" +
                    "  EntitlementId,\n" +
                    "  ContentType\n" +
                    "FROM BOOKMARKS\n" +
                    "  LEFT JOIN Readable_Entitlements ON BookmarkedContentID = ProductId\n" +
                    "  LEFT JOIN Contents ON BookmarkedContentID = Contents.ContentID", null);
            // All rows are read into memory before the table is dropped, because this cursor reads
            // the Bookmarks table that the block below deletes.
            List<ContentValues> bookmarkList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                bookmarkList.add(generateBookmarkContentValues(cursor));
            }
            commit(() -> {
                db.execSQL("DROP TABLE IF EXISTS Bookmarks");
                db.execSQL(DbSchema134.CREATE_BOOKMARKS_TABLE);
                for (ContentValues contentValues : bookmarkList) {
                    db.insert("Bookmarks", null, contentValues);
                }
            });
        } finally {
            // The cursor is closed even if the rebuild throws.
            if (cursor != null)
                cursor.close();
        }
    }

    private ContentValues generateBookmarkContentValues(Cursor cursor) {
        ContentValues value = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, value);
        // The old text date becomes epoch milliseconds, or 0 if it can't be parsed.
        long bookmarkCreated = parseDateStringToLong(value.getAsString("BookmarkDateCreated"));
        value.put("BookmarkDateCreated", bookmarkCreated);

        // Magazines get AFLocation; every other content type gets the second bookmark type.
        if("Magazine".equals(value.getAsString("ContentType"))) {
            value.put("BookmarkType", "AFLocation");
        } else {
            value.put("BookmarkType", "KoboSpan");
        }
        // ContentType was selected only to choose the type, so it is removed and never inserted.
        value.remove("ContentType");

        return value;
    }

    public static long parseDateStringToLong (String dateString) {
        // Fields are read in GMT from fixed character positions: year 0-3, month 5-6, day 8-9,
        // hour 11-12, minute 14-15, second 17-18.
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"), new Locale("en", "US", "POSIX"));
        try {
            calendar.set(Calendar.YEAR, Integer.parseInt(dateString.substring(0, 4)));
            calendar.set(Calendar.MONTH, Integer.parseInt(dateString.substring(5, 7)) - 1);  // Java Months are 0..11
            calendar.set(Calendar.DATE, Integer.parseInt(dateString.substring(8, 10)));
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateString.substring(11, 13)));
            calendar.set(Calendar.MINUTE, Integer.parseInt(dateString.substring(14, 16)));
            calendar.set(Calendar.SECOND, Integer.parseInt(dateString.substring(17, 19)));

            // Fraction digits start at index 20. ".5" gives 500 ms and ".12" gives 120 ms, because
            // a missing digit is skipped by the inner catch. ".123" gives 123 ms, and digits
            // beyond the third are ignored. A string of length 20 or less gets 0 ms.
            if (dateString.length() > 20) {
                int mSec = Integer.parseInt(dateString.substring(20, 21)) * 100;
                try {
                    mSec += Integer.parseInt(dateString.substring(21, 22)) * 10;
                    mSec += Integer.parseInt(dateString.substring(22, 23));
                } catch (Exception e) {
                    // do nothing, there are not required digits.
                }
                calendar.set(Calendar.MILLISECOND, mSec);
            } else {
                calendar.set(Calendar.MILLISECOND, 0);
            }

            return calendar.getTimeInMillis();
        } catch (Exception e) {
            Log.e("parseDateStringToDate", "Cannot parse given date String", e);
            return 0;
        }
    }

    public static long parseJsonDateString (String dateString) {
        // Drops six leading and two trailing characters, so "/Date(1000+0130)/" leaves
        // "1000+0130".
        String normalisedDateString = dateString.substring(6, dateString.length() - 2);

        // A '+' is looked for first, then a '-'. With neither, the offset stays 0, so the sign has
        // no effect.
        int startIndex = normalisedDateString.indexOf('+');
        long sign = 1;

        if (startIndex == -1) {
            startIndex = normalisedDateString.indexOf('-');
            sign = -1;
        }

        long timeZoneOffset = 0;
        if (startIndex != -1) {
            String endStr = normalisedDateString.substring(0, startIndex);

            String tzoffsetHours = normalisedDateString.substring(startIndex+1, startIndex+3);
            String tzoffsetMinutes = normalisedDateString.substring(startIndex+3, startIndex+5);

            // The four characters after the sign are hours and minutes: "0130" gives 3,600,000 +
            // 1,800,000 = 5,400,000 ms.
            timeZoneOffset = (Long.parseLong(tzoffsetHours)*60*60*1000L) + (Long.parseLong(tzoffsetMinutes)*60*1000L);

            normalisedDateString = endStr;
        }

        // For the example above the result is 1000 + 5,400,000 = 5,401,000. A '-' offset is
        // subtracted instead. Unlike parseDateStringToLong, a malformed string throws here.
        return Long.parseLong(normalisedDateString) + (sign * timeZoneOffset);
    }

    private void migrateReadingList() {
        db.execSQL(DbSchema134.CREATE_TAGS_TABLE);
        // The system ReadingList tag is inserted before its items, which all use the TagId
        // ReadingList.
        db.insert("Tags",null, generateReadingListTagContentValues());

        db.execSQL(DbSchema134.CREATE_TAGS_CONTENTS_TABLE);
        // Open library items qualify when DateLastRead is at or above the fixed threshold, or when
        // EpubContentSource is empty.
        String sql = "SELECT ContentID FROM LibraryContent WHERE IsClosed = 0 AND " +
                     "(DateLastRead >= 1428292800550 OR EpubContentSource = '')";

        Cursor cursor = db.rawQuery(sql, null);
        List<ContentValues> shelfContentsToTagItems = new ArrayList<>(cursor.getCount());
        while(cursor.moveToNext()) {
            shelfContentsToTagItems.add(generateReadingListContentContentValues(cursor));
        }
        for (ContentValues contentValues : shelfContentsToTagItems) {
            db.insert("Tags_Contents", null, contentValues);
        }
        cursor.close();
    }

    private ContentValues generateReadingListTagContentValues() {
        ContentValues value = new ContentValues();
        value.put("Type", "SystemTag");
        value.put("Name", "ReadingList");
        value.put("TagId", "ReadingList");
        // Created and LastModified both come from a single reading of DateUtil.getStandardDate, so
        // they are equal.
        long localTimeMillis = DateUtil.getStandardDate();
        value.put("LastModified", localTimeMillis);
        value.put("Created", localTimeMillis);
        value.put("State", "SYNCED");
        return value;
    }

    private ContentValues generateReadingListContentContentValues(Cursor cursor) {
        ContentValues value = new ContentValues();
        // The query always selects ContentID, so RevisionId is set for every row.
        int columnIndex = cursor.getColumnIndex("ContentID");
        if (columnIndex >= 0) {
            value.put("RevisionId", cursor.getString(columnIndex));
        }
        value.put("TagId", "ReadingList");
        value.put("Type", "ProductRevisionTagItem");
        value.put("State", "ADDED");
        return value;
    }

    private ContentValues generateTagContentValues(Cursor cursor) {
        ContentValues value = new ContentValues();

        value.put("Type", "UserTag");
        value.put("Name", cursor.getString((cursor.getColumnIndex("Name"))));
        value.put("TagId", cursor.getString((cursor.getColumnIndex("Id"))));

        // Shelf dates are in the wrapped JSON form handled by parseJsonDateString.
        long lastModifiedMillis = parseJsonDateString(cursor.getString(cursor.getColumnIndex("LastModified")));
        value.put("LastModified", lastModifiedMillis);

        long createdDateMillis = parseJsonDateString(cursor.getString(cursor.getColumnIndex("CreationDate"))) ;
        value.put("Created", createdDateMillis);

        value.put("State", cursor.getString(cursor.getColumnIndex("State")));
        // The shelf's LocalSortIdx is carried over as the tag's LocalSortOrder, copied as text.
        value.put("LocalSortOrder", cursor.getString(cursor.getColumnIndex("LocalSortIdx")));
        return value;
    }

    private ContentValues generateTagItemsContentValues(Cursor cursor) {
        ContentValues value = new ContentValues();
        // The State of each shelf entry is copied unchanged.
        value.put("TagId", cursor.getString((cursor.getColumnIndex("ShelfId"))));
        value.put("Type" , "ProductRevisionTagItem");
        value.put("RevisionId" , cursor.getString(cursor.getColumnIndex("VolumeId")));
        value.put("State", cursor.getString(cursor.getColumnIndex("State")));

        return value;
    }

    private void dropReadingListTable() {
        // The reading list rows were copied into Tags_Contents by migrateReadingList before this
        // drop.
        db.execSQL("DROP TABLE IF EXISTS ReadingList");
    }

    private void deleteTabContentImReadingValues() {
        // Drops the whole Tab_Content table, which populateReadableEntitlements has already read.
        db.execSQL("DROP TABLE IF EXISTS Tab_Content");
    }

    private void dropShelfTables() {
        // Runs only after both shelf tables have been copied into Tags and Tags_Contents.
        db.execSQL("DROP TABLE IF EXISTS Custom_Shelves");
        db.execSQL("DROP TABLE IF EXISTS Custom_Shelves_Content");
    }

    private void recreateContentViews() {
        commit(() -> {
            // The old views are dropped, and only ContentView and LibraryContent are created
            // again.
            db.execSQL("DROP VIEW IF EXISTS LibraryContent");
            db.execSQL("DROP VIEW IF EXISTS LibraryBookContent");
            db.execSQL("DROP VIEW IF EXISTS LibraryMagazineContent");


            db.execSQL("CREATE VIEW ContentView AS " +
                            "SELECT contents.*, books.*, magazines.*  " +
                            "FROM Contents AS contents  " +
                            "LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  " +
                            "LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID "
            );

            // The where clause tests entitlement columns, so contents with no entitlement are
            // dropped from the view, as are removed, transient or locked entitlements. Only Full
            // or Preview accessibility remains.
            db.execSQL("CREATE VIEW LibraryContent AS " +
                            "SELECT contents.*, books.*, magazines.*  " +
                            ", bmk.*, states.*, entitlements.* " +
                            "FROM Contents AS contents  " +
                            "LEFT JOIN Books                 AS books        ON contents.ContentID = books.ContentID  " +
                            "LEFT JOIN Magazines             AS magazines    ON contents.ContentID = magazines.ContentID  " +
                            "LEFT JOIN Readable_Entitlements AS entitlements ON contents.ContentID = entitlements.ProductId  " +
                            "LEFT JOIN Bookmarks             AS bmk          ON entitlements.EntitlementId=bmk.EntitlementId  " +
                            "LEFT JOIN Reading_States        AS states       ON entitlements.EntitlementId=states.EntitlementId  " +
                            "WHERE entitlements.IsRemoved = 0 AND  entitlements.IsTransient = 0 AND  entitlements.IsLocked = 0 AND  entitlements.Accessibility IN ('Full', 'Preview')"
            );

        });
    }

    private void addColumnsToBooksTable() {
        // Null defaults become NULL in changeTableSchema, so the three new columns start empty.
        // Each name must appear in the new Books schema, or changeTableSchema throws.
        List<Pair<String, String>> newColumns = new ArrayList<>(3);
        newColumns.add(Pair.create("SeriesId", null));
        newColumns.add(Pair.create("SeriesNumberFloat", null));
        newColumns.add(Pair.create("ApplicableSubscriptions", null));

        provider.changeTableSchema("Books", DbSchema134.CREATE_BOOKS_TABLE, null, newColumns);
    }

    private void prepopulateSeriesIdWithSeriesName() {
        // All rows are read and their cursor closed before any update runs.
        Collection<ContentValues> seriesValues = getSeriesData();

        // The per-row updates run in one transaction and are marked successful only after every
        // row is written.
        db.beginTransaction();
        for (ContentValues values : seriesValues) {
            String contentId = values.getAsString("ContentID");
            // Each update writes ContentID back to itself and SeriesId from the old Series text.
            db.update("Books", values, "ContentID = ?", new String[]{contentId});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private Collection<ContentValues> getSeriesData() {
        Cursor cursor = db.rawQuery("SELECT ContentID, Series FROM Books", null);
        Collection<ContentValues> seriesValues = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            seriesValues.add(buildSeriesValues(cursor));
        }
        cursor.close();
        return seriesValues;
    }

    private ContentValues buildSeriesValues(Cursor cursor) {
        ContentValues values = new ContentValues(2);
        // Copies ContentID and Series, then moves the Series value under the SeriesId key. A null
        // Series becomes a null SeriesId.
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        String series = values.getAsString("Series");
        values.remove("Series");
        values.put("SeriesId", series);
        return values;
    }
}
