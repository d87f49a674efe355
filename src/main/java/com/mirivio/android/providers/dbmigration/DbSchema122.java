/*
 * Holds, as package-visible string constants, the SQL statements that create a set of reader
 * tables: contents, books, magazines and their EPUB items, annotations, social data, usage
 * metrics, recommendations, shelves and more. The class has no methods. Each constant is built
 * once, during class initialisation, in one of two ways: by a fluent TableCreator chain that ends
 * in createSql, or by joining column and key fragments from the statically imported DbTableFactory
 * helpers and passing the result to createStatement. Nothing here runs SQL, so other code in the
 * package must execute these strings.
 */
package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.*;

/**
 * Holds constants only. Each table is defined once, so changing a column means editing the
 * matching builder call and nothing else in this class.
 */
public class DbSchema122 {
    /**
     * The key spans ContentID, StackType and Context together. One item can therefore appear in
     * several stacks, or in the same stack under different contexts, but only once per
     * combination.
     */
    static final String CREATE_STACKS_TABLE =
            TableCreator.forTable("Stacks")
                    .addTextColumns("ContentID", "StackType", "Context", "Title", "Description", "ImageID")
                    .addPrimaryKeys("ContentID", "StackType", "Context")
                    .createSql();

    /**
     * The key is a generated Id rather than any content column. Rows with identical ContentID and
     * keyword values can coexist, and sortOrder carries the ordering instead of the key.
     */
    static final String CREATE_KEYWORDS_TABLE =
            TableCreator.forTable("Keywords")
                .addAutoIncrPrimaryKey("Id")
                .addIntegerColumns("sortOrder")
                .addTextColumns("ContentID", "keyword", "stackId", "chapterPath", "topic", "Type")
                .createSql();

    /**
     * The key is ContentID alone, so there is one row per content item. Columns are grouped by the
     * adder that declares them, so a new column must go into the adder for its type.
     */
    static final String CREATE_CONTENTS_TABLE =
            TableCreator.forTable("Contents")
                    .addTextColumns("ContentID", "LibraryID", "Title", "Description", "Publisher", "ImageID", "SideLoadedUniqueID", "ContentURL", "CurrencyCode",
                            "Language", "ContentType", "Slug", "Author", "InvertedAuthor", "AccessibilityOneStore")
                    .addIntegerColumns("AverageRating", "Accessibility", "ContentOrigin")
                    .addRealColumns("PriceBeforeTax")
                    .addLongColumns("DateLastRead")
                    .addBooleanColumns("IsNew", "IsClosed", "IsFinished", "IsFree", "IsSocialEnabled", "HasShownFBTLWarning")
                    .addPrimaryKeys("ContentID")
                    .createSql();

    /**
     * ContentID is the same key used by Contents. A magazine row holds the issue-specific fields,
     * and DecryptKey is declared as a blob rather than text.
     */
    static final String CREATE_MAGAZINES_TABLE =
            TableCreator.forTable("Magazines")
                    .addTextColumns("ContentID", "IssueNumber", "PublicationDate", "PublicationName", "PublicationID", "DeliveryFrequency", "DownloadUrl")
                    .addRealColumns("ZoomScale")
                    .addBlobColumns("DecryptKey")
                    .addPrimaryKeys("ContentID")
                    .createSql();

    /**
     * ContentID is shared with Contents, as in Magazines. The three EPUB URLs each have a matching
     * size column: FullEPubSize, SampleEPubSize and TOCEPubSize.
     */
    static final String CREATE_BOOKS_TABLE =
            TableCreator.forTable("Books")
                    .addTextColumns("ContentID", "Series", "SeriesNumber", "Subtitle", "SampleEpubURL", "TOCEpubURL",
                            "FullEpubURL", "NavigationDocumentPath")
                    .addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData")
                    .addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize", "EPubType", "PageProgression", "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus")
                    .addBlobColumns("ObfuscationKey")
                    .addLongColumns("LastBtbFetchDate")
                    .addPrimaryKeys("ContentID")
                    .createSql();

