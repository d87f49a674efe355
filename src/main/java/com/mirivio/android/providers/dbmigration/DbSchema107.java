/*
 * Builds the SQL CREATE TABLE statements for one schema level and keeps them as package-private
 * string constants, each computed once when the class initializes. Every constant passes a table
 * name and a column-definition fragment to createStatement. The fragment is built by concatenating
 * DbTableFactory helper results and hand-written literals in the order they are written. Two
 * tables, Volumes and Notification_Log_Items, declare their primary key inline in a literal, and
 * every other table declares it through addPrimaryKeys. Nothing here changes after initialization.
 */
package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.addBooleanColumns;
import static com.mirivio.android.providers.DbTableFactory.addIntegerColumns;
import static com.mirivio.android.providers.DbTableFactory.addLongColumns;
import static com.mirivio.android.providers.DbTableFactory.addPrimaryKeys;
import static com.mirivio.android.providers.DbTableFactory.addRealColumns;
import static com.mirivio.android.providers.DbTableFactory.addTextColumns;
import static com.mirivio.android.providers.DbTableFactory.createStatement;

/**
 * Loading this class runs every createStatement and helper call at once, so an unchecked exception
 * from any of them surfaces as an ExceptionInInitializerError on first access to any constant.
 */
public class DbSchema107
{
    /**
     * Column prefix used by the Volumes table. It opens with an inline primary key on ContentID,
     * so Volumes must not also get an addPrimaryKeys fragment, because SQLite rejects a table with
     * more than one primary key. Its declared type is text rather than INTEGER, so the column does
     * not alias the rowid, and SQLite still accepts NULL in it. It must stay declared above
     * CREATE_VOLUMES_TABLE, because Java rejects a simple-name read of a static field in an
     * initializer placed before the field's declaration.
     */
    private static final String CONTENT_FIELDS =
        "ContentID text primary key, "
        + addIntegerColumns("AverageRating",
                            "Accessibility",
                            "Monetization",
                            "ContentOrigin")
        + addTextColumns   ("LastModified",
                            "ImageID",
                            "Title",
                            "Publisher",
                            "Author",
                            "InvertedAuthor",
                            "SideLoadedUniqueID",
                            "ContentURL",
                            "CurrencyCode")
        + addRealColumns   ("PriceBeforeTax")
        + addLongColumns   ("DateLastRead");

    /**
     * The fragment ends with the literal "HasEpubData bit" and no trailing separator. Under
     * SQLite's affinity rules, the type name bit contains none of the substrings that select
     * INTEGER, TEXT, BLOB or REAL, so the column gets NUMERIC affinity.
     */
    static final String CREATE_VOLUMES_TABLE =
        createStatement("Volumes",
                        CONTENT_FIELDS
                        + addTextColumns   ("Description",
                                            "SampleEpubURL",
                                            "TOCEpubURL",
                                            "FullEpubURL")
                        + addBooleanColumns("IsClosed",
                                            "IsRead",
                                            "HasSMILData",
                                            "HasMediaContent")
                        + addIntegerColumns("FullEPubSize",
                                            "SampleEPubSize",
                                            "TOCEPubSize",
                                            "EPubType",
                                            "PageProgression",
                                            "EPubViewportWidth",
                                            "EPubViewportHeight")
                        + "HasEpubData bit");

    /**
     * Keyed by the TabContentID and Name pair, so one TabContentID may appear under several names.
     * TabOrder sits outside the key, so changing it updates a row without changing which row it
     * is.
     */
    static final String CREATE_TAB_CONTENT_TABLE =
        createStatement("Tab_Content",
                        addIntegerColumns("TabOrder")
                        + addTextColumns   ("TabContentID",
                                            "TabContentType",
                                            "Name")
                        + addPrimaryKeys   ("TabContentID",
                                            "Name"));

