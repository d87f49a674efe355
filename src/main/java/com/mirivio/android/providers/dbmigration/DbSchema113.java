/*
 * Holds the CREATE TABLE statements for database schema version 113 as package-private string
 * constants. Each constant is built once, when the class is initialised, by passing a table name
 * and a column list to DbTableFactory.createStatement. A column list joins typed column fragments
 * from the DbTableFactory helpers with a few hand-written SQL fragments, and most lists end with
 * an addPrimaryKeys clause. The class has no methods and keeps no state beyond these strings.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory;

/**
 * Table creation statements for database schema version 113.
 */
public class DbSchema113 {

    /**
     * Columns shared by content records, used here only as the head of the Volumes column list.
     * ContentID carries its own inline primary key, so Volumes needs no addPrimaryKeys clause.
     * This field must stay declared above CREATE_VOLUMES_TABLE, because Java rejects a forward
     * reference to it from a static initializer.
     */
    private static final String CONTENT_FIELDS =
        "ContentID" + " text primary key, "
        + DbTableFactory.addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin")
        + DbTableFactory.addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author", "InvertedAuthor",
                "SideLoadedUniqueID", "ContentURL", "CurrencyCode", "Series", "SeriesNumber", "Subtitle")
        + DbTableFactory.addRealColumns("PriceBeforeTax")
        + DbTableFactory.addLongColumns("DateLastRead");

    static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement(
        "Volumes",
        CONTENT_FIELDS
        + DbTableFactory.addTextColumns("Description", "SampleEpubURL", "TOCEpubURL", "FullEpubURL", "Language", "NavigationDocumentPath")
        + DbTableFactory.addBooleanColumns("IsClosed", "IsRead", "HasSMILData", "HasMediaContent", "IsSocialEnabled")
        + DbTableFactory.addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize", "EPubType", "PageProgression",
                "EPubViewportWidth", "EPubViewportHeight")
        + "HasEpubData" + " bit, " + "ObfuscationKey" + " BLOB"
    );

    /**
     * The key is the pair of TabContentID and Name, so one TabContentID can appear under several
     * names but never twice with the same name.
     */
    static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement(
        "Tab_Content",
        DbTableFactory.addIntegerColumns("TabOrder")
        + DbTableFactory.addTextColumns("TabContentID", "TabContentType", "Name")
        + DbTableFactory.addPrimaryKeys("TabContentID", "Name")
    );

    /**
     * Keyed by BookmarkedContentID alone, so each content item holds at most one bookmark row and
     * a second insert for it conflicts.
     */
    static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement(
        "Bookmarks",
        DbTableFactory.addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor",
                "EpubContentSource", "ChapterAnchor")
        + DbTableFactory.addRealColumns("BookProgress", "ChapterProgress")
        + DbTableFactory.addIntegerColumns("ChapterNumber")
        + DbTableFactory.addBooleanColumns("SentToServer")
        + DbTableFactory.addPrimaryKeys("BookmarkedContentID")
    );

    /**
     * One row per ContentID holding an integer DownloadStatus.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement(
        "DownloadStatus",
        DbTableFactory.addTextColumns("ContentID")
        + DbTableFactory.addIntegerColumns("DownloadStatus")
        + DbTableFactory.addPrimaryKeys("ContentID")
    );

    /**
     * The composite key allows the same EPubItemKey to appear under different parent content, but
     * only once within any one parent.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement(
        "EPubItems",
        DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath", "OpfID", "SMILPath")
        + DbTableFactory.addIntegerColumns("NCXOrder", "NavOrder", "Level")
        + DbTableFactory.addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated")
        + DbTableFactory.addLongColumns("Size")
        + DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey")
    );

    /**
     * AnchorNavOrder is part of the key. For example, value "a1" in item "k" can be stored twice
     * if its nav orders differ, such as 3 and 7.
     */
    static final String CREATE_ANCHORS_TABLE = DbTableFactory.createStatement(
        "Anchors",
        DbTableFactory.addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle")
        + DbTableFactory.addIntegerColumns("AnchorLevel", "AnchorNavOrder")
        + DbTableFactory.addBooleanColumns("AnchorShowInTOC")
        + DbTableFactory.addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder")
    );

    /**
     * Keyed the same way as EPubItems, on ParentContentID and EPubItemKey, so each book item has
     * at most one pulse row.
     */
    static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement(
        "Pulse_Data",
        DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes")
        + DbTableFactory.addLongColumns("LastPulseUpdateTime")
        + DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey")
    );

    /**
     * The key combines LocalID with ContentID and ChapterPath, so a LocalID only has to be unique
     * within one chapter of one content item, not across the whole table.
     */
    static final String CREATE_COMMENTS_TABLE = DbTableFactory.createStatement(
        "Comments",
        DbTableFactory.addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath",
                "ParentLocalID", "ParentCloudID", "ThreadID", "UserID", "InitialVersion",
                "Version")
        + DbTableFactory.addRealColumns("StartPercentage", "EndPercentage")
        + DbTableFactory.addLongColumns("DateCreated", "LastModified", "LastReplyDate")
        + DbTableFactory.addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies",
                "PrivateLikeStatus", "ChapterNumber")
        + DbTableFactory.addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler",
                "IsAnonymous", "IsDeleted")
        + DbTableFactory.addPrimaryKeys("LocalID", "ContentID", "ChapterPath")
    );

    /**
     * One profile row per UserID.
     */
    static final String CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement(
        "User_Profile",
        DbTableFactory.addTextColumns("UserID", "DisplayName", "AvatarURI")
        + DbTableFactory.addPrimaryKeys("UserID")
    );

    /**
     * Both columns form the key, so each user and content pairing is stored at most once and the
     * table has no other data.
     */
    static final String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement(
        "Whos_Reading",
        DbTableFactory.addTextColumns("UserID", "ContentID")
        + DbTableFactory.addPrimaryKeys("UserID", "ContentID")
    );

    /**
     * One social-data row per ContentID, with every count column declared through addTextColumns.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement(
        "Volume_Social_Data",
        DbTableFactory.addTextColumns("ContentID", "TimesRead", "Likes",
                "Dislikes", "NumComments", "TotalReadingUsers")
        + DbTableFactory.addPrimaryKeys("ContentID")
    );

    /**
     * One sharing row per ContentID, with two boolean flags and the time the sharing setting
     * changed.
     */
    static final String CREATE_PRIVATE_BOOKS_TABLE = DbTableFactory.createStatement(
        "Private_Books",
        DbTableFactory.addTextColumns("ContentID")
        + DbTableFactory.addBooleanColumns("SharingEnabled", "SharingSynced")
        + DbTableFactory.addLongColumns("DateSharingChanged")
        + DbTableFactory.addPrimaryKeys("ContentID")
    );

    /**
     * Keyed by HighlightID only, so ContentID and ChapterPath are plain columns here, unlike the
     * Comments table, where they are part of the key.
     */
    static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement(
        "Highlights",
        DbTableFactory.addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath",
                "HighlightText", "NoteText", "CloudID", "Version", "ChapterPath",
                "ChapterTitle", "HighlightColor")
        + DbTableFactory.addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset")
        + DbTableFactory.addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer")
        + DbTableFactory.addRealColumns("ChapterProgress")
        + DbTableFactory.addLongColumns("LastModified")
        + DbTableFactory.addPrimaryKeys("HighlightID")
    );

    /**
     * Keyed by DogearID and otherwise mirrors the position columns of Bookmarks. Unlike Bookmarks,
     * one content item can hold many dogear rows.
     */
    static final String CREATE_DOGEARS_TABLE = DbTableFactory.createStatement(
        "Dogears",
        DbTableFactory.addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource")
        + DbTableFactory.addLongColumns("DateCreated")
        + DbTableFactory.addRealColumns("BookProgress", "ChapterProgress")
        + DbTableFactory.addIntegerColumns("ChapterNumber")
        + DbTableFactory.addPrimaryKeys("DogearID")
    );

    /**
     * At most one UserRating per ContentID, with SentToServer recorded beside it.
     */
    static final String CREATE_RATINGS_TABLE = DbTableFactory.createStatement(
        "Ratings",
        DbTableFactory.addTextColumns("ContentID")
        + DbTableFactory.addIntegerColumns("UserRating")
        + DbTableFactory.addBooleanColumns("SentToServer")
        + DbTableFactory.addPrimaryKeys("ContentID")
    );

    /**
     * A metric row is identified by user, metric name and content together. For example, the same
     * Name for two ContentIDs gives two rows with separate counts and times.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement(
        "Countable_Metric",
        DbTableFactory.addTextColumns("UserID", "Name", "ContentID")
        + DbTableFactory.addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed")
        + DbTableFactory.addIntegerColumns("TotalCount", "SynchedCount")
        + DbTableFactory.addPrimaryKeys("UserID", "Name", "ContentID")
    );

    /**
     * Each user can earn a given AchievementID only once, because the pair forms the key.
     */
    static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement(
        "Awards",
        DbTableFactory.addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle")
        + DbTableFactory.addLongColumns("DateEarned")
        + DbTableFactory.addBooleanColumns("Synched")
        + DbTableFactory.addPrimaryKeys("UserID", "AchievementID")
    );

    /**
     * DateRead is part of the key, so a user reading one content item is stored once per distinct
     * DateRead value. Repeating the same triple conflicts.
     */
    static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement(
        "Reading_Days",
        DbTableFactory.addTextColumns("UserID", "ContentID")
        + DbTableFactory.addLongColumns("DateRead")
        + DbTableFactory.addBooleanColumns("Synched")
        + DbTableFactory.addPrimaryKeys("UserID", "ContentID", "DateRead")
    );

    /**
     * NotificationID is declared inline as an integer autoincrement primary key, so inserts may
     * leave it out and no addPrimaryKeys clause is used. DateTime is hand-typed as long and closes
     * the column list with no trailing comma.
     */
    static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = DbTableFactory.createStatement(
        "Notification_Log_Items",
        "NotificationID" + " INTEGER PRIMARY KEY AUTOINCREMENT, "
        + DbTableFactory.addTextColumns("UserID", "AchievementID", "Title", "Description", "FacebookPrompt", "FacebookShareTitle", "FacebookShareMessage", "FacebookImageID", "ContentURL", "ContentTitle", "ContentID", "StatTypeName")
        + DbTableFactory.addIntegerColumns("Status")
        + DbTableFactory.addBooleanColumns("IsNotifiable")
        + "DateTime" + " long"
    );

    /**
     * RecommendationType is in the key, so one volume can be recommended against the same related
     * volume once for each distinct type.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE = DbTableFactory.createStatement(
        "Recommendations",
        DbTableFactory.addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID",
                "Title", "Author", "CurrencyCode")
        + DbTableFactory.addRealColumns("PriceBeforeTax")
        + DbTableFactory.addLongColumns("DateShownToUser", "DateLastRecommended",
                "DateInfoPageShown")
        + DbTableFactory.addIntegerColumns("AverageRating", "RecommendationType",
                "OrderFromServer")
        + DbTableFactory.addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID",
                "RecommendationType")
    );

    /**
     * One row per pair of VolumeID and RelatedVolumeID, with an ImageID for the related volume.
     */
    static final String CREATE_RELATED_READING_TABLE = DbTableFactory.createStatement(
        "Related_Reading",
        DbTableFactory.addTextColumns("VolumeID", "RelatedVolumeID", "ImageID")
        + DbTableFactory.addPrimaryKeys("VolumeID", "RelatedVolumeID")
    );

    /**
     * Keyed by VolumeID alone, so a volume keeps one feedback row holding its FeedbackType, Rating
     * and display fields.
     */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = DbTableFactory.createStatement(
        "Taste_Profile_Feedback",
        DbTableFactory.addTextColumns("VolumeID", "FeedbackType",
                "Title", "Author", "Description", "ImageID")
        + DbTableFactory.addIntegerColumns("Rating", "RecommendationType")
        + DbTableFactory.addLongColumns("DateReviewed")
        + DbTableFactory.addPrimaryKeys("VolumeID")
    );

    /**
     * EPubItemOrder is in the key alongside the item reference, so the same EPubItemIdRef can
     * appear at more than one position in one content item's spine.
     */
    static final String CREATE_SPINE_TABLE = DbTableFactory.createStatement(
        "Spine",
        DbTableFactory.addTextColumns("ContentID", "EPubItemIdRef", "PageSpread")
        + DbTableFactory.addIntegerColumns("EPubItemOrder")
        + DbTableFactory.addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder")
    );

    /**
     * The only table here with lower-case column names, keyed by the entry id and carrying a
     * published time and an isRead flag.
     */
    static final String CREATE_RSS_FEED_ENTRIES_TABLE = DbTableFactory.createStatement(
        "RSS_Feed_Entries",
        DbTableFactory.addTextColumns("id", "title", "content", "link")
        + DbTableFactory.addLongColumns("published")
        + DbTableFactory.addBooleanColumns("isRead")
        + DbTableFactory.addPrimaryKeys("id")
    );

}
