/*
 * Holds the CREATE TABLE statements for one database schema as string constants, each built once
 * when the class is initialised. Two builders produce them. The fluent TableCreator chain takes
 * typed column groups and primary keys and ends with createSql. The statically imported
 * createStatement takes a table name and a body joined with plus from the add*Columns and
 * addPrimaryKeys fragment helpers, sometimes mixed with raw SQL text. Each constant only describes
 * a table; running the statements is left to the code that reads these fields.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory.TableCreator;

import static com.mirivio.android.providers.DbTableFactory.*;

/**
 * Has no methods or instance state. The fields are package-private, so only code in this package
 * can read them.
 */
public class DbSchema120 {
    /**
     * Keyed on ContentID alone, so at most one row per content id. Columns are grouped by type
     * through separate builder calls, and createSql turns the finished chain into one statement
     * string.
     */
    static final String CREATE_CONTENTS_TABLE = TableCreator.forTable("Contents")
            .addTextColumns("ContentID",
                    "LibraryID",
                    "Title",
                    "Description",
                    "Publisher",
                    "ImageID",
                    "SideLoadedUniqueID",
                    "ContentURL",
                    "CurrencyCode",
                    "Language",
                    "ContentType",
                    "Slug",
                    "Author",
                    "InvertedAuthor",
                    "AccessibilityOneStore")
            .addIntegerColumns("AverageRating",
                    "Accessibility",
                    "ContentOrigin")
            .addRealColumns("PriceBeforeTax")
            .addLongColumns("DateLastRead")
            .addBooleanColumns("IsNew",
                    "IsClosed",
                    "IsFinished",
                    "IsFree",
                    "IsSocialEnabled",
                    "HasShownFBTLWarning")
            .addPrimaryKeys("ContentID")
            .createSql();

    /**
     * Shares ContentID as its single key with Contents, giving at most one magazine row per
     * content id. DecryptKey is a blob column, so it holds raw bytes rather than text.
     */
    static final String CREATE_MAGAZINES_TABLE = TableCreator.forTable("Magazines")
            .addTextColumns("ContentID",
                    "IssueNumber",
                    "PublicationDate",
                    "PublicationName",
                    "PublicationID",
                    "DeliveryFrequency",
                    "DownloadUrl")
            .addRealColumns("ZoomScale")
            .addBlobColumns("DecryptKey")
            .addPrimaryKeys("ContentID")
            .createSql();

    /**
     * Also keyed only on ContentID, so each content id has at most one book row. The three boolean
     * flags sit next to integer size columns for the sample, TOC and full files.
     */
    static final String CREATE_BOOKS_TABLE = TableCreator.forTable("Books")
            .addTextColumns("ContentID",
                    "Series",
                    "SeriesNumber",
                    "Subtitle",
                    "SampleEpubURL",
                    "TOCEpubURL",
                    "FullEpubURL",
                    "NavigationDocumentPath")
            .addBooleanColumns("HasSMILData",
                    "HasMediaContent",
                    "HasEpubData")
            .addIntegerColumns("FullEPubSize",
                    "SampleEPubSize",
                    "TOCEPubSize",
                    "EPubType",
                    "PageProgression",
                    "EPubViewportWidth",
                    "EPubViewportHeight",
                    "ImagesOnlyStatus")
            .addBlobColumns("ObfuscationKey")
            .addPrimaryKeys("ContentID")
            .createSql();

    /**
     * Fragment style: each helper yields SQL text, the pieces are joined with plus, and
     * createStatement wraps the result with the table name. The composite key lets one
     * TabContentID appear under several Names, but the same pair only once.
     */
    static final String CREATE_TAB_CONTENT_TABLE = createStatement("Tab_Content",
            addIntegerColumns("TabOrder") +
                    addTextColumns("TabContentID", "TabContentType", "Name") +
                    addPrimaryKeys("TabContentID", "Name"));

    /**
     * The key is BookmarkedContentID alone, so a second bookmark for the same content id collides
     * with the first instead of adding a row.
     */
    static final String CREATE_BOOKMARKS_TABLE = createStatement("Bookmarks",
            addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor", "EpubContentSource", "ChapterAnchor") +
                    addRealColumns("BookProgress", "ChapterProgress") +
                    addIntegerColumns("ChapterNumber") +
                    addBooleanColumns("SentToServer") +
                    addPrimaryKeys("BookmarkedContentID"));

