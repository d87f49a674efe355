/*
 * Holds the CREATE TABLE statements for schema 119 of the app's local database as constant
 * strings. Each constant joins column fragments from the DbTableFactory helpers, grouped by
 * declared type, and passes the joined list with a table name to DbTableFactory.createStatement. A
 * few columns are written as raw SQL where they need a clause the helpers are not used for here,
 * such as AUTOINCREMENT keys. The constants are static, so each is computed once when the class is
 * initialized, and the class holds no other state.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory;

/**
 * Plain holder of package-visible constants with no methods and no instances, so code in the same
 * package reads the fields directly.
 */
public class DbSchema119 {
    /**
     * Private shared column list that starts with ContentID as an inline primary key. Volumes is
     * the only table here that uses it, and it appends its own columns after it. Because the key
     * is declared inline, Volumes makes no addPrimaryKeys call.
     */
    private final static String CONTENT_FIELDS =
        "ContentID text primary key, " +
        DbTableFactory.addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin") +
        DbTableFactory.addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author", "InvertedAuthor", "SideLoadedUniqueID",
                "ContentURL", "CurrencyCode", "Series", "SeriesNumber", "Subtitle") +
        DbTableFactory.addRealColumns("PriceBeforeTax") +
        DbTableFactory.addLongColumns("DateLastRead");

    /**
     * Columns appear in the order of the concatenation, with CONTENT_FIELDS first. The last two
     * columns are literal SQL: HasEpubData is declared bit, which SQLite gives NUMERIC affinity,
     * and the BLOB column ends the list, so it carries no trailing comma.
     */
    final static String CREATE_VOLUMES_TABLE = DbTableFactory.createStatement("Volumes",
            CONTENT_FIELDS +
            DbTableFactory.addTextColumns("Description", "SampleEpubURL", "TOCEpubURL", "FullEpubURL", "Language", "NavigationDocumentPath") +
            DbTableFactory.addBooleanColumns("IsClosed", "IsRead", "HasSMILData", "HasMediaContent",
                    "IsSocialEnabled", "HasShownFBTLWarning") +
            DbTableFactory.addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize", "EPubType",
                    "PageProgression", "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus") +
            "HasEpubData bit, " +
            "ObfuscationKey BLOB");

    /**
     * Keyed on the pair TabContentID and Name, so one content ID can appear under several names
     * and one name under several IDs, but each pair appears only once.
     */
    final static String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement("Tab_Content",
            DbTableFactory.addIntegerColumns("TabOrder") +
            DbTableFactory.addTextColumns("TabContentID", "TabContentType", "Name") +
            DbTableFactory.addPrimaryKeys("TabContentID", "Name"));

    /**
     * BookmarkedContentID is the only key column, so the table holds at most one bookmark row per
     * content ID.
     */
    final static String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement("Bookmarks",
            DbTableFactory.addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor", "EpubContentSource", "ChapterAnchor") +
            DbTableFactory.addRealColumns("BookProgress", "ChapterProgress") +
            DbTableFactory.addIntegerColumns("ChapterNumber") +
            DbTableFactory.addBooleanColumns("SentToServer") +
            DbTableFactory.addPrimaryKeys("BookmarkedContentID"));

    /**
     * Holds one status row per ContentID, and DownloadStatus is both the table name and its single
     * integer column.
     */
    final static String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement("DownloadStatus",
            DbTableFactory.addTextColumns("ContentID") +
            DbTableFactory.addIntegerColumns("DownloadStatus") +
            DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * Items are keyed per parent content, so the same EPubItemKey may recur across different books
     * but not within one book.
     */
    final static String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement("EPubItems",
            DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath", "OpfID", "SMILPath",
                    "MediaType", "ImageItemKey") +
            DbTableFactory.addIntegerColumns("NCXOrder", "NavOrder", "Level") +
            DbTableFactory.addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated") +
            DbTableFactory.addLongColumns("Size") +
            DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * AnchorNavOrder is part of the key, so one anchor value in one item can be stored at several
     * navigation positions. For example, item K with value v at orders 1 and 4 makes two separate
     * rows.
     */
    final static String CREATE_ANCHORS_TABLE = DbTableFactory.createStatement("Anchors",
            DbTableFactory.addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle") +
            DbTableFactory.addIntegerColumns("AnchorLevel", "AnchorNavOrder") +
            DbTableFactory.addBooleanColumns("AnchorShowInTOC") +
            DbTableFactory.addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));

    /**
     * Uses the same ParentContentID plus EPubItemKey key as EPubItems, giving at most one pulse
     * row per item.
     */
    final static String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement("Pulse_Data",
            DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes") +
            DbTableFactory.addLongColumns("LastPulseUpdateTime") +
            DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * Keyed on LocalID together with ContentID and ChapterPath, so a LocalID only has to be unique
     * within one chapter path of one content item.
     */
    final static String CREATE_COMMENTS_TABLE = DbTableFactory.createStatement("Comments",
            DbTableFactory.addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID",
                    "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version") +
            DbTableFactory.addRealColumns("StartPercentage", "EndPercentage") +
            DbTableFactory.addLongColumns("DateCreated", "LastModified", "LastReplyDate") +
            DbTableFactory.addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber") +
            DbTableFactory.addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted") +
            DbTableFactory.addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));

    /**
     * One profile row per UserID.
     */
    final static String CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement("User_Profile",
            DbTableFactory.addTextColumns("UserID", "DisplayName", "AvatarURI") +
            DbTableFactory.addPrimaryKeys("UserID"));

    /**
     * Pure link table with one row per distinct user and content pair and no other columns.
     */
    final static String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement("Whos_Reading",
            DbTableFactory.addTextColumns("UserID", "ContentID") +
            DbTableFactory.addPrimaryKeys("UserID", "ContentID"));

    /**
     * One row of social counters per ContentID.
     */
    final static String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement("Volume_Social_Data",
            DbTableFactory.addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers") +
            DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * One sharing-state row per ContentID.
     */
    final static String CREATE_PRIVATE_BOOKS_TABLE = DbTableFactory.createStatement("Private_Books",
            DbTableFactory.addTextColumns("ContentID") +
            DbTableFactory.addBooleanColumns("SharingEnabled", "SharingSynced") +
            DbTableFactory.addLongColumns("DateSharingChanged") +
            DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * HighlightID alone is the key, so highlight IDs must be unique across all content, not just
     * within one book.
     */
    final static String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement("Highlights",
            DbTableFactory.addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath",
                    "HighlightText", "NoteText", "CloudID", "Version", "ChapterPath", "ChapterTitle", "HighlightColor") +
            DbTableFactory.addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset") +
            DbTableFactory.addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer") +
            DbTableFactory.addRealColumns("ChapterProgress") +
            DbTableFactory.addLongColumns("LastModified") +
            DbTableFactory.addPrimaryKeys("HighlightID"));

    /**
     * As with Highlights, each DogearID must be unique over all content.
     */
    final static String CREATE_DOGEARS_TABLE = DbTableFactory.createStatement("Dogears",
            DbTableFactory.addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource") +
            DbTableFactory.addLongColumns("DateCreated") +
            DbTableFactory.addRealColumns("BookProgress", "ChapterProgress") +
            DbTableFactory.addIntegerColumns("ChapterNumber") +
            DbTableFactory.addPrimaryKeys("DogearID"));

    /**
     * Stores one user rating per ContentID.
     */
    final static String CREATE_RATINGS_TABLE = DbTableFactory.createStatement("Ratings",
            DbTableFactory.addTextColumns("ContentID") +
            DbTableFactory.addIntegerColumns("UserRating") +
            DbTableFactory.addBooleanColumns("SentToServer") +
            DbTableFactory.addPrimaryKeys("ContentID"));

    /**
     * Keyed on user, metric name and content together, so the same metric name is counted
     * separately for each user and content pair.
     */
    final static String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement("Countable_Metric",
            DbTableFactory.addTextColumns("UserID", "Name", "ContentID") +
            DbTableFactory.addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed") +
            DbTableFactory.addIntegerColumns("TotalCount", "SynchedCount") +
            DbTableFactory.addPrimaryKeys("UserID", "Name", "ContentID"));

    /**
     * A user can hold each AchievementID at most once.
     */
    final static String CREATE_AWARDS_TABLE = DbTableFactory.createStatement("Awards",
            DbTableFactory.addTextColumns("UserID",  "AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle") +
            DbTableFactory.addLongColumns("DateEarned") +
            DbTableFactory.addBooleanColumns("Synched") +
            DbTableFactory.addPrimaryKeys("UserID", "AchievementID"));

    /**
     * DateRead is part of the key, so one user and content pair gets a separate row for each
     * distinct DateRead value.
     */
    final static String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement("Reading_Days",
            DbTableFactory.addTextColumns("UserID", "ContentID") +
            DbTableFactory.addLongColumns("DateRead") +
            DbTableFactory.addBooleanColumns("Synched") +
            DbTableFactory.addPrimaryKeys("UserID", "ContentID", "DateRead"));

    /**
     * The literal INTEGER PRIMARY KEY AUTOINCREMENT column makes SQLite assign NotificationID on
     * insert, and AUTOINCREMENT stops it from reusing the IDs of deleted rows. DateTime is
     * declared long, which SQLite gives NUMERIC affinity, and because it is the last column it has
     * no trailing comma.
     */
    final static String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = DbTableFactory.createStatement("Notification_Log_Items",
            "NotificationID INTEGER PRIMARY KEY AUTOINCREMENT, " +
            DbTableFactory.addTextColumns("UserID", "AchievementID", "Title", "Description", "FacebookPrompt",
                    "FacebookShareTitle", "FacebookShareMessage", "FacebookImageID", "ContentURL", "ContentTitle", "ContentID", "StatTypeName") +
            DbTableFactory.addIntegerColumns("Status") +
            DbTableFactory.addBooleanColumns("IsNotifiable") +
            "DateTime long");

    /**
     * RecommendationType is part of the key, so the same recommended and related volume pair may
     * appear once for each recommendation type.
     */
    final static String CREATE_RECOMMENDATIONS_TABLE = DbTableFactory.createStatement("Recommendations",
            DbTableFactory.addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author", "CurrencyCode") +
            DbTableFactory.addRealColumns("PriceBeforeTax") +
            DbTableFactory.addLongColumns("DateShownToUser", "DateLastRecommended", "DateInfoPageShown") +
            DbTableFactory.addIntegerColumns("AverageRating", "RecommendationType", "OrderFromServer") +
            DbTableFactory.addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType"));

    /**
     * At most one row per pair of volume and related volume.
     */
    final static String CREATE_RELATED_READING_TABLE = DbTableFactory.createStatement("Related_Reading",
            DbTableFactory.addTextColumns("VolumeID", "RelatedVolumeID", "ImageID") +
            DbTableFactory.addPrimaryKeys("VolumeID", "RelatedVolumeID"));

    /**
     * VolumeID alone is the key, so each volume has a single feedback row whatever its
     * FeedbackType.
     */
    final static String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = DbTableFactory.createStatement("Taste_Profile_Feedback",
            DbTableFactory.addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID") +
            DbTableFactory.addIntegerColumns("Rating", "RecommendationType") +
            DbTableFactory.addLongColumns("DateReviewed") +
            DbTableFactory.addPrimaryKeys("VolumeID"));

    /**
     * EPubItemOrder is part of the key, so the same item reference may appear at more than one
     * spine position within one content item.
     */
    final static String CREATE_SPINE_TABLE = DbTableFactory.createStatement("Spine",
            DbTableFactory.addTextColumns("ContentID", "EPubItemIdRef", "PageSpread") +
            DbTableFactory.addIntegerColumns("EPubItemOrder") +
            DbTableFactory.addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"));

    /**
     * Entries are keyed on the text id column alone, and the isRead flag is a boolean-typed column
     * beside the long published value.
     */
    final static String CREATE_RSS_FEED_ENTRIES_TABLE = DbTableFactory.createStatement("RSS_Feed_Entries",
            DbTableFactory.addTextColumns("id", "title", "content", "link", "category") +
            DbTableFactory.addLongColumns("published") +
            DbTableFactory.addBooleanColumns("isRead") +
            DbTableFactory.addPrimaryKeys("id"));

    /**
     * One review row per Id.
     */
    final static String CREATE_REVIEWS_TABLE = DbTableFactory.createStatement("Reviews",
            DbTableFactory.addTextColumns("Id", "Header", "Content", "VolumeId", "AuthorDisplayName", "Sentiment", "UserId", "AvatarURI") +
            DbTableFactory.addIntegerColumns("Likes", "Dislikes", "Rating") +
            DbTableFactory.addLongColumns("CreationDate") +
            DbTableFactory.addPrimaryKeys("Id"));

    /**
     * Each event is stored as text under its own Id key.
     */
    final static String CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory.createStatement("Analytic_Events",
            DbTableFactory.addTextColumns("Id", "Event") +
            DbTableFactory.addPrimaryKeys("Id"));

    /**
     * The generated Id is the only key column here, so this statement does not reject duplicate
     * VolumeId and FriendId pairs. The literal starts with a space and has no comma of its own, so
     * the fragment before it has to end with the separator.
     */
    final static String CREATE_FRIENDS_TABLE = DbTableFactory.createStatement("Friends",
            DbTableFactory.addTextColumns("VolumeId", "FriendId") +
            " Id INTEGER PRIMARY KEY AUTOINCREMENT");

    /**
     * SearchTerm is the key, giving one row per distinct term, and SearchDate comes before it in
     * the column order.
     */
    final static String CREATE_SEARCH_HISTORY_TABLE = DbTableFactory.createStatement("Search_History",
            DbTableFactory.addLongColumns("SearchDate") +
            DbTableFactory.addTextColumns("SearchTerm") +
            DbTableFactory.addPrimaryKeys("SearchTerm"));

    /**
     * Tiles get a generated Id key as in Friends, so identical tile rows may be stored more than
     * once.
     */
    final static String CREATE_FLOW_TILES_TABLE = DbTableFactory.createStatement("Flow_Tiles",
            DbTableFactory.addLongColumns("date_stamp") +
            DbTableFactory.addTextColumns("type", "json", "intent", "data_id") +
            DbTableFactory.addIntegerColumns("data_type", "sort_class") +
            " Id INTEGER PRIMARY KEY AUTOINCREMENT");

    /**
     * One shelf row per Id. CreationDate and LastModified are text columns here, not the long
     * dates used in several other tables.
     */
    final static String CREATE_CUSTOM_SHELVES_TABLE = DbTableFactory.createStatement("Custom_Shelves",
            DbTableFactory.addTextColumns("Id", "CreationDate", "LastModified", "Name", "InternalName", "Type") +
            DbTableFactory.addIntegerColumns("LocalSortIdx", "ItemCount") +
            DbTableFactory.addPrimaryKeys("Id"));

    /**
     * Shelf membership rows get a generated Id, so this statement alone does not stop the same
     * volume from being added to a shelf twice.
     */
    final static String CREATE_CUSTOM_SHELVES_CONTENT_TABLE = DbTableFactory.createStatement("Custom_Shelves_Content",
            DbTableFactory.addTextColumns("VolumeId", "ShelfId") +
            " Id INTEGER PRIMARY KEY AUTOINCREMENT");
}
