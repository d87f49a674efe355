/*
 * Builds the SQL text that creates each table and the two views of one database schema, and hands
 * it out as name-to-SQL maps. Most statements are built once in the init block, in one of two
 * ways: a TableCreator is set up inside apply and createSql is called, or the top-level column
 * helpers' results are joined with + and passed to createStatement. The table names are private
 * string properties that both init and the map getters read. The Contents, Books and
 * Recommendations statements are instead rebuilt by private functions each time tableCreationMap
 * is read. The views are plain SQL strings, and the library view extends the content view's SELECT
 * and FROM strings, so the two stay in step.
 */
package com.mirivio.android.providers.dbmigration

import com.mirivio.android.providers.DbTableFactory
import com.mirivio.android.providers.DbTableFactory.TableCreator
import com.mirivio.android.providers.DbTableFactory.addBooleanColumns
import com.mirivio.android.providers.DbTableFactory.addIntegerColumns
import com.mirivio.android.providers.DbTableFactory.addLongColumns
import com.mirivio.android.providers.DbTableFactory.addPrimaryKeys
import com.mirivio.android.providers.DbTableFactory.addRealColumns
import com.mirivio.android.providers.DbTableFactory.addTextColumns
import com.mirivio.android.providers.DbTableFactory.createStatement

/**
 * Every field is a read-only string fixed once construction finishes, so the init-built statements
 * in the maps are the same on every read from one instance.
 */
class DbSchema145 {

    // ---------------------------------- BOOK TABLES ----------------------------------

    private val CONTENTS = "Contents"

    // Book tables
    private val BOOKS = "Books"
    /**
     * The key column of this table is spelled ContentId rather than ContentID, and the content
     * view's join names phonetics.ContentId to match that spelling.
     */
    private val PHONETIC_PRONUNCIATIONS = "Phonetic_Pronunciations"
    private val MAGAZINES = "Magazines"
    private val VOLUMES = "Volumes"
    private val AUDIOBOOKS = "Audiobooks"

    // Views
    private val CONTENT_VIEW = "ContentView"

    /**
     * The CREATE VIEW strings further down write the view names out literally, so changing
     * CONTENT_VIEW or USER_LIBRARY_CONTENT_VIEW only changes the map keys, not the names of the
     * views that get created.
     */
    private val USER_LIBRARY_CONTENT_VIEW = "LibraryContent"

    private val CATEGORIES = "Categories"
    private val AUDIOBOOK_PART = "AudiobookPart"
    private val AUDIOBOOK_NAVIGATION = "AudiobookNavigation"

    // row of book table creation SQL
    private val CREATE_MAGAZINES_TABLE: String
    private val CREATE_PHONETIC_PRONUNCIATIONS_TABLE: String
    private val CREATE_VOLUMES_TABLE: String
    private val CREATE_AUDIOBOOKS_TABLE: String
    private val CREATE_CATEGORIES_TABLE: String
    private val CREATE_AUDIOBOOK_PART_TABLE: String
    private val CREATE_AUDIOBOOK_NAVIGATION_TABLE: String

    // Deals and assets
    private val CREATE_DEALS_TABLE: String
    private val CREATE_ASSESTGROUPTABLE: String
    private val CREATE_ASSESTTABLE: String


    private val DEALS = "Deals"
    private val ASSETGROUP = "AssetGroup"
    private val ASSET = "Asset"

    // ---------------------------------- END BOOK TABLES ----------------------------------

    // ---------------------------------- ANNOTATION TABLES ----------------------------------
    private val BOOKMARKS = "Bookmarks"
    private val EPUB_ITEMS = "EPubItems"
    private val ANCHORS = "Anchors"
    /**
     * Keyed by the same ParentContentID and EPubItemKey pair as EPubItems, so there is at most one
     * pulse row for each pair stored there.
     */
    private val PULSE_DATA = "Pulse_Data"

    // row of creation SQL, in order of table creation
    private val CREATE_BOOKMARKS_TABLE: String
    private val CREATE_EPUB_ITEMS_TABLE: String
    private val CREATE_ANCHORS_TABLE: String
    private val CREATE_PULSE_DATA_TABLE: String
    // ---------------------------------- END ANNOTATION TABLES ----------------------------------

    // ---------------------------------- SOCIAL TABLES ----------------------------------

    private val COMMENTS = "Comments"
    private val USER_PROFILE = "User_Profile"
    private val VOLUME_SOCIAL_DATA = "Volume_Social_Data"
    private val WHOS_READING = "Whos_Reading"

