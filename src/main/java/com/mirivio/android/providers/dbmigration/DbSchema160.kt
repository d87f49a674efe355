/*
 * Builds the SQL text for schema version 160: one CREATE TABLE string per table and two CREATE
 * VIEW strings that join those tables. Each table string is produced when the class is
 * constructed, in one of two ways: a TableCreator builder chain that ends in createSql, or
 * createStatement fed a table name plus column fragments joined with "+". The public methods
 * getTableCreationMap and getViewCreationMap put these prebuilt strings into fresh maps keyed by
 * table or view name. The views refer to tables and column names defined here, so a renamed column
 * or table must be changed in both the table string and the view text.
 */
package com.mirivio.android.providers.dbmigration

import com.mirivio.android.providers.DbTableFactory.TableCreator
import com.mirivio.android.providers.DbTableFactory.addBooleanColumns
import com.mirivio.android.providers.DbTableFactory.addIntegerColumns
import com.mirivio.android.providers.DbTableFactory.addLongColumns
import com.mirivio.android.providers.DbTableFactory.addPrimaryKeys
import com.mirivio.android.providers.DbTableFactory.addRealColumns
import com.mirivio.android.providers.DbTableFactory.addTextColumns
import com.mirivio.android.providers.DbTableFactory.createStatement

import java.util.HashMap

/**
 * Holds no mutable state: every SQL string is a val set once per instance, and the two map getters
 * only read those vals.
 */
class DbSchema160 {

    /**
     * Magazines is keyed by ContentID, the same key that ContentView and LibraryContent use to
     * LEFT JOIN it to Contents. Its key column is a blob, set with addBlobColumns.
     */
    private val CREATE_MAGAZINES_TABLE = TableCreator.forTable("Magazines")
            .addTextColumns(
                    "ContentID",
                    "IssueNumber",
                    "PublicationDate",
                    "PublicationName",
                    "PublicationID",
                    "DeliveryFrequency",
                    "DownloadUrl")
            .addRealColumns("ZoomScale")
            .addBlobColumns("DecryptKey")
            .addPrimaryKeys("ContentID").createSql()

    /**
     * Spells its key ContentId, not ContentID; both view joins use phonetics.ContentId to match.
     * SQLite column names are case-insensitive, so either spelling resolves. The two
     * addTextColumns calls go into the same table.
     */
    private val CREATE_PHONETIC_PRONUNCIATIONS_TABLE =
            TableCreator.forTable("Phonetic_Pronunciations")
            .addTextColumns("ContentId")
            .addTextColumns(
                    "TitleKana",
                    "SubtitleKana",
                    "AttributionKana",
                    "SeriesKana",
                    "PublisherKana")
            .addPrimaryKeys("ContentId").createSql()

    /**
     * Keyed by ContentID. EPubType here is the column the LibraryContent view filters on as
     * volumes.epubtype.
     */
    private val CREATE_VOLUMES_TABLE = TableCreator.forTable("Volumes")
            .addTextColumns(
                    "ContentID",
                    "SampleEpubURL",
                    "TOCEpubURL",
                    "FullEpubURL",
                    "NavigationDocumentPath",
                    "RenditionSpread",
                    "LanguageCode",
                    "ScriptCode",
                    "CountryCode")
            .addBooleanColumns("HasSMILData",
                    "HasMediaContent", "HasEpubData",
                    "IsPreOrder", "IsAiSummaryEnabled")
            .addIntegerColumns("EPubType",
                    "PageProgression",
                    "EPubViewportWidth",
                    "EPubViewportHeight",
                    "ImagesOnlyStatus",
                    "SpineIndex")
            .addLongColumns("FullEPubSize",
                    "SampleEPubSize", "TOCEPubSize")
            .addBlobColumns("ObfuscationKey")
            .addPrimaryKeys("ContentID").createSql()

    /**
     * No addPrimaryKeys call, so unlike Magazines or Volumes this table has no key on ContentID.
     * The views still LEFT JOIN it on ContentID, and every Audiobooks row whose ContentID matches
     * a content row joins to it.
     */
    private val CREATE_AUDIOBOOKS_TABLE =
            TableCreator.forTable("Audiobooks")
            .addTextColumns(
                    "ContentID",
                    "Narrator",
                    "ManifestUrl",
                    "LanguageCode",
                    "ScriptCode",
                    "CountryCode")
            .addIntegerColumns("Duration")
            .addLongColumns("Filesize")
            .addBooleanColumns("IsAbridged", "HasPreview")
            .createSql()

