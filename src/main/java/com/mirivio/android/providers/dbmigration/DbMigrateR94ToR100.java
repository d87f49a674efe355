/*
 * Upgrades an Android SQLite database from the R94 table layout to the R100 layout. Each target
 * layout is a static CREATE string, built once by joining DbTableFactory column fragments.
 * doMigration first runs four schema changes through the inherited provider's changeTableSchema.
 * Each change gets a table name, its full target CREATE statement, a null third argument and a
 * list of newly added columns, each paired with a value string. It then drops and recreates six
 * social tables by running raw SQL on the inherited db handle.
 */
package com.mirivio.android.providers.dbmigration;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.mirivio.android.providers.DbTableFactory;

import java.util.ArrayList;
import java.util.List;

/** Migrations for R94 to R100.
 *
 */
public class DbMigrateR94ToR100 extends DbMigrateHelper {

    /**
     * Columns shared by content rows, opening with an explicit ContentID text primary key. It is
     * spliced into CREATE_VOLUMES_TABLE, and Java rejects a forward reference to a static field in
     * an initialiser, so this constant must stay declared above that one.
     */
    private static final String CONTENT_FIELDS = "ContentID text primary key, " +
        DbTableFactory.addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin") +
        DbTableFactory.addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author", "InvertedAuthor", "SideLoadedUniqueID", "ContentURL") +
        DbTableFactory.addRealColumns("PriceBeforeTax") +
        DbTableFactory.addLongColumns("DateLastRead");

    /**
     * Target Volumes layout handed to changeTableSchema by updateVolumesTable. It already contains
     * the five columns that step lists as added: EPubType, the two viewport sizes, HasSMILData and
     * HasMediaContent. The last column is written literally as HasEpubData bit rather than through
     * a DbTableFactory helper.
     */
    private static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement("Volumes", 
        CONTENT_FIELDS +
        DbTableFactory.addTextColumns("Description", "SampleEpubURL",  "TOCEpubURL", "FullEpubURL") +
        DbTableFactory.addBooleanColumns("IsClosed",  "IsRead", "HasSMILData", "HasMediaContent") +
        DbTableFactory.addIntegerColumns("FullEPubSize",  "SampleEPubSize", "TOCEPubSize", "EPubType", "EPubViewportWidth", "EPubViewportHeight") +
        "HasEpubData bit");

    /**
     * Tab_Content is keyed on TabContentID together with Name, so one tab content ID can hold
     * several rows as long as their names differ.
     */
    private static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement("Tab_Content", 
        DbTableFactory.addIntegerColumns("TabOrder") + 
        DbTableFactory.addTextColumns("TabContentID", "TabContentType", "Name") +
        DbTableFactory.addPrimaryKeys("TabContentID", "Name"));

    /**
     * Keyed on BookmarkedContentID alone, which allows at most one bookmark row per content ID.
     */
    private static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement("Bookmarks", 
        DbTableFactory.addTextColumns("BookmarkedContentID",  "BookmarkDateCreated", "Anchor", "EpubContentSource") +
        DbTableFactory.addRealColumns("BookProgress", "ChapterProgress") +
        DbTableFactory.addIntegerColumns("ChapterNumber") +
        DbTableFactory.addBooleanColumns("SentToServer") +
        DbTableFactory.addPrimaryKeys("BookmarkedContentID"));

