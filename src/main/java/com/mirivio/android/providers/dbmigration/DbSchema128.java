/*
 * Holds the table-creation SQL for schema version 128, one string constant per table, each built
 * once when the class is initialised. Two construction styles appear. One is a fluent TableCreator
 * chain that adds typed column groups and key settings and ends in createSql. The other joins,
 * with +, the fragments returned by the statically imported column helpers and hands them with a
 * table name to createStatement. The constants are package-private, so only code in the
 * dbmigration package can read them, and none of them depends on another, so each can be changed
 * alone.
 */
package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.*;

import com.mirivio.android.providers.DbTableFactory.TableCreator;

/**
 * Contains only static final strings and no instances or methods. All values are computed in the
 * static initialiser, so an exception from any builder or helper call surfaces as an
 * ExceptionInInitializerError the first time the class is used, not when a migration reaches that
 * particular table.
 */
public class DbSchema128 {

    /**
     * Rows are unique on the triple ContentID, StackType and Context, so one content item can sit
     * in several stacks or contexts but only once in each combination.
     */
    static final String CREATE_STACKS_TABLE = TableCreator.forTable("Stacks")
            .addTextColumns("ContentID", "StackType", "Context", "Title", "Description", "ImageID")
            .addPrimaryKeys("ContentID", "StackType", "Context")
            .createSql();

    /**
     * The auto-increment Id is the only key, so it does not prevent repeated rows whose ContentID,
     * keyword and other text values are all identical.
     */
    static final String CREATE_KEYWORDS_TABLE = TableCreator.forTable("Keywords")
            .addAutoIncrPrimaryKey("Id")
            .addIntegerColumns("sortOrder")
            .addTextColumns("ContentID", "keyword", "stackId", "chapterPath", "topic", "Type")
            .createSql();

    /**
     * Keyed on ContentID alone, giving one row per content item; Magazines and Books below also
     * use ContentID as their single key, so each holds at most one row per content item.
     */
    static final String CREATE_CONTENTS_TABLE = TableCreator.forTable("Contents")
            .addTextColumns("ContentID", "LibraryID", "Title", "Description", "Publisher", "ImageID",
                    "SideLoadedUniqueID", "ContentURL", "CurrencyCode", "Language", "ContentType",
                    "Slug", "Author", "InvertedAuthor", "AccessibilityOneStore")
            .addIntegerColumns("AverageRating", "ContentOrigin")
            .addRealColumns("PriceBeforeTax")
            .addLongColumns("DateLastRead")
            .addBooleanColumns("IsNew", "IsClosed", "IsFinished", "IsFree", "IsSocialEnabled", "IsPurchased")
            .addPrimaryKeys("ContentID")
            .createSql();

    static final String CREATE_MAGAZINES_TABLE = TableCreator.forTable("Magazines")
            .addTextColumns("ContentID", "IssueNumber", "PublicationDate", "PublicationName", "PublicationID", "DeliveryFrequency", "DownloadUrl")
            .addRealColumns("ZoomScale")
            .addBlobColumns("DecryptKey")
            .addPrimaryKeys("ContentID")
            .createSql();

    static final String CREATE_BOOKS_TABLE = TableCreator.forTable("Books")
            .addTextColumns("ContentID", "Series", "SeriesNumber", "Subtitle", "SampleEpubURL", "TOCEpubURL", "FullEpubURL", "NavigationDocumentPath", "RenditionSpread")
            .addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData")
            .addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize", "EPubType", "PageProgression", "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus")
            .addBlobColumns("ObfuscationKey")
            .addLongColumns("LastBtbFetchDate")
            .addPrimaryKeys("ContentID")
            .createSql();

    /**
     * Rows are unique on TabContentID plus Name, so the same TabContentID may appear under
     * different names; TabOrder is a plain column and plays no part in uniqueness.
     */
    static final String CREATE_TAB_CONTENT_TABLE = createStatement(
            "Tab_Content",
            addIntegerColumns("TabOrder")
            + addTextColumns("TabContentID", "TabContentType", "Name")
            + addPrimaryKeys("TabContentID", "Name"));

    /**
     * Keyed only on BookmarkedContentID, so each content item holds at most one bookmark row, and
     * inserting a second one for the same item conflicts with the existing row.
     */
    static final String CREATE_BOOKMARKS_TABLE = createStatement(
            "Bookmarks",
            addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor", "EpubContentSource", "ChapterAnchor")
            + addRealColumns("BookProgress", "ChapterProgress")
            + addIntegerColumns("ChapterNumber")
            + addBooleanColumns("ShouldSendToServer", "SentToServer", "AddToLibrary")
            + addPrimaryKeys("BookmarkedContentID"));

    static final String CREATE_DOWNLOAD_STATUS_TABLE = createStatement(
            "DownloadStatus",
            addTextColumns("ContentID")
            + addIntegerColumns("DownloadStatus")
            + addPrimaryKeys("ContentID"));

