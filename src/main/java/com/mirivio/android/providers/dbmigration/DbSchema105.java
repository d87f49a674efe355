/*
 * Holds the SQL table-creation statements for schema 105 as string constants. Each one is built
 * once, when the class is initialized, by passing a table name and a concatenated
 * column-definition string to DbTableFactory.createStatement. The column fragments come from
 * DbTableFactory helpers grouped by type, plus a few hand-written definitions, and the order of
 * the fragments is the column order. The class has no methods and no mutable state, and its fields
 * are package-private, so only classes in this package can read them.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory;

public class DbSchema105 {

    /**
     * Shared column block for content rows, with ContentID as an inline primary key. It must stay
     * declared above CREATE_VOLUMES_TABLE. Static fields are initialized in textual order, and
     * because this value comes from method calls it is not a compile-time constant, so a reference
     * to it by simple name before this declaration would not compile.
     */
    private static final String CONTENT_FIELDS = "ContentID"
            + " text primary key, "
            + DbTableFactory.addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin")
            + DbTableFactory.addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author",
                    "InvertedAuthor", "SideLoadedUniqueID", "ContentURL", "CurrencyCode")
            + DbTableFactory.addRealColumns("PriceBeforeTax")
            + DbTableFactory.addLongColumns("DateLastRead");

    /**
     * Volumes builds on the shared content block, so its only key is the inline ContentID key;
     * adding an addPrimaryKeys fragment here would give SQLite a second primary key, which it
     * rejects. HasEpubData is written by hand as the last column with no trailing separator, since
     * nothing follows it. SQLite gives a declared type of bit numeric affinity.
     */
    static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement(
            "Volumes",
            CONTENT_FIELDS
            + DbTableFactory.addTextColumns("Description", "SampleEpubURL", "TOCEpubURL", "FullEpubURL")
            + DbTableFactory.addBooleanColumns("IsClosed", "IsRead", "HasSMILData", "HasMediaContent")
            + DbTableFactory.addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize", "EPubType",
                    "EPubViewportWidth", "EPubViewportHeight")
            + "HasEpubData" + " bit");

    /**
     * Keyed by the pair TabContentID and Name, so one TabContentID can appear under several names,
     * but each pair only once.
     */
    static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement(
            "Tab_Content",
            DbTableFactory.addIntegerColumns("TabOrder")
            + DbTableFactory.addTextColumns("TabContentID", "TabContentType", "Name")
            + DbTableFactory.addPrimaryKeys("TabContentID", "Name"));

    /**
     * Keyed by BookmarkedContentID alone, which allows one bookmark row per content ID.
     * BookmarkDateCreated is stored as text, unlike the long date columns in other tables.
     */
    static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement(
            "Bookmarks",
            DbTableFactory.addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor", "EpubContentSource")
            + DbTableFactory.addRealColumns("BookProgress", "ChapterProgress")
            + DbTableFactory.addIntegerColumns("ChapterNumber")
            + DbTableFactory.addBooleanColumns("SentToServer")
            + DbTableFactory.addPrimaryKeys("BookmarkedContentID"));

    /**
     * One row per ContentID, holding a single integer status.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement(
            "DownloadStatus",
            DbTableFactory.addTextColumns("ContentID")
            + DbTableFactory.addIntegerColumns("DownloadStatus")
            + DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * Keyed by ParentContentID plus EPubItemKey, so an item key only has to be unique within one
     * parent content ID.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement(
            "EPubItems",
            DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath",
                    "OpfID", "SMILPath")
            + DbTableFactory.addIntegerColumns("OPFOrder", "NCXOrder")
            + DbTableFactory.addBooleanColumns("IsChapter")
            + DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * Uses the same two-part key as EPubItems, which allows one pulse row per EPub item.
     */
    static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement(
            "Pulse_Data",
            DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel")
            + DbTableFactory.addLongColumns("LastPulseUpdateTime")
            + DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * The three-part key LocalID, ContentID, ChapterPath lets the same LocalID recur under another
     * content ID or chapter path. Like and reply counts here are integers.
     */
    static final String CREATE_COMMENTS_TABLE = DbTableFactory.createStatement(
            "Comments",
            DbTableFactory.addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID",
                    "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version")
            + DbTableFactory.addRealColumns("StartPercentage", "EndPercentage")
            + DbTableFactory.addLongColumns("DateCreated", "LastModified", "LastReplyDate")
            + DbTableFactory.addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber")
            + DbTableFactory.addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted")
            + DbTableFactory.addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));

    /**
     * One profile row per UserID.
     */
    static final String CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement(
            "User_Profile",
            DbTableFactory.addTextColumns("UserID", "DisplayName", "AvatarURI")
            + DbTableFactory.addPrimaryKeys("UserID"));

    /**
     * The table holds only the key pair, so a row records that a user and a content ID go
     * together, once per pair.
     */
    static final String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement(
            "Whos_Reading",
            DbTableFactory.addTextColumns("UserID", "ContentID")
            + DbTableFactory.addPrimaryKeys("UserID", "ContentID"));

    /**
     * All columns, counts included, are declared text. Under SQLite's text affinity, numbers
     * written here are stored and compared as strings, so '9' sorts after '10'.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement(
            "Volume_Social_Data",
            DbTableFactory.addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments",
                    "TotalReadingUsers")
            + DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * One sharing-state row per ContentID, with the time of the last sharing change stored as a
     * long.
     */
    static final String CREATE_PRIVATE_BOOKS_TABLE = DbTableFactory.createStatement(
            "Private_Books",
            DbTableFactory.addTextColumns("ContentID")
            + DbTableFactory.addBooleanColumns("SharingEnabled", "SharingSynced")
            + DbTableFactory.addLongColumns("DateSharingChanged")
            + DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * Keyed by HighlightID alone. ContentID is an ordinary column, so nothing in the key stops two
     * highlights from sharing one content ID.
     */
    static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement(
            "Highlights",
            DbTableFactory.addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath",
                    "StartDependencyID", "EndDependencyID", "HighlightText", "NoteText")
            + DbTableFactory.addIntegerColumns("ChapterNumber", "StartChildOffset", "EndChildOffset",
                    "StartCharOffset", "EndCharOffset")
            + DbTableFactory.addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook")
            + DbTableFactory.addRealColumns("ChapterProgress")
            + DbTableFactory.addLongColumns("DateCreated")
            + DbTableFactory.addPrimaryKeys("HighlightID"));

    /**
     * One row per DogearID. The columns follow Bookmarks, except that DateCreated is a long rather
     * than text.
     */
    static final String CREATE_DOGEARS_TABLE = DbTableFactory.createStatement(
            "Dogears",
            DbTableFactory.addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource")
            + DbTableFactory.addLongColumns("DateCreated")
            + DbTableFactory.addRealColumns("BookProgress", "ChapterProgress")
            + DbTableFactory.addIntegerColumns("ChapterNumber")
            + DbTableFactory.addPrimaryKeys("DogearID"));

    /**
     * Keyed by user, metric name and content ID, so each metric is counted once per user and
     * content.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement(
            "Countable_Metric",
            DbTableFactory.addTextColumns("UserID", "Name", "ContentID")
            + DbTableFactory.addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed",
                    "SynchedTimeLapsed")
            + DbTableFactory.addIntegerColumns("TotalCount", "SynchedCount")
            + DbTableFactory.addPrimaryKeys("UserID", "Name", "ContentID"));

    /**
     * One award row per UserID and AchievementID pair.
     */
    static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement(
            "Awards",
            DbTableFactory.addTextColumns("UserID", "AchievementID", "CompleteDescription",
                    "FacebookShareMessage", "FacebookShareTitle")
            + DbTableFactory.addLongColumns("DateEarned")
            + DbTableFactory.addBooleanColumns("Synched")
            + DbTableFactory.addPrimaryKeys("UserID", "AchievementID"));

    /**
     * DateRead is part of the key, so one user can have several rows for the same content, one for
     * each distinct DateRead value.
     */
    static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement(
            "Reading_Days",
            DbTableFactory.addTextColumns("UserID", "ContentID")
            + DbTableFactory.addLongColumns("DateRead")
            + DbTableFactory.addBooleanColumns("Synched")
            + DbTableFactory.addPrimaryKeys("UserID", "ContentID", "DateRead"));

    /**
     * NotificationID is an INTEGER PRIMARY KEY AUTOINCREMENT, which in SQLite makes it the rowid
     * alias, assigned on insert and not reused. Its literal carries its own ", " because the
     * helper fragments follow it. DateTime is added by hand as the final column, with no trailing
     * separator.
     */
    static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = DbTableFactory.createStatement(
            "Notification_Log_Items",
            "NotificationID" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + DbTableFactory.addTextColumns("UserID", "AchievementID", "Title", "Description",
                    "FacebookPrompt", "FacebookShareTitle", "FacebookShareMessage", "FacebookImageID",
                    "ContentURL", "ContentTitle", "ContentID", "StatTypeName")
            + DbTableFactory.addIntegerColumns("Status")
            + DbTableFactory.addBooleanColumns("IsNotifiable")
            + "DateTime" + " long");

    /**
     * The three-part key lets the same pair of volumes appear once for each RecommendationType.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE = DbTableFactory.createStatement(
            "Recommendations",
            DbTableFactory.addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author")
            + DbTableFactory.addLongColumns("DateShownToUser", "DateLastRecommended", "DateInfoPageShown")
            + DbTableFactory.addIntegerColumns("RecommendationType", "OrderFromServer")
            + DbTableFactory.addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType"));

}
