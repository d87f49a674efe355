/*
 * Holds the SQL that creates one database schema's tables and two views, and hands it out as maps
 * from table or view name to statement. Most table statements are built once, when an instance is
 * constructed. They come either from the fluent DbTableFactory.TableCreator chain or from
 * DbTableFactory column fragments joined and passed to createStatement. Three tables are instead
 * built at call time by private functions that take the table name. getTableCreationMap and
 * getViewCreationMap gather these strings into fresh HashMaps, so callers get no creation order
 * from them.
 */
package com.mirivio.android.providers.dbmigration

import com.mirivio.android.providers.DbTableFactory
import java.util.HashMap

/**
 * All statements are instance properties rather than companion members, so a DbSchema154 must be
 * constructed before either map can be read, and each construction rebuilds every property string.
 */
class DbSchema154 {

    /**
     * Declares nothing, so it adds no shared state, and every statement stays reachable only
     * through an instance.
     */
    companion object

    /**
     * One row per ContentID. ContentView and LibraryContent join this table by matching
     * magazines.ContentID to contents.ContentID. DecryptKey is a blob column and ZoomScale a real
     * one.
     */
    private val CREATE_MAGAZINES_TABLE = DbTableFactory.TableCreator.forTable("Magazines")
            .addTextColumns("ContentID", "IssueNumber", "PublicationDate",
                    "PublicationName", "PublicationID", "DeliveryFrequency",
                    "DownloadUrl")
            .addRealColumns("ZoomScale")
            .addBlobColumns("DecryptKey")
            .addPrimaryKeys("ContentID")
            .createSql()

    /**
     * The key column is spelled ContentId here, and the view's join uses phonetics.ContentId.
     * SQLite matches column names without regard to case, so either spelling resolves.
     */
    private val CREATE_PHONETIC_PRONUNCIATIONS_TABLE = DbTableFactory.TableCreator.forTable("Phonetic_Pronunciations")
            .addTextColumns("ContentId")
            .addTextColumns("TitleKana", "SubtitleKana",
                    "AttributionKana", "SeriesKana",
                    "PublisherKana")
            .addPrimaryKeys("ContentId")
            .createSql()

    /**
     * EPubType in this table drives the LibraryContent filter coalesce(volumes.epubtype, 0) != 5.
     * A content item with no Volumes row counts as 0 and stays listed, while one whose EPubType is
     * 5 drops out of the library.
     */
    private val CREATE_VOLUMES_TABLE = DbTableFactory.TableCreator.forTable("Volumes")
            .addTextColumns("ContentID",
                    "SampleEpubURL", "TOCEpubURL", "FullEpubURL",
                    "NavigationDocumentPath", "RenditionSpread",
                    "LanguageCode", "ScriptCode", "CountryCode")
            .addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData", "IsPreOrder")
            .addIntegerColumns("EPubType", "PageProgression", "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus")
            .addLongColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize")
            .addBlobColumns("ObfuscationKey")
            .addPrimaryKeys("ContentID")
            .createSql()

    /**
     * Through ContentView's LEFT JOIN on ContentID, a content item gets one view row per matching
     * Audiobooks row, or a single row with NULL audiobook columns when none matches.
     */
    private val CREATE_AUDIOBOOKS_TABLE = DbTableFactory.TableCreator.forTable("Audiobooks")
            .addTextColumns("ContentID", "Narrator",
                    "ManifestUrl", "LanguageCode", "ScriptCode", "CountryCode")
            .addIntegerColumns("Duration")
            .addLongColumns("Filesize")
            .addBooleanColumns("IsAbridged", "HasPreview")
            .createSql()

    /**
     * The composite key lets one CrossRevisionId hold many categories, but each CategoryId only
     * once per revision. ServerOrder is an integer stored beside the pair.
     */
    private val CREATE_CATEGORIES_TABLE = DbTableFactory.TableCreator.forTable("Categories")
            .addTextColumns("CrossRevisionId", "CategoryId")
            .addIntegerColumns("ServerOrder")
            .addPrimaryKeys("CrossRevisionId", "CategoryId")
            .createSql()

    /**
     * Keyed on Id plus RevisionId, so the same part Id may recur under different revisions but
     * only once within one.
     */
    private val CREATE_AUDIOBOOK_PART_TABLE = DbTableFactory.TableCreator.forTable("AudiobookPart")
            .addTextColumns("Id", "RevisionId", "Url", "MediaType")
            .addIntegerColumns("Bitrate", "PartIndex")
            .addLongColumns("Duration", "SizeBytes")
            .addPrimaryKeys("Id", "RevisionId")
            .createSql()

    /**
     * Carries PartId and RevisionId, named like AudiobookPart's key columns, but declares neither
     * a primary key nor a foreign key. Several navigation rows may share one part, and nothing
     * here ties them to an existing part row. Offset is a real column, so it holds fractional
     * values.
     */
    private val CREATE_AUDIOBOOK_NAVIGATION_TABLE = DbTableFactory.TableCreator.forTable("AudiobookNavigation")
            .addTextColumns("PartId", "RevisionId", "Title")
            .addIntegerColumns("NavigationIndex")
            .addRealColumns("Offset")
            .createSql()