    private val CREATE_COMMENTS_TABLE: String
    private val CREATE_USER_PROFILE_TABLE: String
    private val CREATE_VOLUME_SOCIAL_DATA_TABLE: String
    private val CREATE_WHOS_READING_TABLE: String

    // ---------------------------------- END SOCIAL TABLES ----------------------------------

    // ---------------------------------- DOGEARS/HIGHLIGHTS ----------------------------------
    private val HIGHLIGHTS = "Highlights"

    // row of table creation statements
    private val CREATE_HIGHLIGHTS_TABLE: String
    private val CREATE_DOGEARS_TABLE: String

    // ---------------------------------- END DOGEARS/HIGHLIGHTS ----------------------------------

    // ---------------------------------- RATINGS ----------------------------------

    private val RATINGS = "Ratings"
    private val CREATE_RATINGS_TABLE: String

    // ---------------------------------- END RATINGS ----------------------------------

    // ---------------------------------- PULSE/ANALYTICS ----------------------------------

    private val COUNTABLE_METRIC = "Countable_Metric"
    private val AWARDS = "Awards"
    private val READING_DAYS = "Reading_Days"

    private val CREATE_COUNTABLE_METRIC_TABLE: String
    private val CREATE_AWARDS_TABLE: String
    private val CREATE_READING_DAYS_TABLE: String
    private val ANALYTIC_EVENTS = "Analytic_Events"

    private val CREATE_ANALYTIC_EVENTS_TABLE: String

    // ---------------------------------- END PULSE/ANALYTICS ----------------------------------

    private val READING_STATES = "Reading_States"
    /**
     * Recommendations has no CREATE_ field; its SQL comes from createCreateRecommendationsTableSql
     * on every read of tableCreationMap.
     */
    private val RECOMMENDATIONS = "Recommendations"
    private val RELATED_READING = "Related_Reading"
    private val NEXT_READS = "Next_Reads"

    private val CREATE_READING_STATES_TABLE: String
    private val CREATE_RELATED_READING_TABLE: String
    private val CREATE_NEXT_READS_TABLE: String

    private val FRICTIONLESS_READING = "Frictionless_Reading"
    private val SPINE = "Spine"
    private val CREATE_FRICTIONLESS_READING_TABLE: String
    private val CREATE_SPINE_TABLE: String

    private val REVIEWS = "Reviews" // <-- reviews table only
    private val CREATE_REVIEWS_TABLE: String
    // ---------------------------------- SEARCH HISTORY TABLE ----------------------------------

    private val SEARCH_HISTORY = "Search_History"
    private val CREATE_SEARCH_HISTORY_TABLE: String

    // ---------------------------------- END SEARCH HISTORY TABLE ----------------------------------

    private val PRICES = "Prices"
    private val CREATE_PRICES_TABLE: String

    // ---------------------------------- ENTITLEMENTS -----------------------------------------------
    private val READABLE_ENTITLEMENTS = "Readable_Entitlements"
    private val CREATE_READABLE_ENTITLEMENTS_TABLE: String
    // ---------------------------------- END ENTITLEMENTS -----------------------------------------------

    // ---------------------------------- COLLECTIONS -----------------------------------------------
    private val TAGS = "Tags"
    private val TAGS_CONTENTS = "Tags_Contents"
    private val CREATE_TAGS_TABLE: String
    private val CREATE_TAGS_CONTENTS_TABLE: String
    // ---------------------------------- END COLLECTIONS -----------------------------------------------


    private val SUBSCRIPTION_ENTITLEMENTS = "Subscription_Entitlements"
    private val CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE: String

    /**
     * The view SQL is split into SELECT, FROM and WHERE pieces so the library view can append to
     * the content view's pieces instead of repeating the join list.
     */
    private val CONTENT_VIEW_SELECT_STATEMENT: String
    private val CONTENT_VIEW_FROM_STATEMENT: String
    private val CREATE_CONTENT_VIEW: String

    private val LIBRARY_VIEW_SELECT_STATEMENT: String
    private val LIBRARY_VIEW_FROM_STATEMENT: String
    private val LIBRARY_VIEW_WHERE_CLAUSE: String
    private val CREATE_USER_LIBRARY_CONTENT_VIEW: String

