package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.addBooleanColumns;
import static com.mirivio.android.providers.DbTableFactory.addIntegerColumns;
import static com.mirivio.android.providers.DbTableFactory.addLongColumns;
import static com.mirivio.android.providers.DbTableFactory.addPrimaryKeys;
import static com.mirivio.android.providers.DbTableFactory.addRealColumns;
import static com.mirivio.android.providers.DbTableFactory.addTextColumns;

import com.mirivio.android.providers.DbTableFactory;
import com.mirivio.android.providers.DbTableFactory.TableCreator;

/**
 * Each constant holds CREATE TABLE SQL for one table. Two builders are mixed: the fluent
 * TableCreator, and DbTableFactory.createStatement fed by the statically imported add* helpers
 * joined with +. The values come from method calls, so they are built once when the class
 * initializes and are not compile-time constants. The NON-NLS markers only tell the Eclipse
 * externalizer to skip these literals.
 */
public class DbSchema126 {

    /**
     * A stack is unique by ContentID, StackType and Context together. A row that differs in any
     * one of them is a separate row.
     */
    static final String CREATE_STACKS_TABLE = TableCreator.forTable("Stacks") //$NON-NLS-1$
        .addTextColumns("ContentID", "StackType", "Context", "Title", "Description", "ImageID") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
        .addPrimaryKeys("ContentID", "StackType", "Context") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        .createSql();

    /**
     * Rows are keyed by an auto-increment Id, so identical ContentID, keyword and stackId values
     * can appear in more than one row.
     */
    static final String CREATE_KEYWORDS_TABLE = TableCreator.forTable("Keywords") //$NON-NLS-1$
        .addAutoIncrPrimaryKey("Id") //$NON-NLS-1$
        .addIntegerColumns("sortOrder") //$NON-NLS-1$
        .addTextColumns("ContentID", "keyword", "stackId", "chapterPath", "topic", "Type") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
        .createSql();

    static final String CREATE_CONTENTS_TABLE = TableCreator.forTable("Contents") //$NON-NLS-1$
        .addTextColumns("ContentID", "LibraryID", "Title", "Description", "Publisher", "ImageID", "SideLoadedUniqueID", "ContentURL", "CurrencyCode", "Language", "ContentType", "Slug", "Author", "InvertedAuthor", "AccessibilityOneStore") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$ //$NON-NLS-15$
        .addIntegerColumns("AverageRating", "ContentOrigin") //$NON-NLS-1$ //$NON-NLS-2$
        .addRealColumns("PriceBeforeTax") //$NON-NLS-1$
        .addLongColumns("DateLastRead") //$NON-NLS-1$
        .addBooleanColumns("IsNew", "IsClosed", "IsFinished", "IsFree", "IsSocialEnabled", "IsPurchased") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
        .addPrimaryKeys("ContentID") //$NON-NLS-1$
        .createSql();

    static final String CREATE_MAGAZINES_TABLE = TableCreator.forTable("Magazines") //$NON-NLS-1$
        .addTextColumns("ContentID", "IssueNumber", "PublicationDate", "PublicationName", "PublicationID", "DeliveryFrequency", "DownloadUrl") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
        .addRealColumns("ZoomScale") //$NON-NLS-1$
        .addBlobColumns("DecryptKey") //$NON-NLS-1$
        .addPrimaryKeys("ContentID") //$NON-NLS-1$
        .createSql();

    static final String CREATE_BOOKS_TABLE = TableCreator.forTable("Books") //$NON-NLS-1$
        .addTextColumns("ContentID", "Series", "SeriesNumber", "Subtitle", "SampleEpubURL", "TOCEpubURL", "FullEpubURL", "NavigationDocumentPath", "RenditionSpread") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
        .addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        .addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize", "EPubType", "PageProgression", "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
        .addBlobColumns("ObfuscationKey") //$NON-NLS-1$
        .addLongColumns("LastBtbFetchDate") //$NON-NLS-1$
        .addPrimaryKeys("ContentID") //$NON-NLS-1$
        .createSql();

