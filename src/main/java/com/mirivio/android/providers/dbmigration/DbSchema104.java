/*
 * Defines the SQLite table layouts for schema 104 as package-visible CREATE strings, assembled at
 * class load from DbTableFactory column fragments. The class has no methods or state beyond these
 * constants. The private CONTENT_FIELDS feeds only CREATE_VOLUMES_TABLE. Compared with the
 * constants in DbMigrateR94ToR100, the content fields gain CurrencyCode and Volume_Social_Data
 * drops SharingEnabled. Private_Books and Recommendations are added as new tables.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory;

/**
 * Holds only static strings, so nothing needs to be instantiated to read them.
 */
public class DbSchema104 {

    /**
     * CurrencyCode joins the text columns here. This constant must stay above CREATE_VOLUMES_TABLE
     * because Java forbids that initialiser from referring to it before its declaration.
     */
    private static final String CONTENT_FIELDS = "ContentID text primary key, " +
    DbTableFactory.addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin") +
    DbTableFactory.addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author", "InvertedAuthor", "SideLoadedUniqueID", "ContentURL", "CurrencyCode") +
    DbTableFactory.addRealColumns("PriceBeforeTax") +
    DbTableFactory.addLongColumns("DateLastRead");

    /**
     * Volumes layout. Apart from the CurrencyCode column carried in CONTENT_FIELDS, its column
     * list matches CREATE_VOLUMES_TABLE in DbMigrateR94ToR100.
     */
    static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement("Volumes",
            CONTENT_FIELDS +
            DbTableFactory.addTextColumns("Description", "SampleEpubURL",  "TOCEpubURL", "FullEpubURL") +
            DbTableFactory.addBooleanColumns("IsClosed",  "IsRead", "HasSMILData", "HasMediaContent") +
            DbTableFactory.addIntegerColumns("FullEPubSize",  "SampleEPubSize", "TOCEPubSize", "EPubType",
                    "EPubViewportWidth", "EPubViewportHeight") +
            "HasEpubData bit");

    /**
     * Keyed on TabContentID and Name together, so rows differ by at least one of the two.
     */
    static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement("Tab_Content",
            DbTableFactory.addIntegerColumns("TabOrder") +
            DbTableFactory.addTextColumns("TabContentID", "TabContentType", "Name") +
            DbTableFactory.addPrimaryKeys("TabContentID", "Name"));

    static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement("Bookmarks",
            DbTableFactory.addTextColumns("BookmarkedContentID",  "BookmarkDateCreated", "Anchor", "EpubContentSource") +
            DbTableFactory.addRealColumns("BookProgress", "ChapterProgress") +
            DbTableFactory.addIntegerColumns("ChapterNumber") +
            DbTableFactory.addBooleanColumns("SentToServer") +
            DbTableFactory.addPrimaryKeys("BookmarkedContentID"));

    /**
     * Holds a single DownloadStatus integer per ContentID, enforced by the primary key.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement("DownloadStatus",
            DbTableFactory.addTextColumns("ContentID") +
            DbTableFactory.addIntegerColumns("DownloadStatus") +
            DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * Rows are unique per ParentContentID and EPubItemKey. SMILPath is included among the text
     * columns.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement("EPubItems",
            DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title",
                    "FullPath", "OpfID", "SMILPath") +
            DbTableFactory.addIntegerColumns("OPFOrder",  "NCXOrder") +
            DbTableFactory.addBooleanColumns("IsChapter") +
            DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));


    /**
     * Shares the EPubItems key pair, so each item has at most one pulse row. The like and dislike
     * counts are text.
     */
    static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement("Pulse_Data",
            DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey",  "PulseLevel", "Likes", "Dislikes") +
            DbTableFactory.addLongColumns("LastPulseUpdateTime") +
            DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * The key combines LocalID with the item's two key columns, so a local ID is unique only
     * within one item.
     */
    static final String CREATE_PAGE_LIKE_DATA_TABLE = DbTableFactory.createStatement("Page_Like_Data",
            DbTableFactory.addTextColumns("LocalID", "CloudID", "ParentContentID", "EPubItemKey",  "Version", "ChapterTitle") +
            DbTableFactory.addIntegerColumns("ChapterNumber", "LikeStatus") +
            DbTableFactory.addRealColumns("StartPercentage", "EndPercentage") +
            DbTableFactory.addLongColumns("LastUpdateTime") +
            DbTableFactory.addBooleanColumns("SentToServer") +
            DbTableFactory.addPrimaryKeys("LocalID", "ParentContentID", "EPubItemKey"));

    /**
     * Keyed on LocalID, ContentID and ChapterPath together. The reply links ParentLocalID and
     * ParentCloudID are plain text columns, not keys.
     */
    static final String CREATE_COMMENTS_TABLE = DbTableFactory.createStatement("Comments",
            DbTableFactory.addTextColumns("LocalID", "CloudID",  "Text", "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version") +
            DbTableFactory.addRealColumns("StartPercentage", "EndPercentage") +
            DbTableFactory.addLongColumns("DateCreated", "LastModified",  "LastReplyDate") +
            DbTableFactory.addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber") +
            DbTableFactory.addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted") +
            DbTableFactory.addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));

