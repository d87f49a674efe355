/*
 * Holds one CREATE TABLE statement per table as a static final string, each built once when the
 * class loads. Every statement is assembled by joining column-list fragments from DbTableFactory
 * helpers, plus a few hand-written SQL fragments, and passing the result with a table name to
 * DbTableFactory.createStatement. Nothing here runs SQL, and there is no state beyond these
 * strings. The constants are package-private, so only code in the dbmigration package can read
 * them. The one ordering rule is that CONTENT_FIELDS must be initialized before
 * CREATE_VOLUMES_TABLE reads it.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory;

/**
 * Only static constants are declared here. CONTENT_FIELDS is private and is read only by
 * CREATE_VOLUMES_TABLE. Its value comes from method calls, so it is not a compile-time constant.
 * Java therefore rejects a reference to it from any static initializer that sits above its
 * declaration, which is why it must stay first.
 */
public class DbSchema117 {
    /* Volumes Fields */
    private static final String CONTENT_FIELDS = "ContentID text primary key, " +
            DbTableFactory.addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin") +
            DbTableFactory.addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author", "InvertedAuthor",
                    "SideLoadedUniqueID", "ContentURL", "CurrencyCode", "Series", "SeriesNumber", "Subtitle") +
            DbTableFactory.addRealColumns("PriceBeforeTax") +
            DbTableFactory.addLongColumns("DateLastRead");

    static final String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement("Volumes",
            CONTENT_FIELDS +
            DbTableFactory.addTextColumns("Description", "SampleEpubURL", "TOCEpubURL", "FullEpubURL", "Language",
                    "NavigationDocumentPath") +
            DbTableFactory.addBooleanColumns("IsClosed", "IsRead", "HasSMILData", "HasMediaContent", "IsSocialEnabled", "HasShownFBTLWarning") +
            DbTableFactory.addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize", "EPubType", "PageProgression", "EPubViewportWidth", "EPubViewportHeight",
                    "ImagesOnlyStatus") +
            "HasEpubData bit, " +
            "ObfuscationKey BLOB");

    /**
     * The composite key (TabContentID, Name) lets one TabContentID appear once under each distinct
     * Name.
     */
    static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement("Tab_Content",
            DbTableFactory.addIntegerColumns("TabOrder") +
                    DbTableFactory.addTextColumns("TabContentID", "TabContentType", "Name") +
                    DbTableFactory.addPrimaryKeys("TabContentID", "Name"));

    /**
     * The key is BookmarkedContentID alone, so the table holds at most one bookmark row per
     * content item. Storing a second bookmark for the same item collides with the existing row.
     */
    static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement("Bookmarks",
            DbTableFactory.addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor", "EpubContentSource", "ChapterAnchor")+
                    DbTableFactory.addRealColumns("BookProgress", "ChapterProgress")+
                    DbTableFactory.addIntegerColumns("ChapterNumber")+
                    DbTableFactory.addBooleanColumns("SentToServer")+
                    DbTableFactory.addPrimaryKeys("BookmarkedContentID"));

    /**
     * Keyed on ContentID, so each content item has at most one download-status row.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE= DbTableFactory.createStatement("DownloadStatus",
            DbTableFactory.addTextColumns("ContentID") +
                    DbTableFactory.addIntegerColumns("DownloadStatus") +
                    DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * Keyed on (ParentContentID, EPubItemKey), so an item key is unique only within its parent
     * content. The same EPubItemKey may recur under different ParentContentID values.
     */
    static final String CREATE_EPUB_ITEMS_TABLE= DbTableFactory.createStatement("EPubItems",
            DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath", "OpfID", "SMILPath", "MediaType", "ImageItemKey")+
                    DbTableFactory.addIntegerColumns("NCXOrder", "NavOrder", "Level")+
                    DbTableFactory.addBooleanColumns("IsChapter","ShowInTOC", "IsObfuscated")+
                    DbTableFactory.addLongColumns("Size")+
                    DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * AnchorNavOrder is part of the key, so the same anchor value in one item may be stored
     * several times if each copy has a different nav order.
     */
    static final String CREATE_ANCHORS_TABLE = DbTableFactory.createStatement("Anchors",
            DbTableFactory.addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle")+
                    DbTableFactory.addIntegerColumns("AnchorLevel", "AnchorNavOrder")+
                    DbTableFactory.addBooleanColumns("AnchorShowInTOC")+
                    DbTableFactory.addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));

    /**
     * Uses the same (ParentContentID, EPubItemKey) key shape as EPubItems, giving at most one
     * pulse row per item of a content.
     */
    static final String CREATE_PULSE_DATA_TABLE= DbTableFactory.createStatement("Pulse_Data",
            DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes")+
                    DbTableFactory.addLongColumns("LastPulseUpdateTime")+
                    DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * The key combines LocalID with ContentID and ChapterPath. A LocalID therefore only has to be
     * unique within one chapter of one content item, not across the table.
     */
    static final String CREATE_COMMENTS_TABLE= DbTableFactory.createStatement("Comments",
            DbTableFactory.addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version")+
                    DbTableFactory.addRealColumns("StartPercentage", "EndPercentage")+
                    DbTableFactory.addLongColumns("DateCreated", "LastModified", "LastReplyDate")+
                    DbTableFactory.addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber")+
                    DbTableFactory.addBooleanColumns("SentToServer","PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted")+
                    DbTableFactory.addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));

    /**
     * One profile row per UserID.
     */
    static final String CREATE_USER_PROFILE_TABLE= DbTableFactory.createStatement("User_Profile",
            DbTableFactory.addTextColumns("UserID", "DisplayName", "AvatarURI")+
                    DbTableFactory.addPrimaryKeys("UserID"));

    /**
     * Each row pairs a user with a content item. The two-column key stops the same pairing from
     * being recorded twice.
     */
    static final String CREATE_WHOS_READING_TABLE= DbTableFactory.createStatement("Whos_Reading",
            DbTableFactory.addTextColumns("UserID", "ContentID")+
                    DbTableFactory.addPrimaryKeys("UserID", "ContentID"));

    /**
     * Keyed on ContentID, so each content item has one row of social counters.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE= DbTableFactory.createStatement("Volume_Social_Data",
            DbTableFactory.addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers")+
                    DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * One sharing-state row per ContentID.
     */
    static final String CREATE_PRIVATE_BOOKS_TABLE = DbTableFactory.createStatement("Private_Books",
            DbTableFactory.addTextColumns("ContentID")+
                    DbTableFactory.addBooleanColumns("SharingEnabled", "SharingSynced")+
                    DbTableFactory.addLongColumns("DateSharingChanged")+
                    DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * HighlightID alone is the key, so many highlights can belong to one ContentID.
     */
    static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement("Highlights",
            DbTableFactory.addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath", "HighlightText", "NoteText","CloudID","Version",
                    "ChapterPath", "ChapterTitle", "HighlightColor")+
                    DbTableFactory.addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset")+
                    DbTableFactory.addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer")+
                    DbTableFactory.addRealColumns("ChapterProgress")+
                    DbTableFactory.addLongColumns("LastModified")+
                    DbTableFactory.addPrimaryKeys("HighlightID"));

    /**
     * DogearID alone is the key, unlike Bookmarks, so a content item can hold any number of
     * dogears.
     */
    static final String CREATE_DOGEARS_TABLE = DbTableFactory.createStatement("Dogears",
            DbTableFactory.addTextColumns("DogearID", "ContentID", "Anchor","EpubContentSource")+
                    DbTableFactory.addLongColumns("DateCreated")+
                    DbTableFactory.addRealColumns("BookProgress", "ChapterProgress")+
                    DbTableFactory.addIntegerColumns("ChapterNumber")+
                    DbTableFactory.addPrimaryKeys("DogearID"));

    /**
     * One rating row per ContentID, so a newer rating for the same item collides with the stored
     * one rather than adding a row.
     */
    static final String CREATE_RATINGS_TABLE = DbTableFactory.createStatement("Ratings",
            DbTableFactory.addTextColumns("ContentID")+
                    DbTableFactory.addIntegerColumns("UserRating")+
                    DbTableFactory.addBooleanColumns("SentToServer")+
                    DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * The key (UserID, Name, ContentID) gives each user one counter row per metric name and
     * content item.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement("Countable_Metric",
            DbTableFactory.addTextColumns("UserID", "Name", "ContentID")+
                    DbTableFactory.addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed")+
                    DbTableFactory.addIntegerColumns("TotalCount", "SynchedCount")+
                    DbTableFactory.addPrimaryKeys("UserID", "Name", "ContentID"));

    /**
     * Each (UserID, AchievementID) pair can be earned once; a repeat collides with the existing
     * row.
     */
    static final String CREATE_AWARDS_TABLE= DbTableFactory.createStatement("Awards",
            DbTableFactory.addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle")+
                    DbTableFactory.addLongColumns("DateEarned")+
                    DbTableFactory.addBooleanColumns("Synched")+
                    DbTableFactory.addPrimaryKeys("UserID", "AchievementID"));

    /**
     * DateRead is part of the key, so one user and content item produce a row per distinct
     * DateRead value. The exact granularity depends on what callers store in it.
     */
    static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement("Reading_Days",
            DbTableFactory.addTextColumns("UserID", "ContentID")+
                    DbTableFactory.addLongColumns("DateRead")+
                    DbTableFactory.addBooleanColumns("Synched")+
                    DbTableFactory.addPrimaryKeys("UserID", "ContentID", "DateRead"));

    /**
     * "NotificationID INTEGER PRIMARY KEY AUTOINCREMENT, " makes the id a SQLite rowid alias that
     * is assigned when an insert omits it. AUTOINCREMENT keeps ids from being reused after rows
     * are deleted. The literal ends in a comma and space so the text columns follow a separator.
     * "DateTime long" closes the list, and in SQLite a "long" type name gets NUMERIC affinity.
     */
    static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = DbTableFactory.createStatement("Notification_Log_Items",
            "NotificationID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DbTableFactory.addTextColumns("UserID", "AchievementID", "Title", "Description", "FacebookPrompt", "FacebookShareTitle", "FacebookShareMessage", "FacebookImageID",  "ContentURL", "ContentTitle", "ContentID", "StatTypeName") +
            DbTableFactory.addIntegerColumns("Status")+
            DbTableFactory.addBooleanColumns("IsNotifiable")+
            "DateTime long");

    /**
     * RecommendationType is in the key, so the same recommended and related volume pair can be
     * stored once for each recommendation type.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE = DbTableFactory.createStatement("Recommendations",
            DbTableFactory.addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author", "CurrencyCode")+
                    DbTableFactory.addRealColumns("PriceBeforeTax")+
                    DbTableFactory.addLongColumns("DateShownToUser", "DateLastRecommended", "DateInfoPageShown")+
                    DbTableFactory.addIntegerColumns("AverageRating", "RecommendationType", "OrderFromServer")+
                    DbTableFactory.addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType"));

    /**
     * One row per (VolumeID, RelatedVolumeID) pair.
     */
    static final String CREATE_RELATED_READING_TABLE = DbTableFactory.createStatement("Related_Reading",
            DbTableFactory.addTextColumns("VolumeID", "RelatedVolumeID", "ImageID")+
                    DbTableFactory.addPrimaryKeys("VolumeID", "RelatedVolumeID"));

    /**
     * Keyed on VolumeID only, so a volume keeps one feedback row however many times it is
     * reviewed.
     */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = DbTableFactory.createStatement("Taste_Profile_Feedback",
            DbTableFactory.addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID")+
                    DbTableFactory.addIntegerColumns("Rating", "RecommendationType")+
                    DbTableFactory.addLongColumns("DateReviewed")+
                    DbTableFactory.addPrimaryKeys("VolumeID"));

    /**
     * EPubItemOrder is in the key, so one EPubItemIdRef can occupy several positions in a content
     * item's spine.
     */
    static final String CREATE_SPINE_TABLE= DbTableFactory.createStatement("Spine",
            DbTableFactory.addTextColumns("ContentID", "EPubItemIdRef", "PageSpread")+
                    DbTableFactory.addIntegerColumns("EPubItemOrder")+
                    DbTableFactory.addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"));

    /**
     * Column names here are lower-case, unlike the other tables, and queries against this table
     * must spell them exactly as declared.
     */
    static final String CREATE_RSS_FEED_ENTRIES_TABLE= DbTableFactory.createStatement("RSS_Feed_Entries",
            DbTableFactory.addTextColumns("id", "title", "content", "link")+
                    DbTableFactory.addLongColumns("published")+
                    DbTableFactory.addBooleanColumns("isRead")+
                    DbTableFactory.addPrimaryKeys("id"));

    /**
     * One review row per Id.
     */
    static final String CREATE_REVIEWS_TABLE = DbTableFactory.createStatement("Reviews",
            DbTableFactory.addTextColumns("Id", "Header", "Content", "VolumeId", "AuthorDisplayName", "Sentiment", "UserId", "AvatarURI")+
                    DbTableFactory.addIntegerColumns("Likes", "Dislikes", "Rating")+
                    DbTableFactory.addLongColumns("CreationDate")+
                    DbTableFactory.addPrimaryKeys("Id"));

    /**
     * Each row holds one event under its Id. Reusing an Id collides with the stored row.
     */
    static final String CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory.createStatement("Analytic_Events",
            DbTableFactory.addTextColumns("Id", "Event")+
                    DbTableFactory.addPrimaryKeys("Id"));

    /**
     * The literal starts with a space, so it stays separated from the text-column fragment before
     * it. It is last because it carries no trailing separator. Its INTEGER PRIMARY KEY
     * AUTOINCREMENT column gives every row its own generated id. As a result, the same VolumeId
     * and FriendId pair can be inserted more than once.
     */
    static final String CREATE_FRIENDS_TABLE = DbTableFactory.createStatement("Friends",
            DbTableFactory.addTextColumns("VolumeId", "FriendId")+
            " Id INTEGER PRIMARY KEY AUTOINCREMENT");

    /**
     * SearchTerm alone is the key, so repeating a search collides with the stored term instead of
     * adding a second history row. SearchDate cannot tell two searches of the same term apart.
     */
    static final String CREATE_SEARCH_HISTORY_TABLE= DbTableFactory.createStatement("Search_History",
            DbTableFactory.addLongColumns("SearchDate")+
                    DbTableFactory.addTextColumns("SearchTerm")+
                    DbTableFactory.addPrimaryKeys("SearchTerm"));
}