    /**
     * Tabs are unique by TabContentID and Name together. TabOrder is not in the key, so two tabs
     * can share an order value.
     */
    static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement("Tab_Content", //$NON-NLS-1$
            addIntegerColumns("TabOrder") //$NON-NLS-1$
            + addTextColumns("TabContentID", "TabContentType", "Name") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            + addPrimaryKeys("TabContentID", "Name"));  //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * BookmarkedContentID is the key, so each content item holds at most one bookmark row.
     */
    static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement("Bookmarks", //$NON-NLS-1$
            addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor", "EpubContentSource", "ChapterAnchor") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
            + addRealColumns("BookProgress", "ChapterProgress") //$NON-NLS-1$ //$NON-NLS-2$
            + addIntegerColumns("ChapterNumber") //$NON-NLS-1$
            + addBooleanColumns("SentToServer", "AddToLibrary") //$NON-NLS-1$ //$NON-NLS-2$
            + addPrimaryKeys("BookmarkedContentID")); //$NON-NLS-1$

    static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement("DownloadStatus", //$NON-NLS-1$
            addTextColumns("ContentID") + addIntegerColumns("DownloadStatus") //$NON-NLS-1$ //$NON-NLS-2$
            + addPrimaryKeys("ContentID")); //$NON-NLS-1$