    /**
     * BookmarkedContentID alone is the key, so the table holds at most one row per content ID. A
     * second plain insert for the same ID conflicts with the key.
     */
    static final String CREATE_BOOKMARKS_TABLE =
        createStatement("Bookmarks",
                        addTextColumns   ("BookmarkedContentID",
                                          "BookmarkDateCreated",
                                          "Anchor",
                                          "EpubContentSource")
                        + addRealColumns ("BookProgress",
                                          "ChapterProgress")
                        + addIntegerColumns("ChapterNumber")
                        + addBooleanColumns("SentToServer")
                        + addPrimaryKeys ("BookmarkedContentID"));

    /**
     * The table and one of its columns are both named DownloadStatus. SQL keeps table and column
     * names in separate scopes, so this is accepted.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE =
        createStatement("DownloadStatus",
                        addTextColumns("ContentID")
                        + addIntegerColumns("DownloadStatus")
                        + addPrimaryKeys("ContentID"));

    /**
     * The composite key makes EPubItemKey unique only within one ParentContentID. A key "a" under
     * content 1 and a key "a" under content 2 are two separate rows.
     */
    static final String CREATE_EPUB_ITEMS_TABLE =
        createStatement("EPubItems",
                        addTextColumns   ("ParentContentID",
                                          "EPubItemKey",
                                          "DecryptKey",
                                          "Title",
                                          "FullPath",
                                          "OpfID",
                                          "SMILPath")
                        + addIntegerColumns("OPFOrder",
                                            "NCXOrder",
                                            "NavOrder",
                                            "Level")
                        + addBooleanColumns("IsChapter",
                                            "ShowInTOC")
                        + addPrimaryKeys   ("ParentContentID",
                                            "EPubItemKey"));

    /**
     * AnchorNavOrder is part of the key, so the same AnchorValue may be stored twice for one item
     * if the copies carry different nav orders, such as 3 and 4.
     */
    static final String CREATE_ANCHORS_TABLE =
        createStatement("Anchors",
                        addTextColumns   ("AnchorEPubItemKey",
                                          "AnchorValue",
                                          "AnchorTitle")
                        + addIntegerColumns("AnchorLevel",
                                            "AnchorNavOrder")
                        + addBooleanColumns("AnchorShowInTOC")
                        + addPrimaryKeys   ("AnchorEPubItemKey",
                                            "AnchorValue",
                                            "AnchorNavOrder"));

    /**
     * Uses the same ParentContentID and EPubItemKey key pair as EPubItems, giving at most one row
     * per item.
     */
    static final String CREATE_PULSE_DATA_TABLE =
        createStatement("Pulse_Data",
                        addTextColumns   ("ParentContentID",
                                          "EPubItemKey",
                                          "PulseLevel",
                                          "Likes",
                                          "Dislikes")
                        + addLongColumns   ("LastPulseUpdateTime")
                        + addPrimaryKeys   ("ParentContentID",
                                            "EPubItemKey"));

    /**
     * LocalID joins the item key pair, so one item may hold many rows, one per LocalID. CloudID is
     * outside the key, so two rows may share a CloudID.
     */
    static final String CREATE_PAGE_LIKE_DATA_TABLE =
        createStatement("Page_Like_Data",
                        addTextColumns   ("LocalID",
                                          "CloudID",
                                          "ParentContentID",
                                          "EPubItemKey",
                                          "Version",
                                          "ChapterTitle")
                        + addIntegerColumns("ChapterNumber",
                                            "LikeStatus")
                        + addRealColumns   ("StartPercentage",
                                            "EndPercentage")
                        + addLongColumns   ("LastUpdateTime")
                        + addBooleanColumns("SentToServer")
                        + addPrimaryKeys   ("LocalID",
                                            "ParentContentID",
                                            "EPubItemKey"));