    /**
     * Kotlin runs property initializers and init blocks in source order, so every table name used
     * here, such as READABLE_ENTITLEMENTS in the foreign keys, already holds its string only
     * because it is declared above this block. Each CREATE_ val must be assigned exactly once in
     * this block, or the class does not compile.
     */
    init {
        // This local is visible only inside init, so the shared key column name is written once
        // for the statements that use it; the private builder functions write ContentID literally.
        val CONTENT_ID = "ContentID"

        // Keyed by ContentID, like Contents, so the content view's LEFT JOIN adds at most one
        // magazine row to each content row.
        CREATE_MAGAZINES_TABLE = TableCreator.forTable(MAGAZINES).apply {
            addTextColumns(CONTENT_ID, "IssueNumber", "PublicationDate", "PublicationName", "PublicationID", "DeliveryFrequency", "DownloadUrl")
            addRealColumns("ZoomScale")
            addBlobColumns("DecryptKey")
            addPrimaryKeys(CONTENT_ID)
        }.createSql()

        CREATE_PHONETIC_PRONUNCIATIONS_TABLE = TableCreator.forTable(PHONETIC_PRONUNCIATIONS).apply {
            // The nested run takes no receiver of its own, so these calls reach the same
            // TableCreator as apply and behave as if they were written directly inside it.
            run {
                addTextColumns("ContentId")
                addTextColumns("TitleKana", "SubtitleKana", "AttributionKana", "SeriesKana", "PublisherKana")
                addPrimaryKeys("ContentId")
            }
        }.createSql()

        // EPubType is the column the library view reads as volumes.epubtype in its WHERE clause,
        // so renaming it here changes which rows that view keeps.
        CREATE_VOLUMES_TABLE = TableCreator.forTable(VOLUMES).apply {
            addTextColumns(CONTENT_ID, "SampleEpubURL", "TOCEpubURL", "FullEpubURL", "NavigationDocumentPath", "RenditionSpread")
            addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData")
            addIntegerColumns("EPubType", "PageProgression", "EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus")
            addLongColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize")
            addBlobColumns("ObfuscationKey")
            addPrimaryKeys(CONTENT_ID)
        }.createSql()

        // No primary key is declared, so this statement does not limit Audiobooks to one row per
        // ContentID. The content view repeats a content row once for each matching audiobook row.
        CREATE_AUDIOBOOKS_TABLE = TableCreator.forTable(AUDIOBOOKS).apply {
            addTextColumns(CONTENT_ID, "Narrator", "ManifestUrl")
            addIntegerColumns("Duration")
            addLongColumns("Filesize")
            addBooleanColumns("IsAbridged")
        }.createSql()

        // The composite key lets one CrossRevisionId hold many categories, but each category only
        // once.
        CREATE_CATEGORIES_TABLE = TableCreator.forTable(CATEGORIES).apply {
            addTextColumns("CrossRevisionId", "CategoryId")
            addIntegerColumns("ServerOrder")
            addPrimaryKeys("CrossRevisionId", "CategoryId")
        }.createSql()

        // Parts are keyed by Id together with RevisionId, so the same part Id may be stored once
        // for each revision.
        CREATE_AUDIOBOOK_PART_TABLE = TableCreator.forTable(AUDIOBOOK_PART).apply {
            addTextColumns("Id", "RevisionId", "Url", "MediaType")
            addIntegerColumns("Bitrate", "PartIndex")
            addLongColumns("Duration", "SizeBytes")
            addPrimaryKeys("Id", "RevisionId")
        }.createSql()

        // No primary key is added, so repeated PartId and NavigationIndex rows are not rejected by
        // a key.
        CREATE_AUDIOBOOK_NAVIGATION_TABLE = TableCreator.forTable(AUDIOBOOK_NAVIGATION).apply {
            addTextColumns("PartId", "RevisionId", "Title")
            addIntegerColumns("NavigationIndex")
            addRealColumns("Offset")
        }.createSql()

        // ---------------------------------- ANNOTATIONS SECTOR----------------------------------
        CREATE_BOOKMARKS_TABLE = DbTableFactory.TableCreator.forTable(BOOKMARKS).apply {
            addTextColumns(
                "EntitlementId",
                "Anchor",
                "EpubContentSource",
                "ChapterAnchor",
                "BookmarkType"
            )
            addRealColumns("BookProgress", "ChapterProgress")
            addIntegerColumns("ChapterNumber")
            addLongColumns("BookmarkDateCreated")
            addForeignKey("EntitlementId", READABLE_ENTITLEMENTS, "EntitlementId")
            // Keying on EntitlementId alone allows one bookmark row per entitlement. This keeps
            // the library view's bookmark join from adding more than one row for each entitlement.
            addPrimaryKeys("EntitlementId")
        }.createSql()

        // This is the createStatement form: each top-level helper call covers one column type, the
        // pieces are joined with +, and the table name is passed separately. The key is
        // ParentContentID with EPubItemKey, so item keys need only be unique within one parent
        // content.
        CREATE_EPUB_ITEMS_TABLE = createStatement(EPUB_ITEMS,
                addTextColumns(
                        "ParentContentID",
                        "EPubItemKey",
                        "DecryptKey",
                        "Title",
                        "FullPath",
                        "OpfID",
                        "SMILPath",
                        "MediaType",
                        "ImageItemKey"
                ) + addIntegerColumns(
                        "NCXOrder",
                        "NavOrder",
                        "Level"
                ) + addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated") +
                        addLongColumns("Size") + addPrimaryKeys("ParentContentID", "EPubItemKey"))

        // AnchorNavOrder is part of the key, so the same item key and anchor value can be stored
        // once for each distinct nav order.
        CREATE_ANCHORS_TABLE = createStatement(ANCHORS, addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle") +
                addIntegerColumns("AnchorLevel", "AnchorNavOrder") + addBooleanColumns("AnchorShowInTOC") +
                addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"))

        // PulseLevel, Likes and Dislikes are declared as text columns here, while Reviews declares
        // its Likes and Dislikes as integers.
        CREATE_PULSE_DATA_TABLE = createStatement(PULSE_DATA, addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes") +
                addLongColumns("LastPulseUpdateTime") + addPrimaryKeys("ParentContentID", "EPubItemKey"))

        // ---------------------------------- END ANNOTATIONS SECTOR----------------------------------

        // ---------------------------------- SOCIAL TABLES ----------------------------------
        CREATE_COMMENTS_TABLE = createStatement(COMMENTS,
                addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID",
                        "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version", "StartElementPath", "EndElementPath", "SpanContent") +
                        addRealColumns("StartPercentage", "EndPercentage") +
                        addLongColumns("DateCreated", "LastModified", "LastReplyDate") +
                        addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus",
                                "ChapterNumber", "StartCharOffset", "EndCharOffset", "CommentScope") +
                        addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted") +
                        addPrimaryKeys("LocalID", "ContentID", "ChapterPath"))