    /**
     * EntitlementId is both the primary key and a foreign key into Readable_Entitlements, so there
     * is at most one bookmark per entitlement, and the library view's join on it cannot multiply
     * rows. SQLite checks the reference only when the connection has foreign_keys turned on.
     */
    private val CREATE_BOOKMARKS_TABLE = DbTableFactory.TableCreator.forTable("Bookmarks")
            .addTextColumns("EntitlementId", "Anchor",
                    "EpubContentSource", "ChapterAnchor", "BookmarkType")
            .addRealColumns("BookProgress", "ChapterProgress")
            .addIntegerColumns("ChapterNumber")
            .addLongColumns("BookmarkDateCreated")
            .addForeignKey("EntitlementId", "Readable_Entitlements", "EntitlementId")
            .addPrimaryKeys("EntitlementId")
            .createSql()

    /**
     * Column fragments from the DbTableFactory helpers are joined into one list, and
     * createStatement wraps that list with the table name. The 120 given to StringBuilder is only
     * an initial capacity, and the builder grows past it. The key is ParentContentID plus
     * EPubItemKey, so item keys need only be unique within one parent content.
     */
    private val CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement(
            "EPubItems",
            java.lang.StringBuilder(120)
                    .append(DbTableFactory.addTextColumns("ParentContentID", "EPubItemKey"
                            , "DecryptKey", "Title", "FullPath", "OpfID",
                            "SMILPath", "MediaType", "ImageItemKey"))
                    .append(DbTableFactory.addIntegerColumns("NCXOrder", "NavOrder", "Level"))
                    .append(DbTableFactory.addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated"))
                    .append(DbTableFactory.addLongColumns("Size"))
                    .append(DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"))
                    .toString())

    /**
     * The key includes AnchorNavOrder, so the same anchor value in the same item may appear at
     * several navigation positions. For example, ("item1", "a", 3) and ("item1", "a", 7) are
     * distinct rows.
     */
    private val CREATE_ANCHORS_TABLE = DbTableFactory.createStatement(
            "Anchors",
            java.lang.StringBuilder(120)
                    .append(DbTableFactory.addTextColumns("AnchorEPubItemKey",
                            "AnchorValue", "AnchorTitle"))
                    .append(DbTableFactory.addIntegerColumns("AnchorLevel", "AnchorNavOrder"))
                    .append(DbTableFactory.addBooleanColumns("AnchorShowInTOC"))
                    .append(DbTableFactory.addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"))
                    .toString())

    /**
     * Keyed like EPubItems on ParentContentID and EPubItemKey, giving one row per item.
     * PulseLevel, Likes and Dislikes are declared text, so their values come back as strings
     * unless a reader parses them.
     */
    private val CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement(
            "Pulse_Data",
            StringBuilder(120)
                    .append(DbTableFactory.addTextColumns("ParentContentID",
                            "EPubItemKey", "PulseLevel",
                            "Likes", "Dislikes"))
                    .append(DbTableFactory.addLongColumns("LastPulseUpdateTime"))
                    .append(DbTableFactory.addPrimaryKeys("ParentContentID",
                            "EPubItemKey"))
                    .toString())

    /**
     * The key is LocalID, ContentID and ChapterPath, so a LocalID need only be unique within one
     * chapter path of one content item. CloudID and the parent ids are plain columns with no
     * uniqueness.
     */
    private val CREATE_COMMENTS_TABLE = DbTableFactory.createStatement(
            "Comments",
            StringBuilder(300)
                    .append(DbTableFactory.addTextColumns("LocalID", "CloudID", "Text",
                            "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID",
                            "ThreadID", "UserID", "InitialVersion", "Version",
                            "StartElementPath", "EndElementPath", "SpanContent"))
                    .append(DbTableFactory.addRealColumns("StartPercentage", "EndPercentage"))
                    .append(DbTableFactory.addLongColumns("DateCreated", "LastModified", "LastReplyDate"))
                    .append(DbTableFactory.addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies",
                            "PrivateLikeStatus", "ChapterNumber", "StartCharOffset", "EndCharOffset",
                            "CommentScope"))
                    .append(DbTableFactory.addBooleanColumns("SentToServer", "PrivateLikeSentToServer",
                            "IsSpoiler", "IsAnonymous", "IsDeleted"))
                    .append(DbTableFactory.addPrimaryKeys("LocalID", "ContentID", "ChapterPath"))
                    .toString())

    /**
     * One profile row per UserID.
     */
    private val CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement(
            "User_Profile",
            java.lang.StringBuilder(120)
                    .append(DbTableFactory.addTextColumns("UserID",
                            "DisplayName", "AvatarURI"))
                    .append(DbTableFactory.addPrimaryKeys("UserID"))
                    .toString())

    /**
     * Only the two key columns exist, so a row just records that a user and content pair is
     * present. Inserting the same UserID and ContentID twice hits the primary key.
     */
    private val CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement(
            "Whos_Reading",
            java.lang.StringBuilder(120)
                    .append(DbTableFactory.addTextColumns("UserID", "ContentID"))
                    .append(DbTableFactory.addPrimaryKeys("UserID", "ContentID"))
                    .toString())

    // The Facebook timeline's private books: the rows SocialContentProvider syncs and the debug page shows.
    private val CREATE_PRIVATE_BOOKS_TABLE = DbTableFactory.createStatement(
            "Private_Books",
            java.lang.StringBuilder(120)
                    .append(DbTableFactory.addTextColumns("ContentID"))
                    .append(DbTableFactory.addBooleanColumns("SharingEnabled", "SharingSynced"))
                    .append(DbTableFactory.addLongColumns("DateSharingChanged"))
                    .append(DbTableFactory.addPrimaryKeys("ContentID"))
                    .toString())

    // The home flow's tiles: the rows koboflow's TileUpdater writes and TileDataContentProvider reads.
    private val CREATE_FLOW_TILES_TABLE = DbTableFactory.createStatement(
            "Flow_Tiles",
            java.lang.StringBuilder(160)
                    .append(DbTableFactory.addLongColumns("date_stamp"))
                    .append(DbTableFactory.addTextColumns("type", "json", "data_id"))
                    .append(DbTableFactory.addIntegerColumns("data_type", "sort_class"))
                    .append(" Id INTEGER PRIMARY KEY AUTOINCREMENT")
                    .toString())

    // Beyond the Book: the stacks and keywords BTBDatabaseProvider saves per book and reads back.
    private val CREATE_STACKS_TABLE = DbTableFactory.TableCreator.forTable("Stacks")
            .addTextColumns("ContentID", "StackType", "Context", "Title", "Description", "ImageID")
            .addPrimaryKeys("ContentID", "StackType", "Context")
            .createSql()

    /**
     * The autoincrementing Id is the only key, so the same keyword may be stored many times for
     * one ContentID. sortOrder is an integer stored beside it.
     */
    private val CREATE_KEYWORDS_TABLE = DbTableFactory.TableCreator.forTable("Keywords")
            .addAutoIncrPrimaryKey("Id")
            .addIntegerColumns("sortOrder")
            .addTextColumns("ContentID", "keyword", "stackId", "chapterPath", "topic", "Type")
            .createSql()

    // The 2013 taste profile's ratings: the rows ContentDbProvider saves and its rating screen reads back.
    private val CREATE_TASTE_PROFILE_FEEDBACK_TABLE = DbTableFactory.createStatement(
            "Taste_Profile_Feedback",
            java.lang.StringBuilder(200)
                    .append(DbTableFactory.addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID"))
                    .append(DbTableFactory.addIntegerColumns("Rating", "RecommendationType"))
                    .append(DbTableFactory.addLongColumns("DateReviewed"))
                    .append(DbTableFactory.addPrimaryKeys("VolumeID"))
                    .toString())

    // The stored news: the entries RSSFeedsDbProvider writes and the news list reads.
    private val CREATE_RSS_FEED_ENTRIES_TABLE = DbTableFactory.createStatement(
            "RSS_Feed_Entries",
            java.lang.StringBuilder(160)
                    .append(DbTableFactory.addTextColumns("id", "title", "content", "link", "category"))
                    .append(DbTableFactory.addLongColumns("published"))
                    .append(DbTableFactory.addBooleanColumns("isRead"))
                    .append(DbTableFactory.addPrimaryKeys("id"))
                    .toString())

    /**
     * One row per ContentID. TimesRead, Likes, Dislikes, NumComments and TotalReadingUsers are all
     * declared text, unlike Reviews, where Likes and Dislikes are integers.
     */
    private val CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement(
            "Volume_Social_Data",
            java.lang.StringBuilder(120)
                    .append(DbTableFactory.addTextColumns("ContentID",
                            "TimesRead", "Likes",
                            "Dislikes", "NumComments",
                            "TotalReadingUsers"))
                    .append(DbTableFactory.addPrimaryKeys("ContentID"))
                    .toString())

    /**
     * Keyed on HighlightID alone, so highlight ids must be unique across all content, not per
     * book. ContentID and ChapterPath are plain columns.
     */
    private val CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement(
            "Highlights",
            java.lang.StringBuilder(300)
                    .append(DbTableFactory.addTextColumns("HighlightID", "ContentID",
                            "StartElementPath", "EndElementPath",
                            "HighlightText", "NoteText", "CloudID",
                            "Version", "ChapterPath", "ChapterTitle", "HighlightColor"))
                    .append(DbTableFactory.addIntegerColumns("ChapterNumber",
                            "StartCharOffset", "EndCharOffset"))
                    .append(DbTableFactory.addBooleanColumns("IsDeleted", "IsAnnotation",
                            "IsKoboBook", "SentToServer"))
                    .append(DbTableFactory.addRealColumns("ChapterProgress"))
                    .append(DbTableFactory.addLongColumns("LastModified"))
                    .append(DbTableFactory.addPrimaryKeys("HighlightID"))
                    .toString())

    /**
     * IsDeleted and SentToServer are written by hand as "bit DEFAULT 0" instead of going through
     * addBooleanColumns, so an insert that leaves them out stores 0. SQLite gives the declared
     * type bit NUMERIC affinity, since the name contains none of INT, CHAR, CLOB, TEXT, BLOB,
     * REAL, FLOA or DOUB. The spaces and commas inside these literals are joined directly into the
     * column list, so they have to stay as written.
     */
    private val CREATE_DOGEARS_TABLE = DbTableFactory.createStatement(
            "Dogears",
            java.lang.StringBuilder(150)
                    .append(DbTableFactory.addTextColumns("DogearID",
                            "ContentID", "Anchor",
                            "EpubContentSource", "ChapterTitle", "DisplayName",
                            "StartElementPath", "EndElementPath"))
                    .append(DbTableFactory.addLongColumns("DateCreated"))
                    .append(DbTableFactory.addRealColumns("BookProgress",
                            "ChapterProgress"))
                    .append(DbTableFactory.addIntegerColumns("ChapterNumber"))
                    .append("IsDeleted")
                    .append(" bit DEFAULT 0, ")
                    .append("SentToServer")
                    .append(" bit DEFAULT 0,")
                    .append(DbTableFactory.addPrimaryKeys("DogearID"))
                    .toString())

    /**
     * One rating per ContentID, with a SentToServer flag beside it.
     */
    private val CREATE_RATINGS_TABLE = DbTableFactory.createStatement(
            "Ratings",
            java.lang.StringBuilder(100)
                    .append(DbTableFactory.addTextColumns("ContentID"))
                    .append(DbTableFactory.addIntegerColumns("UserRating"))
                    .append(DbTableFactory.addBooleanColumns("SentToServer"))
                    .append(DbTableFactory.addPrimaryKeys("ContentID"))
                    .toString())

    /**
     * The four-column key of UserID, Name, ContentType and ContentID gives one metric row per
     * user, name and item. Each row keeps its totals next to its synched counterparts.
     */
    private val CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement(
            "Countable_Metric",
            java.lang.StringBuilder(150)
                    .append(DbTableFactory.addTextColumns("UserID", "Name",
                            "ContentID", "ContentType"))
                    .append(DbTableFactory.addLongColumns("FirstOccurrence",
                            "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed"))
                    .append(DbTableFactory.addIntegerColumns("TotalCount", "SynchedCount"))
                    .append(DbTableFactory.addPrimaryKeys("UserID", "Name",
                            "ContentType", "ContentID"))
                    .toString())

    /**
     * The composite key allows each AchievementID once per user.
     */
    private val CREATE_AWARDS_TABLE = DbTableFactory.createStatement(
            "Awards",
            java.lang.StringBuilder(150)
                    .append(DbTableFactory.addTextColumns("UserID", "AchievementID",
                            "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle"))
                    .append(DbTableFactory.addLongColumns("DateEarned"))
                    .append(DbTableFactory.addBooleanColumns("Synched"))
                    .append(DbTableFactory.addPrimaryKeys("UserID", "AchievementID"))
                    .toString())

    /**
     * DateRead is part of the key, so one row exists per user, content type, content and DateRead
     * value. Two inserts with the same DateRead for the same item collide, while any two distinct
     * DateRead values make separate rows.
     */
    private val CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement(
            "Reading_Days",
            java.lang.StringBuilder(150)
                    .append(DbTableFactory.addTextColumns("UserID",
                            "ContentID", "ContentType"))
                    .append(DbTableFactory.addLongColumns("DateRead"))
                    .append(DbTableFactory.addBooleanColumns("Synched"))
                    .append(DbTableFactory.addPrimaryKeys("UserID", "ContentType",
                            "ContentID", "DateRead"))
                    .toString())

    /**
     * Keyed on VolumeID and RelatedCrossRevisionID, so each related item appears once per volume.
     * OrderFromServer is an integer stored beside it.
     */
    private val CREATE_RELATED_READING_TABLE = DbTableFactory.createStatement(
            "Related_Reading",
            java.lang.StringBuilder(120)
                    .append(DbTableFactory.addTextColumns("VolumeID",
                            "RelatedCrossRevisionID", "ImageID"))
                    .append(DbTableFactory.addIntegerColumns("OrderFromServer"))
                    .append(DbTableFactory.addLongColumns("DateAdded"))
                    .append(DbTableFactory.addPrimaryKeys("VolumeID",
                            "RelatedCrossRevisionID"))
                    .toString())

    /**
     * Column for column the same layout as Related_Reading, but a separate statement, so a change
     * to one table's layout does not carry over to the other.
     */
    private val CREATE_NEXT_READS_TABLE = DbTableFactory.createStatement(
            "Next_Reads",
            java.lang.StringBuilder(120)
                    .append(DbTableFactory.addTextColumns("VolumeID",
                            "RelatedCrossRevisionID", "ImageID"))
                    .append(DbTableFactory.addIntegerColumns("OrderFromServer"))
                    .append(DbTableFactory.addLongColumns("DateAdded"))
                    .append(DbTableFactory.addPrimaryKeys("VolumeID",
                            "RelatedCrossRevisionID"))
                    .toString())

    /**
     * One IsEnabled flag per ContentID. The 75 is only the StringBuilder's starting size.
     */
    private val CREATE_FRICTIONLESS_READING_TABLE = DbTableFactory.createStatement(
            "Frictionless_Reading",
            java.lang.StringBuilder(75)
                    .append(DbTableFactory.addTextColumns("ContentID"))
                    .append(DbTableFactory.addBooleanColumns("IsEnabled"))
                    .append(DbTableFactory.addPrimaryKeys("ContentID"))
                    .toString())

    /**
     * The key includes EPubItemOrder, so one EPubItemIdRef can appear at several spine positions
     * of the same content, for example at order 2 and at order 9.
     */
    private val CREATE_SPINE_TABLE = DbTableFactory.createStatement(
            "Spine",
            java.lang.StringBuilder(140)
                    .append(DbTableFactory.addTextColumns("ContentID",
                            "EPubItemIdRef", "PageSpread"))
                    .append(DbTableFactory.addIntegerColumns("EPubItemOrder"))
                    .append(DbTableFactory.addPrimaryKeys("ContentID", "EPubItemIdRef",
                            "EPubItemOrder"))
                    .toString())

    /**
     * One review per Id. VolumeId is a plain column, so a volume can have many reviews.
     */
    private val CREATE_REVIEWS_TABLE = DbTableFactory.createStatement(
            "Reviews",
            java.lang.StringBuilder(200)
                    .append(DbTableFactory.addTextColumns("Id", "Header",
                            "Content", "VolumeId",
                            "AuthorDisplayName", "Sentiment", "UserId"))
                    .append(DbTableFactory.addIntegerColumns("Likes",
                            "Dislikes", "Rating"))
                    .append(DbTableFactory.addLongColumns("CreationDate"))
                    .append(DbTableFactory.addPrimaryKeys("Id"))
                    .toString())

    /**
     * Uses StringBuilder's default capacity. Each event is one text Event value keyed by Id.
     */
    private val CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory.createStatement(
            "Analytic_Events",
            java.lang.StringBuilder()
                    .append(DbTableFactory.addTextColumns("Id", "Event"))
                    .append(DbTableFactory.addPrimaryKeys("Id"))
                    .toString())

    /**
     * SearchTerm is the key, so each term is stored once. Saving a term again collides with the
     * existing row, and what happens to SearchDate then depends on the insert's conflict handling.
     */
    private val CREATE_SEARCH_HISTORY_TABLE = DbTableFactory.createStatement(
            "Search_History",
            java.lang.StringBuilder(70)
                    .append(DbTableFactory.addLongColumns("SearchDate"))
                    .append(DbTableFactory.addTextColumns("SearchTerm"))
                    .append(DbTableFactory.addPrimaryKeys("SearchTerm"))
                    .toString())

    /**
     * Keyed on TagId alone. Type and State are free text columns.
     */
    private val CREATE_TAGS_TABLE = DbTableFactory.TableCreator.forTable("Tags")
            .addTextColumns("Type", "TagId", "Name", "State")
            .addLongColumns("Created", "LastModified")
            .addIntegerColumns("LocalSortOrder")
            .addPrimaryKeys("TagId")
            .createSql()

    /**
     * One row per TagId and RevisionId pair. Its Type and State columns share names with Tags, but
     * no foreign key ties them together.
     */
    private val CREATE_TAGS_CONTENTS_TABLE = DbTableFactory.TableCreator.forTable("Tags_Contents")
            .addTextColumns("TagId", "Type", "RevisionId", "State")
            .addPrimaryKeys("TagId", "RevisionId")
            .createSql()

    /**
     * Columns of one type are added over several calls, but the single key, EntitlementId, gives
     * one row per subscription entitlement. The sync interval is split into an integer unit count
     * and a text unit type.
     */
    private val CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE = DbTableFactory.TableCreator.forTable("Subscription_Entitlements")
            .addTextColumns("EntitlementId",
                    "SubscriptionStatus", "TierId")
            .addTextColumns("SubscriptionId",
                    "CrossRevisionId",
                    "SyncSpecifications_IntervalUnitType")
            .addLongColumns("Created",
                    "LastModified",
                    "NextBillingDate",
                    "EndDate",
                    "Phases_Period_From",
                    "Phases_Period_To")
            .addLongColumns("SyncThreshold")
            .addIntegerColumns(
                    "DeferredReadingLimit",
                    "OfflineReadingLimit")
            .addIntegerColumns("SyncSpecifications_IntervalUnits")
            .addBooleanColumns("IsLocked")
            .addPrimaryKeys("EntitlementId")
            .createSql()

    /**
     * One price row per ContentID. Amount and LoveAmount are text, so they are stored as strings,
     * while LovePoints and CreditPrice are integers.
     */
    private val CREATE_PRICES_TABLE = DbTableFactory.TableCreator.forTable("Prices")
            .addTextColumns("ContentID", "Currency", "Amount", "LoveCurrency", "LoveAmount")
            .addIntegerColumns("LovePoints", "CreditPrice")
            .addBooleanColumns("IsEligibleForLoveDiscount")
            .addPrimaryKeys("ContentID")
            .createSql()

    /**
     * Bookmarks and Reading_States reference EntitlementId here. LibraryContent joins this table
     * on ProductId = contents.ContentID and filters on IsRemoved, IsTransient, IsLocked and
     * Accessibility, so renaming any of those columns also means changing the view's WHERE clause.
     */
    private val CREATE_READABLE_ENTITLEMENTS_TABLE = DbTableFactory.TableCreator.forTable("Readable_Entitlements")
            .addTextColumns("EntitlementId", "ProductId",
                    "Accessibility",
                    "Status", "SubscriptionEntitlementId",
                    "CrossRevisionId",
                    "OriginCategory")
            .addLongColumns(
                    "ActivePeriodStartDate",
                    "ActivePeriodEndDate",
                    "LastModifiedDate",
                    "CreationDate")
            .addBooleanColumns("IsRemoved",
                    "IsLocked",
                    "IsSentToServer",
                    "IsTransient")
            .addPrimaryKeys("EntitlementId")
            .createSql()

    /**
     * As with Bookmarks, EntitlementId is both key and foreign key, so each entitlement has at
     * most one reading state, and the library view's join adds at most one state row per
     * entitlement.
     */
    private val CREATE_READING_STATES_TABLE = DbTableFactory.TableCreator.forTable("Reading_States")
            .addTextColumns("EntitlementId", "ReadingStatus")
            .addIntegerColumns("TimesStartedReading")
            .addLongColumns("StatusLastModified",
                    "LastTimeStartedReading", "LastTimeFinished",
                    "PriorityTimestamp")
            .addBooleanColumns("IsSynced")
            .addBooleanColumns("hideFromRecent")
            .addForeignKey("EntitlementId", "Readable_Entitlements",
                    "EntitlementId")
            .addPrimaryKeys("EntitlementId")
            .createSql()

    /**
     * The view strings are properties initialized in declaration order, so each one must stay
     * below the fragments it reads. The select list takes every column of all six aliases, so
     * names found in several tables, such as ContentID or LanguageCode, appear more than once.
     */
    private val CONTENT_VIEW_SELECT_STATEMENT = "SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.*, phonetics.* "
    /**
     * Every join is LEFT, so a Contents row with no matching subtype row is still returned, with
     * that table's columns NULL. For example, a row present only in Contents and Books has NULL
     * magazine, volume, audiobook and phonetic columns. The runs of spaces are only layout inside
     * the SQL.
     */
    private val CONTENT_VIEW_FROM_STATEMENT = " FROM Contents AS contents  LEFT JOIN Books                   AS books        ON contents.ContentID = books.ContentID  LEFT JOIN Magazines               AS magazines    ON contents.ContentID = magazines.ContentID  LEFT JOIN Volumes                 AS volumes      ON contents.ContentID = volumes.ContentID  LEFT JOIN Audiobooks              AS audiobooks   ON contents.ContentID = audiobooks.ContentID  LEFT JOIN Phonetic_Pronunciations AS phonetics    ON contents.ContentID = phonetics.ContentId "

    /**
     * The concatenation relies on the space at the end of the select text and the space at the
     * start of the from text to keep SQL tokens apart.
     */
    private val CREATE_CONTENT_VIEW =
            StringBuilder()
                    .append("CREATE VIEW ContentView AS ")
                    .append(CONTENT_VIEW_SELECT_STATEMENT)
                    .append(CONTENT_VIEW_FROM_STATEMENT)
                    .toString()

    /**
     * The added list starts with " , " so it continues the select list after phonetics.*. It
     * brings in more duplicate names, for example CrossRevisionId from both contents and
     * entitlements.
     */
    private val LIBRARY_VIEW_SELECT_STATEMENT = StringBuilder()
            .append(CONTENT_VIEW_SELECT_STATEMENT)
            .append(" , bmk.*, states.*, entitlements.*").toString()

    // Library view joins entitlements, bookmarks and reading states onto the content view
    private val LIBRARY_VIEW_FROM_STATEMENT = StringBuilder()
            .append(CONTENT_VIEW_FROM_STATEMENT)
            .append(" LEFT JOIN Readable_Entitlements AS entitlements ON contents.ContentID = entitlements.ProductId  LEFT JOIN Bookmarks             AS bmk          ON entitlements.EntitlementId=bmk.EntitlementId  LEFT JOIN Reading_States        AS states       ON entitlements.EntitlementId=states.EntitlementId ")
            .toString()

    /**
     * These tests sit in WHERE rather than in the join's ON. A content row with no entitlement
     * therefore has NULL IsRemoved, NULL = 0 is not true, and the row is dropped, so the
     * entitlements LEFT JOIN behaves like an inner join. A row passes only when IsRemoved,
     * IsTransient and IsLocked are all 0 and Accessibility is one of the four listed values. For
     * example, 'Preview' with IsLocked 0 passes, while IsLocked 1 does not.
     */
    private val LIBRARY_VIEW_WHERE_CLAUSE = " WHERE entitlements.IsRemoved = 0 AND  entitlements.IsTransient = 0 AND  entitlements.IsLocked = 0 AND  entitlements.Accessibility IN ('Full', 'Preview', 'Subscribed', 'Borrowed') AND  coalesce(volumes.epubtype, 0) != 5 "

    /**
     * Joins the select, from and where fragments in that order. The space after AS and the leading
     * spaces of the from and where fragments keep the tokens apart without extra separators.
     */
    private val CREATE_USER_LIBRARY_CONTENT_VIEW =
            "CREATE VIEW LibraryContent AS " +
                    LIBRARY_VIEW_SELECT_STATEMENT +
                    LIBRARY_VIEW_FROM_STATEMENT +
                    LIBRARY_VIEW_WHERE_CLAUSE

    /**
     * FromDate and ToDate are text, so any comparison on them is a string comparison unless a
     * caller parses them. One row per Id.
     */
    private val CREATE_DEALS_TABLE = DbTableFactory.TableCreator.forTable("Deals")
            .addTextColumns("Id", "Name", "Url", "AssetGroup",
                    "FromDate", "ToDate")
            .addBooleanColumns("IsShown")
            .addPrimaryKeys("Id")
            .createSql()

    /**
     * Two text columns with no addPrimaryKeys call. Asset rows name a group through AssetGroupKey,
     * but no foreign key links the two tables.
     */
    private val CREATE_ASSESTGROUPTABLE = DbTableFactory.TableCreator.forTable("AssetGroup")
            .addTextColumns("Key", "Etag")
            .createSql()

    /**
     * Declares neither a key nor a foreign key, so several assets may share one AssetGroupKey, and
     * one ItemKey may recur per Language.
     */
    private val CREATE_ASSESTTABLE = DbTableFactory.TableCreator.forTable("Asset")
            .addTextColumns("AssetGroupKey", "ItemKey", "ItemType", "Language",
                    "Value", "CachedValue")
            .createSql()

    /**
     * Builds a new map on every call, so a caller may change it without affecting later calls.
     * Each key must equal the name given to forTable, createStatement or the private builder,
     * because that name is the table the statement creates. Contents, Books and Recommendations
     * are built at call time by the private functions below; the rest are strings built at
     * construction. A HashMap has no defined iteration order, so code that walks it must not
     * expect tables in the order written here.
     */
    fun getTableCreationMap(): HashMap<String, String> {
        val tables = HashMap<String, String>()
        // The name passed in is the table the statement creates, so the key and the argument must
        // match.
        tables["Contents"] = createCreateContentsTableSql("Contents")
        tables["Books"] = createCreateBooksTableSql("Books")
        tables["Phonetic_Pronunciations"] = CREATE_PHONETIC_PRONUNCIATIONS_TABLE
        tables["Magazines"] = CREATE_MAGAZINES_TABLE
        tables["Volumes"] = CREATE_VOLUMES_TABLE
        tables["Audiobooks"] = CREATE_AUDIOBOOKS_TABLE
        tables["Bookmarks"] = CREATE_BOOKMARKS_TABLE
        tables["EPubItems"] = CREATE_EPUB_ITEMS_TABLE
        tables["Anchors"] = CREATE_ANCHORS_TABLE
        tables["Pulse_Data"] = CREATE_PULSE_DATA_TABLE
        tables["Comments"] = CREATE_COMMENTS_TABLE
        tables["User_Profile"] = CREATE_USER_PROFILE_TABLE
        tables["Highlights"] = CREATE_HIGHLIGHTS_TABLE
        tables["Dogears"] = CREATE_DOGEARS_TABLE
        tables["Ratings"] = CREATE_RATINGS_TABLE
        tables["Countable_Metric"] = CREATE_COUNTABLE_METRIC_TABLE
        tables["Awards"] = CREATE_AWARDS_TABLE
        tables["Reading_Days"] = CREATE_READING_DAYS_TABLE
        tables["Volume_Social_Data"] = CREATE_VOLUME_SOCIAL_DATA_TABLE
        tables["Whos_Reading"] = CREATE_WHOS_READING_TABLE
        tables["Private_Books"] = CREATE_PRIVATE_BOOKS_TABLE
        tables["Flow_Tiles"] = CREATE_FLOW_TILES_TABLE
        tables["Taste_Profile_Feedback"] = CREATE_TASTE_PROFILE_FEEDBACK_TABLE
        tables["RSS_Feed_Entries"] = CREATE_RSS_FEED_ENTRIES_TABLE
        tables["Stacks"] = CREATE_STACKS_TABLE
        tables["Keywords"] = CREATE_KEYWORDS_TABLE
        // Built here at call time, like Contents and Books, with its name passed in.
        tables["Recommendations"] = createCreateRecommendationsTableSql("Recommendations")
        tables["Related_Reading"] = CREATE_RELATED_READING_TABLE
        tables["Next_Reads"] = CREATE_NEXT_READS_TABLE
        tables["Frictionless_Reading"] = CREATE_FRICTIONLESS_READING_TABLE
        tables["Spine"] = CREATE_SPINE_TABLE
        tables["Reviews"] = CREATE_REVIEWS_TABLE
        tables["Analytic_Events"] = CREATE_ANALYTIC_EVENTS_TABLE
        tables["Search_History"] = CREATE_SEARCH_HISTORY_TABLE
        tables["Prices"] = CREATE_PRICES_TABLE
        tables["Readable_Entitlements"] = CREATE_READABLE_ENTITLEMENTS_TABLE
        tables["Reading_States"] = CREATE_READING_STATES_TABLE
        tables["Tags"] = CREATE_TAGS_TABLE
        tables["Tags_Contents"] = CREATE_TAGS_CONTENTS_TABLE
        tables["Subscription_Entitlements"] = CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE
        tables["Categories"] = CREATE_CATEGORIES_TABLE
        tables["AudiobookPart"] = CREATE_AUDIOBOOK_PART_TABLE
        tables["AudiobookNavigation"] = CREATE_AUDIOBOOK_NAVIGATION_TABLE
        tables["Deals"] = CREATE_DEALS_TABLE
        tables["AssetGroup"] = CREATE_ASSESTGROUPTABLE
        tables["Asset"] = CREATE_ASSESTTABLE
        return tables
    }

    /**
     * Returns a new map holding the two view statements. Both select from tables in
     * getTableCreationMap, so they return data only once those tables exist.
     */
    fun getViewCreationMap(): HashMap<String, String> {
        val views = HashMap<String, String>()
        views["ContentView"] = CREATE_CONTENT_VIEW
        views["LibraryContent"] = CREATE_USER_LIBRARY_CONTENT_VIEW
        return views
    }

    /**
     * The name is a parameter, so the same column layout could be produced under another table
     * name; getTableCreationMap passes "Contents". ContentID is the key, and both views start FROM
     * Contents, so each view row starts from exactly one Contents row. IsDownloaded goes through
     * addBoolean with a 0 argument, unlike the flags added by addBooleanColumns.
     */
    private fun createCreateContentsTableSql(tableName: String): String {
        return DbTableFactory.TableCreator.forTable(tableName)
                .addTextColumns("ContentID",
                        "CrossRevisionId", "RelatedGroupId", "Title",
                        "Description", "Publisher", "ImageID",
                        "SideLoadedUniqueID", "Language", "ContentType",
                        "Slug", "Author", "InvertedAuthor")
                .addIntegerColumns("AverageRating", "NumRatings",
                        "ContentOrigin")
                .addBooleanColumns("IsSocialEnabled")
                .addBoolean("IsDownloaded", 0)
                .addPrimaryKeys("ContentID")
                .createSql()
    }

    /**
     * The key spans both volume ids and RecommendationType, so the same pair can be stored once
     * per type. For example, (A, B, 1) and (A, B, 2) are distinct rows.
     */
    private fun createCreateRecommendationsTableSql(tableName: String): String {
        return DbTableFactory.TableCreator.forTable(tableName)
                .addTextColumns("RecommendedVolumeID", "RelatedVolumeID")
                .addIntegerColumns("RecommendationType", "OrderFromServer")
                .addBooleanColumns("IsNew", "IsDeleted")
                .addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType")
                .createSql()
    }

    /**
     * One row per ContentID. SeriesNumber and SeriesNumberFloat are both text columns, and
     * LanguageCode, ScriptCode and CountryCode repeat names also found in Volumes and Audiobooks,
     * which ContentView selects together.
     */
    private fun createCreateBooksTableSql(tableName: String): String {
        return DbTableFactory.TableCreator.forTable(tableName)
                .addTextColumns("ContentID",
                        "Series", "SeriesId", "SeriesNumber",
                        "SeriesNumberFloat", "Subtitle", "ISBN",
                        "ApplicableSubscriptions", "LanguageCode", "ScriptCode", "CountryCode")
                .addLongColumns("LastBtbFetchDate")
                .addPrimaryKeys("ContentID")
                .createSql()
    }
}