    private static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement("DownloadStatus", 
        DbTableFactory.addTextColumns("ContentID") +
        DbTableFactory.addIntegerColumns("DownloadStatus") +
        DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * Target EPubItems layout for updateEPubItemsTable, where SMILPath is the column being added.
     * Rows are unique per ParentContentID and EPubItemKey pair.
     */
    private static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement("EPubItems", 
        DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", 
            "FullPath", "OpfID", "SMILPath") +
        DbTableFactory.addIntegerColumns("OPFOrder",  "NCXOrder") + 
        DbTableFactory.addBooleanColumns("IsChapter") +
        DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));


    /**
     * Pulse_Data uses the same two-column key as EPubItems, giving one pulse row per item.
     * PulseLevel, Likes and Dislikes are text columns, not integers.
     */
    private static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement("Pulse_Data", 
        DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey",  "PulseLevel", "Likes", "Dislikes") +
        DbTableFactory.addLongColumns("LastPulseUpdateTime") +
        DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * Page_Like_Data is keyed on LocalID plus the item's ParentContentID and EPubItemKey. The same
     * local ID can therefore recur across different items.
     */
    private static final String CREATE_PAGE_LIKE_DATA_TABLE = DbTableFactory.createStatement("Page_Like_Data", 
        DbTableFactory.addTextColumns("LocalID", "CloudID", "ParentContentID", "EPubItemKey",  "Version", "ChapterTitle") +
        DbTableFactory.addIntegerColumns("ChapterNumber", "LikeStatus") +
        DbTableFactory.addRealColumns("StartPercentage", "EndPercentage") +
        DbTableFactory.addLongColumns("LastUpdateTime") +
        DbTableFactory.addBooleanColumns("SentToServer") +
        DbTableFactory.addPrimaryKeys("LocalID", "ParentContentID", "EPubItemKey"));

    /**
     * Comments key on LocalID, ContentID and ChapterPath together. createPulseTables recreates
     * this table empty.
     */
    private static final String CREATE_COMMENTS_TABLE = DbTableFactory.createStatement("Comments", 
        DbTableFactory.addTextColumns("LocalID", "CloudID",  "Text", "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version") +
        DbTableFactory.addRealColumns("StartPercentage", "EndPercentage") + 
        DbTableFactory.addLongColumns("DateCreated", "LastModified",  "LastReplyDate") +
        DbTableFactory.addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber") +
        DbTableFactory.addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted") +
        DbTableFactory.addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));
    
    private static final String CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement("User_Profile", 
        DbTableFactory.addTextColumns("UserID",  "DisplayName", "AvatarURI") +
        DbTableFactory.addPrimaryKeys("UserID"));

    private static final String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement("Whos_Reading", 
        DbTableFactory.addTextColumns("UserID", "ContentID") +
        DbTableFactory.addPrimaryKeys("UserID", "ContentID"));

    /**
     * Counters such as TimesRead and NumComments are stored as text. SharingEnabled is the only
     * boolean column and is kept per ContentID.
     */
    private static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement("Volume_Social_Data", 
        DbTableFactory.addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers") +
        DbTableFactory.addBooleanColumns("SharingEnabled") +
        DbTableFactory.addPrimaryKeys("ContentID"));
    
    /**
     * Target Highlights layout for updateHighlightsTable. The third boolean column in this list is
     * the one that step adds.
     */
    private static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement("Highlights", 
          DbTableFactory.addTextColumns("HighlightID", "ContentID",  "StartElementPath", "EndElementPath",  "StartDependencyID", "EndDependencyID", "HighlightText", "NoteText" ) +
          DbTableFactory.addIntegerColumns("ChapterNumber",  "StartChildOffset", "EndChildOffset", "StartCharOffset", "EndCharOffset") +
          DbTableFactory.addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook") +
          DbTableFactory.addRealColumns("ChapterProgress") +
          DbTableFactory.addLongColumns("DateCreated") +
          DbTableFactory.addPrimaryKeys("HighlightID"));

    
    private static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement("Countable_Metric", 
              DbTableFactory.addTextColumns("UserID", "Name", "ContentID" ) +
              DbTableFactory.addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed") +
              DbTableFactory.addIntegerColumns("TotalCount",  "SynchedCount") +
              DbTableFactory.addPrimaryKeys("UserID", "Name", "ContentID"));

    
    /**
     * Target Awards layout. Synched is the column updateAwardsTable adds with value string "0".
     */
    private static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement("Awards", 
            DbTableFactory.addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage", 
                    "FacebookShareTitle") +
            DbTableFactory.addLongColumns("DateEarned") +
            DbTableFactory.addBooleanColumns("Synched") +
            DbTableFactory.addPrimaryKeys("UserID", "AchievementID"));
 
    
    /**
     * DateRead is part of the key, so a user and content pair gets one row per distinct DateRead
     * value.
     */
    private static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement("Reading_Days", 
            DbTableFactory.addTextColumns("UserID", "ContentID") +
            DbTableFactory.addLongColumns("DateRead") +
            DbTableFactory.addBooleanColumns("Synched") +
            DbTableFactory.addPrimaryKeys("UserID", "ContentID", "DateRead"));

    /**
     * NotificationID is declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it
     * increasing values and does not reuse IDs of deleted rows. DateTime is typed by hand as long.
     */
    private static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = DbTableFactory.createStatement("Notification_Log_Items", 
            "NotificationID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DbTableFactory.addTextColumns("UserID", "AchievementID", "Title", "Description", "FacebookPrompt", "FacebookShareTitle", 
                    "FacebookShareMessage",  "FacebookImageID",  "ContentURL", "ContentTitle", "ContentID", "StatTypeName") +
            DbTableFactory.addIntegerColumns("Status") +
            DbTableFactory.addBooleanColumns("IsNotifiable") +
            "DateTime long");

    /**
     * Runs the five steps in a fixed order. Nothing here catches exceptions, so an SQLException
     * from one step stops every later step and reaches the caller.
     */
    public void doMigration() throws InstantiationException,
            SQLException {

        updateVolumesTable();
        updateAwardsTable();
        updateHighlightsTable();
        updateEPubItemsTable();
        createPulseTables();

    }
    
    /**
     * Hands the database to DbMigrateHelper, which supplies the db and provider fields used by the
     * steps.
     */
    public DbMigrateR94ToR100(SQLiteDatabase db) {
        super(db);
    }


    /**
     * Lists the five Volumes columns to add, each paired with a value string. The two viewport
     * sizes get "-1" and the other three get "0". The list goes to changeTableSchema along with
     * CREATE_VOLUMES_TABLE.
     */
    private void updateVolumesTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();

        addedColumns.add(new Pair<String, String>("EPubType", "0"));
        addedColumns.add(new Pair<String, String>("EPubViewportWidth", "-1"));
        addedColumns.add(new Pair<String, String>("EPubViewportHeight", "-1"));
        addedColumns.add(new Pair<String, String>("HasSMILData", "0"));
        addedColumns.add(new Pair<String, String>("HasMediaContent", "0"));
        provider.changeTableSchema("Volumes", CREATE_VOLUMES_TABLE, null, addedColumns);
    }

    private void updateAwardsTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();

        addedColumns.add(new Pair<String, String>("Synched", "0"));
        provider.changeTableSchema("Awards", CREATE_AWARDS_TABLE, null, addedColumns);
    }
    
    private void updateHighlightsTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();
        // Only one column is added here, paired with the value string "0".
        addedColumns.add(new Pair<String, String>("IsKoboBook", "0"));
        provider.changeTableSchema("Highlights", CREATE_HIGHLIGHTS_TABLE, null, addedColumns);
    }
    
    private void updateEPubItemsTable() {
        List<Pair<String, String>> addedColumns = new ArrayList<Pair<String, String>>();
        // The value string here is "NULL", unlike the numeric strings given in the other steps.
        addedColumns.add(new Pair<String, String>("SMILPath", "NULL"));
        provider.changeTableSchema("EPubItems", CREATE_EPUB_ITEMS_TABLE, null, addedColumns);
    }
        
    /**
     * Runs raw SQL on db instead of going through provider.changeTableSchema. All existing rows in
     * these six tables are discarded.
     */
    private void createPulseTables() {
        // drop any existing tables first, then recreate them with the current schema
        db.execSQL("DROP TABLE IF EXISTS " + "Whos_Reading");
        db.execSQL("DROP TABLE IF EXISTS " + "Volume_Social_Data");
        db.execSQL("DROP TABLE IF EXISTS " + "Pulse_Data");
        db.execSQL("DROP TABLE IF EXISTS " + "Page_Like_Data");
        db.execSQL("DROP TABLE IF EXISTS " + "Comments");
        db.execSQL("DROP TABLE IF EXISTS " + "User_Profile");

        // The creates start only after all six drops have run, so each CREATE meets no existing
        // table of that name.
        db.execSQL(CREATE_WHOS_READING_TABLE);
        db.execSQL(CREATE_VOLUME_SOCIAL_DATA_TABLE);
        db.execSQL(CREATE_PULSE_DATA_TABLE);
        db.execSQL(CREATE_PAGE_LIKE_DATA_TABLE);
        db.execSQL(CREATE_COMMENTS_TABLE);
        db.execSQL(CREATE_USER_PROFILE_TABLE);

    }

}