    /**
     * Keyed by LocalID, ContentID and ChapterPath. Nothing in this fragment ties ParentLocalID,
     * ParentCloudID or ThreadID to another row.
     */
    static final String CREATE_COMMENTS_TABLE =
        createStatement("Comments",
                        addTextColumns   ("LocalID",
                                          "CloudID",
                                          "Text",
                                          "ContentID",
                                          "ChapterPath",
                                          "ParentLocalID",
                                          "ParentCloudID",
                                          "ThreadID",
                                          "UserID",
                                          "InitialVersion",
                                          "Version")
                        + addRealColumns   ("StartPercentage",
                                            "EndPercentage")
                        + addLongColumns   ("DateCreated",
                                            "LastModified",
                                            "LastReplyDate")
                        + addIntegerColumns("PublicLikes",
                                            "PublicDislikes",
                                            "TotalReplies",
                                            "PrivateLikeStatus",
                                            "ChapterNumber")
                        + addBooleanColumns("SentToServer",
                                            "PrivateLikeSentToServer",
                                            "IsSpoiler",
                                            "IsAnonymous",
                                            "IsDeleted")
                        + addPrimaryKeys   ("LocalID",
                                            "ContentID",
                                            "ChapterPath"));

    /**
     * One row per UserID.
     */
    static final String CREATE_USER_PROFILE_TABLE =
        createStatement("User_Profile",
                        addTextColumns("UserID",
                                       "DisplayName",
                                       "AvatarURI")
                        + addPrimaryKeys("UserID"));

    /**
     * Both columns form the key, so the table stores only pairs. Inserting an existing UserID and
     * ContentID pair again conflicts instead of adding a row.
     */
    static final String CREATE_WHOS_READING_TABLE =
        createStatement("Whos_Reading",
                        addTextColumns   ("UserID",
                                          "ContentID")
                        + addPrimaryKeys   ("UserID",
                                            "ContentID"));

    /**
     * Every value column here, including the count-named ones, goes through addTextColumns. There
     * is one row per ContentID.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE =
        createStatement("Volume_Social_Data",
                        addTextColumns   ("ContentID",
                                          "TimesRead",
                                          "Likes",
                                          "Dislikes",
                                          "NumComments",
                                          "TotalReadingUsers")
                        + addPrimaryKeys   ("ContentID"));

    static final String CREATE_PRIVATE_BOOKS_TABLE =
        createStatement("Private_Books",
                        addTextColumns    ("ContentID")
                        + addBooleanColumns ("SharingEnabled",
                                             "SharingSynced")
                        + addLongColumns    ("DateSharingChanged")
                        + addPrimaryKeys    ("ContentID"));

    /**
     * Keyed by HighlightID alone, so several highlights may share a ContentID. Range ends are held
     * as paired Start and End columns: element paths and dependency IDs under addTextColumns,
     * child and character offsets under addIntegerColumns.
     */
    static final String CREATE_HIGHLIGHTS_TABLE =
        createStatement("Highlights",
                        addTextColumns   ("HighlightID",
                                          "ContentID",
                                          "StartElementPath",
                                          "EndElementPath",
                                          "StartDependencyID",
                                          "EndDependencyID",
                                          "HighlightText",
                                          "NoteText")
                        + addIntegerColumns("ChapterNumber",
                                            "StartChildOffset",
                                            "EndChildOffset",
                                            "StartCharOffset",
                                            "EndCharOffset")
                        + addBooleanColumns("IsDeleted",
                                            "IsAnnotation",
                                            "IsKoboBook")
                        + addRealColumns   ("ChapterProgress")
                        + addLongColumns   ("DateCreated")
                        + addPrimaryKeys   ("HighlightID"));

    /**
     * Keyed by DogearID, so one ContentID may carry many rows, whereas Bookmarks allows only one
     * row per content ID.
     */
    static final String CREATE_DOGEARS_TABLE =
        createStatement("Dogears",
                        addTextColumns   ("DogearID",
                                          "ContentID",
                                          "Anchor",
                                          "EpubContentSource")
                        + addLongColumns   ("DateCreated")
                        + addRealColumns ("BookProgress",
                                          "ChapterProgress")
                        + addIntegerColumns("ChapterNumber")
                        + addPrimaryKeys   ("DogearID"));

