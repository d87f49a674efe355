/*
 * Holds the CREATE TABLE statements for another schema level as package-private string constants,
 * evaluated once during class initialization. Each statement comes from createStatement, which
 * receives a table name and a column fragment assembled by concatenating DbTableFactory helper
 * output with hand-written literals in the order written. Volumes gets its primary key inline
 * through CONTENT_FIELDS, and Notification_Log_Items gets an inline AUTOINCREMENT key. Every other
 * table gets its key from addPrimaryKeys.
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
 * All members are static constants, so loading the class builds every statement. An unchecked
 * exception in any helper call appears as an ExceptionInInitializerError when a constant is first
 * read.
 */
public class DbSchema108
{
    /**
     * Shared prefix for Volumes that starts with an inline text primary key on ContentID. That
     * column is not a rowid alias and still admits NULL in SQLite. The Volumes statement must
     * therefore get no second key from addPrimaryKeys. Java forbids reading this field by simple
     * name in an initializer declared above it, so the field has to stay ahead of
     * CREATE_VOLUMES_TABLE.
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
     * "HasEpubData bit" closes the fragment without a separator. The type name bit matches none of
     * SQLite's INTEGER, TEXT, BLOB or REAL substrings, so the column takes NUMERIC affinity.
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
     * TabOrder is not part of the TabContentID and Name key, so changing the order never changes a
     * row's identity.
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
     * With BookmarkedContentID as the sole key, each content ID has at most one bookmark row.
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
     * Sharing the name DownloadStatus between the table and a column is legal because table and
     * column names live in separate scopes. There is one row per ContentID.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE =
        createStatement("DownloadStatus",
                        addTextColumns("ContentID")
                        + addIntegerColumns("DownloadStatus")
                        + addPrimaryKeys("ContentID"));

    /**
     * EPubItemKey is unique only together with ParentContentID, so equal item keys under two
     * different parents are distinct rows.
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
     * Because AnchorNavOrder is in the key, one AnchorValue can repeat for an item under different
     * nav orders.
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
     * At most one row per ParentContentID and EPubItemKey pair.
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
     * The key is LocalID, ContentID and ChapterPath. CloudID and the parent and thread IDs are
     * plain columns with no constraint in this fragment.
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
     * Keyed by UserID, with DisplayName and AvatarURI as the only other columns.
     */
    static final String CREATE_USER_PROFILE_TABLE =
        createStatement("User_Profile",
                        addTextColumns("UserID",
                                       "DisplayName",
                                       "AvatarURI")
                        + addPrimaryKeys("UserID"));

    /**
     * A key-only table: every column is in the key, so a repeated pair is rejected, not
     * duplicated.
     */
    static final String CREATE_WHOS_READING_TABLE =
        createStatement("Whos_Reading",
                        addTextColumns   ("UserID",
                                          "ContentID")
                        + addPrimaryKeys   ("UserID",
                                            "ContentID"));

    /**
     * The count-named columns are passed to addTextColumns. ContentID keys one row per content.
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

    /**
     * One row per ContentID, with two flags and a DateSharingChanged value.
     */
    static final String CREATE_PRIVATE_BOOKS_TABLE =
        createStatement("Private_Books",
                        addTextColumns    ("ContentID")
                        + addBooleanColumns ("SharingEnabled",
                                             "SharingSynced")
                        + addLongColumns    ("DateSharingChanged")
                        + addPrimaryKeys    ("ContentID"));

    /**
     * Keyed by HighlightID, with CloudID and Version as ordinary columns, so setting or changing a
     * CloudID never alters a row's key. LastModified is the only column under addLongColumns, and
     * SentToServer joins the flags.
     */
    static final String CREATE_HIGHLIGHTS_TABLE =
        createStatement("Highlights",
                        addTextColumns   ("HighlightID",
                                          "ContentID",
                                          "StartElementPath",
                                          "EndElementPath",
                                          "HighlightText",
                                          "NoteText",
                                          "CloudID",
                                          "Version",
                                          "ChapterPath",
                                          "ChapterTitle")
                        + addIntegerColumns("ChapterNumber",
                                            "StartCharOffset",
                                            "EndCharOffset")
                        + addBooleanColumns("IsDeleted",
                                            "IsAnnotation",
                                            "IsKoboBook",
                                            "SentToServer")
                        + addRealColumns   ("ChapterProgress")
                        + addLongColumns   ("LastModified")
                        + addPrimaryKeys   ("HighlightID"));

    /**
     * Many dogears per ContentID are allowed because DogearID alone is the key.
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
     * One UserRating per ContentID; no user column takes part in the key.
     */
    static final String CREATE_RATINGS_TABLE =
        createStatement("Ratings",
                        addTextColumns("ContentID")
                        + addIntegerColumns("UserRating")
                        + addBooleanColumns("SentToServer")
                        + addPrimaryKeys("ContentID"));

    /**
     * The UserID, Name and ContentID triple gives one counter row. Totals and synched values sit
     * side by side in that row.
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
     * Each AchievementID is stored at most once per UserID.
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
     * Including DateRead in the key lets rows differ only by DateRead. DateRead 1000 and 2000
     * coexist, and a repeated 1000 conflicts.
     */
    static final String CREATE_READING_DAYS_TABLE =
        createStatement("Reading_Days",
                        addTextColumns("UserID", "ContentID")
                        + addLongColumns("DateRead")
                        + addBooleanColumns("Synched")
                        + addPrimaryKeys("UserID", "ContentID", "DateRead"));

    /**
     * INTEGER PRIMARY KEY AUTOINCREMENT aliases the rowid, and SQLite hands out increasing IDs
     * that deleted rows do not free for reuse. The trailing "DateTime long" has NUMERIC affinity
     * and ends the fragment.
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
     * The same volume pair may appear once per RecommendationType, because the type is part of the
     * key.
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
     * Keyed by the VolumeID and RelatedVolumeID pair.
     */
    static final String CREATE_RELATED_READING_TABLE =
        createStatement("Related_Reading",
                        addTextColumns     ("VolumeID",
                                            "RelatedVolumeID",
                                            "ImageID")
                        + addPrimaryKeys    ("VolumeID",
                                             "RelatedVolumeID"));

    /**
     * VolumeID is the whole key, so each volume holds a single row whatever its FeedbackType. New
     * feedback for that volume has to update or replace the existing row rather than add another.
     */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE =
        createStatement("Taste_Profile_Feedback",
                        addTextColumns  ("VolumeID",
                                         "FeedbackType",
                                         "Title",
                                         "Author",
                                         "Description",
                                         "ImageID")
                        + addIntegerColumns ("Rating",
                                             "RecommendationType")
                        + addLongColumns    ("DateReviewed")
                        + addPrimaryKeys    ("VolumeID"));
}
