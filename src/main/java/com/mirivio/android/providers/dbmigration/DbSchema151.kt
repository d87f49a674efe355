/*
 * Builds the SQL text that creates each table and the two views of the database schema, and hands
 * it out as name-to-statement maps. Each private property holds one complete statement, built in
 * one of two ways: a fluent DbTableFactory.TableCreator chain ending in createSql(), or fragments
 * from DbTableFactory's add…Columns helpers joined with + and passed to createStatement with the
 * table name. getTableCreationMap and getViewCreationMap look up these prebuilt strings, plus
 * three tables whose SQL is built by private helper methods on each call. Nothing is executed
 * here. A caller runs the statements, and the views select from tables in the table map.
 */
package com.mirivio.android.providers.dbmigration

import androidx.compose.runtime.internal.StabilityInferred
import com.mirivio.android.providers.DbTableFactory
import java.util.HashMap

/**
 * Every property is a val string fixed when an instance is constructed, so repeated calls on one
 * instance return the same SQL. Kotlin initializes properties from top to bottom. This matters for
 * the view strings, which concatenate properties declared above them.
 */
@StabilityInferred(parameters = 0)
class DbSchema151 {
    /**
     * ContentID is the only column passed as key. Both views join this table on contents.ContentID
     * = magazines.ContentID. ZoomScale goes through addRealColumns and DecryptKey through
     * addBlobColumns, while the rest are text.
     */
    private val CREATE_MAGAZINES_TABLE = DbTableFactory.TableCreator.forTable("Magazines").addTextColumns(
        *arrayOf<String>(
            "ContentID",
            "IssueNumber",
            "PublicationDate",
            "PublicationName",
            "PublicationID",
            "DeliveryFrequency",
            "DownloadUrl"
        )
    ).addRealColumns("ZoomScale").addBlobColumns("DecryptKey").addPrimaryKeys("ContentID").createSql()
    /**
     * The key column is spelled ContentId here, and the views join on phonetics.ContentId to
     * match. The five text columns come from a second addTextColumns call on the same builder, so
     * they follow the key column.
     */
    private val CREATE_PHONETIC_PRONUNCIATIONS_TABLE = DbTableFactory.TableCreator.forTable("Phonetic_Pronunciations").addTextColumns("ContentId").addTextColumns(
        *arrayOf<String>(
            "TitleKana",
            "SubtitleKana",
            "AttributionKana",
            "SeriesKana",
            "PublisherKana"
        )
    ).addPrimaryKeys("ContentId").createSql()
    /**
     * EPubType is the column LibraryContent reads as volumes.epubtype to drop rows whose value is
     * 5. A content row with no Volumes row still passes that filter, because coalesce turns the
     * missing value into 0.
     */
    private val CREATE_VOLUMES_TABLE = DbTableFactory.TableCreator.forTable("Volumes").addTextColumns(
        *arrayOf<String>(
            "ContentID",
            "SampleEpubURL",
            "TOCEpubURL",
            "FullEpubURL",
            "NavigationDocumentPath",
            "RenditionSpread",
            "LanguageCode",
            "ScriptCode",
            "CountryCode"
        )
    ).addBooleanColumns(
        *arrayOf<String>(
            "HasSMILData",
            "HasMediaContent",
            "HasEpubData",
            "IsPreOrder"
        )
    ).addIntegerColumns(
        *arrayOf<String>(
            "EPubType",
            "PageProgression",
            "EPubViewportWidth",
            "EPubViewportHeight",
            "ImagesOnlyStatus"
        )
    ).addLongColumns(
        *arrayOf<String>(
            "FullEPubSize",
            "SampleEPubSize",
            "TOCEPubSize"
        )
    ).addBlobColumns("ObfuscationKey").addPrimaryKeys("ContentID").createSql()
    /**
     * Joined into both views by ContentID. LanguageCode, ScriptCode and CountryCode also appear in
     * Books and Volumes, so the views' star selections return those names more than once.
     */
    private val CREATE_AUDIOBOOKS_TABLE = DbTableFactory.TableCreator.forTable("Audiobooks").addTextColumns(
        *arrayOf<String>(
            "ContentID",
            "Narrator",
            "ManifestUrl",
            "LanguageCode",
            "ScriptCode",
            "CountryCode"
        )
    ).addIntegerColumns("Duration").addLongColumns("Filesize").addBooleanColumns(
        *arrayOf<String>(
            "IsAbridged",
            "HasPreview"
        )
    ).createSql()
    /**
     * Composite key (CrossRevisionId, CategoryId). One revision can be in many categories, but
     * each pair is stored once. ServerOrder is an integer column that sits beside the pair.
     */
    private val CREATE_CATEGORIES_TABLE = DbTableFactory.TableCreator.forTable("Categories").addTextColumns(
        *arrayOf<String>(
            "CrossRevisionId",
            "CategoryId"
        )
    ).addIntegerColumns("ServerOrder").addPrimaryKeys("CrossRevisionId", "CategoryId").createSql()
    /**
     * Key (Id, RevisionId) lets the same part Id recur under different revisions. Bitrate and
     * PartIndex go through addIntegerColumns, while Duration and SizeBytes go through
     * addLongColumns.
     */
    private val CREATE_AUDIOBOOK_PART_TABLE = DbTableFactory.TableCreator.forTable("AudiobookPart").addTextColumns(
        *arrayOf<String>(
            "Id",
            "RevisionId",
            "Url",
            "MediaType"
        )
    ).addIntegerColumns(
        *arrayOf<String>(
            "Bitrate",
            "PartIndex"
        )
    ).addLongColumns(
        *arrayOf<String>(
            "Duration",
            "SizeBytes"
        )
    ).addPrimaryKeys("Id", "RevisionId").createSql()
    /**
     * Refers to a part through PartId and RevisionId, the same pair that keys AudiobookPart. No
     * constraint here ties the two together. Offset is a real column, so stored positions can be
     * fractional.
     */
    private val CREATE_AUDIOBOOK_NAVIGATION_TABLE = DbTableFactory.TableCreator.forTable("AudiobookNavigation").addTextColumns(
        *arrayOf<String>(
            "PartId",
            "RevisionId",
            "Title"
        )
    ).addIntegerColumns("NavigationIndex").addRealColumns("Offset").createSql()
    /**
     * EntitlementId is both the only key column and a foreign key to
     * Readable_Entitlements.EntitlementId, so an entitlement has at most one bookmark row.
     * LibraryContent joins this table on that column as bmk.
     */
    private val CREATE_BOOKMARKS_TABLE = DbTableFactory.TableCreator.forTable("Bookmarks").addTextColumns(
        *arrayOf<String>(
            "EntitlementId",
            "Anchor",
            "EpubContentSource",
            "ChapterAnchor",
            "BookmarkType"
        )
    ).addRealColumns(
        *arrayOf<String>(
            "BookProgress",
            "ChapterProgress"
        )
    ).addIntegerColumns("ChapterNumber").addLongColumns("BookmarkDateCreated")
        .addForeignKey("EntitlementId", "Readable_Entitlements", "EntitlementId")
        .addPrimaryKeys("EntitlementId").createSql()
    /**
     * Uses the concatenation style. Each helper returns a fragment, and + joins them in the
     * written order before createStatement receives them with the table name, so the primary-key
     * fragment must stay last. Key (ParentContentID, EPubItemKey) makes item keys unique only
     * within one parent, so the same key can occur under different contents.
     */
    private val CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement("EPubItems", DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "ParentContentID",
            "EPubItemKey",
            "DecryptKey",
            "Title",
            "FullPath",
            "OpfID",
            "SMILPath",
            "MediaType",
            "ImageItemKey"
        )
    ) + DbTableFactory.addIntegerColumns(*arrayOf<String>(
        "NCXOrder",
        "NavOrder",
        "Level"
    )) + DbTableFactory.addBooleanColumns(
        *arrayOf<String>(
            "IsChapter",
            "ShowInTOC",
            "IsObfuscated"
        )
    ) + DbTableFactory.addLongColumns("Size") + DbTableFactory.addPrimaryKeys(
        *arrayOf<String>(
            "ParentContentID",
            "EPubItemKey"
        )
    ))
    /**
     * The key includes AnchorNavOrder as well as the item key and anchor value. The same value in
     * one item can therefore be stored more than once if it sits at different navigation
     * positions.
     */
    private val CREATE_ANCHORS_TABLE = DbTableFactory.createStatement("Anchors", DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "AnchorEPubItemKey",
            "AnchorValue",
            "AnchorTitle"
        )
    ) + DbTableFactory.addIntegerColumns(*arrayOf<String>(
        "AnchorLevel",
        "AnchorNavOrder"
    )) + DbTableFactory.addBooleanColumns(*arrayOf<String>("AnchorShowInTOC")) + DbTableFactory.addPrimaryKeys(
        *arrayOf<String>(
            "AnchorEPubItemKey",
            "AnchorValue",
            "AnchorNavOrder"
        )
    ))
    /**
     * Shares the (ParentContentID, EPubItemKey) key of EPubItems, so there is one row per item.
     * PulseLevel, Likes and Dislikes are text columns, so readers must convert them before doing
     * any arithmetic.
     */
    private val CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement("Pulse_Data", DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "ParentContentID",
            "EPubItemKey",
            "PulseLevel",
            "Likes",
            "Dislikes"
        )
    ) + DbTableFactory.addLongColumns("LastPulseUpdateTime") + DbTableFactory.addPrimaryKeys(
        *arrayOf<String>(
            "ParentContentID",
            "EPubItemKey"
        )
    ))
    /**
     * Key (LocalID, ContentID, ChapterPath) identifies a comment by its local id within one
     * chapter of one content item. CloudID, ParentCloudID and ThreadID are plain text columns
     * outside the key. SentToServer and PrivateLikeSentToServer are separate flags, one for the
     * comment and one for its like state.
     */
    private val CREATE_COMMENTS_TABLE = DbTableFactory.createStatement("Comments", DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "LocalID",
            "CloudID",
            "Text",
            "ContentID",
            "ChapterPath",
            "ParentLocalID",
            "ParentCloudID",
            "ThreadID",
            "UserID",
            "InitialVersion",
            "Version",
            "StartElementPath",
            "EndElementPath",
            "SpanContent"
        )
    ) + DbTableFactory.addRealColumns(
        *arrayOf<String>(
            "StartPercentage",
            "EndPercentage"
        )
    ) + DbTableFactory.addLongColumns(
        *arrayOf<String>(
            "DateCreated",
            "LastModified",
            "LastReplyDate"
        )
    ) + DbTableFactory.addIntegerColumns(
        *arrayOf<String>(
            "PublicLikes",
            "PublicDislikes",
            "TotalReplies",
            "PrivateLikeStatus",
            "ChapterNumber",
            "StartCharOffset",
            "EndCharOffset",
            "CommentScope"
        )
    ) + DbTableFactory.addBooleanColumns(
        *arrayOf<String>(
            "SentToServer",
            "PrivateLikeSentToServer",
            "IsSpoiler",
            "IsAnonymous",
            "IsDeleted"
        )
    ) + DbTableFactory.addPrimaryKeys(
        *arrayOf<String>(
            "LocalID",
            "ContentID",
            "ChapterPath"
        )
    ))
    /**
     * One row per UserID. DisplayName and AvatarURI are the only other columns.
     */
    private val CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement("User_Profile", DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "UserID",
            "DisplayName",
            "AvatarURI"
        )
    ) + DbTableFactory.addPrimaryKeys(*arrayOf<String>("UserID")))
    /**
     * The row consists only of its key, the pair (UserID, ContentID). Inserting the same pair
     * twice therefore meets the key constraint instead of adding a second row.
     */
    private val CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement("Whos_Reading",
        DbTableFactory.addTextColumns(
            *arrayOf<String>(
                "UserID",
                "ContentID"
            )
        ) + DbTableFactory.addPrimaryKeys(
            *arrayOf<String>(
                "UserID",
                "ContentID"
            )
        )
    )
    /**
     * The per-content counts (TimesRead, Likes, Dislikes, NumComments, TotalReadingUsers) are
     * declared as text columns, like the counts in Pulse_Data.
     */
    private val CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement("Volume_Social_Data", DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "ContentID",
            "TimesRead",
            "Likes",
            "Dislikes",
            "NumComments",
            "TotalReadingUsers"
        )
    ) + DbTableFactory.addPrimaryKeys(*arrayOf<String>("ContentID")))
    /**
     * Keyed by HighlightID alone, unlike Comments, so an id must be unique across all content.
     * ChapterProgress goes through addRealColumns and LastModified through addLongColumns.
     * Deletion and upload state are kept as the IsDeleted and SentToServer flag columns.
     */
    private val CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement("Highlights", DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "HighlightID",
            "ContentID",
            "StartElementPath",
            "EndElementPath",
            "HighlightText",
            "NoteText",
            "CloudID",
            "Version",
            "ChapterPath",
            "ChapterTitle",
            "HighlightColor"
        )
    ) + DbTableFactory.addIntegerColumns(
        *arrayOf<String>(
            "ChapterNumber",
            "StartCharOffset",
            "EndCharOffset"
        )
    ) + DbTableFactory.addBooleanColumns(
        *arrayOf<String>(
            "IsDeleted",
            "IsAnnotation",
            "IsKoboBook",
            "SentToServer"
        )
    ) + DbTableFactory.addRealColumns(*arrayOf<String>("ChapterProgress")) + DbTableFactory.addLongColumns(
        *arrayOf<String>(
            "LastModified"
        )
    ) + DbTableFactory.addPrimaryKeys(*arrayOf<String>("HighlightID")))
    /**
     * IsDeleted and SentToServer do not go through addBooleanColumns. They are written as a raw
     * fragment that declares them as bit with DEFAULT 0. That literal ends with a comma ahead of
     * the primary-key fragment, so editing it must keep the separators in step with the helper
     * fragments around it.
     */
    private val CREATE_DOGEARS_TABLE = DbTableFactory.createStatement("Dogears", DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "DogearID",
            "ContentID",
            "Anchor",
            "EpubContentSource",
            "ChapterTitle",
            "DisplayName"
        )
    ) + DbTableFactory.addLongColumns(*arrayOf<String>("DateCreated")) + DbTableFactory.addRealColumns(
        *arrayOf<String>(
            "BookProgress",
            "ChapterProgress"
        )
    ) + DbTableFactory.addIntegerColumns(*arrayOf<String>("ChapterNumber")) + "IsDeleted" + " bit DEFAULT 0, SentToServer bit DEFAULT 0," + DbTableFactory.addPrimaryKeys(
        *arrayOf<String>("DogearID")
    ))
    /**
     * One rating per ContentID. A second rating for the same content meets the key instead of
     * adding a row. SentToServer flags whether the stored UserRating has been sent.
     */
    private val CREATE_RATINGS_TABLE = DbTableFactory.createStatement("Ratings", DbTableFactory.addTextColumns(*arrayOf<String>("ContentID")) + DbTableFactory.addIntegerColumns(
        *arrayOf<String>("UserRating")
    ) + DbTableFactory.addBooleanColumns(*arrayOf<String>("SentToServer")) + DbTableFactory.addPrimaryKeys(*arrayOf<String>("ContentID")))
    /**
     * Four-column key in the order (UserID, Name, ContentType, ContentID), which differs from the
     * column order. Each metric name is counted separately per user and per content. TotalCount
     * and SynchedCount sit beside the long time columns.
     */
    private val CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement("Countable_Metric", DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "UserID",
            "Name",
            "ContentID",
            "ContentType"
        )
    ) + DbTableFactory.addLongColumns(
        *arrayOf<String>(
            "FirstOccurrence",
            "LastOccurrence",
            "TimeLapsed",
            "SynchedTimeLapsed"
        )
    ) + DbTableFactory.addIntegerColumns(
        *arrayOf<String>(
            "TotalCount",
            "SynchedCount"
        )
    ) + DbTableFactory.addPrimaryKeys(
        *arrayOf<String>(
            "UserID",
            "Name",
            "ContentType",
            "ContentID"
        )
    ))
    /**
     * Key (UserID, AchievementID): each achievement is stored once per user. DateEarned is a long
     * column and Synched a boolean flag.
     */
    private val CREATE_AWARDS_TABLE = DbTableFactory.createStatement("Awards", DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "UserID",
            "AchievementID",
            "CompleteDescription",
            "FacebookShareMessage",
            "FacebookShareTitle"
        )
    ) + DbTableFactory.addLongColumns("DateEarned") + DbTableFactory.addBooleanColumns(
        *arrayOf<String>(
            "Synched"
        )
    ) + DbTableFactory.addPrimaryKeys(
        *arrayOf<String>(
            "UserID",
            "AchievementID"
        )
    ))
    /**
     * DateRead is part of the key. A user can have many rows for the same content, one per
     * distinct DateRead value, for example two different DateRead values give two rows.
     */
    private val CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement("Reading_Days", DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "UserID",
            "ContentID",
            "ContentType"
        )
    ) + DbTableFactory.addLongColumns(*arrayOf<String>("DateRead")) + DbTableFactory.addBooleanColumns(
        *arrayOf<String>(
            "Synched"
        )
    ) + DbTableFactory.addPrimaryKeys(
        *arrayOf<String>(
            "UserID",
            "ContentType",
            "ContentID",
            "DateRead"
        )
    ))
    /**
     * Same columns and key (VolumeID, RelatedCrossRevisionID) as Next_Reads, but kept in a
     * separate table. OrderFromServer is the integer column available for sequencing the related
     * entries.
     */
    private val CREATE_RELATED_READING_TABLE = DbTableFactory.createStatement("Related_Reading",
        DbTableFactory.addTextColumns(
            *arrayOf<String>(
                "VolumeID",
                "RelatedCrossRevisionID",
                "ImageID"
            )
        ) + DbTableFactory.addIntegerColumns(*arrayOf<String>("OrderFromServer")) + DbTableFactory.addLongColumns(
            *arrayOf<String>(
                "DateAdded"
            )
        ) + DbTableFactory.addPrimaryKeys(
            *arrayOf<String>(
                "VolumeID",
                "RelatedCrossRevisionID"
            )
        )
    )
    /**
     * Mirrors Related_Reading column for column, with the same two-column key.
     */
    private val CREATE_NEXT_READS_TABLE = DbTableFactory.createStatement("Next_Reads", DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "VolumeID",
            "RelatedCrossRevisionID",
            "ImageID"
        )
    ) + DbTableFactory.addIntegerColumns(*arrayOf<String>("OrderFromServer")) + DbTableFactory.addLongColumns(
        *arrayOf<String>(
            "DateAdded"
        )
    ) + DbTableFactory.addPrimaryKeys(
        *arrayOf<String>(
            "VolumeID",
            "RelatedCrossRevisionID"
        )
    ))
    /**
     * Holds a single IsEnabled flag per ContentID.
     */
    private val CREATE_FRICTIONLESS_READING_TABLE = DbTableFactory.createStatement("Frictionless_Reading", DbTableFactory.addTextColumns(*arrayOf<String>("ContentID")) + DbTableFactory.addBooleanColumns(
        *arrayOf<String>("IsEnabled")
    ) + DbTableFactory.addPrimaryKeys(*arrayOf<String>("ContentID")))
    /**
     * The key includes EPubItemOrder, so one EPubItemIdRef can be stored at several positions. The
     * sequence of a content's spine is carried by that integer column.
     */
    private val CREATE_SPINE_TABLE = DbTableFactory.createStatement("Spine", DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "ContentID",
            "EPubItemIdRef",
            "PageSpread"
        )
    ) + DbTableFactory.addIntegerColumns(*arrayOf<String>("EPubItemOrder")) + DbTableFactory.addPrimaryKeys(
        *arrayOf<String>(
            "ContentID",
            "EPubItemIdRef",
            "EPubItemOrder"
        )
    ))
    /**
     * The extra parentheses only group the first two fragments. String concatenation gives the
     * same text regardless of grouping.
     */
    private val CREATE_REVIEWS_TABLE = DbTableFactory.createStatement("Reviews", (DbTableFactory.addTextColumns(
        *arrayOf<String>(
            "Id",
            "Header",
            "Content",
            "VolumeId",
            "AuthorDisplayName",
            "Sentiment",
            "UserId"
        )
    ) + DbTableFactory.addIntegerColumns(
        *arrayOf<String>(
            "Likes",
            "Dislikes",
            "Rating"
        )
    )) + DbTableFactory.addLongColumns(*arrayOf<String>("CreationDate")) + DbTableFactory.addPrimaryKeys(
        *arrayOf<String>(
            "Id"
        )
    ))
    /**
     * Each row is an Id plus one text Event value, keyed by Id.
     */
    private val CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory.createStatement("Analytic_Events",
        DbTableFactory.addTextColumns(*arrayOf<String>("Id", "Event")) + DbTableFactory.addPrimaryKeys(*arrayOf<String>("Id"))
    )
    /**
     * SearchTerm is the key, so there is one row per distinct term. The long-columns fragment
     * comes first, which places SearchDate before SearchTerm in the column order.
     */
    private val CREATE_SEARCH_HISTORY_TABLE = DbTableFactory.createStatement("Search_History", DbTableFactory.addLongColumns(*arrayOf<String>("SearchDate")) + DbTableFactory.addTextColumns(
        *arrayOf<String>("SearchTerm")
    ) + DbTableFactory.addPrimaryKeys(*arrayOf<String>("SearchTerm")))
    /**
     * Keyed by TagId alone. Created and LastModified are long columns, and LocalSortOrder is an
     * integer column.
     */
    private val CREATE_TAGS_TABLE = DbTableFactory.TableCreator.forTable("Tags").addTextColumns(
        *arrayOf(
            "Type",
            "TagId",
            "Name",
            "State"
        )
    ).addLongColumns(
        *arrayOf(
            "Created",
            "LastModified"
        )
    ).addIntegerColumns(*arrayOf("LocalSortOrder")).addPrimaryKeys(
        *arrayOf("TagId")
    ).createSql()
    /**
     * Key (TagId, RevisionId) links a revision to a given tag at most once. Type and State are
     * repeated here as text columns.
     */
    private val CREATE_TAGS_CONTENTS_TABLE = DbTableFactory.TableCreator.forTable("Tags_Contents").addTextColumns(
        *arrayOf(
            "TagId",
            "Type",
            "RevisionId",
            "State"
        )
    ).addPrimaryKeys(
        *arrayOf(
            "TagId",
            "RevisionId"
        )
    ).createSql()
    /**
     * Columns of one kind are given over several calls on the same builder: two addTextColumns,
     * two addLongColumns and two addIntegerColumns. Underscore-joined names such as
     * Phases_Period_From are ordinary column names. EntitlementId is the only key column.
     */
    private val CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE = DbTableFactory.TableCreator.forTable("Subscription_Entitlements").addTextColumns(
        "EntitlementId",
        "SubscriptionStatus",
        "TierId"
    ).addTextColumns(
        "SubscriptionId",
        "CrossRevisionId",
        "SyncSpecifications_IntervalUnitType"
    ).addLongColumns(
        *arrayOf(
            "Created",
            "LastModified",
            "NextBillingDate",
            "EndDate",
            "Phases_Period_From",
            "Phases_Period_To"
        )
    ).addLongColumns(
        *arrayOf("SyncThreshold")
    ).addIntegerColumns(
        *arrayOf(
            "DeferredReadingLimit",
            "OfflineReadingLimit"
        )
    ).addIntegerColumns(
        *arrayOf("SyncSpecifications_IntervalUnits")
    ).addBooleanColumns(
        *arrayOf("IsLocked")
    ).addPrimaryKeys(
        *arrayOf(
            "EntitlementId"
        )
    ).createSql()
    /**
     * Amount and LoveAmount are text columns, while LovePoints and CreditPrice go through
     * addIntegerColumns. One price row per ContentID.
     */
    private val CREATE_PRICES_TABLE = DbTableFactory.TableCreator.forTable("Prices").addTextColumns(
        "ContentID",
        "Currency",
        "Amount",
        "LoveCurrency",
        "LoveAmount"
    ).addIntegerColumns("LovePoints", "CreditPrice").addBooleanColumns(
        "IsEligibleForLoveDiscount"
    ).addPrimaryKeys("ContentID").createSql()
    /**
     * ProductId is the column LibraryContent matches to contents.ContentID. EntitlementId is the
     * key that Bookmarks and Reading_States reference through their foreign keys. IsRemoved,
     * IsLocked and IsTransient are the flags the library view requires to be 0, and Accessibility
     * must be one of four listed values.
     */
    private val CREATE_READABLE_ENTITLEMENTS_TABLE = DbTableFactory.TableCreator.forTable("Readable_Entitlements").addTextColumns(
        "EntitlementId",
        "ProductId",
        "Accessibility",
        "Status",
        "SubscriptionEntitlementId",
        "CrossRevisionId",
        "OriginCategory"
    ).addLongColumns(
        "ActivePeriodStartDate",
        "ActivePeriodEndDate",
        "LastModifiedDate",
        "CreationDate"
    ).addBooleanColumns(
        "IsRemoved",
        "IsLocked",
        "IsSentToServer",
        "IsTransient"
    ).addPrimaryKeys("EntitlementId").createSql()
    /**
     * One state row per entitlement, with a foreign key to Readable_Entitlements.EntitlementId.
     * IsSynced and hideFromRecent are added by two separate addBooleanColumns calls.
     * LibraryContent joins this table as states.
     */
    private val CREATE_READING_STATES_TABLE = DbTableFactory.TableCreator.forTable("Reading_States").addTextColumns(
        "EntitlementId",
        "ReadingStatus"
    ).addIntegerColumns(
        "TimesStartedReading"
    ).addLongColumns(
        "StatusLastModified",
        "LastTimeStartedReading",
        "LastTimeFinished",
        "PriorityTimestamp"
    ).addBooleanColumns("IsSynced").addBooleanColumns(
        "hideFromRecent"
    ).addForeignKey(
        "EntitlementId",
        "Readable_Entitlements",
        "EntitlementId"
    ).addPrimaryKeys("EntitlementId").createSql()
    /**
     * Selects every column of each joined alias. All the per-content tables carry ContentID, so
     * the view's result contains that name more than once.
     */
    private val CONTENT_VIEW_SELECT_STATEMENT = ("SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.*, phonetics.* ")
    /**
     * Contents drives the join. Each LEFT JOIN keeps a content row even when the matching table
     * has no row, leaving that table's columns NULL. A content row yields one view row as long as
     * each joined table has at most one row for its ContentID.
     */
    private val CONTENT_VIEW_FROM_STATEMENT = (" FROM Contents AS contents " +
            " LEFT JOIN Books                   AS books        ON contents.ContentID = books.ContentID " +
            " LEFT JOIN Magazines               AS magazines    ON contents.ContentID = magazines.ContentID " +
            " LEFT JOIN Volumes                 AS volumes      ON contents.ContentID = volumes.ContentID " +
            " LEFT JOIN Audiobooks              AS audiobooks   ON contents.ContentID = audiobooks.ContentID " +
            " LEFT JOIN Phonetic_Pronunciations AS phonetics    ON contents.ContentID = phonetics.ContentId ")
    /**
     * Concatenates the two properties declared above it. They must stay declared before this line,
     * because property initializers run in order and a later-declared property would not yet hold
     * its string here.
     */
    private val CREATE_CONTENT_VIEW = ("CREATE VIEW " + "ContentView" + " AS " + CONTENT_VIEW_SELECT_STATEMENT + CONTENT_VIEW_FROM_STATEMENT)
    /**
     * Extends the content selection with all columns of bookmarks, reading states and
     * entitlements. The + " , bmk.*..." piece supplies its own leading comma.
     */
    private val LIBRARY_VIEW_SELECT_STATEMENT = ("SELECT contents.*, books.*, magazines.*, volumes.*, audiobooks.*, phonetics.* " + " , bmk.*, states.*, entitlements.*")
    /**
     * Repeats the content joins, then matches entitlements on ProductId, and bookmarks and reading
     * states on the entitlement's EntitlementId. A content item with two matching entitlements
     * appears twice, once per entitlement.
     */
    private val LIBRARY_VIEW_FROM_STATEMENT = ((" FROM Contents AS contents " +
            " LEFT JOIN Books                   AS books        ON contents.ContentID = books.ContentID " +
            " LEFT JOIN Magazines               AS magazines    ON contents.ContentID = magazines.ContentID " +
            " LEFT JOIN Volumes                 AS volumes      ON contents.ContentID = volumes.ContentID " +
            " LEFT JOIN Audiobooks              AS audiobooks   ON contents.ContentID = audiobooks.ContentID " +
            " LEFT JOIN Phonetic_Pronunciations AS phonetics    ON contents.ContentID = phonetics.ContentId ") + " LEFT JOIN Readable_Entitlements AS entitlements ON contents.ContentID = entitlements.ProductId " + " LEFT JOIN Bookmarks             AS bmk          ON entitlements.EntitlementId=bmk.EntitlementId " + " LEFT JOIN Reading_States        AS states       ON entitlements.EntitlementId=states.EntitlementId ")
    /**
     * These conditions test entitlements columns. A content row with no matching entitlement has
     * NULL in IsRemoved and fails IsRemoved = 0, so this view drops content rows that have no
     * entitlement. Example: an entitlement with all three flags 0 and Accessibility 'Preview' is
     * kept when EPubType is 3, dropped when it is 5, and kept when there is no Volumes row, since
     * coalesce gives 0.
     */
    private val LIBRARY_VIEW_WHERE_CLAUSE =
        (" WHERE entitlements.IsRemoved = 0 AND " + " entitlements.IsTransient = 0 AND " + " entitlements.IsLocked = 0 AND " + " entitlements.Accessibility IN ('Full', 'Preview', 'Subscribed', 'Borrowed') AND " + " coalesce(volumes.epubtype, 0) != 5 ")
    /**
     * Assembles select, from and where pieces declared above, in that order. The where clause must
     * come after the joins it refers to.
     */
    private val CREATE_USER_LIBRARY_CONTENT_VIEW = ("CREATE VIEW " + "LibraryContent" + " AS " + LIBRARY_VIEW_SELECT_STATEMENT + LIBRARY_VIEW_FROM_STATEMENT + LIBRARY_VIEW_WHERE_CLAUSE)
    /**
     * FromDate and ToDate are declared as text columns. Any comparison on them in SQL is a text
     * comparison unless the reader converts them.
     */
    private val CREATE_DEALS_TABLE =
        DbTableFactory.TableCreator.forTable("Deals")
            .addTextColumns(
                "Id",
                "Name",
                "Url",
                "AssetGroup",
                "FromDate",
                "ToDate"
            )
            .addBooleanColumns(
                "IsShown"
            )
            .addPrimaryKeys(
                "Id"
            )
            .createSql()

    /**
     * The comma after "Etag" is a Kotlin trailing comma in the argument list and adds nothing to
     * the SQL. No key columns are passed for this table.
     */
    private val CREATE_ASSESTGROUPTABLE =
        DbTableFactory.TableCreator.forTable(
            "AssetGroup"
        ).addTextColumns(
            "Key",
            "Etag",
        ).createSql()

    /**
     * Five text columns, with no addPrimaryKeys or addForeignKey call in the chain.
     */
    private val CREATE_ASSESTTABLE =
        DbTableFactory.TableCreator.forTable("Asset").addTextColumns(
            "AssetGroupKey",
            "ItemKey",
            "ItemType",
            "Language",
            "Value"
        ).createSql()

    /**
     * Builds a new HashMap on each call, so a caller can change the result without affecting this
     * instance. Each key matches the table name given to the builder for that statement. HashMap
     * keeps no insertion order, so iterating it gives no guaranteed creation order, for example
     * Readable_Entitlements before Bookmarks.
     */
    fun getTableCreationMap(): HashMap<String, String> {
        val tables = HashMap<String, String>()
        // Contents, Books and Recommendations are built by the helper methods on every call, while
        // the other entries reuse the stored strings.
        tables["Contents"] =
            createCreateContentsTableSql("Contents")
        tables["Books"] =
            createCreateBooksTableSql("Books")
        tables["Phonetic_Pronunciations"] =
            CREATE_PHONETIC_PRONUNCIATIONS_TABLE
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
        tables["Recommendations"] =
            createCreateRecommendationsTableSql("Recommendations")
        tables["Related_Reading"] = CREATE_RELATED_READING_TABLE
        tables["Next_Reads"] = CREATE_NEXT_READS_TABLE
        tables["Frictionless_Reading"] = CREATE_FRICTIONLESS_READING_TABLE
        tables["Spine"] = CREATE_SPINE_TABLE
        tables["Reviews"] = CREATE_REVIEWS_TABLE
        tables["Analytic_Events"] = CREATE_ANALYTIC_EVENTS_TABLE
        tables["Search_History"] = CREATE_SEARCH_HISTORY_TABLE
        tables["Prices"] = CREATE_PRICES_TABLE
        tables["Readable_Entitlements"] =
            CREATE_READABLE_ENTITLEMENTS_TABLE
        tables["Reading_States"] = CREATE_READING_STATES_TABLE
        tables["Tags"] = CREATE_TAGS_TABLE
        tables["Tags_Contents"] = CREATE_TAGS_CONTENTS_TABLE
        tables["Subscription_Entitlements"] =
            CREATE_SUBSCRIPTION_ENTITLEMENTS_TABLE
        tables["Categories"] = CREATE_CATEGORIES_TABLE
        tables["AudiobookPart"] = CREATE_AUDIOBOOK_PART_TABLE
        tables["AudiobookNavigation"] = CREATE_AUDIOBOOK_NAVIGATION_TABLE
        tables["Deals"] = CREATE_DEALS_TABLE
        tables["AssetGroup"] = CREATE_ASSESTGROUPTABLE
        tables["Asset"] = CREATE_ASSESTTABLE
        return tables
    }

    /**
     * Builds a new map of the two view statements, keyed by the names used in their CREATE VIEW
     * text. Both views select from tables in getTableCreationMap, so those tables have to exist
     * before the views are queried.
     */
    fun getViewCreationMap(): HashMap<String, String> {
        val views = HashMap<String, String>()
        views["ContentView"] = CREATE_CONTENT_VIEW
        views["LibraryContent"] = CREATE_USER_LIBRARY_CONTENT_VIEW
        return views
    }

    /**
     * Builds the base content table that both views start from, keyed by ContentID. IsDownloaded
     * goes through addBoolean with 0 as its second argument instead of addBooleanColumns. The
     * comma after "IsSocialEnabled" is a Kotlin trailing comma with no effect on the SQL.
     */
    private fun createCreateContentsTableSql(tableName: String): String {
        return DbTableFactory.TableCreator.forTable(tableName)
            .addTextColumns(
                "ContentID", "CrossRevisionId",
                "RelatedGroupId", "Title",
                "Description", "Publisher",
                "ImageID", "SideLoadedUniqueID",
                "Language", "ContentType",
                "Slug", "Author",
                "InvertedAuthor"
            ).addIntegerColumns(
                "AverageRating",
                "NumRatings",
                "ContentOrigin"
            )
            .addBooleanColumns(
                "IsSocialEnabled",
            )
            .addBoolean("IsDownloaded", 0)
            .addPrimaryKeys("ContentID")
            .createSql()
    }

    /**
     * RecommendationType is part of the key. The same pair of volume ids can therefore be stored
     * once per recommendation type, for example the same pair under type 1 and type 2 gives two
     * rows.
     */
    private fun createCreateRecommendationsTableSql(tableName: String): String {
        return DbTableFactory.TableCreator.forTable(tableName).addTextColumns(
            "RecommendedVolumeID",
            "RelatedVolumeID"
        ).addIntegerColumns(
            *arrayOf<String>(
                "RecommendationType",
                "OrderFromServer"
            )
        ).addBooleanColumns(
            *arrayOf<String>("IsNew", "IsDeleted")
        ).addPrimaryKeys(
            *arrayOf<String>(
                "RecommendedVolumeID",
                "RelatedVolumeID",
                "RecommendationType"
            )
        ).createSql()
    }

    /**
     * Every column here, including SeriesNumber and SeriesNumberFloat, goes through
     * addTextColumns. ContentID is the key that both views join on as books.
     */
    private fun createCreateBooksTableSql(tableName: String): String {
        return DbTableFactory.TableCreator.forTable(
            tableName
        ).addTextColumns(
            *arrayOf<String>(
                "ContentID",
                "Series",
                "SeriesId",
                "SeriesNumber",
                "SeriesNumberFloat",
                "Subtitle",
                "ISBN",
                "ApplicableSubscriptions",
                "LanguageCode",
                "ScriptCode",
                "CountryCode"
            )
        ).addPrimaryKeys(
            *arrayOf<String>("ContentID")
        ).createSql()
    }

    companion object
}
