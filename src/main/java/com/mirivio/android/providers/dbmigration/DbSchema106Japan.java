/*
 * Holds the SQL table-creation statements for the Japan variant of schema 106. Each is a string
 * constant built once, at class initialization, from a table name and a column-definition string
 * concatenated from DbTableFactory helpers. Most tables match DbSchema105 column for column. The
 * differences are extra columns in Volumes, EPubItems and Pulse_Data, and the two added tables
 * Anchors and Page_Like_Data. The fragment order sets the column order, and the class keeps no
 * mutable state.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory;

public class DbSchema106Japan {
    
    /**
     * Shared content columns, with ContentID as an inline primary key. This field must stay above
     * CREATE_VOLUMES_TABLE. It is built from method calls, so it is not a compile-time constant,
     * and a simple-name reference to it before its declaration would not compile.
     */
    private static final String CONTENT_FIELDS = "ContentID"
            + " text primary key, "
            + DbTableFactory.addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin")
            + DbTableFactory.addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author",
                    "InvertedAuthor", "SideLoadedUniqueID", "ContentURL", "CurrencyCode")
            + DbTableFactory.addRealColumns("PriceBeforeTax")
            + DbTableFactory.addLongColumns("DateLastRead");


    /**
     * Same layout as DbSchema105's Volumes, plus an integer PageProgression column between
     * EPubType and EPubViewportWidth. ContentID from CONTENT_FIELDS remains the only key, so no
     * addPrimaryKeys fragment belongs here. HasEpubData ends the list by hand with no trailing
     * separator.
     */
    static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement(
            "Volumes",
            CONTENT_FIELDS
            + DbTableFactory.addTextColumns("Description", "SampleEpubURL", "TOCEpubURL", "FullEpubURL")
            + DbTableFactory.addBooleanColumns("IsClosed", "IsRead", "HasSMILData", "HasMediaContent")
            + DbTableFactory.addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize", "EPubType", "PageProgression",
                    "EPubViewportWidth", "EPubViewportHeight")
            + "HasEpubData" + " bit");

    /**
     * Keyed by TabContentID and Name together, so each pair occurs once.
     */
    static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement(
            "Tab_Content",
                DbTableFactory.addIntegerColumns("TabOrder")
                + DbTableFactory.addTextColumns("TabContentID", "TabContentType", "Name")
                + DbTableFactory.addPrimaryKeys("TabContentID", "Name"));

    /**
     * One bookmark row per BookmarkedContentID. Its creation date is text rather than a long.
     */
    static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement(
            "Bookmarks",
                DbTableFactory.addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor", "EpubContentSource")
                + DbTableFactory.addRealColumns("BookProgress", "ChapterProgress")
                + DbTableFactory.addIntegerColumns("ChapterNumber")
                + DbTableFactory.addBooleanColumns("SentToServer")
                + DbTableFactory.addPrimaryKeys("BookmarkedContentID"));

    /**
     * One integer download status per ContentID.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement(
            "DownloadStatus",
                DbTableFactory.addTextColumns("ContentID")
                + DbTableFactory.addIntegerColumns("DownloadStatus")
                + DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * Adds NavOrder and Level integers and a ShowInTOC flag to each EPub item, next to OPFOrder
     * and NCXOrder. The key is still ParentContentID plus EPubItemKey, so item keys only need to
     * be unique within a parent.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement(
            "EPubItems",
                    DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath", "OpfID",
                            "SMILPath")
                            + DbTableFactory.addIntegerColumns("OPFOrder", "NCXOrder", "NavOrder", "Level")
                            + DbTableFactory.addBooleanColumns("IsChapter", "ShowInTOC")
                            + DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * Anchor rows repeat the navigation columns of EPubItems (level, nav order, TOC flag) under an
     * Anchor prefix. AnchorNavOrder is part of the key, so the same item key and anchor value can
     * appear at several nav positions. Unlike EPubItems, nothing in the key ties a row to a parent
     * content ID.
     */
    static final String CREATE_ANCHORS_TABLE = DbTableFactory.createStatement(
            "Anchors",
                DbTableFactory.addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle")
                + DbTableFactory.addIntegerColumns("AnchorLevel", "AnchorNavOrder")
                + DbTableFactory.addBooleanColumns("AnchorShowInTOC")
                + DbTableFactory.addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));

    /**
     * Likes and Dislikes are added as text columns. The key stays ParentContentID plus
     * EPubItemKey, so there is still one pulse row per EPub item.
     */
    static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement(
            "Pulse_Data",
                 DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes")
                 + DbTableFactory.addLongColumns("LastPulseUpdateTime")
                 + DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * Keyed by LocalID, ParentContentID and EPubItemKey, so one LocalID can recur in other items.
     * Like Comments, it pairs a LocalID with a CloudID and keeps a Version, a start and end
     * percentage and a SentToServer flag, but it is scoped by EPub item key rather than by chapter
     * path.
     */
    static final String CREATE_PAGE_LIKE_DATA_TABLE = DbTableFactory.createStatement(
            "Page_Like_Data",
                DbTableFactory.addTextColumns("LocalID", "CloudID", "ParentContentID", "EPubItemKey", "Version", "ChapterTitle")
                + DbTableFactory.addIntegerColumns("ChapterNumber", "LikeStatus")
                + DbTableFactory.addRealColumns("StartPercentage", "EndPercentage")
                + DbTableFactory.addLongColumns("LastUpdateTime")
                + DbTableFactory.addBooleanColumns("SentToServer")
                + DbTableFactory.addPrimaryKeys("LocalID", "ParentContentID", "EPubItemKey"));

    /**
     * The three-part key LocalID, ContentID, ChapterPath lets one LocalID be reused under other
     * content or chapter paths.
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
     * Holds only its key pair, so each user and content combination is recorded at most once.
     */
    static final String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement(
            "Whos_Reading",
                DbTableFactory.addTextColumns("UserID", "ContentID")
                + DbTableFactory.addPrimaryKeys("UserID", "ContentID"));

    /**
     * Every column, counts included, is text, so stored numbers compare as strings under SQLite's
     * text affinity; for example, '9' sorts after '10'.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement(
            "Volume_Social_Data",
                DbTableFactory.addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers")
                + DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * One sharing-state row per ContentID, with the change time kept as a long.
     */
    static final String CREATE_PRIVATE_BOOKS_TABLE = DbTableFactory.createStatement(
            "Private_Books",
                DbTableFactory.addTextColumns("ContentID")
                        + DbTableFactory.addBooleanColumns("SharingEnabled", "SharingSynced")
                        + DbTableFactory.addLongColumns("DateSharingChanged")
                        + DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * Keyed by HighlightID alone, so several highlights may share a ContentID.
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
     * One row per DogearID. DateCreated is a long here, while Bookmarks keeps its date as text.
     */
    static final String CREATE_DOGEARS_TABLE = DbTableFactory.createStatement(
            "Dogears",
                    DbTableFactory.addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource")
                    + DbTableFactory.addLongColumns("DateCreated")
                    + DbTableFactory.addRealColumns("BookProgress", "ChapterProgress")
                    + DbTableFactory.addIntegerColumns("ChapterNumber")
                    + DbTableFactory.addPrimaryKeys("DogearID"));

    /**
     * Counts and elapsed times are tracked once per user, metric name and content ID, with
     * separate synched totals.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement(
            "Countable_Metric",
                    DbTableFactory.addTextColumns("UserID", "Name", "ContentID")
                    + DbTableFactory.addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed")
                    + DbTableFactory.addIntegerColumns("TotalCount", "SynchedCount")
                    + DbTableFactory.addPrimaryKeys("UserID", "Name", "ContentID"));

    /**
     * One award row per user and achievement pair.
     */
    static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement(
            "Awards",
                    DbTableFactory.addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle")
                    + DbTableFactory.addLongColumns("DateEarned")
                    + DbTableFactory.addBooleanColumns("Synched")
                    + DbTableFactory.addPrimaryKeys("UserID", "AchievementID"));

    /**
     * DateRead is in the key, so a user gets one row per content ID per distinct DateRead value.
     */
    static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement(
            "Reading_Days",
                    DbTableFactory.addTextColumns("UserID", "ContentID")
                    + DbTableFactory.addLongColumns("DateRead")
                    + DbTableFactory.addBooleanColumns("Synched")
                    + DbTableFactory.addPrimaryKeys("UserID", "ContentID", "DateRead"));

    /**
     * NotificationID is SQLite's rowid alias, assigned on insert because of INTEGER PRIMARY KEY
     * AUTOINCREMENT. Its literal ends with ", " because helper fragments follow it, while the
     * hand-written DateTime column closes the list with no separator.
     */
    static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = DbTableFactory.createStatement(
            "Notification_Log_Items",
                    "NotificationID" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + DbTableFactory.addTextColumns("UserID", "AchievementID", "Title", "Description", "FacebookPrompt",
                            "FacebookShareTitle", "FacebookShareMessage", "FacebookImageID", "ContentURL", "ContentTitle",
                            "ContentID", "StatTypeName")
                    + DbTableFactory.addIntegerColumns("Status")
                    + DbTableFactory.addBooleanColumns("IsNotifiable")
                    + "DateTime" + " long");

    /**
     * The same volume pair may appear once per RecommendationType, because the type is part of the
     * key.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE = DbTableFactory.createStatement(
            "Recommendations",
                    DbTableFactory.addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author")
                    + DbTableFactory.addLongColumns("DateShownToUser", "DateLastRecommended", "DateInfoPageShown")
                    + DbTableFactory.addIntegerColumns("RecommendationType", "OrderFromServer")
                    + DbTableFactory.addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType"));

}