        // One profile row per UserID.
        CREATE_USER_PROFILE_TABLE = createStatement(USER_PROFILE, addTextColumns("UserID", "DisplayName", "AvatarURI") + addPrimaryKeys("UserID"))

        // This is a pure link table: both columns form the key, so each user and content pair is
        // stored once.
        CREATE_WHOS_READING_TABLE = createStatement(WHOS_READING,
                addTextColumns("UserID", "ContentID") + addPrimaryKeys("UserID", "ContentID"))

        // All counters here are declared as text columns, keyed by ContentID alone.
        CREATE_VOLUME_SOCIAL_DATA_TABLE = createStatement(VOLUME_SOCIAL_DATA,
                addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers") + addPrimaryKeys("ContentID"))

        // ---------------------------------- END SOCIAL TABLES ----------------------------------

        // ---------------------------------- DOGEARS AND HIGHLIGHTS ----------------------------------
        CREATE_HIGHLIGHTS_TABLE = createStatement(HIGHLIGHTS,
                addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath",
                        "HighlightText", "NoteText", "CloudID", "Version", "ChapterPath",
                        "ChapterTitle", "HighlightColor") +
                        addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset") +
                        addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer") +
                        addRealColumns("ChapterProgress") + addLongColumns("LastModified") + addPrimaryKeys("HighlightID"))

        // The table name is a literal rather than a named field, and tableCreationMap repeats the
        // same literal as its key, so both spellings must change together.
        CREATE_DOGEARS_TABLE = createStatement(
                "Dogears", addTextColumns(
                "DogearID", "ContentID", "Anchor", "EpubContentSource",
                "ChapterTitle", "DisplayName") +
                addLongColumns(
                        "DateCreated") +
                addRealColumns(
                        "BookProgress", "ChapterProgress") +
                addIntegerColumns(
                        "ChapterNumber") +
                addPrimaryKeys(
                        "DogearID"))
        // ---------------------------------- END DOGEARS AND HIGHLIGHTS ----------------------------------

        // ---------------------------------- RATINGS ----------------------------------
        CREATE_RATINGS_TABLE = createStatement(RATINGS,
                addTextColumns("ContentID") + addIntegerColumns("UserRating") + addBooleanColumns("SentToServer") + addPrimaryKeys("ContentID"))
        // ---------------------------------- END RATINGS ----------------------------------