    /**
     * ContentID is the whole key and there is no user column, so a single UserRating is kept per
     * content ID.
     */
    static final String CREATE_RATINGS_TABLE =
        createStatement("Ratings",
                        addTextColumns("ContentID")
                        + addIntegerColumns("UserRating")
                        + addBooleanColumns("SentToServer")
                        + addPrimaryKeys("ContentID"));

    /**
     * One row per UserID, Name and ContentID triple. Counts and lapsed times each appear twice in
     * the row: TotalCount with SynchedCount, and TimeLapsed with SynchedTimeLapsed.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE =
        createStatement("Countable_Metric",
                        addTextColumns("UserID", "Name", "ContentID")
                        + addLongColumns("FirstOccurrence",
                                         "LastOccurrence",
                                         "TimeLapsed",
                                         "SynchedTimeLapsed")
                        + addIntegerColumns("TotalCount",
                                            "SynchedCount")
                        + addPrimaryKeys("UserID", "Name", "ContentID"));

    /**
     * Keyed by UserID and AchievementID, so each achievement is stored at most once per user.
     */
    static final String CREATE_AWARDS_TABLE =
        createStatement("Awards",
                        addTextColumns("UserID",
                                       "AchievementID",
                                       "CompleteDescription",
                                       "FacebookShareMessage",
                                       "FacebookShareTitle")
                        + addLongColumns  ("DateEarned")
                        + addBooleanColumns("Synched")
                        + addPrimaryKeys("UserID", "AchievementID"));

    /**
     * DateRead is part of the key, so rows with the same UserID and ContentID coexist when
     * DateRead differs. Values 1000 and 2000 give two rows, while a second insert with 1000
     * conflicts.
     */
    static final String CREATE_READING_DAYS_TABLE =
        createStatement("Reading_Days",
                        addTextColumns("UserID", "ContentID")
                        + addLongColumns("DateRead")
                        + addBooleanColumns("Synched")
                        + addPrimaryKeys("UserID", "ContentID", "DateRead"));

    /**
     * The leading literal makes NotificationID an INTEGER PRIMARY KEY AUTOINCREMENT, which in
     * SQLite aliases the rowid and assigns increasing IDs that are not reused after deletes.
     * Adding an addPrimaryKeys fragment would declare a second key. The closing "DateTime long"
     * gets NUMERIC affinity.
     */
    static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE =
        createStatement("Notification_Log_Items",
                        "NotificationID INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + addTextColumns("UserID",
                                         "AchievementID",
                                         "Title",
                                         "Description",
                                         "FacebookPrompt",
                                         "FacebookShareTitle",
                                         "FacebookShareMessage",
                                         "FacebookImageID",
                                         "ContentURL",
                                         "ContentTitle",
                                         "ContentID",
                                         "StatTypeName")
                        + addIntegerColumns("Status")
                        + addBooleanColumns("IsNotifiable")
                        + "DateTime long");

    /**
     * RecommendationType is part of the key, so one recommended and related volume pair may appear
     * once per type; types 1 and 2 give two rows.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE =
        createStatement("Recommendations",
                        addTextColumns     ("RecommendedVolumeID",
                                            "RelatedVolumeID",
                                            "ImageID",
                                            "Title",
                                            "Author",
                                            "CurrencyCode")
                        + addRealColumns    ("PriceBeforeTax")
                        + addLongColumns    ("DateShownToUser",
                                             "DateLastRecommended",
                                             "DateInfoPageShown")
                        + addIntegerColumns ("RecommendationType",
                                             "OrderFromServer")
                        + addPrimaryKeys    ("RecommendedVolumeID",
                                             "RelatedVolumeID",
                                             "RecommendationType"));

    /**
     * One row per VolumeID and RelatedVolumeID pair, with ImageID as the only other column.
     */
    static final String CREATE_RELATED_READING_TABLE =
        createStatement("Related_Reading",
                        addTextColumns     ("VolumeID",
                                            "RelatedVolumeID",
                                            "ImageID")
                        + addPrimaryKeys    ("VolumeID",
                                             "RelatedVolumeID"));
}