    /**
     * Composite key: one row per (CrossRevisionId, CategoryId) pair. ServerOrder is the only
     * non-key value.
     */
    private val CREATE_CATEGORIES_TABLE = TableCreator.forTable("Categories")
            .addTextColumns("CrossRevisionId",
                    "CategoryId")
            .addIntegerColumns("ServerOrder")
            .addPrimaryKeys("CrossRevisionId",
                    "CategoryId")
            .createSql()

    /**
     * Keyed by (Id, RevisionId), so the same part Id can exist once for each revision. PartIndex
     * and Bitrate are integers, while Duration and SizeBytes are longs.
     */
    private val CREATE_AUDIOBOOK_PART_TABLE =
            TableCreator.forTable("AudiobookPart")
            .addTextColumns("Id",
                    "RevisionId",
                    "Url",
                    "MediaType")
            .addIntegerColumns("Bitrate",
                    "PartIndex")
            .addLongColumns("Duration",
                    "SizeBytes")
            .addPrimaryKeys("Id",
                    "RevisionId")
            .createSql()

    /**
     * No primary key is added. PartId and RevisionId are plain text columns, and Offset is stored
     * as a real number.
     */
    private val CREATE_AUDIOBOOK_NAVIGATION_TABLE =
            TableCreator.forTable("AudiobookNavigation")
            .addTextColumns("PartId",
                    "RevisionId",
                    "Title")
            .addIntegerColumns("NavigationIndex")
            .addRealColumns("Offset")
            .createSql()

    /**
     * EntitlementId is both the primary key and a foreign key to
     * Readable_Entitlements.EntitlementId, so each entitlement has at most one bookmark row.
     * LibraryContent relies on this when it joins bmk on EntitlementId.
     */
    private val CREATE_BOOKMARKS_TABLE = TableCreator.forTable("Bookmarks")
            .addTextColumns(
                    "EntitlementId",
                    "Anchor",
                    "EpubContentSource",
                    "ChapterAnchor",
                    "BookmarkType",
                    "CfiValue")
            .addRealColumns("BookProgress",
                    "ChapterProgress")
            .addIntegerColumns("ChapterNumber")
            .addLongColumns("BookmarkDateCreated")
            .addForeignKey("EntitlementId",
                    "Readable_Entitlements",
                    "EntitlementId")
            .addPrimaryKeys("EntitlementId")
            .createSql()

    /**
     * Built with createStatement, which takes the table name and the column fragments joined with
     * "+", instead of the builder chain. Keyed by (ParentContentID, EPubItemKey).
     */
    private val CREATE_EPUB_ITEMS_TABLE = createStatement(
            "EPubItems",
            addTextColumns("ParentContentID",
                    "EPubItemKey",
                    "DecryptKey",
                    "Title",
                    "FullPath",
                    "OpfID",
                    "SMILPath",
                    "MediaType",
                    "ImageItemKey") +
                    addIntegerColumns("NCXOrder",
                            "NavOrder",
                            "Level") +
                    addBooleanColumns("IsChapter",
                            "ShowInTOC", "IsObfuscated") +
                    addLongColumns("Size") +
                    addPrimaryKeys("ParentContentID",
                            "EPubItemKey"))

    /**
     * Key of three columns. The same EPub item key and anchor value can repeat if AnchorNavOrder
     * differs.
     */
    private val CREATE_ANCHORS_TABLE = createStatement(
            "Anchors",
            addTextColumns("AnchorEPubItemKey", "AnchorValue",
                    "AnchorTitle") +
                    addIntegerColumns("AnchorLevel",
                            "AnchorNavOrder") +
                    addBooleanColumns("AnchorShowInTOC") +
                    addPrimaryKeys("AnchorEPubItemKey",
                            "AnchorValue", "AnchorNavOrder"))

    /**
     * Shares its key shape (ParentContentID, EPubItemKey) with EPubItems. It keeps its own
     * LastPulseUpdateTime as a long.
     */
    private val CREATE_PULSE_DATA_TABLE = createStatement(
            "Pulse_Data",
            addTextColumns("ParentContentID",
                    "EPubItemKey",
                    "PulseLevel",
                    "Likes",
                    "Dislikes") +
                    addLongColumns("LastPulseUpdateTime") +
                    addPrimaryKeys("ParentContentID",
                            "EPubItemKey"))

