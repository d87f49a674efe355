/*
 * Holds the SQL table-creation statements for one database schema as package-visible string
 * constants, one per table, each built by calls into DbTableFactory. Two construction styles are
 * used. The first is a fluent TableCreator chain that begins with forTable, adds column groups and
 * keys, and ends with createSql. The second is a createStatement call that takes a table name plus
 * one body string, formed by concatenating what the static add...Columns and addPrimaryKeys
 * helpers return. No constant reads another, so their textual order carries no dependency, and the
 * class runs nothing against a database itself.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory;

/**
 * Has no instance state or methods. Every field is static final but initialized by method calls,
 * so none is a compile-time constant. The values are built when the class is first initialized,
 * and an exception thrown by any factory call would surface as an ExceptionInInitializerError on
 * first access.
 */
public class DbSchema123 {

    /**
     * The three columns passed to addPrimaryKeys together identify a row. One ContentID can
     * therefore appear several times, for example once per distinct StackType or Context. All six
     * columns, key columns included, go through addTextColumns.
     */
    static final String CREATE_STACKS_TABLE = DbTableFactory.TableCreator.forTable("Stacks")
            .addTextColumns(
                    "ContentID",
                    "StackType",
                    "Context",
                    "Title",
                    "Description",
                    "ImageID")
            .addPrimaryKeys(
                    "ContentID",
                    "StackType",
                    "Context")
            .createSql();

    /**
     * The key here comes from addAutoIncrPrimaryKey on Id rather than from addPrimaryKeys. As a
     * result, no text column is part of the key, and ContentID, keyword and the other text fields
     * may repeat across rows. sortOrder is the sole integer column.
     */
    static final String CREATE_KEYWORDS_TABLE = DbTableFactory.TableCreator.forTable("Keywords")
            .addAutoIncrPrimaryKey("Id")
            .addIntegerColumns(
                    "sortOrder"
            )
            .addTextColumns(
                    "ContentID",
                    "keyword",
                    "stackId",
                    "chapterPath",
                    "topic",
                    "Type")
            .createSql();