        // ---------------------------------- ANALYTICS ----------------------------------
        CREATE_COUNTABLE_METRIC_TABLE = createStatement(COUNTABLE_METRIC, addTextColumns(
                "UserID",
                "Name", "ContentID", "ContentType") + addLongColumns("FirstOccurrence", "LastOccurrence",
                "TimeLapsed", "SynchedTimeLapsed") + addIntegerColumns("TotalCount", "SynchedCount") +
                addPrimaryKeys("UserID", "Name", "ContentType", "ContentID"))

        // The key is UserID with AchievementID, so each achievement is stored at most once per
        // user.
        CREATE_AWARDS_TABLE = createStatement(AWARDS, addTextColumns("UserID", "AchievementID",
                "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle") +
                addLongColumns("DateEarned") + addBooleanColumns("Synched") +
                addPrimaryKeys("UserID", "AchievementID"))

        // DateRead is part of the key, which gives one row per user, content type, content and
        // DateRead value. For example, two reads stored with the same DateRead value collide,
        // while two different values for one day are kept as two rows.
        CREATE_READING_DAYS_TABLE = createStatement(READING_DAYS, addTextColumns("UserID", "ContentID", "ContentType") +
                addLongColumns("DateRead") + addBooleanColumns("Synched") +
                addPrimaryKeys("UserID", "ContentType", "ContentID", "DateRead"))

        // Related_Reading and Next_Reads, built on the next line, have identical columns and keys
        // and differ only in table name.
        CREATE_RELATED_READING_TABLE = createStatement(RELATED_READING, addTextColumns("VolumeID", "RelatedCrossRevisionID", "ImageID") +
                addIntegerColumns("OrderFromServer") + addLongColumns("DateAdded") + addPrimaryKeys("VolumeID", "RelatedCrossRevisionID"))