    /**
     * Keyed by (LocalID, ContentID, ChapterPath), not by CloudID. The same LocalID can therefore
     * exist in different chapters or contents. Parent and thread ids are plain text with no
     * foreign key.
     */
    private val CREATE_COMMENTS_TABLE = createStatement(
            "Comments",
            addTextColumns("LocalID", "CloudID",
                    "Text", "ContentID",
                    "ChapterPath", "ParentLocalID",
                    "ParentCloudID", "ThreadID",
                    "UserID", "InitialVersion",
                    "Version", "StartElementPath",
                    "EndElementPath", "SpanContent") +
                    addRealColumns("StartPercentage",
                            "EndPercentage") +
                    addLongColumns("DateCreated",
                            "LastModified",
                            "LastReplyDate") +
                    addIntegerColumns("PublicLikes",
                            "PublicDislikes",
                            "TotalReplies",
                            "PrivateLikeStatus",
                            "ChapterNumber",
                            "StartCharOffset",
                            "EndCharOffset",
                            "CommentScope") +
                    addBooleanColumns("SentToServer",
                            "PrivateLikeSentToServer",
                            "IsSpoiler",
                            "IsAnonymous",
                            "IsDeleted") +
                    addPrimaryKeys("LocalID", "ContentID",
                            "ChapterPath"))

    /**
     * One row per UserID.
     */
    private val CREATE_USER_PROFILE_TABLE = createStatement(
            "User_Profile",
            addTextColumns("UserID",
                    "DisplayName",
                    "AvatarURI") +
                    addPrimaryKeys("UserID"))

    /**
     * A pure link table: both columns form the key, so each (UserID, ContentID) pair is stored at
     * most once.
     */
    private val CREATE_WHOS_READING_TABLE = createStatement(
            "Whos_Reading",
            addTextColumns("UserID",
                    "ContentID") +
                    addPrimaryKeys("UserID",
                            "ContentID"))

    /**
     * One row per ContentID. Every count column is declared with addTextColumns.
     */
    private val CREATE_VOLUME_SOCIAL_DATA_TABLE = createStatement(
            "Volume_Social_Data",
            addTextColumns("ContentID",
                    "TimesRead", "Likes",
                    "Dislikes",
                    "NumComments",
                    "TotalReadingUsers") +
                    addPrimaryKeys("ContentID"))

    /**
     * Keyed by HighlightID alone. ContentID and the path, offset and Cfi columns are plain columns
     * with no key or foreign key.
     */
    private val CREATE_HIGHLIGHTS_TABLE = createStatement(
            "Highlights",
            addTextColumns("HighlightID",
                    "ContentID",
                    "StartElementPath",
                    "EndElementPath",
                    "HighlightText", "NoteText",
                    "CloudID", "Version",
                    "ChapterPath", "ChapterTitle",
                    "HighlightColor",
                    "CfiStartValue", "CfiEndValue",
                    "CfiChapterTitle", "CfiFileName") +
                    addIntegerColumns("ChapterNumber",
                            "StartCharOffset",
                            "EndCharOffset") +
                    addBooleanColumns("IsDeleted",
                            "IsAnnotation",
                            "IsKoboBook",
                            "SentToServer") +
                    addRealColumns("ChapterProgress") +
                    addLongColumns("LastModified") +
                    addPrimaryKeys("HighlightID"))

    /**
     * Mixes helper fragments with a raw literal that declares IsDeleted and SentToServer as bit
     * columns with DEFAULT 0. The literal is spliced between the integer fragment and the
     * primary-key fragment. Its trailing comma separates it from the key clause that follows, so
     * it must be kept when the literal is edited or moved.
     */
    private val CREATE_DOGEARS_TABLE = createStatement(
            "Dogears",
            addTextColumns("DogearID",
                    "ContentID", "DogearText",
                    "Anchor",
                    "EpubContentSource",
                    "ChapterTitle",
                    "DisplayName", "StartElementPath",
                    "EndElementPath", "CfiStartValue", "CfiEndValue", "CfiChapterTitle",
                    "CfiFileName") +
                    addLongColumns("DateCreated") +
                    addRealColumns("BookProgress",
                            "ChapterProgress") +
                    addIntegerColumns("ChapterNumber") +
                    "IsDeleted bit DEFAULT 0, SentToServer bit DEFAULT 0," +
                    addPrimaryKeys("DogearID"))