    /**
     * Items are keyed by parent content plus item key, so item keys only need to be unique within
     * one parent.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement("EPubItems", //$NON-NLS-1$
            addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath", "OpfID", "SMILPath", "MediaType", "ImageItemKey") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$
            + addIntegerColumns("NCXOrder", "NavOrder", "Level") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + addLongColumns("Size") //$NON-NLS-1$
            + addPrimaryKeys("ParentContentID", "EPubItemKey")); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * AnchorNavOrder is part of the key, so the same anchor value in one item can be stored once
     * for each nav order.
     */
    static final String CREATE_ANCHORS_TABLE = DbTableFactory.createStatement("Anchors", //$NON-NLS-1$
            addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle")  + addIntegerColumns("AnchorLevel", "AnchorNavOrder") + addBooleanColumns("AnchorShowInTOC") + addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

    /**
     * The key matches EPubItems, which allows at most one pulse row per epub item.
     */
    static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement("Pulse_Data", //$NON-NLS-1$
            addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            + addLongColumns("LastPulseUpdateTime") //$NON-NLS-1$
            + addPrimaryKeys("ParentContentID", "EPubItemKey")); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * A comment is identified by LocalID together with ContentID and ChapterPath. The same LocalID
     * under another content or chapter is a separate row.
     */
    static final String CREATE_COMMENTS_TABLE = DbTableFactory.createStatement("Comments", //$NON-NLS-1$
            addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version", "StartElementPath", "EndElementPath", "SpanContent") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$ //$NON-NLS-12$ //$NON-NLS-13$ //$NON-NLS-14$
            + addRealColumns("StartPercentage", "EndPercentage") //$NON-NLS-1$ //$NON-NLS-2$
            + addLongColumns("DateCreated", "LastModified", "LastReplyDate") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber", "StartCharOffset", "EndCharOffset", "CommentScope") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
            + addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            + addPrimaryKeys("LocalID", "ContentID", "ChapterPath")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    static final String CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement("User_Profile", //$NON-NLS-1$
            addTextColumns("UserID", "DisplayName", "AvatarURI") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + addPrimaryKeys("UserID")); //$NON-NLS-1$

    /**
     * Both columns form the key, so each user and content pair is recorded at most once.
     */
    static final String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement("Whos_Reading", //$NON-NLS-1$
            addTextColumns("UserID", "ContentID") //$NON-NLS-1$ //$NON-NLS-2$
            + addPrimaryKeys("UserID", "ContentID")); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * All counters here are text columns, and ContentID allows one row per content item.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement("Volume_Social_Data", //$NON-NLS-1$
            addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
            + addPrimaryKeys("ContentID")); //$NON-NLS-1$

    /**
     * HighlightID alone is the key. ContentID and the chapter fields are not part of uniqueness.
     */
    static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement("Highlights", //$NON-NLS-1$
            addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath", "HighlightText", "NoteText", "CloudID", "Version", "ChapterPath", "ChapterTitle", "HighlightColor") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
            + addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            + addRealColumns("ChapterProgress") + addLongColumns("LastModified") + addPrimaryKeys("HighlightID")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    /**
     * DogearID alone is the key, so one content item can have many dogears.
     */
    static final String CREATE_DOGEARS_TABLE = DbTableFactory.createStatement("Dogears", //$NON-NLS-1$
            addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            + addLongColumns("DateCreated") //$NON-NLS-1$
            + addRealColumns("BookProgress", "ChapterProgress") //$NON-NLS-1$ //$NON-NLS-2$
            + addIntegerColumns("ChapterNumber") //$NON-NLS-1$
            + addPrimaryKeys("DogearID")); //$NON-NLS-1$

    static final String CREATE_RATINGS_TABLE = DbTableFactory.createStatement("Ratings", //$NON-NLS-1$
            addTextColumns("ContentID") + addIntegerColumns("UserRating") + addBooleanColumns("SentToServer") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + addPrimaryKeys("ContentID")); //$NON-NLS-1$

    /**
     * The key columns are listed in a different order from the column definitions. Key uniqueness
     * covers all four values, UserID, Name, ContentType and ContentID, taken together.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement("Countable_Metric", //$NON-NLS-1$
            addTextColumns("UserID", "Name", "ContentID", "ContentType") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            + addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            + addIntegerColumns("TotalCount", "SynchedCount") //$NON-NLS-1$ //$NON-NLS-2$
            + addPrimaryKeys("UserID", "Name", "ContentType", "ContentID")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    /**
     * An award is recorded once per user and achievement pair.
     */
    static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement("Awards", //$NON-NLS-1$
            addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            + addLongColumns("DateEarned") //$NON-NLS-1$
            + addBooleanColumns("Synched") //$NON-NLS-1$
            + addPrimaryKeys("UserID", "AchievementID")); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * DateRead is in the key, so each user, content type and content pair gets one row per
     * distinct DateRead value.
     */
    static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement("Reading_Days", //$NON-NLS-1$
            addTextColumns("UserID", "ContentID", "ContentType") + addLongColumns("DateRead") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + addBooleanColumns("Synched") //$NON-NLS-1$
            + addPrimaryKeys("UserID", "ContentType", "ContentID", "DateRead")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

    /**
     * RecommendationType is in the key, so one recommended and related volume pair can appear once
     * per recommendation type.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE = DbTableFactory.createStatement("Recommendations", //$NON-NLS-1$
            addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author", "CurrencyCode", "ContentURL") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            + addRealColumns("PriceBeforeTax") //$NON-NLS-1$
            + addLongColumns("DateShownToUser", "DateLastRecommended", "DateInfoPageShown") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + addIntegerColumns("AverageRating", "RecommendationType", "OrderFromServer")
            + addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    /**
     * Keyed by the volume pair, so a related volume appears once per source volume.
     * OrderFromServer is not unique.
     */
    static final String CREATE_RELATED_READING_TABLE = DbTableFactory.createStatement("Related_Reading", //$NON-NLS-1$
            addTextColumns("VolumeID", "RelatedVolumeID", "ImageID") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + addIntegerColumns("OrderFromServer") //$NON-NLS-1$
            + addLongColumns("DateAdded") //$NON-NLS-1$
            + addPrimaryKeys("VolumeID", "RelatedVolumeID")); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     * Uses the same columns and key shape as Related_Reading, in a separate table.
     */
    static final String CREATE_NEXT_READS_TABLE = DbTableFactory.createStatement("Next_Reads", //$NON-NLS-1$
            addTextColumns("VolumeID", "RelatedVolumeID", "ImageID") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + addIntegerColumns("OrderFromServer") //$NON-NLS-1$
            + addLongColumns("DateAdded") //$NON-NLS-1$
            + addPrimaryKeys("VolumeID", "RelatedVolumeID")); //$NON-NLS-1$ //$NON-NLS-2$

    static final String CREATE_FRICTIONLESS_READING_TABLE = DbTableFactory.createStatement("Frictionless_Reading", //$NON-NLS-1$
            addTextColumns("ContentID") + addBooleanColumns("IsEnabled") + addPrimaryKeys("ContentID")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    /**
     * The key is VolumeID alone, so each volume holds at most one feedback row whatever its
     * FeedbackType.
     */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = DbTableFactory.createStatement("Taste_Profile_Feedback", //$NON-NLS-1$
            addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$
            + addIntegerColumns("Rating", "RecommendationType") //$NON-NLS-2$ //$NON-NLS-3$
            + addLongColumns("DateReviewed")  //$NON-NLS-1$
            + addPrimaryKeys("VolumeID")); //$NON-NLS-1$

    /**
     * EPubItemOrder is in the key, so one idref can be listed at several spine positions of the
     * same content.
     */
    static final String CREATE_SPINE_TABLE = DbTableFactory.createStatement("Spine", //$NON-NLS-1$
            addTextColumns("ContentID", "EPubItemIdRef", "PageSpread") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            + addIntegerColumns("EPubItemOrder") //$NON-NLS-1$
            + addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

    static final String CREATE_RSS_FEED_ENTRIES_TABLE = DbTableFactory.createStatement("RSS_Feed_Entries", //$NON-NLS-1$
            addTextColumns("id", "title", "content", "link", "category") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            + addLongColumns("published") //$NON-NLS-1$
            + addBooleanColumns("isRead") //$NON-NLS-1$
            + addPrimaryKeys("id")); //$NON-NLS-1$

    static final String CREATE_REVIEWS_TABLE = DbTableFactory.createStatement("Reviews", //$NON-NLS-1$
            addTextColumns("Id", "Header", "Content", "VolumeId", "AuthorDisplayName", "Sentiment", "UserId", "AvatarURI") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
            + addIntegerColumns("Likes", "Dislikes", "Rating") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            + addLongColumns("CreationDate") //$NON-NLS-1$
            + addPrimaryKeys("Id")); //$NON-NLS-1$

    static final String CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory.createStatement("Analytic_Events", //$NON-NLS-1$
            addTextColumns("Id", "Event") //$NON-NLS-1$ //$NON-NLS-2$
            + addPrimaryKeys("Id")); //$NON-NLS-1$

    /**
     * Id is a plain integer primary key with no AUTOINCREMENT, so inserts must supply it or let
     * SQLite pick one. VolumeId and FriendId carry no uniqueness.
     */
    static final String CREATE_FRIENDS_TABLE = TableCreator.forTable("Friends") //$NON-NLS-1$
        .addTextColumns("VolumeId", "FriendId", "FriendName") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        .addIntegerColumns("Id") //$NON-NLS-1$
        .addPrimaryKeys("Id") //$NON-NLS-1$
        .createSql();

    /**
     * SearchTerm is the key, so each distinct term has one row. A second insert of the same term
     * conflicts instead of adding a row.
     */
    static final String CREATE_SEARCH_HISTORY_TABLE = DbTableFactory.createStatement("Search_History", //$NON-NLS-1$
            addLongColumns("SearchDate") + addTextColumns("SearchTerm") + addPrimaryKeys("SearchTerm")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$


    /**
     * The key here is raw SQL appended straight after the addIntegerColumns output instead of
     * going through addPrimaryKeys, so its leading space and the separator the helper leaves at
     * the end must fit together. Id is an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it
     * and never reuses a value.
     */
    static final String CREATE_FLOW_TILES_TABLE = DbTableFactory.createStatement("Flow_Tiles", //$NON-NLS-1$
            addLongColumns("date_stamp") //$NON-NLS-1$
            + addTextColumns("type", "json", "data_id") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            + addIntegerColumns("data_type", "sort_class") //$NON-NLS-1$ //$NON-NLS-2$
            + " Id INTEGER PRIMARY KEY AUTOINCREMENT"); //$NON-NLS-1$

    /**
     * Id is a text primary key, and CreationDate and LastModified are also stored as text here.
     */
    static final String CREATE_CUSTOM_SHELVES_TABLE = DbTableFactory.TableCreator.forTable("Custom_Shelves") //$NON-NLS-1$
            .addTextColumns("Id", "CreationDate", "LastModified", "Name", "InternalName", "Type", "State") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            .addIntegerColumns("LocalSortIdx", "ItemCount") //$NON-NLS-1$ //$NON-NLS-2$
            .addPrimaryKeys("Id") //$NON-NLS-1$
            .createSql();

    /**
     * The only key is the auto-increment Id, so nothing in this table stops the same VolumeId and
     * ShelfId pair from being stored twice. Any one-entry-per-shelf rule has to be kept by the
     * code that inserts rows.
     */
    static final String CREATE_CUSTOM_SHELVES_CONTENT_TABLE = DbTableFactory.TableCreator.forTable("Custom_Shelves_Content") //$NON-NLS-1$
            .addTextColumns("VolumeId", "ShelfId", "State") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            .addAutoIncrPrimaryKey("Id") //$NON-NLS-1$
            .createSql();
}