    /**
     * Rows are unique per ParentContentID and EPubItemKey pair, so items belonging to different
     * books may share the same EPubItemKey.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = createStatement(
            "EPubItems",
            addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath", "OpfID", "SMILPath", "MediaType", "ImageItemKey")
            + addIntegerColumns("NCXOrder", "NavOrder", "Level")
            + addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated")
            + addLongColumns("Size")
            + addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * AnchorNavOrder is part of the key, so the same AnchorValue under one AnchorEPubItemKey can
     * be stored more than once as long as the nav orders differ.
     */
    static final String CREATE_ANCHORS_TABLE = createStatement(
            "Anchors",
            addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle")
            + addIntegerColumns("AnchorLevel", "AnchorNavOrder")
            + addBooleanColumns("AnchorShowInTOC")
            + addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));

    /**
     * Likes and Dislikes are declared as text columns, so in SQLite an ORDER BY or comparison on
     * them works on text unless the query casts them; for example '9' sorts after '10'.
     */
    static final String CREATE_PULSE_DATA_TABLE = createStatement(
            "Pulse_Data",
            addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes")
            + addLongColumns("LastPulseUpdateTime")
            + addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * Comments are unique on LocalID within a ContentID and ChapterPath, so the same LocalID may
     * recur in another chapter or book; CloudID is not part of the key.
     */
    static final String CREATE_COMMENTS_TABLE = createStatement(
            "Comments",
            addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version", "StartElementPath", "EndElementPath", "SpanContent")
            + addRealColumns("StartPercentage", "EndPercentage")
            + addLongColumns("DateCreated", "LastModified", "LastReplyDate")
            + addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber", "StartCharOffset", "EndCharOffset", "CommentScope")
            + addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted")
            + addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));

    static final String CREATE_USER_PROFILE_TABLE = createStatement(
            "User_Profile",
            addTextColumns("UserID", "DisplayName", "AvatarURI")
            + addPrimaryKeys("UserID"));

    /**
     * Both columns together form the key, so each pairing of user and content appears at most
     * once.
     */
    static final String CREATE_WHOS_READING_TABLE = createStatement(
            "Whos_Reading",
            addTextColumns("UserID", "ContentID")
            + addPrimaryKeys("UserID", "ContentID"));

    /**
     * The counts here are text columns as well, so the same text-comparison behaviour applies when
     * sorting or filtering on them.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = createStatement(
            "Volume_Social_Data",
            addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers")
            + addPrimaryKeys("ContentID"));

    /**
     * Keyed on HighlightID rather than ContentID, so unlike Bookmarks a single content item can
     * hold many highlight rows; Dogears below follows the same pattern with DogearID.
     */
    static final String CREATE_HIGHLIGHTS_TABLE = createStatement(
            "Highlights",
            addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath", "HighlightText", "NoteText", "CloudID", "Version", "ChapterPath", "ChapterTitle", "HighlightColor")
            + addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset")
            + addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer")
            + addRealColumns("ChapterProgress")
            + addLongColumns("LastModified")
            + addPrimaryKeys("HighlightID"));

    static final String CREATE_DOGEARS_TABLE = createStatement(
            "Dogears",
            addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource")
            + addLongColumns("DateCreated")
            + addRealColumns("BookProgress", "ChapterProgress")
            + addIntegerColumns("ChapterNumber")
            + addPrimaryKeys("DogearID"));

    /**
     * Holds one row per ContentID, with SentToServer kept on that same row beside the rating.
     */
    static final String CREATE_RATINGS_TABLE = createStatement(
            "Ratings",
            addTextColumns("ContentID")
            + addIntegerColumns("UserRating")
            + addBooleanColumns("SentToServer")
            + addPrimaryKeys("ContentID"));
    /**
     * The key order UserID, Name, ContentType, ContentID differs from the column order. In SQLite
     * the order of a composite primary key sets the order of its index, so lookups that filter on
     * UserID and Name can use that index, while lookups filtering only on ContentID cannot use its
     * leading part.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = createStatement(
            "Countable_Metric",
            addTextColumns("UserID", "Name", "ContentID", "ContentType")
            + addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed")
            + addIntegerColumns("TotalCount", "SynchedCount")
            + addPrimaryKeys("UserID", "Name", "ContentType", "ContentID"));

    static final String CREATE_AWARDS_TABLE = createStatement(
            "Awards",
            addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle")
            + addLongColumns("DateEarned")
            + addBooleanColumns("Synched")
            + addPrimaryKeys("UserID", "AchievementID"));

    /**
     * DateRead is part of the key, so a user gets one row per content item for each exact DateRead
     * value; two reads stored with different long values produce two separate rows.
     */
    static final String CREATE_READING_DAYS_TABLE = createStatement(
            "Reading_Days",
            addTextColumns("UserID", "ContentID", "ContentType")
            + addLongColumns("DateRead")
            + addBooleanColumns("Synched")
            + addPrimaryKeys("UserID", "ContentType", "ContentID", "DateRead"));

    /**
     * RecommendationType is in the key, so the same recommended and related volume pair can appear
     * once for each recommendation type.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE = createStatement(
            "Recommendations",
            addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author", "CurrencyCode", "ContentURL")
            + addRealColumns("PriceBeforeTax")
            + addIntegerColumns("AverageRating", "RecommendationType", "OrderFromServer", "NumRatings")
            + addBooleanColumns("IsNew", "IsDeleted")
            + addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType"));

    /**
     * This table and Next_Reads below declare identical columns and keys and differ only in table
     * name.
     */
    static final String CREATE_RELATED_READING_TABLE = createStatement(
            "Related_Reading",
            addTextColumns("VolumeID", "RelatedVolumeID", "ImageID")
            + addIntegerColumns("OrderFromServer")
            + addLongColumns("DateAdded")
            + addPrimaryKeys("VolumeID", "RelatedVolumeID"));

    static final String CREATE_NEXT_READS_TABLE = createStatement(
            "Next_Reads",
            addTextColumns("VolumeID", "RelatedVolumeID", "ImageID")
            + addIntegerColumns("OrderFromServer")
            + addLongColumns("DateAdded")
            + addPrimaryKeys("VolumeID", "RelatedVolumeID"));

    static final String CREATE_FRICTIONLESS_READING_TABLE = createStatement(
            "Frictionless_Reading",
            addTextColumns("ContentID")
            + addBooleanColumns("IsEnabled")
            + addPrimaryKeys("ContentID"));

    /**
     * Keyed on VolumeID alone, so a volume holds a single feedback row whatever its FeedbackType.
     */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = createStatement(
            "Taste_Profile_Feedback",
            addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID")
            + addIntegerColumns("RecommendationType")
            + addLongColumns("DateReviewed")
            + addPrimaryKeys("VolumeID"));

    /**
     * Including EPubItemOrder in the key lets the same EPubItemIdRef appear at several spine
     * positions within one ContentID.
     */
    static final String CREATE_SPINE_TABLE = createStatement(
            "Spine",
            addTextColumns("ContentID", "EPubItemIdRef", "PageSpread")
            + addIntegerColumns("EPubItemOrder")
            + addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"));

    static final String CREATE_RSS_FEED_ENTRIES_TABLE = createStatement(
            "RSS_Feed_Entries",
            addTextColumns("id", "title", "content", "link", "category")
            + addLongColumns("published")
            + addBooleanColumns("isRead")
            + addPrimaryKeys("id"));

    static final String CREATE_REVIEWS_TABLE = createStatement(
            "Reviews",
            addTextColumns("Id", "Header", "Content", "VolumeId", "AuthorDisplayName", "Sentiment", "UserId")
            + addIntegerColumns("Likes", "Dislikes", "Rating")
            + addLongColumns("CreationDate")
            + addPrimaryKeys("Id"));

    static final String CREATE_ANALYTIC_EVENTS_TABLE = createStatement(
            "Analytic_Events",
            addTextColumns("Id", "Event")
            + addPrimaryKeys("Id"));

    /**
     * SearchTerm is the key, so each term is stored once; SearchDate plays no part in uniqueness.
     */
    static final String CREATE_SEARCH_HISTORY_TABLE = createStatement(
            "Search_History",
            addLongColumns("SearchDate")
            + addTextColumns("SearchTerm")
            + addPrimaryKeys("SearchTerm"));

    /**
     * The final part is a literal SQL fragment joined directly onto the helper output with only a
     * leading space, so the combined text depends on how the preceding helper fragment ends. The
     * auto-increment Id is written out by hand here rather than added through a helper.
     */
    static final String CREATE_FLOW_TILES_TABLE = createStatement(
            "Flow_Tiles",
            addLongColumns("date_stamp")
            + addTextColumns("type", "json", "data_id")
            + addIntegerColumns("data_type", "sort_class")
            + " Id INTEGER PRIMARY KEY AUTOINCREMENT");

    /**
     * Switches back to the TableCreator builder. CreationDate and LastModified are declared as
     * text columns here, while several tables above store their dates in long columns.
     */
    static final String CREATE_CUSTOM_SHELVES_TABLE = TableCreator.forTable("Custom_Shelves")
            .addTextColumns("Id", "CreationDate", "LastModified", "Name", "InternalName", "Type", "State")
            .addIntegerColumns("LocalSortIdx", "ItemCount")
            .addPrimaryKeys("Id")
            .createSql();

    /**
     * The only key is the auto-increment Id, so it does not stop the same VolumeId from being
     * recorded twice on one ShelfId. Here addAutoIncrPrimaryKey is called after the text columns,
     * whereas for Keywords it comes first.
     */
    static final String CREATE_CUSTOM_SHELVES_CONTENT_TABLE = TableCreator.forTable("Custom_Shelves_Content")
            .addTextColumns("VolumeId", "ShelfId", "State")
            .addAutoIncrPrimaryKey("Id")
            .createSql();
}