    /**
     * This is the first table built through createStatement, whose argument is a single string
     * joined with the plus operator. The key pairs TabContentID with Name, so one content id can
     * appear under several tab names.
     */
    static final String CREATE_TAB_CONTENT_TABLE =
            createStatement("Tab_Content",
                    addIntegerColumns("TabOrder") +
                            addTextColumns("TabContentID", "TabContentType", "Name") +
                            addPrimaryKeys("TabContentID", "Name"));

    /**
     * The key is BookmarkedContentID alone, which allows only one bookmark per content item. A
     * second bookmark for the same item collides with the first instead of adding a row.
     */
    static final String CREATE_BOOKMARKS_TABLE =
    createStatement("Bookmarks",
            addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor", "EpubContentSource", "ChapterAnchor") +
            addRealColumns("BookProgress", "ChapterProgress") +
            addIntegerColumns("ChapterNumber") +
            addBooleanColumns("SentToServer") +
            addPrimaryKeys("BookmarkedContentID"));

    /**
     * Keeps one DownloadStatus integer per ContentID.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE =
    createStatement("DownloadStatus",
            addTextColumns("ContentID") +
            addIntegerColumns("DownloadStatus") +
            addPrimaryKeys("ContentID"));

    /**
     * The key is ParentContentID plus EPubItemKey, so item keys only need to be unique within one
     * parent content.
     */
    static final String CREATE_EPUB_ITEMS_TABLE =
    createStatement("EPubItems",
            addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath", "OpfID", "SMILPath", "MediaType", "ImageItemKey") +
            addIntegerColumns("NCXOrder", "NavOrder", "Level") +
            addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated") +
            addLongColumns("Size") +
            addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * AnchorNavOrder is part of the three-column key. The same anchor value in one EPUB item can
     * therefore be stored at several navigation positions.
     */
    static final String CREATE_ANCHORS_TABLE =
    createStatement("Anchors",
            addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle") +
            addIntegerColumns("AnchorLevel", "AnchorNavOrder") +
            addBooleanColumns("AnchorShowInTOC") +
            addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));

    /**
     * The key matches EPubItems, with one row per parent content and item key. PulseLevel, Likes
     * and Dislikes are declared as text even though they sound numeric.
     */
    static final String CREATE_PULSE_DATA_TABLE =
    createStatement("Pulse_Data",
            addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes") +
            addLongColumns("LastPulseUpdateTime") +
            addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * The key joins LocalID with ContentID and ChapterPath, so the same LocalID may repeat across
     * chapters or contents. CloudID is an ordinary column outside the key.
     */
    static final String CREATE_COMMENTS_TABLE =
    createStatement("Comments",
            addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version", "StartElementPath", "EndElementPath", "SpanContent") +
                    addRealColumns("StartPercentage", "EndPercentage") +
                    addLongColumns("DateCreated", "LastModified", "LastReplyDate") +
                    addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber", "StartCharOffset", "EndCharOffset", "CommentScope") +
                    addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted") +
                    addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));

    /**
     * Keeps one row per UserID.
     */
    static final String CREATE_USER_PROFILE_TABLE =
    createStatement("User_Profile",
            addTextColumns("UserID", "DisplayName", "AvatarURI") +
                    addPrimaryKeys("UserID"));

    /**
     * The whole row is the key, so each user and content pair is stored at most once.
     */
    static final String CREATE_WHOS_READING_TABLE =
    createStatement("Whos_Reading",
            addTextColumns("UserID", "ContentID") +
                    addPrimaryKeys("UserID", "ContentID"));