        CREATE_NEXT_READS_TABLE = createStatement(NEXT_READS, addTextColumns("VolumeID", "RelatedCrossRevisionID", "ImageID") +
                addIntegerColumns("OrderFromServer") + addLongColumns("DateAdded") + addPrimaryKeys("VolumeID", "RelatedCrossRevisionID"))
        CREATE_FRICTIONLESS_READING_TABLE = createStatement(FRICTIONLESS_READING, addTextColumns("ContentID") +
                addBooleanColumns("IsEnabled") + addPrimaryKeys("ContentID"))
        // EPubItemOrder is part of the key, so one EPubItemIdRef may appear at several positions
        // of the same content's spine.
        CREATE_SPINE_TABLE = createStatement(SPINE,
                addTextColumns("ContentID", "EPubItemIdRef", "PageSpread") + addIntegerColumns("EPubItemOrder") +
                addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"))
        // ---------------------------------- END ANALYTICS ----------------------------------
        CREATE_REVIEWS_TABLE = createStatement(REVIEWS, addTextColumns(
                "Id",
                "Header", "Content", "VolumeId", "AuthorDisplayName", "Sentiment", "UserId") +
                addIntegerColumns(
                        "Likes", "Dislikes", "Rating") + addLongColumns("CreationDate") + addPrimaryKeys("Id"))

        // Holds only an Id key and an Event text column.
        CREATE_ANALYTIC_EVENTS_TABLE = createStatement(ANALYTIC_EVENTS, addTextColumns("Id", "Event") + addPrimaryKeys("Id"))

        // SearchTerm alone is the key, so a term is stored once; inserting the same term again
        // with a new SearchDate conflicts with the existing row instead of adding a second one.
        CREATE_SEARCH_HISTORY_TABLE = createStatement(
                SEARCH_HISTORY, addLongColumns(
                "SearchDate"
        ) +
                addTextColumns(
                        "SearchTerm"
                ) +
                addPrimaryKeys("SearchTerm"))

        // ---------------------------------- COLLECTIONS -----------------------------------------------

        CREATE_TAGS_TABLE = TableCreator.forTable(TAGS).apply {
            // Keyed by TagId only; Type and State are plain text columns.
            addTextColumns("Type", "TagId", "Name", "State")
            addLongColumns("Created", "LastModified")
            addIntegerColumns("LocalSortOrder")
            addPrimaryKeys("TagId")
        }.createSql()

        // Links a tag to a revision; the key (TagId, RevisionId) allows each revision once per
        // tag.
        CREATE_TAGS_CONTENTS_TABLE = TableCreator.forTable(TAGS_CONTENTS).apply {
            addTextColumns("TagId", "Type", "RevisionId", "State")
            addPrimaryKeys("TagId", "RevisionId")
        }.createSql()
        // ---------------------------------- END COLLECTIONS -----------------------------------------------


        // ---------------------------------- DEALS AND ASSETS -----------------------------------------------
        CREATE_ASSESTTABLE = TableCreator.forTable(ASSET).apply {
            // Asset declares no primary key, so duplicate rows for the same AssetGroupKey and
            // ItemKey are not rejected by a key.
            addTextColumns("AssetGroupKey", "ItemKey", "ItemType", "Language", "Value")
        }.createSql()

        // Key is only a text column here, not a declared primary key.
        CREATE_ASSESTGROUPTABLE = TableCreator.forTable(ASSETGROUP).apply {
            addTextColumns("Key", "Etag")
        }.createSql()

        // FromDate and ToDate are text columns, unlike the long date columns used by most other
        // tables.
        CREATE_DEALS_TABLE = TableCreator.forTable(DEALS).apply {
            addTextColumns("Id", "Name", "Url", "AssetGroup", "FromDate", "ToDate")
            addBooleanColumns("IsShown")
            addPrimaryKeys("Id")
        }.createSql()


        // ---------------------------------- ENTITLEMENTS -----------------------------------------------

        CREATE_READABLE_ENTITLEMENTS_TABLE = TableCreator.forTable(READABLE_ENTITLEMENTS).apply {
            // IsRemoved, IsTransient, IsLocked and Accessibility are the columns the library
            // view's WHERE clause tests, and ProductId is the column it joins to Contents on, so
            // renaming any of them changes that view.
            addTextColumns("EntitlementId", "ProductId", "Accessibility", "Status",
                    "SubscriptionEntitlementId", "CrossRevisionId", "OriginCategory")
            addLongColumns("ActivePeriodStartDate", "ActivePeriodEndDate", "LastModifiedDate", "CreationDate")
            addBooleanColumns("IsRemoved", "IsLocked", "IsSentToServer", "IsTransient")
            addPrimaryKeys("EntitlementId")
        }.createSql()

        // The columns are split over several calls to the same helpers; each call only adds
        // columns, and EntitlementId stays the single key.
        CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE = TableCreator.forTable(SUBSCRIPTION_ENTITLEMENTS).apply {
            addTextColumns(
                    /*local primary key*/
                    "EntitlementId", "SubscriptionStatus", "TierId")
            addTextColumns("SubscriptionId", "CrossRevisionId", "SyncSpecifications_IntervalUnitType")
            addLongColumns("Created", "LastModified", "NextBillingDate", "EndDate",
                           "Phases_Period_From", "Phases_Period_To")
            addLongColumns("SyncThreshold")
            addIntegerColumns("DeferredReadingLimit", "OfflineReadingLimit")
            addIntegerColumns("SyncSpecifications_IntervalUnits")
            addBooleanColumns("IsLocked")
            addPrimaryKeys("EntitlementId")
        }.createSql()

        // Amount and LoveAmount are text columns, while LovePoints and CreditPrice are integers.
        CREATE_PRICES_TABLE = TableCreator.forTable(PRICES).apply {
            addTextColumns("ContentID", "Currency", "Amount", "LoveCurrency", "LoveAmount")
            addIntegerColumns("LovePoints", "CreditPrice")
            addBooleanColumns("IsEligibleForLoveDiscount")
            addPrimaryKeys("ContentID")
        }.createSql()

        // Like Bookmarks, keyed and foreign-keyed on EntitlementId, so each entitlement has at
        // most one reading state and the library view's states join adds at most one row per
        // entitlement.
        CREATE_READING_STATES_TABLE = TableCreator.forTable(READING_STATES).apply {
            addTextColumns("EntitlementId", "ReadingStatus")
            addIntegerColumns("TimesStartedReading")
            addLongColumns("StatusLastModified", "LastTimeStartedReading", "LastTimeFinished", "PriorityTimestamp")
            addBooleanColumns("IsSynced")
            addBooleanColumns("hideFromRecent")
            addForeignKey("EntitlementId", READABLE_ENTITLEMENTS, "EntitlementId")
            addPrimaryKeys("EntitlementId")
        }.createSql()

        // ---------------------------------- END ENTITLEMENTS -----------------------------------------------


        CONTENT_VIEW_SELECT_STATEMENT = "SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.*, phonetics.* "
        // Each LEFT JOIN keeps every Contents row, and tables with no matching row contribute NULL
        // columns. For example, a content with only a Volumes row has NULL books, magazines,
        // audiobooks and phonetics columns. Each fragment starts and ends with a space so the
        // concatenated pieces never run two words together.
        CONTENT_VIEW_FROM_STATEMENT =
                " FROM Contents AS contents " +
                " LEFT JOIN Books                   AS books        ON contents.ContentID = books.ContentID " +
                " LEFT JOIN Magazines               AS magazines    ON contents.ContentID = magazines.ContentID " +
                " LEFT JOIN Volumes                 AS volumes      ON contents.ContentID = volumes.ContentID " +
                " LEFT JOIN Audiobooks              AS audiobooks   ON contents.ContentID = audiobooks.ContentID " +
                " LEFT JOIN Phonetic_Pronunciations AS phonetics    ON contents.ContentID = phonetics.ContentId "

        // The view name is written literally here, not taken from CONTENT_VIEW.
        CREATE_CONTENT_VIEW = "CREATE VIEW ContentView AS " + CONTENT_VIEW_SELECT_STATEMENT + CONTENT_VIEW_FROM_STATEMENT

        // The content SELECT ends with a space and this suffix starts with one, so the joined text
        // reads "phonetics.*  , bmk.*" and stays valid SQL.
        LIBRARY_VIEW_SELECT_STATEMENT = CONTENT_VIEW_SELECT_STATEMENT + " , bmk.*, states.*, entitlements.*"
        // Entitlements join on ProductId = ContentID, so a content with two matching entitlements
        // appears twice, once for each entitlement with its own bookmark and state columns. The
        // aliases contents and volumes used in the WHERE clause come from the reused content FROM
        // string.
        LIBRARY_VIEW_FROM_STATEMENT = CONTENT_VIEW_FROM_STATEMENT +
                " LEFT JOIN Readable_Entitlements AS entitlements ON contents.ContentID = entitlements.ProductId " +
                " LEFT JOIN Bookmarks             AS bmk          ON entitlements.EntitlementId=bmk.EntitlementId " +
                " LEFT JOIN Reading_States        AS states       ON entitlements.EntitlementId=states.EntitlementId "
        // exclude removed, transient and locked entitlements, and content of EPubType 5
        LIBRARY_VIEW_WHERE_CLAUSE = " WHERE entitlements.IsRemoved = 0 AND " +
                " entitlements.IsTransient = 0 AND " +
                " entitlements.IsLocked = 0 AND " +
                " entitlements.Accessibility IN ('Full', 'Preview', 'Subscribed', 'Borrowed') AND " +
                " coalesce(volumes.epubtype, 0) != 5 "

        // Because the WHERE clause compares entitlement columns to 0 and to a list, a content with
        // no matching entitlement has NULLs there and is dropped, so every row of this view has an
        // entitlement. For EPubType, a content with no Volumes row gets coalesce(NULL, 0) = 0, and
        // 0 != 5 holds, so it is kept.
        CREATE_USER_LIBRARY_CONTENT_VIEW = "CREATE VIEW LibraryContent AS " +
                LIBRARY_VIEW_SELECT_STATEMENT + LIBRARY_VIEW_FROM_STATEMENT + LIBRARY_VIEW_WHERE_CLAUSE
    }