    /**
     * One download status row per ContentID, keyed the same way as Contents.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE = createStatement("DownloadStatus",
            addTextColumns("ContentID") +
                    addIntegerColumns("DownloadStatus") +
                    addPrimaryKeys("ContentID"));

    /**
     * The key pairs ParentContentID with EPubItemKey, so an item key only has to be unique within
     * one parent content.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = createStatement("EPubItems",
            addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath", "OpfID",
                    "SMILPath", "MediaType", "ImageItemKey") +
                    addIntegerColumns("NCXOrder", "NavOrder", "Level") +
                    addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated") +
                    addLongColumns("Size") +
                    addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * AnchorNavOrder is part of the key. For example, the same AnchorValue under one item key can
     * be stored twice, once at nav order 3 and once at nav order 7.
     */
    static final String CREATE_ANCHORS_TABLE = createStatement("Anchors",
            addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle") +
                    addIntegerColumns("AnchorLevel", "AnchorNavOrder") +
                    addBooleanColumns("AnchorShowInTOC") +
                    addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));

    /**
     * Keyed like EPubItems, so there is at most one row per parent content and item key pair.
     */
    static final String CREATE_PULSE_DATA_TABLE = createStatement("Pulse_Data",
            addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes") +
                    addLongColumns("LastPulseUpdateTime") +
                    addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * The three-part key lets the same LocalID repeat across different content ids or chapter
     * paths, but not within one chapter of one content.
     */
    static final String CREATE_COMMENTS_TABLE = createStatement("Comments",
            addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID",
                    "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version", "StartElementPath",
                    "EndElementPath", "SpanContent") +
                    addRealColumns("StartPercentage", "EndPercentage") +
                    addLongColumns("DateCreated", "LastModified", "LastReplyDate") +
                    addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus",
                            "ChapterNumber", "StartCharOffset", "EndCharOffset", "CommentScope") +
                    addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted") +
                    addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));

    static final String CREATE_USER_PROFILE_TABLE = createStatement("User_Profile",
            addTextColumns("UserID", "DisplayName", "AvatarURI") +
                    addPrimaryKeys("UserID"));

    /**
     * Both columns form the key, so each user and content pair is stored once and the table has no
     * other data.
     */
    static final String CREATE_WHOS_READING_TABLE = createStatement("Whos_Reading",
            addTextColumns("UserID", "ContentID") +
                    addPrimaryKeys("UserID", "ContentID"));

    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = createStatement("Volume_Social_Data",
            addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers") +
                    addPrimaryKeys("ContentID"));

    /**
     * One sharing-state row per ContentID.
     */
    static final String CREATE_PRIVATE_BOOKS_TABLE = createStatement("Private_Books",
            addTextColumns("ContentID") +
                    addBooleanColumns("SharingEnabled", "SharingSynced") +
                    addLongColumns("DateSharingChanged") +
                    addPrimaryKeys("ContentID"));

    /**
     * Keyed on HighlightID alone. ContentID and ChapterPath are plain columns, so many highlights
     * can point at the same chapter.
     */
    static final String CREATE_HIGHLIGHTS_TABLE = createStatement("Highlights",
            addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath", "HighlightText",
                    "NoteText", "CloudID", "Version", "ChapterPath", "ChapterTitle", "HighlightColor") +
                    addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset") +
                    addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer") +
                    addRealColumns("ChapterProgress") +
                    addLongColumns("LastModified") +
                    addPrimaryKeys("HighlightID"));

    /**
     * Keyed on DogearID, unlike Bookmarks, so one content id can have any number of rows here.
     */
    static final String CREATE_DOGEARS_TABLE = createStatement("Dogears",
            addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource") +
                    addLongColumns("DateCreated") +
                    addRealColumns("BookProgress", "ChapterProgress") +
                    addIntegerColumns("ChapterNumber") +
                    addPrimaryKeys("DogearID"));

    /**
     * The key is ContentID only, with no user column, so the table holds one rating per content
     * id.
     */
    static final String CREATE_RATINGS_TABLE = createStatement("Ratings",
            addTextColumns("ContentID") +
                    addIntegerColumns("UserRating") +
                    addBooleanColumns("SentToServer") +
                    addPrimaryKeys("ContentID"));

    /**
     * Each counter row is identified by user, metric Name and content. The Synched columns are
     * stored beside TotalCount and TimeLapsed rather than replacing them.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = createStatement("Countable_Metric",
            addTextColumns("UserID", "Name", "ContentID") +
                    addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed") +
                    addIntegerColumns("TotalCount", "SynchedCount") +
                    addPrimaryKeys("UserID", "Name", "ContentID"));

    /**
     * Keyed on user plus AchievementID, so each achievement is recorded once per user.
     */
    static final String CREATE_AWARDS_TABLE = createStatement("Awards",
            addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle") +
                    addLongColumns("DateEarned") +
                    addBooleanColumns("Synched") +
                    addPrimaryKeys("UserID", "AchievementID"));

    /**
     * DateRead is in the key. The same user and content get one row per distinct DateRead value,
     * and two inserts with an equal stored value collide.
     */
    static final String CREATE_READING_DAYS_TABLE = createStatement("Reading_Days",
            addTextColumns("UserID", "ContentID") +
                    addLongColumns("DateRead") +
                    addBooleanColumns("Synched") +
                    addPrimaryKeys("UserID", "ContentID", "DateRead"));

    /**
     * Raw SQL is mixed into the body here. The leading literal declares NotificationID as an
     * AUTOINCREMENT integer key and ends in a comma and space so the next fragment joins onto it.
     * SQLite's AUTOINCREMENT keeps ids from being reused after deletes. The body ends with a raw
     * DateTime definition, and addPrimaryKeys is not called because the key is declared inline.
     */
    static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = createStatement("Notification_Log_Items",
            "NotificationID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    addTextColumns("UserID", "AchievementID", "Title", "Description", "FacebookPrompt", "FacebookShareTitle",
                            "FacebookShareMessage", "FacebookImageID", "ContentURL", "ContentTitle", "ContentID", "StatTypeName") +
                    addIntegerColumns("Status") +
                    addBooleanColumns("IsNotifiable") +
                    "DateTime long");

    /**
     * RecommendationType is part of the key, so the same recommended and related volume pair can
     * be stored once per type.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE = createStatement("Recommendations",
            addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author", "CurrencyCode") +
                    addRealColumns("PriceBeforeTax") +
                    addLongColumns("DateShownToUser", "DateLastRecommended", "DateInfoPageShown") +
                    addIntegerColumns("AverageRating", "RecommendationType", "OrderFromServer") +
                    addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType"));

    /**
     * One row per volume and related volume pair.
     */
    static final String CREATE_RELATED_READING_TABLE = createStatement("Related_Reading",
            addTextColumns("VolumeID", "RelatedVolumeID", "ImageID") +
                    addPrimaryKeys("VolumeID", "RelatedVolumeID"));

    /**
     * Feedback is keyed on VolumeID only, so a later review of the same volume collides with the
     * earlier row.
     */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = createStatement("Taste_Profile_Feedback",
            addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID") +
                    addIntegerColumns("Rating", "RecommendationType") +
                    addLongColumns("DateReviewed") +
                    addPrimaryKeys("VolumeID"));

    /**
     * EPubItemOrder is in the key, so the same EPubItemIdRef can appear at two spine positions of
     * one content.
     */
    static final String CREATE_SPINE_TABLE = createStatement("Spine",
            addTextColumns("ContentID", "EPubItemIdRef", "PageSpread") +
                    addIntegerColumns("EPubItemOrder") +
                    addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"));

    /**
     * Uses lowercase column names, unlike the other tables, and is keyed on id.
     */
    static final String CREATE_RSS_FEED_ENTRIES_TABLE = createStatement("RSS_Feed_Entries",
            addTextColumns("id", "title", "content", "link", "category") +
                    addLongColumns("published") +
                    addBooleanColumns("isRead") +
                    addPrimaryKeys("id"));

    /**
     * Keyed on the text Id; VolumeId is a plain column shared by many reviews.
     */
    static final String CREATE_REVIEWS_TABLE = createStatement("Reviews",
            addTextColumns("Id", "Header", "Content", "VolumeId", "AuthorDisplayName", "Sentiment", "UserId", "AvatarURI") +
                    addIntegerColumns("Likes", "Dislikes", "Rating") +
                    addLongColumns("CreationDate") +
                    addPrimaryKeys("Id"));

    /**
     * Stores each event as text against a text Id key.
     */
    static final String CREATE_ANALYTIC_EVENTS_TABLE = createStatement("Analytic_Events",
            addTextColumns("Id", "Event") +
                    addPrimaryKeys("Id"));

    /**
     * The key is the integer Id. VolumeId and FriendId are plain text columns, so the same friend
     * and volume pair can repeat under different Ids.
     */
    static final String CREATE_FRIENDS_TABLE = TableCreator.forTable("Friends")
            .addTextColumns("VolumeId", "FriendId", "FriendName")
            .addIntegerColumns("Id")
            .addPrimaryKeys("Id")
            .createSql();

    /**
     * SearchTerm is the key, so each term is stored once and its SearchDate belongs to that single
     * row.
     */
    static final String CREATE_SEARCH_HISTORY_TABLE = createStatement("Search_History",
            addLongColumns("SearchDate") +
                    addTextColumns("SearchTerm") +
                    addPrimaryKeys("SearchTerm"));

    /**
     * The raw Id definition is appended with only a leading space and no comma, so it relies on
     * the integer-column fragment ending in its own separator. Moving it between other fragments
     * would change where separators fall. No addPrimaryKeys call is made because the key is
     * declared inline.
     */
    static final String CREATE_FLOW_TILES_TABLE = createStatement("Flow_Tiles", addLongColumns("date_stamp") +
            addTextColumns("type", "json", "data_id") +
            addIntegerColumns("data_type", "sort_class") + " Id INTEGER PRIMARY KEY AUTOINCREMENT");

    /**
     * Keyed on the text Id. CreationDate and LastModified are text columns here, unlike the long
     * date columns in other tables.
     */
    static final String CREATE_CUSTOM_SHELVES_TABLE = createStatement("Custom_Shelves",
            addTextColumns("Id", "CreationDate", "LastModified", "Name", "InternalName", "Type") +
                    addIntegerColumns("LocalSortIdx", "ItemCount") +
                    addPrimaryKeys("Id"));

    /**
     * Follows the same inline Id pattern as Flow_Tiles. VolumeId and ShelfId are not part of the
     * key, so no key prevents the same volume appearing twice on a shelf.
     */
    static final String CREATE_CUSTOM_SHELVES_CONTENT_TABLE = createStatement("Custom_Shelves_Content",
            addTextColumns("VolumeId", "ShelfId") +
                    " Id INTEGER PRIMARY KEY AUTOINCREMENT");

}