    /**
     * Like PulseLevel in Pulse_Data, the count-like columns here are declared as text.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE =
    createStatement("Volume_Social_Data",
            addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers") +
                    addPrimaryKeys("ContentID"));

    /**
     * Keeps one row per ContentID, holding its sharing state.
     */
    static final String CREATE_PRIVATE_BOOKS_TABLE =
    createStatement("Private_Books",
            addTextColumns("ContentID") +
                    addBooleanColumns("SharingEnabled", "SharingSynced") +
                    addLongColumns("DateSharingChanged") +
                    addPrimaryKeys("ContentID"));

    /**
     * The key is HighlightID alone. ContentID and the chapter columns are plain data, so finding
     * highlights by content needs a lookup on a column outside the key.
     */
    static final String CREATE_HIGHLIGHTS_TABLE =
    createStatement("Highlights",
            addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath", "HighlightText", "NoteText", "CloudID", "Version", "ChapterPath", "ChapterTitle", "HighlightColor") +
                    addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset") +
                    addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer") +
                    addRealColumns("ChapterProgress") +
                    addLongColumns("LastModified") +
                    addPrimaryKeys("HighlightID"));

    /**
     * Uses the same position columns as Bookmarks, but the key is its own DogearID, so one content
     * item can have many dogears.
     */
    static final String CREATE_DOGEARS_TABLE =
    createStatement("Dogears",
            addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource") +
                    addLongColumns("DateCreated") +
                    addRealColumns("BookProgress", "ChapterProgress") +
                    addIntegerColumns("ChapterNumber") +
                    addPrimaryKeys("DogearID"));

    /**
     * Keeps one rating per ContentID.
     */
    static final String CREATE_RATINGS_TABLE =
    createStatement("Ratings",
            addTextColumns("ContentID") +
                    addIntegerColumns("UserRating") +
                    addBooleanColumns("SentToServer") +
                    addPrimaryKeys("ContentID"));
    
    /**
     * The key order (UserID, Name, ContentType, ContentID) differs from the column order. For each
     * key combination, TotalCount and TimeLapsed sit alongside synched counterparts, SynchedCount
     * and SynchedTimeLapsed.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE =
    createStatement("Countable_Metric",
            addTextColumns("UserID", "Name", "ContentID", "ContentType") +
                    addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed") +
                    addIntegerColumns("TotalCount", "SynchedCount") +
                    addPrimaryKeys("UserID", "Name", "ContentType", "ContentID"));

    /**
     * The key is UserID plus AchievementID, so each achievement is stored once per user.
     */
    static final String CREATE_AWARDS_TABLE =
    createStatement("Awards",
            addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle") +
                    addLongColumns("DateEarned") +
                    addBooleanColumns("Synched") +
                    addPrimaryKeys("UserID", "AchievementID"));
    
    /**
     * DateRead is part of the key. The same user, content type and content make a new row for each
     * distinct DateRead value.
     */
    static final String CREATE_READING_DAYS_TABLE =
    createStatement("Reading_Days",
            addTextColumns("UserID", "ContentID", "ContentType") +
                    addLongColumns("DateRead") +
                    addBooleanColumns("Synched") +
                    addPrimaryKeys("UserID", "ContentType", "ContentID", "DateRead"));
    
    /**
     * RecommendationType is in the key. The same recommended and related volume pair can be stored
     * once for each type.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE =
    createStatement("Recommendations",
            addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author", "CurrencyCode") +
                    addRealColumns("PriceBeforeTax") +
                    addLongColumns("DateShownToUser", "DateLastRecommended", "DateInfoPageShown") +
                    addIntegerColumns("AverageRating", "RecommendationType", "OrderFromServer") +
                    addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType"));
    
    /**
     * One row per volume and related volume pair.
     */
    static final String CREATE_RELATED_READING_TABLE =
    createStatement("Related_Reading",
            addTextColumns("VolumeID", "RelatedVolumeID", "ImageID") +
                    addPrimaryKeys("VolumeID", "RelatedVolumeID"));
    
