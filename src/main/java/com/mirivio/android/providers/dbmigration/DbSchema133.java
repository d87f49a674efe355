/*
 * Holds the CREATE TABLE SQL strings for schema 133 as static final constants, each computed once
 * when the class is initialised. Two builders produce them. One is a fluent TableCreator chain
 * ending in createSql(). The other is DbTableFactory.createStatement, which takes a table name
 * plus the +-concatenation of the fragments returned by its add*Columns and addPrimaryKeys
 * helpers. Every table gets an explicit key, either natural key columns or an auto-increment Id.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory;
import com.mirivio.android.providers.DbTableFactory.TableCreator;

/**
 * Being abstract with no constructor or methods, the class is never instantiated, and its
 * unmodified fields are visible only inside the dbmigration package. Contents comes first and is
 * keyed on ContentID alone, which is the column the R141-to-R142 migration matches when it purges
 * rows.
 */
public abstract class DbSchema133 {

    /**********************************************************/
    //  CONTENTS RELATED CONSTANTS
    /**********************************************************/

    static final String CREATE_CONTENTS_TABLE = TableCreator.forTable("Contents")
            .addTextColumns("ContentID", "LibraryID", "Title",
                    "Description", "Publisher", "ImageID",
                    "SideLoadedUniqueID", "ContentURL", "Language",
                    "ContentType", "Slug", "Author",
                    "InvertedAuthor", "AccessibilityOneStore")
            .addIntegerColumns("AverageRating", "NumRatings", "ContentOrigin")
            .addLongColumns("DateLastRead")
            .addBooleanColumns("IsNew", "IsClosed", "IsFinished", "IsSocialEnabled", "IsPurchased")
            .addPrimaryKeys("ContentID")
            .createSql();
    /**
     * Magazines shares Contents' single ContentID key, so a content item has at most one magazine
     * row. ZoomScale (real) and DecryptKey (blob) are its only non-text columns.
     */
    static final String CREATE_MAGAZINES_TABLE = TableCreator.forTable("Magazines")
            .addTextColumns("ContentID", "IssueNumber", "PublicationDate",
                    "PublicationName", "PublicationID", "DeliveryFrequency",
                    "DownloadUrl")
            .addRealColumns("ZoomScale")
            .addBlobColumns("DecryptKey")
            .addPrimaryKeys("ContentID")
            .createSql();
    static final String CREATE_BOOKS_TABLE = TableCreator.forTable("Books")
            .addTextColumns("ContentID", "Series", "SeriesNumber",
                    "Subtitle", "SampleEpubURL", "TOCEpubURL",
                    "FullEpubURL", "NavigationDocumentPath", "RenditionSpread",
                    "ISBN")
            .addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData")
            .addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize",
                    "EPubType", "PageProgression",
                    "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus")
            .addBlobColumns("ObfuscationKey")
            .addPrimaryKeys("ContentID")
            .createSql();
    /**
     * This and most following tables use the DbTableFactory style, with fragments joined by +
     * before being handed to createStatement with the table name. Tab_Content's composite key
     * (TabContentID, Name) lets one TabContentID appear once per distinct Name.
     */
    static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement(
            "Tab_Content",
            DbTableFactory.addIntegerColumns("TabOrder") +
            DbTableFactory.addTextColumns("TabContentID", "TabContentType",
                    "Name") +
            DbTableFactory.addPrimaryKeys("TabContentID", "Name"));
    /**
     * Bookmarks is keyed on BookmarkedContentID only, so a second bookmark row for the same
     * content conflicts with the first. Progress values are real columns and ChapterNumber is an
     * integer.
     */
    static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement(
            "Bookmarks",
            DbTableFactory.addTextColumns("BookmarkedContentID", "BookmarkDateCreated",
                    "Anchor", "EpubContentSource", "ChapterAnchor") +
            DbTableFactory.addRealColumns("BookProgress", "ChapterProgress") +
            DbTableFactory.addIntegerColumns("ChapterNumber") +
            DbTableFactory.addBooleanColumns("ShouldSendToServer",
                        "SentToServer", "AddToLibrary") +
            DbTableFactory.addPrimaryKeys("BookmarkedContentID"));
    /**
     * DownloadStatus has a column named like its table, holding one integer per ContentID key.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement(
            "DownloadStatus",
            DbTableFactory.addTextColumns("ContentID") +
            DbTableFactory.addIntegerColumns("DownloadStatus") +
            DbTableFactory.addPrimaryKeys("ContentID"));


    /**
     * EPubItems is keyed on (ParentContentID, EPubItemKey), so item keys are unique only within
     * their parent content; the R141-to-R142 migration clears them by ParentContentID. Size is a
     * long here, whereas Books keeps EPub sizes as integers.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement(
            "EPubItems",
            DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey",
                    "Title", "FullPath", "OpfID", "SMILPath",
                    "MediaType", "ImageItemKey") +
            DbTableFactory.addIntegerColumns("NCXOrder", "NavOrder", "Level") +
            DbTableFactory.addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated") +
            DbTableFactory.addLongColumns("Size") +
            DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));
    /**
     * Anchors includes AnchorNavOrder in its key, so the same EPub item key and anchor value may
     * repeat as long as the nav order differs.
     */
    static final String CREATE_ANCHORS_TABLE = DbTableFactory.createStatement(
            "Anchors",
            DbTableFactory.addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle") +
            DbTableFactory.addIntegerColumns("AnchorLevel", "AnchorNavOrder") +
            DbTableFactory.addBooleanColumns("AnchorShowInTOC") +
            DbTableFactory.addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));
    /**
     * Pulse_Data reuses EPubItems' key columns, giving at most one pulse row per item. Likes and
     * Dislikes are text here, unlike the integer counts in Comments.
     */
    static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement(
            "Pulse_Data",
            DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes") +
            DbTableFactory.addLongColumns("LastPulseUpdateTime") +
            DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));
    /**
     * Comments has the widest key, (LocalID, ContentID, ChapterPath), so a LocalID is unique only
     * within one content and chapter path. Offsets and counters are integers, percentages are real
     * and the three timestamps are long.
     */
    static final String CREATE_COMMENTS_TABLE = DbTableFactory.createStatement(
            "Comments",
            DbTableFactory.addTextColumns("LocalID", "CloudID", "Text",
                    "ContentID", "ChapterPath", "ParentLocalID",
                    "ParentCloudID", "ThreadID", "UserID", "InitialVersion",
                    "Version", "StartElementPath", "EndElementPath",
                    "SpanContent") +
            DbTableFactory.addRealColumns("StartPercentage", "EndPercentage") +
            DbTableFactory.addLongColumns("DateCreated", "LastModified", "LastReplyDate") +
            DbTableFactory.addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies",
                    "PrivateLikeStatus", "ChapterNumber", "StartCharOffset",
                    "EndCharOffset", "CommentScope") +
            DbTableFactory.addBooleanColumns("SentToServer", "PrivateLikeSentToServer",
                    "IsSpoiler", "IsAnonymous", "IsDeleted") +
            DbTableFactory.addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));
    /**
     * User_Profile keeps one row per UserID, with text name and avatar columns only.
     */
    static final String CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement(
            "User_Profile",
            DbTableFactory.addTextColumns("UserID", "DisplayName", "AvatarURI") +
            DbTableFactory.addPrimaryKeys("UserID"));
    /**
     * Whos_Reading is a pure link table: both of its columns form the key, so each user and
     * content pair is stored once.
     */
    static final String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement(
            "Whos_Reading",
            DbTableFactory.addTextColumns("UserID", "ContentID") +
            DbTableFactory.addPrimaryKeys("UserID", "ContentID"));
    /**
     * Volume_Social_Data stores all its counts, such as TimesRead and NumComments, as text columns
     * keyed on ContentID.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement(
            "Volume_Social_Data",
            DbTableFactory.addTextColumns("ContentID", "TimesRead",
                    "Likes", "Dislikes", "NumComments",
                    "TotalReadingUsers") +
            DbTableFactory.addPrimaryKeys("ContentID"));
    /**
     * Highlights is keyed on HighlightID alone, so ContentID is an ordinary column and many
     * highlights can point at one content item. LastModified is a long and ChapterProgress is a
     * real.
     */
    static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement(
            "Highlights",
            DbTableFactory.addTextColumns("HighlightID", "ContentID",
                    "StartElementPath", "EndElementPath", "HighlightText",
                    "NoteText", "CloudID", "Version",
                    "ChapterPath", "ChapterTitle", "HighlightColor") +
            DbTableFactory.addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset") +
            DbTableFactory.addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer") +
            DbTableFactory.addRealColumns("ChapterProgress") +
            DbTableFactory.addLongColumns("LastModified") +
            DbTableFactory.addPrimaryKeys("HighlightID"));
    /**
     * Dogears follows the same pattern, with DogearID as the sole key and ContentID as a plain
     * text column, plus the progress and chapter fields that Bookmarks also has.
     */
    static final String CREATE_DOGEARS_TABLE = DbTableFactory.createStatement(
            "Dogears",
            DbTableFactory.addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource") +
            DbTableFactory.addLongColumns("DateCreated") +
            DbTableFactory.addRealColumns("BookProgress", "ChapterProgress") +
            DbTableFactory.addIntegerColumns("ChapterNumber") +
            DbTableFactory.addPrimaryKeys("DogearID"));
    /**
     * Ratings holds one UserRating integer per ContentID, together with a SentToServer flag.
     */
    static final String CREATE_RATINGS_TABLE = DbTableFactory.createStatement(
            "Ratings",
            DbTableFactory.addTextColumns("ContentID") +
            DbTableFactory.addIntegerColumns("UserRating") +
            DbTableFactory.addBooleanColumns("SentToServer") +
            DbTableFactory.addPrimaryKeys("ContentID"));
    /**
     * Countable_Metric declares its key as (UserID, Name, ContentType, ContentID), a different
     * order from its text column list. A metric row is unique per user, name, content type and
     * content.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement(
            "Countable_Metric",
            DbTableFactory.addTextColumns("UserID", "Name",
                    "ContentID", "ContentType") +
            DbTableFactory.addLongColumns("FirstOccurrence", "LastOccurrence",
                    "TimeLapsed", "SynchedTimeLapsed") +
            DbTableFactory.addIntegerColumns("TotalCount", "SynchedCount") +
            DbTableFactory.addPrimaryKeys("UserID", "Name",
                    "ContentType", "ContentID"));
    /**
     * Awards are unique per (UserID, AchievementID), with DateEarned as a long column and Synched
     * as a boolean.
     */
    static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement(
            "Awards",
            DbTableFactory.addTextColumns("UserID", "AchievementID",
                    "CompleteDescription", "FacebookShareMessage",
                    "FacebookShareTitle") +
            DbTableFactory.addLongColumns("DateEarned") +
            DbTableFactory.addBooleanColumns("Synched") +
            DbTableFactory.addPrimaryKeys("UserID", "AchievementID"));
    /**
     * Reading_Days puts DateRead in the key, so one user can have a row per content item and type
     * for every distinct DateRead value.
     */
    static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement(
            "Reading_Days",
            DbTableFactory.addTextColumns("UserID", "ContentID",
                    "ContentType") +
            DbTableFactory.addLongColumns("DateRead") +
            DbTableFactory.addBooleanColumns("Synched") +
            DbTableFactory.addPrimaryKeys("UserID", "ContentType",
                    "ContentID", "DateRead"));
    /**
     * Recommendations is keyed on the recommended volume, the related volume and
     * RecommendationType, so the same volume pair can appear once for each type.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE = DbTableFactory.createStatement(
            "Recommendations",
            DbTableFactory.addTextColumns("RecommendedVolumeID",
                    "RelatedVolumeID", "ImageID",
                    "Title", "Author",
                    "ContentURL") +
            DbTableFactory.addIntegerColumns("AverageRating",
                    "RecommendationType", "OrderFromServer",
                    "NumRatings") +
            DbTableFactory.addBooleanColumns("IsNew", "IsDeleted") +
            DbTableFactory.addPrimaryKeys("RecommendedVolumeID",
                    "RelatedVolumeID", "RecommendationType"));
    /**
     * Related_Reading and Next_Reads are declared with identical columns and the same (VolumeID,
     * RelatedVolumeID) key; only the table name differs.
     */
    static final String CREATE_RELATED_READING_TABLE = DbTableFactory.createStatement(
            "Related_Reading",
            DbTableFactory.addTextColumns("VolumeID", "RelatedVolumeID",
                    "ImageID") +
            DbTableFactory.addIntegerColumns("OrderFromServer") +
            DbTableFactory.addLongColumns("DateAdded") +
            DbTableFactory.addPrimaryKeys("VolumeID", "RelatedVolumeID"));
    /**
     * As with Related_Reading, a volume links to each related volume once, ordered by the integer
     * OrderFromServer and stamped with the long DateAdded.
     */
    static final String CREATE_NEXT_READS_TABLE = DbTableFactory.createStatement(
            "Next_Reads",
            DbTableFactory.addTextColumns("VolumeID", "RelatedVolumeID",
                    "ImageID") +
            DbTableFactory.addIntegerColumns("OrderFromServer") +
            DbTableFactory.addLongColumns("DateAdded") +
            DbTableFactory.addPrimaryKeys("VolumeID", "RelatedVolumeID"));
    /**
     * Frictionless_Reading holds a single IsEnabled boolean per ContentID.
     */
    static final String CREATE_FRICTIONLESS_READING_TABLE = DbTableFactory.createStatement(
            "Frictionless_Reading",
            DbTableFactory.addTextColumns("ContentID") +
            DbTableFactory.addBooleanColumns("IsEnabled") +
            DbTableFactory.addPrimaryKeys("ContentID"));
    /**
     * Taste_Profile_Feedback is keyed only on VolumeID, so a volume keeps a single feedback row
     * whatever its FeedbackType or RecommendationType.
     */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = DbTableFactory.createStatement(
            "Taste_Profile_Feedback",
            DbTableFactory.addTextColumns("VolumeID", "FeedbackType",
                    "Title", "Author",
                    "Description", "ImageID") +
            DbTableFactory.addIntegerColumns("RecommendationType") +
            DbTableFactory.addLongColumns("DateReviewed") +
            DbTableFactory.addPrimaryKeys("VolumeID"));
    /**
     * Spine includes EPubItemOrder in its key, so one EPubItemIdRef may be listed at several
     * positions of a content item's spine. Of the tables after this one, Flow_Tiles appends a raw
     * " Id INTEGER PRIMARY KEY AUTOINCREMENT" definition instead of calling addPrimaryKeys.
     * Custom_Shelves_Content gets an auto-increment Id through addAutoIncrPrimaryKey, so its
     * VolumeId and ShelfId pairs carry no key uniqueness. Search_History is keyed on SearchTerm
     * alone.
     */
    static final String CREATE_SPINE_TABLE = DbTableFactory.createStatement(
            "Spine",
            DbTableFactory.addTextColumns("ContentID", "EPubItemIdRef", "PageSpread") +
            DbTableFactory.addIntegerColumns("EPubItemOrder") +
            DbTableFactory.addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"));


    /**********************************************************/
    //  RSS_FEED RELATED CONSTANTS
    /**********************************************************/

    static final String CREATE_RSS_FEED_ENTRIES_TABLE = DbTableFactory.createStatement(
            "RSS_Feed_Entries",
            DbTableFactory.addTextColumns("id", "title", "content", "link", "category") +
            DbTableFactory.addLongColumns("published") +
            DbTableFactory.addBooleanColumns("isRead") +
            DbTableFactory.addPrimaryKeys("id"));


    /**********************************************************/
    //  REVIEW RELATED CONSTANTS
    /**********************************************************/

    static final String CREATE_REVIEWS_TABLE = DbTableFactory.createStatement(
            "Reviews",
            DbTableFactory.addTextColumns("Id", "Header", "Content",
                    "VolumeId", "AuthorDisplayName", "Sentiment",
                    "UserId") +
            DbTableFactory.addIntegerColumns("Likes", "Dislikes",
                    "Rating") +
            DbTableFactory.addLongColumns("CreationDate") +
            DbTableFactory.addPrimaryKeys("Id")
    );


    /**********************************************************/
    //  ANALYTIC EVENTS RELATED CONSTANTS
    /**********************************************************/

    static final String CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory.createStatement(
            "Analytic_Events",
            DbTableFactory.addTextColumns("Id", "Event") +
            DbTableFactory.addPrimaryKeys("Id"));


    /**********************************************************/
    //  SEARCH HISTORY RELATED CONSTANTS
    /**********************************************************/

    static final String CREATE_SEARCH_HISTORY_TABLE = DbTableFactory.createStatement(
            "Search_History",
            DbTableFactory.addLongColumns("SearchDate") +
            DbTableFactory.addTextColumns("SearchTerm") +
            DbTableFactory.addPrimaryKeys("SearchTerm"));


    /**********************************************************/
    //  FLOW TILES RELATED CONSTANTS
    /**********************************************************/

    static final String CREATE_FLOW_TILES_TABLE = DbTableFactory.createStatement(
            "Flow_Tiles",
            DbTableFactory.addLongColumns("date_stamp") +
            DbTableFactory.addTextColumns("type", "json", "data_id") +
            DbTableFactory.addIntegerColumns("data_type", "sort_class") +
            " Id INTEGER PRIMARY KEY AUTOINCREMENT");


    /**********************************************************/
    //  CUSTOM SHELVES RELATED CONSTANTS
    /**********************************************************/

    static final String CREATE_CUSTOM_SHELVES_TABLE = TableCreator.forTable("Custom_Shelves")
            .addTextColumns("Id", "CreationDate", "LastModified",
                    "Name", "InternalName", "Type",
                    "State")
            .addIntegerColumns("LocalSortIdx", "ItemCount")
            .addPrimaryKeys("Id")
            .createSql();


    /**********************************************************/
    //  CUSTOM SHELVES CONTENT RELATED CONSTANTS
    /**********************************************************/

    static final String CREATE_CUSTOM_SHELVES_CONTENT_TABLE = TableCreator.forTable("Custom_Shelves_Content")
            .addTextColumns("VolumeId", "ShelfId", "State")
            .addAutoIncrPrimaryKey("Id")
            .createSql();


    /**********************************************************/
    //  PRICES RELATED CONSTANTS
    /**********************************************************/

    static final String CREATE_PRICES_TABLE = TableCreator.forTable("Prices")
            .addTextColumns("ContentID", "Currency", "Amount", "LoveCurrency", "LoveAmount")
            .addIntegerColumns("LovePoints")
            .addBooleanColumns("IsEligibleForLoveDiscount")
            .addPrimaryKeys("ContentID")
            .createSql();


    /**********************************************************/
    //  READING LIST RELATED CONSTANTS
    /**********************************************************/

    static final String CREATE_READING_LIST_TABLE = TableCreator.forTable("ReadingList")
            .addTextColumns("ContentID", "Screen")
            .addLongColumns("Timestamp")
            .addPrimaryKeys("ContentID")
            .createSql();
}