    /**
     * A new HashMap is built on every read, so callers may change the returned map without
     * affecting later reads. HashMap does not keep insertion order, so a caller that needs tables
     * created in a set order must impose that order itself.
     */
    val tableCreationMap: HashMap<String, String>
        get() {
            return HashMap<String, String>().also {
                it[CONTENTS] = createCreateContentsTableSql(CONTENTS)
                it[BOOKS] = createCreateBooksTableSql(BOOKS)
                it[PHONETIC_PRONUNCIATIONS] = CREATE_PHONETIC_PRONUNCIATIONS_TABLE
                it[MAGAZINES] = CREATE_MAGAZINES_TABLE
                it[VOLUMES] = CREATE_VOLUMES_TABLE
                it[AUDIOBOOKS] = CREATE_AUDIOBOOKS_TABLE
                it[BOOKMARKS] = CREATE_BOOKMARKS_TABLE
                it[EPUB_ITEMS] = CREATE_EPUB_ITEMS_TABLE
                it[ANCHORS] = CREATE_ANCHORS_TABLE
                it[PULSE_DATA] = CREATE_PULSE_DATA_TABLE
                it[COMMENTS] = CREATE_COMMENTS_TABLE
                it[USER_PROFILE] = CREATE_USER_PROFILE_TABLE
                it[HIGHLIGHTS] = CREATE_HIGHLIGHTS_TABLE
                // This literal must match the one passed to createStatement for the Dogears table.
                it["Dogears"] = CREATE_DOGEARS_TABLE
                it[RATINGS] = CREATE_RATINGS_TABLE
                it[COUNTABLE_METRIC] = CREATE_COUNTABLE_METRIC_TABLE
                it[AWARDS] = CREATE_AWARDS_TABLE
                it[READING_DAYS] = CREATE_READING_DAYS_TABLE
                it[VOLUME_SOCIAL_DATA] = CREATE_VOLUME_SOCIAL_DATA_TABLE
                it[WHOS_READING] = CREATE_WHOS_READING_TABLE
                // This entry and the Contents and Books entries call builder functions, so their
                // SQL is rebuilt on each read; every other entry reuses a string set in init.
                it[RECOMMENDATIONS] = createCreateRecommendationsTableSql(RECOMMENDATIONS)
                it[RELATED_READING] = CREATE_RELATED_READING_TABLE
                it[NEXT_READS] = CREATE_NEXT_READS_TABLE
                it[FRICTIONLESS_READING] = CREATE_FRICTIONLESS_READING_TABLE
                it[SPINE] = CREATE_SPINE_TABLE
                it[REVIEWS] = CREATE_REVIEWS_TABLE
                it[ANALYTIC_EVENTS] = CREATE_ANALYTIC_EVENTS_TABLE
                it[SEARCH_HISTORY] = CREATE_SEARCH_HISTORY_TABLE
                it[PRICES] = CREATE_PRICES_TABLE
                it[READABLE_ENTITLEMENTS] = CREATE_READABLE_ENTITLEMENTS_TABLE
                it[READING_STATES] = CREATE_READING_STATES_TABLE
                it[TAGS] = CREATE_TAGS_TABLE
                it[TAGS_CONTENTS] = CREATE_TAGS_CONTENTS_TABLE
                it[SUBSCRIPTION_ENTITLEMENTS] = CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE
                it[CATEGORIES] = CREATE_CATEGORIES_TABLE
                it[AUDIOBOOK_PART] = CREATE_AUDIOBOOK_PART_TABLE
                it[AUDIOBOOK_NAVIGATION] = CREATE_AUDIOBOOK_NAVIGATION_TABLE
                it[DEALS] = CREATE_DEALS_TABLE
                it[ASSETGROUP] = CREATE_ASSESTGROUPTABLE
                it[ASSET] = CREATE_ASSESTTABLE
            }
        }