    /**
     * The key is VolumeID alone, so each volume has at most one feedback row.
     */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE =
    createStatement("Taste_Profile_Feedback",
            addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID") +
                    addIntegerColumns("Rating", "RecommendationType") +
                    addLongColumns("DateReviewed") +
                    addPrimaryKeys("VolumeID"));
    
    /**
     * EPubItemOrder is in the key, so the same idref can occupy several spine positions within one
     * content.
     */
    static final String CREATE_SPINE_TABLE =
    createStatement("Spine",
            addTextColumns("ContentID", "EPubItemIdRef", "PageSpread") +
                    addIntegerColumns("EPubItemOrder") +
                    addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"));
    
    /**
     * Keyed by the feed entry's text id.
     */
    static final String CREATE_RSS_FEED_ENTRIES_TABLE =
    createStatement("RSS_Feed_Entries",
            addTextColumns("id", "title", "content", "link", "category") +
                    addLongColumns("published") +
                    addBooleanColumns("isRead") +
                    addPrimaryKeys("id"));
    
    /**
     * Keyed by the review's text Id.
     */
    static final String CREATE_REVIEWS_TABLE =
    createStatement("Reviews",
            addTextColumns("Id", "Header", "Content", "VolumeId", "AuthorDisplayName", "Sentiment", "UserId", "AvatarURI") +
                    addIntegerColumns("Likes", "Dislikes", "Rating") +
                    addLongColumns("CreationDate") +
                    addPrimaryKeys("Id"));
    
    /**
     * Stores each event as text under its own Id.
     */
    static final String CREATE_ANALYTIC_EVENTS_TABLE =
    createStatement("Analytic_Events",
            addTextColumns("Id", "Event") +
                    addPrimaryKeys("Id"));

    /**
     * Id is declared as an ordinary integer column and then named as the key. Keywords instead
     * uses addAutoIncrPrimaryKey.
     */
    static final String CREATE_FRIENDS_TABLE =
    TableCreator.forTable("Friends")
            .addTextColumns("VolumeId", "FriendId", "FriendName")
            .addIntegerColumns("Id")
            .addPrimaryKeys("Id")
            .createSql();
    
    /**
     * SearchTerm alone is the key, so repeating a search collides with the existing row instead of
     * adding a new one.
     */
    static final String CREATE_SEARCH_HISTORY_TABLE =
    createStatement("Search_History",
            addLongColumns("SearchDate") +
                    addTextColumns("SearchTerm") +
                    addPrimaryKeys("SearchTerm"));
    
    /**
     * The key is not produced by a helper. A raw SQL fragment is joined after the integer columns,
     * so its spacing and separators must fit whatever text the previous fragment ends with.
     */
    static final String CREATE_FLOW_TILES_TABLE =
    createStatement("Flow_Tiles",
            addLongColumns("date_stamp") +
                    addTextColumns("type", "json", "data_id") +
                    addIntegerColumns("data_type", "sort_class") +
                    " Id INTEGER PRIMARY KEY AUTOINCREMENT");

    /**
     * Shelf Id, CreationDate and LastModified are all declared as text.
     */
    static final String CREATE_CUSTOM_SHELVES_TABLE =
    TableCreator.forTable("Custom_Shelves")
            .addTextColumns("Id", "CreationDate", "LastModified", "Name", "InternalName", "Type", "State")
            .addIntegerColumns("LocalSortIdx", "ItemCount")
            .addPrimaryKeys("Id")
            .createSql();

    /**
     * The only key is the generated Id. Nothing prevents the same VolumeId and ShelfId pair from
     * being stored more than once.
     */
    static final String CREATE_CUSTOM_SHELVES_CONTENT_TABLE =
    TableCreator.forTable("Custom_Shelves_Content")
            .addTextColumns("VolumeId", "ShelfId", "State")
            .addAutoIncrPrimaryKey("Id")
            .createSql();
}