    /**
     * One rating row per ContentID. SentToServer sits beside UserRating in the same row.
     */
    private val CREATE_RATINGS_TABLE = createStatement(
            "Ratings",
            addTextColumns("ContentID") +
                    addIntegerColumns("UserRating") +
                    addBooleanColumns("SentToServer") +
                    addPrimaryKeys("ContentID"))

    /**
     * Key of four columns (UserID, Name, ContentType, ContentID). A metric name is counted
     * separately for each user, content type and content. The synched count and time columns sit
     * next to the totals in that same row.
     */
    private val CREATE_COUNTABLE_METRIC_TABLE = createStatement(
            "Countable_Metric",
            addTextColumns("UserID",
                    "Name",
                    "ContentID",
                    "ContentType") +
                    addLongColumns("FirstOccurrence",
                            "LastOccurrence",
                            "TimeLapsed",
                            "SynchedTimeLapsed") +
                    addIntegerColumns("TotalCount",
                            "SynchedCount") +
                    addPrimaryKeys("UserID",
                            "Name",
                            "ContentType",
                            "ContentID"))

    /**
     * Keyed by (UserID, AchievementID), so each user holds a given achievement once.
     */
    private val CREATE_AWARDS_TABLE = createStatement(
            "Awards",
            addTextColumns("UserID", "AchievementID",
                    "CompleteDescription",
                    "FacebookShareMessage",
                    "FacebookShareTitle") +
                    addLongColumns("DateEarned") +
                    addBooleanColumns("Synched") +
                    addPrimaryKeys("UserID", "AchievementID"))

    /**
     * DateRead is part of the four-column key. A user, content type and content get one row per
     * distinct DateRead value, and a second insert with the same long value conflicts with the
     * key.
     */
    private val CREATE_READING_DAYS_TABLE = createStatement(
            "Reading_Days",
            addTextColumns("UserID", "ContentID",
                    "ContentType") +
                    addLongColumns("DateRead") +
                    addBooleanColumns("Synched") +
                    addPrimaryKeys("UserID",
                            "ContentType",
                            "ContentID",
                            "DateRead"))

    /**
     * Same columns and key as Next_Reads. The two strings are separate, so a change to one is not
     * carried to the other.
     */
    private val CREATE_RELATED_READING_TABLE = createStatement(
            "Related_Reading",
            addTextColumns("VolumeID",
                    "RelatedCrossRevisionID",
                    "ImageID") +
                    addIntegerColumns("OrderFromServer") +
                    addLongColumns("DateAdded") +
                    addPrimaryKeys("VolumeID",
                            "RelatedCrossRevisionID"))

    /**
     * Keyed by (VolumeID, RelatedCrossRevisionID), like Related_Reading.
     */
    private val CREATE_NEXT_READS_TABLE = createStatement(
            "Next_Reads",
            addTextColumns("VolumeID",
                    "RelatedCrossRevisionID",
                    "ImageID") +
                    addIntegerColumns("OrderFromServer") +
                    addLongColumns("DateAdded") +
                    addPrimaryKeys("VolumeID",
                            "RelatedCrossRevisionID"))

    /**
     * One IsEnabled flag per ContentID.
     */
    private val CREATE_FRICTIONLESS_READING_TABLE = createStatement(
            "Frictionless_Reading",
            addTextColumns("ContentID") +
                    addBooleanColumns("IsEnabled") +
                    addPrimaryKeys("ContentID"))


