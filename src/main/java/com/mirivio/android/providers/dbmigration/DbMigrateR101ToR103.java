/*
 * Moves notification log entries from one achievement ID to another during the R101-to-R103 step.
 * It also holds CREATE TABLE statements for sixteen tables as private constants, built at class
 * load from DbTableFactory column groups. doMigration delegates to updateNotificationsTable, which
 * issues one parameterised UPDATE on Notification_Log_Items through the db handle inherited from
 * DbMigrateHelper.
 */
package com.mirivio.android.providers.dbmigration;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.mirivio.android.providers.DbTableFactory;

public class DbMigrateR101ToR103 extends DbMigrateHelper {

    /**
     * Shared leading columns of the Volumes definition. It opens with the literal ContentID
     * primary key clause, then appends the integer, text, real and long groups in that fixed
     * order.
     */
    private static final String CONTENT_FIELDS = new StringBuilder()
            .append("ContentID text primary key, ")
            .append(DbTableFactory.addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin"))
            .append(DbTableFactory.addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author", "InvertedAuthor", "SideLoadedUniqueID", "ContentURL"))
            .append(DbTableFactory.addRealColumns("PriceBeforeTax"))
            .append(DbTableFactory.addLongColumns("DateLastRead")).toString();

    /**
     * Volumes appends description and EPub URL text columns, four booleans and six integer size
     * and viewport columns to CONTENT_FIELDS. It ends with HasEpubData, whose declared type bit
     * gets NUMERIC affinity in SQLite.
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

    /**
     * SMILPath is the text column that DbMigrateR102ToR104 adds, defaulting to NULL, when it
     * brings an existing EPubItems table to its newer layout.
     */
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

    /**
     * Highlights is keyed on HighlightID alone. IsKoboBook is the boolean that DbMigrateR102ToR104
     * adds with a default of 0 to older Highlights tables.
     */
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
     * Awards lists AchievementID among its key columns and carries a Synched boolean. This step
     * leaves both untouched; the R100-to-R101 step renames the ID in this table instead.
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
     * NotificationID is an AUTOINCREMENT rowid alias, so it alone identifies a row. Rewriting
     * AchievementID here therefore cannot collide on the declared key, unlike the Awards rename.
     * DateTime's type name long gives it NUMERIC affinity.
     */
    private static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = DbTableFactory.createStatement("Notification_Log_Items"
            , "NotificationID INTEGER PRIMARY KEY AUTOINCREMENT, "
            + DbTableFactory.addTextColumns("UserID", "AchievementID", "Title", "Description", "FacebookPrompt", "FacebookShareTitle", "FacebookShareMessage", "FacebookImageID", "ContentURL", "ContentTitle", "ContentID", "StatTypeName")
            + DbTableFactory.addIntegerColumns("Status")
            + DbTableFactory.addBooleanColumns("IsNotifiable")
            + "DateTime long"
    );

    /**
     * Passes the database to DbMigrateHelper; updateNotificationsTable writes through the
     * inherited db field.
     */
    public DbMigrateR101ToR103(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Only the notification rename runs for R101 to R103. Any SQLException raised by db.update
     * propagates to the caller unhandled.
     */
    public void doMigration() throws InstantiationException, SQLException {
        // custom migration
        updateNotificationsTable();
    }

    /**
     * Moves notification log items stored under the old achievement ID to the new ID.
     */
    private void updateNotificationsTable() {
        // These are the same ID strings that the Awards rename uses, so award rows and their
        // notification entries end up pointing at one ID after both steps run.
        final String OLD_ID = "00000000-0000-0000-0000-000000002001";
        final String NEW_ID = "c335bf4c-45fa-481e-9ce6-3bf30f41aa87";

        ContentValues cv = new ContentValues();
        // Only AchievementID is set. The Notification_Log_Items definition has no Synched column,
        // so there is no sync flag to reset here.
        cv.put("AchievementID", NEW_ID);

        String where = "AchievementID=?";
        // OLD_ID is bound to the ? placeholder instead of being concatenated, so SQLite compares
        // it as a plain text value.
        String[] whereArgs = new String[] {OLD_ID};
        // Updates every row whose AchievementID equals OLD_ID and ignores the returned count; zero
        // matches is a silent no-op. Example: three log entries under OLD_ID all become NEW_ID,
        // and their NotificationIDs stay unchanged.
        db.update("Notification_Log_Items", cv, where, whereArgs);
    }

}
