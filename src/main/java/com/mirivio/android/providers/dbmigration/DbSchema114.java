/*
 * Builds the SQL CREATE TABLE statements for version 114 of the app's SQLite database as static
 * string constants, one for each table. Each statement joins the output of the DbTableFactory
 * helpers, which take column names grouped by type, with a few hand-written column clauses. The
 * result is passed with the table name to createStatement. The strings are computed once, when the
 * class is initialized, in declaration order. The package-private constants are visible to other
 * classes in this migration package, while the shared content column list stays private.
 */
package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.addBooleanColumns;
import static com.mirivio.android.providers.DbTableFactory.addIntegerColumns;
import static com.mirivio.android.providers.DbTableFactory.addLongColumns;
import static com.mirivio.android.providers.DbTableFactory.addPrimaryKeys;
import static com.mirivio.android.providers.DbTableFactory.addRealColumns;
import static com.mirivio.android.providers.DbTableFactory.addTextColumns;
import static com.mirivio.android.providers.DbTableFactory.createStatement;

/**
 * Keeps DB schema version 114 definitions.
 */
public class DbSchema114 {
    
    /**
     * Column list for tables that describe a content item; only Volumes uses it here. ContentID is
     * declared as the primary key inline, so a table that starts with this list cannot also add a
     * key through addPrimaryKeys, because SQLite allows one primary key per table. The literal
     * ends with a comma and space so helper output can follow it directly. It must stay declared
     * above CREATE_VOLUMES_TABLE, because Java rejects a static initializer that reads a later
     * static field by its simple name.
     */
    private static final String CONTENT_FIELDS = "ContentID text primary key, " + 
        // Integers
        addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin") + 
        // Strings
        addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author", "InvertedAuthor",
            "SideLoadedUniqueID", "ContentURL", "CurrencyCode", "Series", "SeriesNumber", "Subtitle") + 

        // Reals
        addRealColumns("PriceBeforeTax") + 
        // Longs
        addLongColumns("DateLastRead");
    
    
    static final String CREATE_VOLUMES_TABLE = createStatement("Volumes", 
        // Content
        CONTENT_FIELDS + 
        // Text
        addTextColumns("Description", "SampleEpubURL", "TOCEpubURL", 
            "FullEpubURL", "Language", "NavigationDocumentPath") + 
        // Bools
        addBooleanColumns("IsClosed", "IsRead", "HasSMILData", "HasMediaContent", "IsSocialEnabled") + 
        // Integers
        addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize", "EPubType", "PageProgression", 
            "EPubViewportWidth", "EPubViewportHeight") + 
        // There's no real boolean type in sqlite; all numeric types are also booleans. Only 0 is false, anything else is true
        "HasEpubData bit, " + 
        // Blobs
        "ObfuscationKey BLOB");

    /**
     * The key is the pair TabContentID and Name, so one TabContentID may appear in several rows as
     * long as each has a different Name; TabOrder is not part of the key.
     */
    static final String CREATE_TAB_CONTENT_TABLE = createStatement("Tab_Content", 
        // Integers
        addIntegerColumns("TabOrder") + 
        // Strings
        addTextColumns("TabContentID", "TabContentType", "Name") + 
        addPrimaryKeys("TabContentID", "Name"));

    /**
     * Only BookmarkedContentID is passed to addPrimaryKeys, so each content item holds at most one
     * bookmark row. A second bookmark for the same book collides with the first unless the insert
     * replaces it.
     */
    static final String CREATE_BOOKMARKS_TABLE = createStatement("Bookmarks", 
        // Strings
        addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor",
                "EpubContentSource", "ChapterAnchor") + 
        // Reals
        addRealColumns("BookProgress", "ChapterProgress") + 
        // Integers
        addIntegerColumns("ChapterNumber") + 
        // Bools
        addBooleanColumns("SentToServer") +

        // Primary key to prevent duplicates
        addPrimaryKeys("BookmarkedContentID"));

    /**
     * One status row per ContentID; the column DownloadStatus shares the table's name, which
     * SQLite accepts.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE = createStatement("DownloadStatus", 
        // Strings
        addTextColumns("ContentID") + 
        // Integers
        addIntegerColumns("DownloadStatus") + 
        addPrimaryKeys("ContentID"));

    /**
     * Items are keyed per book: an EPubItemKey needs to be unique only within one ParentContentID,
     * so two books may reuse the same item key.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = createStatement("EPubItems", 
        // Strings
        addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath",
                "OpfID", "SMILPath") + 
        // Integers
        addIntegerColumns("NCXOrder", "NavOrder", "Level") + 
        // Bools
        addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated") + 
        // Longs
        addLongColumns("Size") + 
        addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * AnchorNavOrder is in the key along with the item key and the value. The same anchor value
     * can therefore be stored twice for one item at different navigation positions, e.g. (k, v, 1)
     * and (k, v, 2).
     */
    static final String CREATE_ANCHORS_TABLE = createStatement("Anchors", 
        // Strings
        addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle") + 
        // Integers
        addIntegerColumns("AnchorLevel", "AnchorNavOrder") + 
        // Bools
        addBooleanColumns("AnchorShowInTOC") + 
        addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));

    /**
     * Uses the same two-column key as EPubItems, so each EPub item has at most one pulse row,
     * matched on ParentContentID and EPubItemKey.
     */
    static final String CREATE_PULSE_DATA_TABLE = createStatement("Pulse_Data", 
        // Strings
        addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes") + 
        // Longs
        addLongColumns("LastPulseUpdateTime") + 
        addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * The key combines LocalID with ContentID and ChapterPath, so a LocalID only has to be unique
     * within one chapter of one book. ParentLocalID, ParentCloudID and ThreadID are plain columns,
     * not part of the key.
     */
    static final String CREATE_COMMENTS_TABLE = createStatement("Comments", 
        // Strings
        addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID", 
            "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version") + 
        // Reals
        addRealColumns("StartPercentage", "EndPercentage") + 
        // Longs
        addLongColumns("DateCreated", "LastModified", "LastReplyDate") + 
        // Integers
        addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber") + 
        // Bools
        addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted") + 
        addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));
    
    /**
     * One profile row per UserID.
     */
    static final String CREATE_USER_PROFILE_TABLE = createStatement("User_Profile", 
        // Strings
        addTextColumns("UserID", "DisplayName", "AvatarURI") + 
        addPrimaryKeys("UserID"));

    /**
     * A pure link table: the whole row is the key, so a given user and book pair is recorded at
     * most once.
     */
    static final String CREATE_WHOS_READING_TABLE = createStatement("Whos_Reading", 
        // Strings
        addTextColumns("UserID", "ContentID") + 
        addPrimaryKeys("UserID", "ContentID"));

    /**
     * One row of social figures per ContentID.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = createStatement("Volume_Social_Data", 
        // Strings
        addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", 
            "TotalReadingUsers") + 
        addPrimaryKeys("ContentID"));

    /**
     * One sharing state per ContentID; DateSharingChanged is a long column stored beside the
     * SharingEnabled and SharingSynced flags.
     */
    static final String CREATE_PRIVATE_BOOKS_TABLE = createStatement("Private_Books", 
        // Strings
        addTextColumns("ContentID") + 
        // Bools
        addBooleanColumns("SharingEnabled", "SharingSynced") + 
        // Longs
        addLongColumns("DateSharingChanged") + 
        addPrimaryKeys("ContentID"));

    /**
     * Keyed on HighlightID alone, so a book may hold any number of highlights. ContentID links
     * each row to its book without being part of the key. Start and end positions are stored as
     * element paths plus character offsets.
     */
    static final String CREATE_HIGHLIGHTS_TABLE = createStatement("Highlights", 
        // Strings
        addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath", "HighlightText", 
            "NoteText", "CloudID", "Version", "ChapterPath", "ChapterTitle", "HighlightColor") + 
        // Integers
        addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset") + 
        // Bools
        addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer") + 
        // Reals
        addRealColumns("ChapterProgress") + 
        // Longs
        addLongColumns("LastModified") + 
        addPrimaryKeys("HighlightID"));

    /**
     * Unlike Bookmarks, this table is keyed on DogearID rather than the content ID, so several
     * dogears for one book can coexist.
     */
    static final String CREATE_DOGEARS_TABLE = createStatement("Dogears", 
        // Strings
        addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource") + 
        // Longs
        addLongColumns("DateCreated") + 
        // Reals
        addRealColumns("BookProgress", "ChapterProgress") + 
        // Integers
        addIntegerColumns("ChapterNumber") + 
        addPrimaryKeys("DogearID"));

    /**
     * One UserRating row per ContentID.
     */
    static final String CREATE_RATINGS_TABLE = createStatement("Ratings", 
        // Strings
        addTextColumns("ContentID") + 
        // Integers
        addIntegerColumns("UserRating") + 
        // Bools 
        addBooleanColumns("SentToServer") + 
        addPrimaryKeys("ContentID"));
    
    /**
     * Counters are kept per user, metric Name and ContentID. TotalCount sits beside SynchedCount,
     * and TimeLapsed beside SynchedTimeLapsed, in the same row.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = createStatement("Countable_Metric",
            // Strings
            addTextColumns("UserID", "Name", "ContentID") +
            // Longs
            addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed") + 
            // Integers
            addIntegerColumns("TotalCount", "SynchedCount") + 
            addPrimaryKeys("UserID", "Name", "ContentID"));
    
    /**
     * Each AchievementID can be stored once per user, keyed on UserID and AchievementID.
     */
    static final String CREATE_AWARDS_TABLE = createStatement("Awards", 
        // Strings
        addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle") + 
        // Longs
        addLongColumns("DateEarned") + 
        // Booleans 
        addBooleanColumns("Synched") + 
        addPrimaryKeys("UserID", "AchievementID"));

    /**
     * DateRead is part of the key, so each user and book pair gets one row per distinct DateRead
     * value. How finely that value is rounded decides whether two readings on the same day
     * collide.
     */
    static final String CREATE_READING_DAYS_TABLE = createStatement("Reading_Days", 
        // Strings
        addTextColumns("UserID", "ContentID") + 
        // Longs
        addLongColumns("DateRead") +
        // Booleans 
        addBooleanColumns("Synched") + 
        addPrimaryKeys("UserID", "ContentID", "DateRead"));

    /**
     * NotificationID is declared INTEGER PRIMARY KEY AUTOINCREMENT, which makes it SQLite's rowid.
     * Inserts that leave it out get a new id, and AUTOINCREMENT keeps the ids of deleted rows from
     * being reused. Because the key is declared inline, there is no addPrimaryKeys call. DateTime
     * is written by hand as long, a type name SQLite gives NUMERIC affinity, and as the last
     * column it has no trailing comma.
     */
    static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = createStatement("Notification_Log_Items", 
        "NotificationID INTEGER PRIMARY KEY AUTOINCREMENT, " + 
        // Strings
        addTextColumns("UserID", "AchievementID", "Title", "Description", "FacebookPrompt", "FacebookShareTitle", 
            "FacebookShareMessage", "FacebookImageID", "ContentURL", "ContentTitle", "ContentID", "StatTypeName") + 
        // Integers
        addIntegerColumns("Status") + 
        // Booleans (These are numeric in SQLite, and 0 means no)
        addBooleanColumns("IsNotifiable") + 
        // Date (Stored as a Long)
        "DateTime long");

    /**
     * RecommendationType is in the key, so the same pair of volumes can appear once per
     * recommendation type; e.g. (A, B, 1) and (A, B, 2) are separate rows.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE = createStatement("Recommendations", 
        // Strings
        addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author", 
            "CurrencyCode") + 
        // Reals
        addRealColumns("PriceBeforeTax") + 
        // Longs
        addLongColumns("DateShownToUser", "DateLastRecommended", "DateInfoPageShown") + 
        // Integers
        addIntegerColumns("AverageRating", "RecommendationType", "OrderFromServer") + 
        addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType"));
    
    /**
     * One row per ordered pair of VolumeID and RelatedVolumeID; the reversed pair would be a
     * separate row.
     */
    static final String CREATE_RELATED_READING_TABLE = createStatement("Related_Reading", 
        // Strings
        addTextColumns("VolumeID", "RelatedVolumeID", "ImageID") + 
        addPrimaryKeys("VolumeID", "RelatedVolumeID"));
    
    /**
     * Feedback is keyed on VolumeID alone, so a volume holds one feedback row whatever its
     * FeedbackType.
     */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = createStatement("Taste_Profile_Feedback", 
        // Strings
        addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID") + 
        // Integers
        addIntegerColumns("Rating", "RecommendationType") + 
        // Longs
        addLongColumns("DateReviewed") + 
        addPrimaryKeys("VolumeID"));
    
    /**
     * EPubItemOrder is in the key, so the same EPubItemIdRef can appear more than once in a book's
     * spine at different positions.
     */
    static final String CREATE_SPINE_TABLE = createStatement("Spine", 
        // Strings
        addTextColumns("ContentID", "EPubItemIdRef", "PageSpread") + 
        // Integers
        addIntegerColumns("EPubItemOrder") + 
        addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"));
    
    /**
     * Column names here are lower case; SQLite matches identifiers regardless of case, so queries
     * that spell them differently still resolve.
     */
    static final String CREATE_RSS_FEED_ENTRIES_TABLE = createStatement("RSS_Feed_Entries", 
        // Strings
        addTextColumns("id", "title", "content", "link") + 
        // Longs
        addLongColumns("published") + 
        // Booleans
        addBooleanColumns("isRead") + 
        addPrimaryKeys("id"));
    
    /**
     * Reviews are keyed on Id alone; VolumeId links a review to its volume without being part of
     * the key, so one volume may have many reviews.
     */
    static final String CREATE_REVIEWS_TABLE = createStatement("Reviews", 
        // Strings
        addTextColumns("Id", "Header", "Content", "VolumeId", "AuthorDisplayName", "Sentiment", "UserId", "AvatarURI") + 
        // Integers
        addIntegerColumns("Likes", "Dislikes", "Rating") + 
        // Longs
        addLongColumns("CreationDate") + 
        addPrimaryKeys("Id"));
}