    static final String CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement("User_Profile",
        DbTableFactory.addTextColumns("UserID",  "DisplayName", "AvatarURI") +
        DbTableFactory.addPrimaryKeys("UserID"));

    /**
     * A pure link table with one row per UserID and ContentID pair and no other data.
     */
    static final String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement("Whos_Reading",
        DbTableFactory.addTextColumns("UserID", "ContentID") +
        DbTableFactory.addPrimaryKeys("UserID", "ContentID"));


    /**
     * Has no SharingEnabled column. Per-content sharing state lives in CREATE_PRIVATE_BOOKS_TABLE
     * instead.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement("Volume_Social_Data",
        DbTableFactory.addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers") +
        DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * One row per ContentID holding the sharing flag, whether that flag has been synced, and a
     * long DateSharingChanged value.
     */
    static final String CREATE_PRIVATE_BOOKS_TABLE = DbTableFactory.createStatement("Private_Books", 
            DbTableFactory.addTextColumns("ContentID") +
            DbTableFactory.addBooleanColumns("SharingEnabled", "SharingSynced") +
            DbTableFactory.addLongColumns("DateSharingChanged") +
            DbTableFactory.addPrimaryKeys("ContentID"));

    
    /**
     * Keyed on HighlightID alone. StartElementPath and EndElementPath, together with the child and
     * character offsets, hold each end of the highlighted range.
     */
    static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement("Highlights",
            DbTableFactory.addTextColumns("HighlightID", "ContentID",  "StartElementPath", "EndElementPath",  "StartDependencyID", "EndDependencyID", "HighlightText", "NoteText" ) +
            DbTableFactory.addIntegerColumns("ChapterNumber",  "StartChildOffset", "EndChildOffset", "StartCharOffset", "EndCharOffset") +
            DbTableFactory.addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook") +
            DbTableFactory.addRealColumns("ChapterProgress") +
            DbTableFactory.addLongColumns("DateCreated") +
            DbTableFactory.addPrimaryKeys("HighlightID"));

    /**
     * One row per UserID, Name and ContentID combination. It keeps both total and synced counts
     * and time-lapse values side by side.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement("Countable_Metric",
            DbTableFactory.addTextColumns("UserID", "Name", "ContentID" ) +
            DbTableFactory.addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed") +
            DbTableFactory.addIntegerColumns("TotalCount",  "SynchedCount") +
            DbTableFactory.addPrimaryKeys("UserID", "Name", "ContentID"));

    /**
     * One row per UserID and AchievementID pair, so the same achievement cannot be recorded twice
     * for one user.
     */
    static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement("Awards",
            DbTableFactory.addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage",
                    "FacebookShareTitle") +
            DbTableFactory.addLongColumns("DateEarned") +
            DbTableFactory.addBooleanColumns("Synched") +
            DbTableFactory.addPrimaryKeys("UserID", "AchievementID"));

    // a list of days, by user and book, when a user read a book
    static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement("Reading_Days",
            DbTableFactory.addTextColumns("UserID", "ContentID") +
            DbTableFactory.addLongColumns("DateRead") +
            DbTableFactory.addBooleanColumns("Synched") +
            DbTableFactory.addPrimaryKeys("UserID", "ContentID", "DateRead"));

    /**
     * NotificationID is declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite hands out
     * increasing, never-reused IDs. DateTime is typed by hand as long.
     */
    static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = DbTableFactory.createStatement("Notification_Log_Items",
            "NotificationID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DbTableFactory.addTextColumns("UserID", "AchievementID", "Title", "Description", "FacebookPrompt", "FacebookShareTitle",
                    "FacebookShareMessage",  "FacebookImageID",  "ContentURL", "ContentTitle", "ContentID", "StatTypeName") +
            DbTableFactory.addIntegerColumns("Status") +
            DbTableFactory.addBooleanColumns("IsNotifiable") +
            "DateTime long");
    
    /**
     * RecommendationType is part of the key, so the same recommended and related volume pair can
     * appear once for each recommendation type.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE = DbTableFactory.createStatement("Recommendations",
            DbTableFactory.addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author") +
            DbTableFactory.addLongColumns("DateShownToUser", "DateLastRecommended", "DateInfoPageShown") +
            DbTableFactory.addIntegerColumns("RecommendationType", "OrderFromServer") +
            DbTableFactory.addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType"));
}