    /**
     * Also returns a fresh map on each read; it has two entries, and the view strings already name
     * their views in their SQL text.
     */
    val viewCreationMap: HashMap<String, String>
        get() {
            return HashMap<String, String>().apply {
                this[CONTENT_VIEW] = CREATE_CONTENT_VIEW
                this[USER_LIBRARY_CONTENT_VIEW] = CREATE_USER_LIBRARY_CONTENT_VIEW
            }
        }

    /**
     * The argument is the table name, used only for forTable. ContentID is the key that the
     * content view's joins and the library view's ProductId join all match against.
     */
    private fun createCreateContentsTableSql(TABLE_CONTENT: String): String {
        return TableCreator.forTable(TABLE_CONTENT).apply {
            // common Book fields
            addTextColumns(
                    "ContentID",
                    "CrossRevisionId",
                    "RelatedGroupId",
                    "Title",
                    "Description",
                    "Publisher",
                    "ImageID",
                    "SideLoadedUniqueID",
                    "Language",
                    "ContentType",
                    "Slug",
                    "Author",
                    "InvertedAuthor")
            addIntegerColumns("AverageRating", "NumRatings", "ContentOrigin")
            addBooleanColumns("IsSocialEnabled")
            addPrimaryKeys("ContentID")
        }.createSql()
    }

    /**
     * The key joins both volume IDs with RecommendationType, so the same pair may appear once for
     * each recommendation type.
     */
    private fun createCreateRecommendationsTableSql(TABLE_RECOMMENDATIONS: String): String {
        return TableCreator.forTable(TABLE_RECOMMENDATIONS).apply {
            addTextColumns("RecommendedVolumeID", "RelatedVolumeID")
            addIntegerColumns("RecommendationType", "OrderFromServer")
            addBooleanColumns("IsNew", "IsDeleted")
            addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType")
        }.createSql()
    }

    /**
     * Keyed by ContentID like Contents, so the content view's books join adds at most one row per
     * content.
     */
    private fun createCreateBooksTableSql(TABLE_BOOK: String): String {
        return TableCreator.forTable(TABLE_BOOK).apply {
            addTextColumns("ContentID", "Series", "SeriesId", "SeriesNumber", "SeriesNumberFloat", "Subtitle", "ISBN", "ApplicableSubscriptions")
            addPrimaryKeys("ContentID")
        }.createSql()
    }

    companion object
}
