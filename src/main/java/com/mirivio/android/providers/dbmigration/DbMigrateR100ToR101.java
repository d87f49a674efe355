/*
 * Renames one achievement ID inside the Awards table during the R100-to-R101 step, and also holds
 * CREATE TABLE statements for sixteen tables as private constants. doMigration calls
 * updateAwardsTable, which issues a single parameterised UPDATE through the db handle inherited
 * from DbMigrateHelper. Each constant is assembled once, at class load, by concatenating column
 * groups produced by DbTableFactory with a few literal column definitions.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.mirivio.android.providers.DbTableFactory;

public class DbMigrateR100ToR101 extends DbMigrateHelper {

    /**
     * Leading column list for the Volumes definition: a literal ContentID primary key, then the
     * integer, text, real and long column groups from DbTableFactory, joined by the StringBuilder
     * in exactly that order.
     */
    private static final String CONTENT_FIELDS = new StringBuilder()
            .append("ContentID text primary key, ")
            .append(DbTableFactory.addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin"))
            .append(DbTableFactory.addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author", "InvertedAuthor", "SideLoadedUniqueID", "ContentURL"))
            .append(DbTableFactory.addRealColumns("PriceBeforeTax"))
            .append(DbTableFactory.addLongColumns("DateLastRead")).toString();

    /**
     * Volumes is CONTENT_FIELDS followed by further text, boolean and integer groups, with the
     * literal HasEpubData column last. Under SQLite's type-name rules the declared type bit maps
     * to none of the integer, text, blob or real markers, so the column gets NUMERIC affinity.
     */
    private static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement("Volumes"
            , CONTENT_FIELDS
            + DbTableFactory.addTextColumns("Description", "SampleEpubURL", "TOCEpubURL", "FullEpubURL")
            + DbTableFactory.addBooleanColumns("IsClosed", "IsRead", "HasSMILData", "HasMediaContent")
            + DbTableFactory.addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize", "EPubType", "EPubViewportWidth", "EPubViewportHeight")
            + "HasEpubData bit"
    );

    private static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement("Tab_Content"
            , DbTableFactory.addIntegerColumns("TabOrder")
            + DbTableFactory.addTextColumns("TabContentID", "TabContentType", "Name")
            + DbTableFactory.addPrimaryKeys("TabContentID", "Name")
    );

    private static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement("Bookmarks"
            , DbTableFactory.addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor", "EpubContentSource")
            + DbTableFactory.addRealColumns("BookProgress", "ChapterProgress")
            + DbTableFactory.addIntegerColumns("ChapterNumber")
            + DbTableFactory.addBooleanColumns("SentToServer")
            + DbTableFactory.addPrimaryKeys("BookmarkedContentID")
    );

    private static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement("DownloadStatus"
            , DbTableFactory.addTextColumns("ContentID")
            + DbTableFactory.addIntegerColumns("DownloadStatus")
            + DbTableFactory.addPrimaryKeys("ContentID")
    );

    private static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement("EPubItems"
            , DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath", "OpfID", "SMILPath")
            + DbTableFactory.addIntegerColumns("OPFOrder", "NCXOrder")
            + DbTableFactory.addBooleanColumns("IsChapter")
            + DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey")
    );

    private static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement("Pulse_Data"
            , DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes")
            + DbTableFactory.addLongColumns("LastPulseUpdateTime")
            + DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey")
    );

    private static final String CREATE_PAGE_LIKE_DATA_TABLE = DbTableFactory.createStatement("Page_Like_Data"
            , DbTableFactory.addTextColumns("LocalID", "CloudID", "ParentContentID", "EPubItemKey", "Version", "ChapterTitle")
            + DbTableFactory.addIntegerColumns("ChapterNumber", "LikeStatus")
            + DbTableFactory.addRealColumns("StartPercentage", "EndPercentage")
            + DbTableFactory.addLongColumns("LastUpdateTime")
            + DbTableFactory.addBooleanColumns("SentToServer")
            + DbTableFactory.addPrimaryKeys("LocalID", "ParentContentID", "EPubItemKey")
    );

    private static final String CREATE_COMMENTS_TABLE = DbTableFactory.createStatement("Comments"
            , DbTableFactory.addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version")
            + DbTableFactory.addRealColumns("StartPercentage", "EndPercentage")
            + DbTableFactory.addLongColumns("DateCreated", "LastModified", "LastReplyDate")
            + DbTableFactory.addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber")
            + DbTableFactory.addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted")
            + DbTableFactory.addPrimaryKeys("LocalID", "ContentID", "ChapterPath")
    );

    private static final String CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement("User_Profile"
            , DbTableFactory.addTextColumns("UserID", "DisplayName", "AvatarURI")
            + DbTableFactory.addPrimaryKeys("UserID")
    );

    private static final String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement("Whos_Reading"
            , DbTableFactory.addTextColumns("UserID", "ContentID")
            + DbTableFactory.addPrimaryKeys("UserID", "ContentID")
    );

    private static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement("Volume_Social_Data"
            , DbTableFactory.addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers")
            + DbTableFactory.addBooleanColumns("SharingEnabled")
            + DbTableFactory.addPrimaryKeys("ContentID")
    );

    private static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement("Highlights"
            , DbTableFactory.addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath", "StartDependencyID", "EndDependencyID", "HighlightText", "NoteText")
            + DbTableFactory.addIntegerColumns("ChapterNumber", "StartChildOffset", "EndChildOffset", "StartCharOffset", "EndCharOffset")
            + DbTableFactory.addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook")
            + DbTableFactory.addRealColumns("ChapterProgress")
            + DbTableFactory.addLongColumns("DateCreated")
            + DbTableFactory.addPrimaryKeys("HighlightID")
    );

    private static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement("Countable_Metric"
            , DbTableFactory.addTextColumns("UserID", "Name", "ContentID")
            + DbTableFactory.addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed")
            + DbTableFactory.addIntegerColumns("TotalCount", "SynchedCount")
            + DbTableFactory.addPrimaryKeys("UserID", "Name", "ContentID")
    );

    /**
     * AchievementID is one of the columns handed to addPrimaryKeys, and it is the column
     * updateAwardsTable rewrites. If the live table carries this key, a user who already holds
     * rows under both IDs would make that rename collide on the key.
     */
    private static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement("Awards"
            , DbTableFactory.addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle")
            + DbTableFactory.addLongColumns("DateEarned")
            + DbTableFactory.addBooleanColumns("Synched")
            + DbTableFactory.addPrimaryKeys("UserID", "AchievementID")
    );

    private static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement("Reading_Days"
            , DbTableFactory.addTextColumns("UserID", "ContentID")
            + DbTableFactory.addLongColumns("DateRead")
            + DbTableFactory.addBooleanColumns("Synched")
            + DbTableFactory.addPrimaryKeys("UserID", "ContentID", "DateRead")
    );

    /**
     * NotificationID is an SQLite INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the rowid and
     * values are not reused after deletes. The trailing DateTime column is declared long, which
     * contains none of SQLite's affinity markers and so is stored with NUMERIC affinity.
     */
    private static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = DbTableFactory.createStatement("Notification_Log_Items"
            , "NotificationID INTEGER PRIMARY KEY AUTOINCREMENT, "
            + DbTableFactory.addTextColumns("UserID", "AchievementID", "Title", "Description", "FacebookPrompt", "FacebookShareTitle", "FacebookShareMessage", "FacebookImageID", "ContentURL", "ContentTitle", "ContentID", "StatTypeName")
            + DbTableFactory.addIntegerColumns("Status")
            + DbTableFactory.addBooleanColumns("IsNotifiable")
            + "DateTime long"
    );

    /**
     * Passes the database to DbMigrateHelper; updateAwardsTable later writes through the inherited
     * db field.
     */
    public DbMigrateR100ToR101(SQLiteDatabase db) {
        super(db);
    }

    /**
     * The awards rename is the only work for R100 to R101. A constraint failure inside db.update
     * arrives as SQLiteConstraintException, a subclass of SQLException, and leaves this method
     * uncaught.
     */
    public void doMigration() throws InstantiationException, SQLException {
        // custom migration
        updateAwardsTable();
    }

    /**
     * Moves awards stored under the old achievement ID to the new ID and marks them as not synched.
     */
    private void updateAwardsTable() {
        // Both IDs are fixed strings. Only rows whose AchievementID equals OLD_ID exactly are
        // matched, because the WHERE clause uses = rather than a pattern, under the column's
        // collation (binary by default in SQLite).
        final String OLD_ID = "00000000-0000-0000-0000-000000002001";
        final String NEW_ID = "c335bf4c-45fa-481e-9ce6-3bf30f41aa87";
        ContentValues cv = new ContentValues();
        cv.put("AchievementID", NEW_ID);
        // ContentValues binds the boolean false as integer 0, so every moved award reads back with
        // Synched 0 after this update.
        cv.put("Synched", false);

        // The ID reaches SQLite through the ? placeholder and selectionArgs rather than being
        // spliced into the SQL text, so its characters need no quoting or escaping.
        String where = "AchievementID=?";
        String[] selectionArgs = new String[] {OLD_ID};
        // Rewrites all matching rows in one statement. The returned row count is ignored, so a
        // database with no OLD_ID rows finishes with no change. Example: two users each holding
        // OLD_ID gives two updated rows, both now carrying NEW_ID with Synched 0.
        db.update("Awards", cv, where, selectionArgs);
    }

}