    /**
     * EPubItemOrder is in the key, so the same EPubItemIdRef can appear more than once for a
     * content if each entry has its own order value.
     */
    private val CREATE_SPINE_TABLE = createStatement(
            "Spine",
            addTextColumns("ContentID", "EPubItemIdRef",
                    "PageSpread") +
                    addIntegerColumns("EPubItemOrder") +
                    addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"))


    /**
     * Keyed by review Id. VolumeId and UserId are plain text columns.
     */
    private val CREATE_REVIEWS_TABLE = createStatement(
            "Reviews",
            addTextColumns("Id",
                    "Header",
                    "Content",
                    "VolumeId",
                    "AuthorDisplayName",
                    "Sentiment",
                    "UserId") +
                    addIntegerColumns("Likes",
                            "Dislikes",
                            "Rating") +
                    addLongColumns("CreationDate") +
                    addPrimaryKeys("Id"))

    /**
     * Stores each event as a text column keyed by Id.
     */
    private val CREATE_ANALYTIC_EVENTS_TABLE = createStatement(
            "Analytic_Events",
            addTextColumns("Id",
                    "Event") +
                    addPrimaryKeys("Id"))

    /**
     * SearchTerm is the key, so each term exists once. Storing the same term again conflicts with
     * the key and does not add a second dated row.
     */
    private val CREATE_SEARCH_HISTORY_TABLE = createStatement(
            "Search_History",
            addLongColumns("SearchDate") +
                    addTextColumns("SearchTerm") +
                    addPrimaryKeys("SearchTerm"))

    /**
     * Keyed by TagId alone. Type and State are text and LocalSortOrder is an integer.
     */
    private val CREATE_TAGS_TABLE = TableCreator.forTable("Tags")
            .addTextColumns("Type", "TagId", "Name", "State")
            .addLongColumns("Created", "LastModified")
            .addIntegerColumns("LocalSortOrder")
            .addPrimaryKeys("TagId")
            .createSql()

    /**
     * Link table keyed by (TagId, RevisionId): a revision can belong to many tags, but only once
     * to each tag.
     */
    private val CREATE_TAGS_CONTENTS_TABLE = TableCreator.forTable("Tags_Contents")
            .addTextColumns("TagId", "Type", "RevisionId", "State")
            .addPrimaryKeys("TagId", "RevisionId")
            .createSql()

    /**
     * Columns are split across repeated addTextColumns, addLongColumns and addIntegerColumns
     * calls. All of them land in the one table, keyed by EntitlementId. The date columns,
     * including the Phases_Period bounds and NextBillingDate, are longs.
     */
    private val CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE = TableCreator.forTable("Subscription_Entitlements")
            .addTextColumns("EntitlementId", "SubscriptionStatus", "TierId")
            .addTextColumns("SubscriptionId", "CrossRevisionId", "SyncSpecifications_IntervalUnitType")
            .addLongColumns("Created", "LastModified", "NextBillingDate", "EndDate",
                    "Phases_Period_From", "Phases_Period_To")
            .addLongColumns("SyncThreshold")
            .addIntegerColumns("DeferredReadingLimit", "OfflineReadingLimit")
            .addIntegerColumns("SyncSpecifications_IntervalUnits")
            .addBooleanColumns("IsLocked")
            .addPrimaryKeys("EntitlementId")
            .createSql()

    /**
     * One price row per ContentID. Amount and LoveAmount are text, while LovePoints and
     * CreditPrice are integers.
     */
    private val CREATE_PRICES_TABLE = TableCreator.forTable("Prices")
            .addTextColumns("ContentID",
                    "Currency", "Amount",
                    "LoveCurrency", "LoveAmount")
            .addIntegerColumns("LovePoints", "CreditPrice")
            .addBooleanColumns("IsEligibleForLoveDiscount")
            .addPrimaryKeys("ContentID")
            .createSql()

    /**
     * Keyed by EntitlementId. ProductId is the column LibraryContent matches against
     * contents.ContentID. IsRemoved, IsTransient, IsLocked and Accessibility are the columns that
     * view filters on.
     */
    private val CREATE_READABLE_ENTITLEMENTS_TABLE = TableCreator.forTable("Readable_Entitlements")
            .addTextColumns("EntitlementId", "ProductId", "Accessibility", "Status", "SubscriptionEntitlementId",
                    "CrossRevisionId",
                    "OriginCategory")
            .addLongColumns("ActivePeriodStartDate",
                    "ActivePeriodEndDate",
                    "LastModifiedDate",
                    "CreationDate")
            .addBooleanColumns("IsRemoved", "IsLocked", "IsSentToServer", "IsTransient")
            .addPrimaryKeys("EntitlementId")
            .createSql()

    /**
     * Like Bookmarks, EntitlementId is both the key and a foreign key to Readable_Entitlements,
     * giving at most one state row per entitlement. The two addBooleanColumns calls go into the
     * same table.
     */
    private val CREATE_READING_STATES_TABLE = TableCreator.forTable("Reading_States")
            .addTextColumns("EntitlementId", "ReadingStatus")
            .addIntegerColumns("TimesStartedReading")
            .addLongColumns("StatusLastModified",
                    "LastTimeStartedReading",
                    "LastTimeFinished",
                    "PriorityTimestamp")
            .addBooleanColumns("IsSynced")
            .addBooleanColumns("hideFromRecent")
            .addForeignKey("EntitlementId",
                    "Readable_Entitlements",
                    "EntitlementId")
            .addPrimaryKeys("EntitlementId")
            .createSql()

    /**
     * Select list for ContentView. The trailing space keeps it apart from the FROM text that is
     * appended directly after it.
     */
    private val CONTENT_VIEW_SELECT_STATEMENT = "SELECT contents.*, books.*, magazines.*, volumes.*, " +
            "audiobooks.*, phonetics.* "

    /**
     * Every join is a LEFT JOIN from Contents, so each Contents row appears even when it has no
     * matching row in a type table. For example, a book-only content gets NULL for all magazines,
     * volumes and audiobooks columns.
     */
    private val CONTENT_VIEW_FROM_STATEMENT = " FROM Contents AS contents " +
            " LEFT JOIN Books                   AS books        ON contents.ContentID = books.ContentID " +
            " LEFT JOIN Magazines               AS magazines    ON contents.ContentID = magazines.ContentID " +
            " LEFT JOIN Volumes                 AS volumes      ON contents.ContentID = volumes.ContentID " +
            " LEFT JOIN Audiobooks              AS audiobooks   ON contents.ContentID = audiobooks.ContentID " +
            " LEFT JOIN Phonetic_Pronunciations AS phonetics    ON contents.ContentID = phonetics.ContentId "

    /**
     * Concatenates the CREATE VIEW prefix, the select list and the FROM clause with no extra
     * separators. Each piece must keep its own leading or trailing spaces.
     */
    private val CREATE_CONTENT_VIEW = StringBuilder().append("CREATE VIEW ContentView AS ")
            .append(CONTENT_VIEW_SELECT_STATEMENT)
            .append(CONTENT_VIEW_FROM_STATEMENT).toString()

    /**
     * Extends the ContentView select list. The appended piece starts with a comma so that bmk,
     * states and entitlements columns continue the same list.
     */
    private val LIBRARY_VIEW_SELECT_STATEMENT = StringBuilder()
            .append("SELECT contents.*, books.*, magazines.*, volumes.*, ")
            .append("audiobooks.*, phonetics.* ")
            .append(" , bmk.*, states.*, entitlements.*").toString()

    /**
     * Repeats the ContentView joins, then reaches bookmarks and reading states through the
     * entitlement rather than through ContentID. Entitlements are keyed by EntitlementId, not
     * ProductId, so two entitlements with the same ProductId yield two rows for one content.
     * Bookmarks and Reading_States add at most one row each per entitlement.
     */
    private val LIBRARY_VIEW_FROM_STATEMENT = StringBuilder()
            .append(" FROM Contents AS contents ")
            .append(" LEFT JOIN Books                   AS books        ON contents.ContentID = books.ContentID ")
            .append(" LEFT JOIN Magazines               AS magazines    ON contents.ContentID = magazines.ContentID ")
            .append(" LEFT JOIN Volumes                 AS volumes      ON contents.ContentID = volumes.ContentID ")
            .append(" LEFT JOIN Audiobooks              AS audiobooks   ON contents.ContentID = audiobooks.ContentID ")
            .append(" LEFT JOIN Phonetic_Pronunciations AS phonetics    ON contents.ContentID = phonetics.ContentId ")
            .append(" LEFT JOIN Readable_Entitlements AS entitlements ON contents.ContentID = entitlements.ProductId ")
            .append(" LEFT JOIN Bookmarks             AS bmk          ON entitlements.EntitlementId=bmk.EntitlementId ")
            .append(" LEFT JOIN Reading_States        AS states       ON entitlements.EntitlementId=states.EntitlementId ").toString()

    /**
     * The filter tests entitlement columns, so a content row with no matching entitlement has NULL
     * there and is dropped: NULL = 0 is not true and NULL is not IN the list. coalesce turns a
     * missing volume or NULL epubtype into 0, so such rows are kept. Only an EPubType of exactly 5
     * is excluded; for example, epubtype NULL becomes 0, and 0 != 5 passes.
     */
    private val LIBRARY_VIEW_WHERE_CLAUSE = " WHERE entitlements.IsRemoved = 0 AND "+
            " entitlements.IsTransient = 0 AND "+
            " entitlements.IsLocked = 0 AND "+
            " entitlements.Accessibility IN ('Full', 'Preview', 'Subscribed', 'Borrowed') AND "+
            " coalesce(volumes.epubtype, 0) != 5 "


    /**
     * Built with "+" instead of a StringBuilder. The WHERE clause starts with a space, so it can
     * follow the FROM text directly.
     */
    private val CREATE_USER_LIBRARY_CONTENT_VIEW = "CREATE VIEW LibraryContent AS " +
            LIBRARY_VIEW_SELECT_STATEMENT +
            LIBRARY_VIEW_FROM_STATEMENT +
            LIBRARY_VIEW_WHERE_CLAUSE

    /**
     * Keyed by Id. FromDate and ToDate are declared as text, not long like the dates in other
     * tables.
     */
    private val CREATE_DEALS_TABLE = TableCreator.forTable("Deals").addTextColumns("Id",
            "Name",
            "Url",
            "AssetGroup",
            "FromDate",
            "ToDate").addBooleanColumns("IsShown").addPrimaryKeys("Id").createSql()

    /**
     * No primary key is added, so Key is a plain text column.
     */
    private val CREATE_ASSESTGROUPTABLE = TableCreator.forTable("AssetGroup").addTextColumns("Key", "Etag").createSql()
    /**
     * No primary key is added. AssetGroupKey is a plain text column with no foreign key to
     * AssetGroup.
     */
    private val CREATE_ASSESTTABLE = TableCreator.forTable("Asset").addTextColumns("AssetGroupKey", "ItemKey", "ItemType", "Language", "Value", "CachedValue").createSql()
    /**
     * No primary key is added, so one ContentID can have many mapping rows.
     */
    private val CREATE_ACCESSIBILITY_MAPPING_TABLE = TableCreator.forTable("AccessibilityMapping")
            .addTextColumns("ContentID", "Value", "Type")
            .addBooleanColumns("IsHazardWarningTypes")
            .createSql()

    /**
     * Builds a new map on every call, so callers may change it without affecting later calls. Keys
     * are table names and values are CREATE statements. Each key must match the name given to
     * forTable or createStatement for that value. HashMap keeps no insertion order, so the order
     * of the puts below says nothing about the order a caller iterates in. A repeated key would
     * silently replace the earlier value.
     */
    fun getTableCreationMap(): HashMap<Any, Any> {
        val map = HashMap<Any, Any>()
        // Contents and Books are built by helper methods when this map is built, not held in vals
        // like the other tables.
        map.put(
                "Contents", createCreateContentsTableSql("Contents"))
        map.put(
                "Books", createCreateBooksTableSql("Books"))
        map.put(
                "Phonetic_Pronunciations", CREATE_PHONETIC_PRONUNCIATIONS_TABLE)
        map.put(
                "Magazines", CREATE_MAGAZINES_TABLE)
        map.put(
                "Volumes", CREATE_VOLUMES_TABLE)
        map.put(
                "Audiobooks", CREATE_AUDIOBOOKS_TABLE)
        map.put(
                "Bookmarks", CREATE_BOOKMARKS_TABLE)
        map.put(
                "EPubItems", CREATE_EPUB_ITEMS_TABLE)
        map.put(
                "Anchors", CREATE_ANCHORS_TABLE)
        map.put(
                "Pulse_Data", CREATE_PULSE_DATA_TABLE)
        map.put(
                "Comments", CREATE_COMMENTS_TABLE)
        map.put(
                "User_Profile", CREATE_USER_PROFILE_TABLE)
        map.put(
                "Highlights", CREATE_HIGHLIGHTS_TABLE)
        map.put(
                "Dogears", CREATE_DOGEARS_TABLE)
        map.put(
                "Ratings", CREATE_RATINGS_TABLE)
        map.put(
                "Countable_Metric", CREATE_COUNTABLE_METRIC_TABLE)
        map.put(
                "Awards", CREATE_AWARDS_TABLE)
        map.put(
                "Reading_Days", CREATE_READING_DAYS_TABLE)
        map.put(
                "Volume_Social_Data", CREATE_VOLUME_SOCIAL_DATA_TABLE)
        map.put(
                "Whos_Reading", CREATE_WHOS_READING_TABLE)
        // Recommendations is built fresh by its helper on each call, like Contents and Books.
        map.put(
                "Recommendations",
                createCreateRecommendationsTableSql(
                        "Recommendations"))
        map.put(
                "Related_Reading", CREATE_RELATED_READING_TABLE)
        map.put(
                "Next_Reads", CREATE_NEXT_READS_TABLE)
        map.put(
                "Frictionless_Reading", CREATE_FRICTIONLESS_READING_TABLE)
        map.put(
                "Spine", CREATE_SPINE_TABLE)
        map.put(
                "Reviews", CREATE_REVIEWS_TABLE)
        map.put(
                "Analytic_Events", CREATE_ANALYTIC_EVENTS_TABLE)
        map.put(
                "Search_History", CREATE_SEARCH_HISTORY_TABLE)
        map.put(
                "Prices", CREATE_PRICES_TABLE)
        map.put(
                "Readable_Entitlements", CREATE_READABLE_ENTITLEMENTS_TABLE)
        map.put(
                "Reading_States", CREATE_READING_STATES_TABLE)
        map.put(
                "Tags", CREATE_TAGS_TABLE)
        map.put(
                "Tags_Contents", CREATE_TAGS_CONTENTS_TABLE)
        map.put(
                "Subscription_Entitlements", CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE)
        map.put(
                "Categories", CREATE_CATEGORIES_TABLE)
        map.put(
                "AudiobookPart", CREATE_AUDIOBOOK_PART_TABLE)
        map.put(
                "AudiobookNavigation", CREATE_AUDIOBOOK_NAVIGATION_TABLE)
        // The last four entries cover the deal and asset tables plus AccessibilityMapping. These
        // four come from builder chains with no primary key except Deals.
        map.put(  "Deals", CREATE_DEALS_TABLE)
        map.put(  "AssetGroup", CREATE_ASSESTGROUPTABLE)
        map.put(  "Asset", CREATE_ASSESTTABLE)
        map.put( "AccessibilityMapping", CREATE_ACCESSIBILITY_MAPPING_TABLE)
        return map
    }

    /**
     * Returns a new map with the two view statements, keyed by view name. Both views read
     * Contents, Books, Magazines, Volumes, Audiobooks and Phonetic_Pronunciations. LibraryContent
     * also reads Readable_Entitlements, Bookmarks and Reading_States.
     */
    fun getViewCreationMap(): HashMap<Any, Any> {
        val map = HashMap<Any, Any>()
        map.put("ContentView", CREATE_CONTENT_VIEW)
        map.put("LibraryContent", CREATE_USER_LIBRARY_CONTENT_VIEW)
        return map
    }

    /**
     * Builds the Contents table that both views start from, keyed by ContentID. IsDownloaded is
     * added through addBoolean with an explicit second argument of 0, unlike the columns passed to
     * addBooleanColumns. The tableName parameter is the only name used, so it must match the
     * "Contents" name the views join on.
     */
    private fun createCreateContentsTableSql(tableName: String): String {
        val sql = TableCreator.forTable(tableName)
                .addTextColumns("ContentID",
                        "CrossRevisionId",
                        "RelatedGroupId",
                        "Title", "Description",
                        "Publisher", "ImageID",
                        "SideLoadedUniqueID",
                        "Language",
                        "ContentType",
                        "Slug",
                        "Author",
                        "InvertedAuthor")
                .addIntegerColumns("AverageRating",
                        "NumRatings",
                        "ContentOrigin")
                .addBooleanColumns("IsSocialEnabled")
                .addBoolean("IsDownloaded", 0)
                .addPrimaryKeys("ContentID")
                .createSql()
        return sql
    }

    /**
     * Builds the Recommendations table with a three-column key. The same pair of volumes can be
     * stored once for each RecommendationType.
     */
    private fun createCreateRecommendationsTableSql(tableName: String): String {
        val sql = TableCreator.forTable(tableName)
                .addTextColumns("RecommendedVolumeID",
                        "RelatedVolumeID")
                .addIntegerColumns("RecommendationType",
                        "OrderFromServer")
                .addBooleanColumns("IsNew",
                        "IsDeleted")
                .addPrimaryKeys("RecommendedVolumeID",
                        "RelatedVolumeID",
                        "RecommendationType")
                .createSql()
        return sql
    }

    /**
     * Builds the Books table keyed by ContentID, the column both views LEFT JOIN on. SeriesNumber
     * and SeriesNumberFloat are both declared as text.
     */
    private fun createCreateBooksTableSql(tableName: String): String {
        val sql = TableCreator.forTable(tableName)
                .addTextColumns("ContentID",
                        "Series",
                        "SeriesId",
                        "SeriesNumber",
                        "SeriesNumberFloat",
                        "Subtitle",
                        "ISBN",
                        "ApplicableSubscriptions",
                        "LanguageCode",
                        "ScriptCode",
                        "CountryCode",
                        "ContentTypes",
                        "PrimaryContentType")
                .addBooleanColumns("IsFixedLayout",
                        "IsTextToSpeechAllowed")
                .addPrimaryKeys("ContentID")
                .createSql()
        return sql
    }

    companion object {
    }

}