    /**
     * Keys on ContentID alone, so each content item has at most one row. The chain uses five
     * column groups: text, integer, real for PriceBeforeTax, long for DateLastRead, and boolean
     * for the Is and Has flags. The same ContentID name is also the single key of Books,
     * Magazines, DownloadStatus, Ratings, Private_Books and Volume_Social_Data.
     */
    static final String CREATE_CONTENTS_TABLE = DbTableFactory.TableCreator.forTable("Contents")
            .addTextColumns(
                    "ContentID",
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
            .addIntegerColumns(
                    "AverageRating",
                    "Accessibility",
                    "ContentOrigin"
            )
            .addRealColumns(
                    "PriceBeforeTax"
            )
            .addLongColumns(
                    "DateLastRead"
            )
            .addBooleanColumns(
                    "IsNew",
                    "IsClosed",
                    "IsFinished",
                    "IsFree",
                    "IsSocialEnabled",
                    "HasShownFBTLWarning")
            .addPrimaryKeys(
                    "ContentID"
            )
            .createSql();

    /**
     * Keyed by ContentID. PublicationDate goes through addTextColumns, so dates here sit in a text
     * column, unlike DateLastRead in Contents, which is a long column. ZoomScale is the only real
     * column and DecryptKey the only blob column.
     */
    static final String CREATE_MAGAZINES_TABLE = DbTableFactory.TableCreator.forTable("Magazines")
            .addTextColumns(
                    "ContentID",
                    "IssueNumber",
                    "PublicationDate",
                    "PublicationName",
                    "PublicationID",
                    "DeliveryFrequency",
                    "DownloadUrl"
            )
            .addRealColumns(
                    "ZoomScale"
            )
            .addBlobColumns(
                    "DecryptKey"
            )
            .addPrimaryKeys(
                    "ContentID"
            )
            .createSql();

    /**
     * Mixes five column groups: text, boolean, integer, one blob and one long, with
     * LastBtbFetchDate as the long. The three EPub size columns are declared through
     * addIntegerColumns, whereas EPubItems stores its Size through addLongColumns.
     */
    static final String CREATE_BOOKS_TABLE = DbTableFactory.TableCreator.forTable("Books")
            .addTextColumns(
                    "ContentID",
                    "Series",
                    "SeriesNumber",
                    "Subtitle",
                    "SampleEpubURL",
                    "TOCEpubURL",
                    "FullEpubURL",
                    "NavigationDocumentPath",
                    "RenditionSpread"
            )
            .addBooleanColumns(
                    "HasSMILData",
                    "HasMediaContent",
                    "HasEpubData"
            )
            .addIntegerColumns(
                    "FullEPubSize",
                    "SampleEPubSize",
                    "TOCEPubSize",
                    "EPubType",
                    "PageProgression",
                    "EPubViewportWidth",
                    "EPubViewportHeight",
                    "ImagesOnlyStatus"
            )
            .addBlobColumns(
                    "ObfuscationKey"
            )
            .addLongColumns(
                    "LastBtbFetchDate"
            )
            .addPrimaryKeys(
                    "ContentID")
            .createSql();

    /**
     * From here most tables use createStatement, whose body is the fragments joined with plain +.
     * Nothing is inserted between fragments at this level, so separators between column groups
     * come only from what each helper returns. Tab_Content keys on TabContentID plus Name, so one
     * TabContentID can be listed under several names.
     */
    static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement(
            "Tab_Content",
            DbTableFactory.addIntegerColumns(
                    "TabOrder"
            ) +

                    DbTableFactory.addTextColumns(
                            "TabContentID",
                            "TabContentType",
                            "Name"
                    ) +

                    DbTableFactory.addPrimaryKeys(
                            "TabContentID",
                            "Name"
                    )
    );

    /**
     * Keys on BookmarkedContentID alone, which allows a single bookmark row per content item. A
     * second bookmark for the same item collides with the existing row, and the outcome depends on
     * how the caller inserts. BookmarkDateCreated is a text column, unlike DateCreated in Dogears,
     * which is long.
     */
    static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement(
            "Bookmarks",

            DbTableFactory.addTextColumns(
                    "BookmarkedContentID",
                    "BookmarkDateCreated",
                    "Anchor",
                    "EpubContentSource",
                    "ChapterAnchor") +

                    DbTableFactory.addRealColumns(
                            "BookProgress",
                            "ChapterProgress") +

                    DbTableFactory.addIntegerColumns(
                            "ChapterNumber") +

                    DbTableFactory.addBooleanColumns(
                            "SentToServer") +

                    DbTableFactory.addPrimaryKeys(
                            "BookmarkedContentID")
    );

    /**
     * Holds one integer per ContentID, in a column that has the same name as the table itself.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement(
            "DownloadStatus",
            DbTableFactory.addTextColumns(
                    "ContentID"
            ) +

                    DbTableFactory.addIntegerColumns(
                            "DownloadStatus"
                    ) +

                    DbTableFactory.addPrimaryKeys(
                            "ContentID"
                    )
    );

    /**
     * Keyed by ParentContentID plus EPubItemKey, so an item key may recur under different parent
     * contents but only once per parent. Nine text columns sit beside three integer ordering and
     * level columns, three boolean flags, and Size, which goes through addLongColumns.
     */
    static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement(
            "EPubItems",

            DbTableFactory.addTextColumns(
                    "ParentContentID",
                    "EPubItemKey",
                    "DecryptKey",
                    "Title",
                    "FullPath",
                    "OpfID",
                    "SMILPath",
                    "MediaType",
                    "ImageItemKey"
            ) +

                    DbTableFactory.addIntegerColumns(
                            "NCXOrder",
                            "NavOrder",
                            "Level"
                    ) +

                    DbTableFactory.addBooleanColumns(
                            "IsChapter",
                            "ShowInTOC",
                            "IsObfuscated"
                    ) +

                    DbTableFactory.addLongColumns(
                            "Size"
                    ) +

                    DbTableFactory.addPrimaryKeys(
                            "ParentContentID",
                            "EPubItemKey"
                    )
    );

    /**
     * The key combines two text columns with the integer AnchorNavOrder. The same anchor value in
     * the same item is therefore stored twice when it occurs at two nav positions; orders 4 and 9,
     * for example, give two separate rows.
     */
    static final String CREATE_ANCHORS_TABLE = DbTableFactory.createStatement(
            "Anchors",

            DbTableFactory.addTextColumns(
                    "AnchorEPubItemKey",
                    "AnchorValue",
                    "AnchorTitle"
            ) +

                    DbTableFactory.addIntegerColumns(
                            "AnchorLevel",
                            "AnchorNavOrder"
                    ) +

                    DbTableFactory.addBooleanColumns(
                            "AnchorShowInTOC"
                    ) +

                    DbTableFactory.addPrimaryKeys(
                            "AnchorEPubItemKey",
                            "AnchorValue",
                            "AnchorNavOrder"
                    )
    );

    /**
     * Uses the same ParentContentID plus EPubItemKey key shape as EPubItems, giving at most one
     * row per item. PulseLevel, Likes and Dislikes are passed to addTextColumns, and
     * LastPulseUpdateTime is the only long column.
     */
    static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement(
            "Pulse_Data",

            DbTableFactory.addTextColumns(
                    "ParentContentID",
                    "EPubItemKey",
                    "PulseLevel",
                    "Likes",
                    "Dislikes") +

                    DbTableFactory.addLongColumns(
                            "LastPulseUpdateTime"
                    ) +

                    DbTableFactory.addPrimaryKeys(
                            "ParentContentID",
                            "EPubItemKey")
    );

    /**
     * Declares the most columns of any table in this class: thirty-two across five groups. The key
     * is LocalID plus ContentID plus ChapterPath, so LocalID alone does not identify a row; the
     * same LocalID under two chapter paths yields two rows. CloudID and ParentCloudID are ordinary
     * text columns outside the key.
     */
    static final String CREATE_COMMENTS_TABLE = DbTableFactory.createStatement(
            "Comments",

            DbTableFactory.addTextColumns(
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
            ) +

                    DbTableFactory.addRealColumns(
                            "StartPercentage",
                            "EndPercentage"
                    ) +

                    DbTableFactory.addLongColumns(
                            "DateCreated",
                            "LastModified",
                            "LastReplyDate"
                    ) +

                    DbTableFactory.addIntegerColumns(
                            "PublicLikes",
                            "PublicDislikes",
                            "TotalReplies",
                            "PrivateLikeStatus",
                            "ChapterNumber",
                            "StartCharOffset",
                            "EndCharOffset",
                            "CommentScope"
                    ) +

                    DbTableFactory.addBooleanColumns(
                            "SentToServer",
                            "PrivateLikeSentToServer",
                            "IsSpoiler",
                            "IsAnonymous",
                            "IsDeleted"
                    ) +

                    DbTableFactory.addPrimaryKeys(
                            "LocalID",
                            "ContentID",
                            "ChapterPath")
    );

    /**
     * One row per UserID, holding display name and avatar text. Comments, Whos_Reading, Awards and
     * other tables here carry a text column with the same UserID name.
     */
    static final String CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement(
            "User_Profile",
            DbTableFactory.addTextColumns(
                    "UserID",
                    "DisplayName",
                    "AvatarURI"
            ) +
                    DbTableFactory.addPrimaryKeys(
                            "UserID")
    );

    /**
     * Both columns form the key, so the table only pairs users with contents. Each pair occurs
     * once, while one user may pair with many contents and one content with many users.
     */
    static final String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement(
            "Whos_Reading",

            DbTableFactory.addTextColumns(
                    "UserID",
                    "ContentID") +

                    DbTableFactory.addPrimaryKeys(
                            "UserID",
                            "ContentID")
    );

    /**
     * Keyed by ContentID. Every statistic column here, including counts such as TimesRead and
     * NumComments, goes through addTextColumns rather than addIntegerColumns. In Reviews, by
     * contrast, Likes and Dislikes are integer columns.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement(
            "Volume_Social_Data",

            DbTableFactory.addTextColumns(
                    "ContentID",
                    "TimesRead",
                    "Likes",
                    "Dislikes",
                    "NumComments",
                    "TotalReadingUsers") +

                    DbTableFactory.addPrimaryKeys(
                            "ContentID")
    );

    /**
     * One row per ContentID, with two boolean sharing flags and a long DateSharingChanged.
     */
    static final String CREATE_PRIVATE_BOOKS_TABLE = DbTableFactory.createStatement(
            "Private_Books",

            DbTableFactory.addTextColumns(
                    "ContentID") +

                    DbTableFactory.addBooleanColumns(
                            "SharingEnabled",
                            "SharingSynced"
                    ) +

                    DbTableFactory.addLongColumns(
                            "DateSharingChanged") +

                    DbTableFactory.addPrimaryKeys(
                            "ContentID")
    );

    /**
     * Keys on HighlightID alone, so ContentID and ChapterPath are plain columns and any number of
     * highlights may belong to one content item. LastModified is a long column here, while
     * Custom_Shelves declares its LastModified through addTextColumns.
     */
    static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement(
            "Highlights",

            DbTableFactory.addTextColumns(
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
            ) +

                    DbTableFactory.addIntegerColumns(
                            "ChapterNumber",
                            "StartCharOffset",
                            "EndCharOffset"
                    ) +

                    DbTableFactory.addBooleanColumns(
                            "IsDeleted",
                            "IsAnnotation",
                            "IsKoboBook",
                            "SentToServer"
                    ) +

                    DbTableFactory.addRealColumns(
                            "ChapterProgress"
                    ) +

                    DbTableFactory.addLongColumns(
                            "LastModified"
                    ) +

                    DbTableFactory.addPrimaryKeys(
                            "HighlightID")
    );

    /**
     * Uses its own DogearID key, unlike Bookmarks, which keys on the content ID, so several
     * dogears can point at one ContentID. The position columns repeat those of Bookmarks: Anchor,
     * EpubContentSource, the two progress reals and ChapterNumber.
     */
    static final String CREATE_DOGEARS_TABLE = DbTableFactory.createStatement(
            "Dogears",

            DbTableFactory.addTextColumns(
                    "DogearID",
                    "ContentID",
                    "Anchor",
                    "EpubContentSource") +

                    DbTableFactory.addLongColumns(
                            "DateCreated") +

                    DbTableFactory.addRealColumns(
                            "BookProgress",
                            "ChapterProgress") +

                    DbTableFactory.addIntegerColumns(
                            "ChapterNumber") +

                    DbTableFactory.addPrimaryKeys(
                            "DogearID")
    );

    /**
     * At most one integer UserRating per ContentID, with a SentToServer boolean like the one in
     * Bookmarks, Comments and Highlights.
     */
    static final String CREATE_RATINGS_TABLE = DbTableFactory.createStatement(
            "Ratings",
            DbTableFactory.addTextColumns(
                    "ContentID"
            ) +

                    DbTableFactory.addIntegerColumns(
                            "UserRating"
                    ) +

                    DbTableFactory.addBooleanColumns(
                            "SentToServer") +

                    DbTableFactory.addPrimaryKeys(
                            "ContentID"
                    )
    );

    /**
     * Keyed by UserID, Name, ContentType and ContentID, so one metric name is counted separately
     * per user and per content. The same Name for one user across two ContentIDs, for instance,
     * gives two rows. The two counts are integers, and all four timing columns go through
     * addLongColumns.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement(
            "Countable_Metric",

            DbTableFactory.addTextColumns(
                    "UserID",
                    "Name",
                    "ContentID",
                    "ContentType"
            ) +

                    DbTableFactory.addLongColumns(
                            "FirstOccurrence",
                            "LastOccurrence",
                            "TimeLapsed",
                            "SynchedTimeLapsed"
                    ) +

                    DbTableFactory.addIntegerColumns(
                            "TotalCount",
                            "SynchedCount"
                    ) +

                    DbTableFactory.addPrimaryKeys(
                            "UserID",
                            "Name",
                            "ContentType",
                            "ContentID")
    );

    /**
     * Keyed by the UserID and AchievementID pair, so each achievement is recorded at most once per
     * user. DateEarned is long and Synched is a boolean.
     */
    static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement(
            "Awards",

            DbTableFactory.addTextColumns(
                    "UserID",
                    "AchievementID",
                    "CompleteDescription",
                    "FacebookShareMessage",
                    "FacebookShareTitle"
            ) +

                    DbTableFactory.addLongColumns(
                            "DateEarned"
                    ) +

                    DbTableFactory.addBooleanColumns(
                            "Synched"
                    ) +

                    DbTableFactory.addPrimaryKeys(
                            "UserID",
                            "AchievementID")
    );

    /**
     * DateRead is part of the key, so one user and content pair gets a separate row for each
     * distinct DateRead value. Two writes carrying the same long DateRead for the same user, type
     * and content collide instead of adding a row.
     */
    static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement(
            "Reading_Days",

            DbTableFactory.addTextColumns(
                    "UserID",
                    "ContentID",
                    "ContentType"
            ) +

                    DbTableFactory.addLongColumns(
                            "DateRead"
                    ) +

                    DbTableFactory.addBooleanColumns(
                            "Synched"
                    ) +

                    DbTableFactory.addPrimaryKeys(
                            "UserID",
                            "ContentType",
                            "ContentID",
                            "DateRead")
    );

    /**
     * Keyed by RecommendedVolumeID, RelatedVolumeID and the integer RecommendationType. The same
     * pair of volumes may therefore be stored once per recommendation type. Three date columns are
     * long and PriceBeforeTax is real, as in Contents.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE = DbTableFactory.createStatement(
            "Recommendations",

            DbTableFactory.addTextColumns(
                    "RecommendedVolumeID",
                    "RelatedVolumeID",
                    "ImageID",
                    "Title",
                    "Author",
                    "CurrencyCode"
            ) +

                    DbTableFactory.addRealColumns(
                            "PriceBeforeTax"
                    ) +

                    DbTableFactory.addLongColumns(
                            "DateShownToUser",
                            "DateLastRecommended",
                            "DateInfoPageShown"
                    ) +

                    DbTableFactory.addIntegerColumns(
                            "AverageRating",
                            "RecommendationType",
                            "OrderFromServer"
                    ) +

                    DbTableFactory.addPrimaryKeys(
                            "RecommendedVolumeID",
                            "RelatedVolumeID",
                            "RecommendationType")
    );

    /**
     * Keyed on VolumeID and RelatedVolumeID, so each ordered pair appears once. The swapped pair,
     * with the two IDs exchanged, is a distinct key and a separate row.
     */
    static final String CREATE_RELATED_READING_TABLE = DbTableFactory.createStatement(
            "Related_Reading",

            DbTableFactory.addTextColumns(
                    "VolumeID",
                    "RelatedVolumeID",
                    "ImageID"
            ) +

                    DbTableFactory.addPrimaryKeys(
                            "VolumeID",
                            "RelatedVolumeID")
    );

    /**
     * Keys on VolumeID alone, so each volume holds at most one feedback row whatever its
     * FeedbackType or RecommendationType.
     */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = DbTableFactory.createStatement(
            "Taste_Profile_Feedback",

            DbTableFactory.addTextColumns(
                    "VolumeID",
                    "FeedbackType",
                    "Title",
                    "Author",
                    "Description",
                    "ImageID"
            ) +

                    DbTableFactory.addIntegerColumns(
                            "Rating",
                            "RecommendationType"
                    ) +

                    DbTableFactory.addLongColumns(
                            "DateReviewed"
                    ) +

                    DbTableFactory.addPrimaryKeys(
                            "VolumeID")
    );

    /**
     * Keyed by ContentID, EPubItemIdRef and the integer EPubItemOrder. The same item reference may
     * appear more than once for a content if its order differs; orders 3 and 7, for example, give
     * two rows.
     */
    static final String CREATE_SPINE_TABLE = DbTableFactory.createStatement(
            "Spine",
            DbTableFactory.addTextColumns(
                    "ContentID",
                    "EPubItemIdRef",
                    "PageSpread") +

                    DbTableFactory.addIntegerColumns(
                            "EPubItemOrder") +

                    DbTableFactory.addPrimaryKeys(
                            "ContentID",
                            "EPubItemIdRef",
                            "EPubItemOrder")
    );

    /**
     * Uses lowercase column names and keys on id, so each feed entry id is stored once. published
     * is a long column and isRead a boolean.
     */
    static final String CREATE_RSS_FEED_ENTRIES_TABLE = DbTableFactory.createStatement(
            "RSS_Feed_Entries",

            DbTableFactory.addTextColumns(
                    "id",
                    "title",
                    "content",
                    "link",
                    "category") +

                    DbTableFactory.addLongColumns(
                            "published") +

                    DbTableFactory.addBooleanColumns(
                            "isRead") +

                    DbTableFactory.addPrimaryKeys(
                            "id")
    );

    /**
     * Keys on Id only, so VolumeId and UserId may repeat across reviews. Likes, Dislikes and
     * Rating are integer columns and CreationDate is long.
     */
    static final String CREATE_REVIEWS_TABLE = DbTableFactory.createStatement(
            "Reviews",

            DbTableFactory.addTextColumns(
                    "Id",
                    "Header",
                    "Content",
                    "VolumeId",
                    "AuthorDisplayName",
                    "Sentiment",
                    "UserId",
                    "AvatarURI"
            ) +

                    DbTableFactory.addIntegerColumns(
                            "Likes",
                            "Dislikes",
                            "Rating"
                    ) +

                    DbTableFactory.addLongColumns(
                            "CreationDate"
                    ) +

                    DbTableFactory.addPrimaryKeys("Id")
    );

    /**
     * Two text columns, with Id as the key and Event as the only other column.
     */
    static final String CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory.createStatement(
            "Analytic_Events",
            DbTableFactory.addTextColumns(
                    "Id",
                    "Event") +

                    DbTableFactory.addPrimaryKeys(
                            "Id")
    );

    /**
     * Id is declared through addIntegerColumns and then named in addPrimaryKeys. Keywords and
     * Custom_Shelves_Content instead obtain their Id key through addAutoIncrPrimaryKey.
     */
    static final String CREATE_FRIENDS_TABLE = DbTableFactory.TableCreator.forTable("Friends")
            .addTextColumns(
                    "VolumeId",
                    "FriendId",
                    "FriendName")
            .addIntegerColumns(
                    "Id")

            .addPrimaryKeys(
                    "Id")
            .createSql();

    /**
     * Keys on SearchTerm, so a term is kept at most once. Searching again for a stored term can
     * only be recorded by updating or replacing that row's SearchDate, not by adding a new row.
     */
    static final String CREATE_SEARCH_HISTORY_TABLE = DbTableFactory.createStatement(
            "Search_History",
            DbTableFactory.addLongColumns(
                    "SearchDate"
            ) +

                    DbTableFactory.addTextColumns(
                            "SearchTerm"
                    ) +

                    DbTableFactory.addPrimaryKeys(
                            "SearchTerm"
                    )
    );

    /**
     * This is the one createStatement call here with no addPrimaryKeys fragment. Instead, a
     * literal Id INTEGER PRIMARY KEY AUTOINCREMENT definition is appended after the
     * integer-columns fragment, preceded by a single space. Reordering these fragments would place
     * that literal after a different helper's output.
     */
    static final String CREATE_FLOW_TILES_TABLE = DbTableFactory.createStatement(
            "Flow_Tiles",

            DbTableFactory.addLongColumns("date_stamp") +

                    DbTableFactory.addTextColumns(
                            "type",
                            "json",
                            "data_id"
                    ) +

                    DbTableFactory.addIntegerColumns(
                            "data_type",
                            "sort_class"
                    ) + " " +
                    "Id" + " INTEGER PRIMARY KEY AUTOINCREMENT"
    );

    /**
     * Keys on the text Id. CreationDate and LastModified go through addTextColumns, so they are
     * text columns here, and LocalSortIdx and ItemCount are the integer columns.
     */
    static final String CREATE_CUSTOM_SHELVES_TABLE =
            DbTableFactory.TableCreator.forTable("Custom_Shelves")
                    .addTextColumns(
                            "Id",
                            "CreationDate",
                            "LastModified",
                            "Name",
                            "InternalName",
                            "Type",
                            "State")
                    .addIntegerColumns(
                            "LocalSortIdx",
                            "ItemCount")
                    .addPrimaryKeys(
                            "Id")
                    .createSql();

    /**
     * Stores shelf membership as VolumeId and ShelfId text columns under an auto-increment Id key.
     * Because neither column is part of the key, this schema does not stop the same VolumeId and
     * ShelfId pair from appearing in two rows.
     */
    static final String CREATE_CUSTOM_SHELVES_CONTENT_TABLE =
            DbTableFactory.TableCreator.forTable("Custom_Shelves_Content")
                    .addTextColumns(
                            "VolumeId",
                            "ShelfId",
                            "State")
                    .addAutoIncrPrimaryKey(
                            "Id")
                    .createSql();

    /**
     * The table name comes from the string passed to forTable, not from the field name. Rows are
     * keyed by the integer id. createdDate is the only long column, while formattedCreatedDate and
     * msgSourceDate are among the twenty-two text columns.
     */
    static final String CREATE_LANTEMEX_MESSAGES_TABLE =
            DbTableFactory.TableCreator.forTable("Crowd_Care_Messages")
                    .addIntegerColumns(
                            "id",
                            "profileId",
                            "msgDirection",
                            "resultId",
                            "companyId")
                    .addLongColumns(
                            "createdDate")
                    .addTextColumns(
                            "referenceNumber",
                            "deviceId",
                            "companyName",
                            "msgRecommendationClass",
                            "msgType",
                            "msgStatus",
                            "msgUrl",
                            "msgHeader",
                            "msgTxt",
                            "msgAction",
                            "msgActionStatus",
                            "msgActionResult",
                            "formattedCreatedDate",
                            "msgSourceName",
                            "msgSourceDate",
                            "msgSourceUrl",
                            "msgUsrDelete",
                            "msgUserStatus",
                            "msgCsrDelete",
                            "msgCsr",
                            "createdBy",
                            "techAdvisor")
                    .addPrimaryKeys(
                            "id")
                    .createSql();
}
