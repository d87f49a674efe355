/*
 * Defines the CREATE TABLE statement text for one database schema as package-private string
 * constants, each computed once at class initialization through createStatement. Each statement
 * joins fragments from the typed column helpers with a few raw SQL pieces, and most end with an
 * addPrimaryKeys clause. Volumes builds on the shared CONTENT_FIELDS prefix, which carries its own
 * inline primary key. The class holds no instance state and runs no SQL itself; code elsewhere in
 * the package executes these strings.
 */
package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.addBooleanColumns;
import static com.mirivio.android.providers.DbTableFactory.addIntegerColumns;
import static com.mirivio.android.providers.DbTableFactory.addLongColumns;
import static com.mirivio.android.providers.DbTableFactory.addPrimaryKeys;
import static com.mirivio.android.providers.DbTableFactory.addRealColumns;
import static com.mirivio.android.providers.DbTableFactory.addTextColumns;
import static com.mirivio.android.providers.DbTableFactory.createStatement;

public class DbSchema112 {

    /**
     * Makes ContentID the primary key inline, so no table using this prefix may declare another
     * primary key. The content columns include Series, SeriesNumber and Subtitle. The literal's
     * trailing ", " lets the helper output follow it directly. This field must stay above
     * CREATE_VOLUMES_TABLE, because a non-constant static field cannot be referenced by simple
     * name from an earlier initializer.
     */
    private static final String CONTENT_FIELDS = "ContentID text primary key, "
            + addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin")
            + addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author", "InvertedAuthor",
                    "SideLoadedUniqueID", "ContentURL", "CurrencyCode", "Series", "SeriesNumber", "Subtitle")
            + addRealColumns("PriceBeforeTax")
            + addLongColumns("DateLastRead");

    /**
     * Takes its key from CONTENT_FIELDS. The closing raw fragment adds HasEpubData as a bit and a
     * BLOB column; it has no leading comma, so it depends on the integer-column helper output
     * before it ending in a separator.
     */
    static final String CREATE_VOLUMES_TABLE =
            createStatement("Volumes",
                    CONTENT_FIELDS + addTextColumns("Description", "SampleEpubURL",
                            "TOCEpubURL", "FullEpubURL", "Language", "NavigationDocumentPath")
                    + addBooleanColumns("IsClosed", "IsRead", "HasSMILData",
                            "HasMediaContent", "IsSocialEnabled")
                    + addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize",
                            "EPubType", "PageProgression", "EPubViewportWidth",
                            "EPubViewportHeight")
                    + "HasEpubData bit, ObfuscationKey BLOB");

    /**
     * The key (TabContentID, Name) allows the same tab content ID under different names; TabOrder
     * is outside the key.
     */
    static final String CREATE_TAB_CONTENT_TABLE =
            createStatement("Tab_Content",
                    addIntegerColumns("TabOrder")
                    + addTextColumns("TabContentID", "TabContentType", "Name")
                    + addPrimaryKeys("TabContentID", "Name"));

    /**
     * There is at most one bookmark per BookmarkedContentID, since that column alone forms the
     * key.
     */
    static final String CREATE_BOOKMARKS_TABLE =
            createStatement("Bookmarks",
                    addTextColumns("BookmarkedContentID", "BookmarkDateCreated",
                                   "Anchor", "EpubContentSource", "ChapterAnchor")
                    + addRealColumns("BookProgress", "ChapterProgress")
                    + addIntegerColumns("ChapterNumber")
                    + addBooleanColumns("SentToServer")
                    + addPrimaryKeys("BookmarkedContentID"));

    /**
     * Stores a single integer status per ContentID.
     */
    static final String CREATE_DOWNLOAD_STATUS_TABLE =
            createStatement("DownloadStatus",
                    addTextColumns("ContentID")
                    + addIntegerColumns("DownloadStatus")
                    + addPrimaryKeys("ContentID"));

    /**
     * Item keys need only be unique within one ParentContentID, because both columns form the key.
     * The boolean flags are IsChapter, ShowInTOC and a third per-item flag.
     */
    static final String CREATE_EPUB_ITEMS_TABLE =
            createStatement("EPubItems",
                    addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title",
                            "FullPath", "OpfID", "SMILPath")
                    + addIntegerColumns("NCXOrder", "NavOrder", "Level")
                    + addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated")
                    + addLongColumns("Size")
                    + addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * AnchorNavOrder is part of the three-column key, so a repeated anchor value within one item
     * is allowed when its nav order differs.
     */
    static final String CREATE_ANCHORS_TABLE =
            createStatement("Anchors",
                    addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle")
                    + addIntegerColumns("AnchorLevel", "AnchorNavOrder")
                    + addBooleanColumns("AnchorShowInTOC")
                    + addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));

    /**
     * Shares the (ParentContentID, EPubItemKey) key shape of EPubItems. PulseLevel, Likes and
     * Dislikes are declared as text.
     */
    static final String CREATE_PULSE_DATA_TABLE =
            createStatement("Pulse_Data",
                    addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes")
                    + addLongColumns("LastPulseUpdateTime")
                    + addPrimaryKeys("ParentContentID", "EPubItemKey"));

    /**
     * Identified by (LocalID, ContentID, ChapterPath); the cloud-side IDs are plain columns and do
     * not take part in uniqueness.
     */
    static final String CREATE_COMMENTS_TABLE =
            createStatement("Comments",
                    addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath",
                    "ParentLocalID", "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version")
                    + addRealColumns("StartPercentage", "EndPercentage")
                    + addLongColumns("DateCreated", "LastModified", "LastReplyDate")
                    + addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber")
                    + addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted")
                    + addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));

    /**
     * Keyed on UserID, so each user has one profile row.
     */
    static final String CREATE_USER_PROFILE_TABLE =
            createStatement("User_Profile",
                    addTextColumns("UserID", "DisplayName", "AvatarURI")
                    + addPrimaryKeys("UserID"));

    /**
     * Both columns form the key, so each user and content pairing is recorded once.
     */
    static final String CREATE_WHOS_READING_TABLE =
            createStatement("Whos_Reading",
                    addTextColumns("UserID", "ContentID")
                    + addPrimaryKeys("UserID", "ContentID"));

    /**
     * Holds one row per ContentID, with every social count column declared as text.
     */
    static final String CREATE_VOLUME_SOCIAL_DATA_TABLE =
            createStatement("Volume_Social_Data",
                    addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes",
                            "NumComments", "TotalReadingUsers")
                    + addPrimaryKeys("ContentID"));

    /**
     * Holds one sharing state per ContentID, with the time it last changed.
     */
    static final String CREATE_PRIVATE_BOOKS_TABLE =
            createStatement("Private_Books",
                    addTextColumns("ContentID")
                    + addBooleanColumns("SharingEnabled", "SharingSynced")
                    + addLongColumns("DateSharingChanged")
                    + addPrimaryKeys("ContentID"));

    /**
     * HighlightID alone is the key; ContentID and ChapterPath are ordinary columns.
     */
    static final String CREATE_HIGHLIGHTS_TABLE =
            createStatement("Highlights",
                    addTextColumns("HighlightID", "ContentID", "StartElementPath",
                            "EndElementPath", "HighlightText", "NoteText", "CloudID",
                            "Version", "ChapterPath", "ChapterTitle", "HighlightColor")
                    + addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset")
                    + addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer")
                    + addRealColumns("ChapterProgress")
                    + addLongColumns("LastModified")
                    + addPrimaryKeys("HighlightID"));

    /**
     * Keyed on DogearID; several dogears can share one ContentID.
     */
    static final String CREATE_DOGEARS_TABLE =
            createStatement("Dogears",
                    addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource")
                    + addLongColumns("DateCreated")
                    + addRealColumns("BookProgress", "ChapterProgress")
                    + addIntegerColumns("ChapterNumber")
                    + addPrimaryKeys("DogearID"));

    /**
     * Stores one UserRating per ContentID.
     */
    static final String CREATE_RATINGS_TABLE =
            createStatement("Ratings",
                    addTextColumns("ContentID")
                    + addIntegerColumns("UserRating")
                    + addBooleanColumns("SentToServer")
                    + addPrimaryKeys("ContentID"));

    /**
     * The key (UserID, Name, ContentID) gives one counter row per user, metric and content; the
     * totals and the Synched values are kept side by side in that row.
     */
    static final String CREATE_COUNTABLE_METRIC_TABLE =
            createStatement("Countable_Metric",
                    addTextColumns("UserID", "Name", "ContentID")
                    + addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed")
                    + addIntegerColumns("TotalCount", "SynchedCount")
                    + addPrimaryKeys("UserID", "Name", "ContentID"));

    /**
     * An achievement can be earned at most once per user under this key.
     */
    static final String CREATE_AWARDS_TABLE =
            createStatement("Awards",
                    addTextColumns("UserID", "AchievementID", "CompleteDescription",
                            "FacebookShareMessage", "FacebookShareTitle")
                    + addLongColumns("DateEarned")
                    + addBooleanColumns("Synched")
                    + addPrimaryKeys("UserID", "AchievementID"));

    /**
     * Because DateRead is in the key, one user and content pair gets a row for each distinct
     * DateRead value.
     */
    static final String CREATE_READING_DAYS_TABLE =
            createStatement("Reading_Days",
                    addTextColumns("UserID", "ContentID")
                    + addLongColumns("DateRead")
                    + addBooleanColumns("Synched")
                    + addPrimaryKeys("UserID", "ContentID", "DateRead"));

    /**
     * NotificationID is a database-generated INTEGER PRIMARY KEY AUTOINCREMENT supplied as raw
     * text, so no addPrimaryKeys call follows. The trailing "DateTime long" has no leading comma
     * and depends on the boolean helper's output ending in a separator.
     */
    static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE =
            createStatement("Notification_Log_Items",
                    "NotificationID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    addTextColumns("UserID", "AchievementID", "Title",
                            "Description", "FacebookPrompt", "FacebookShareTitle",
                            "FacebookShareMessage", "FacebookImageID",
                            "ContentURL", "ContentTitle", "ContentID", "StatTypeName")
                    + addIntegerColumns("Status")
                    + addBooleanColumns("IsNotifiable")
                    + "DateTime long");

    /**
     * Includes RecommendationType in the key, so one volume pair can appear once for each type.
     */
    static final String CREATE_RECOMMENDATIONS_TABLE =
            createStatement("Recommendations",
                    addTextColumns("RecommendedVolumeID", "RelatedVolumeID",
                            "ImageID", "Title", "Author", "CurrencyCode")
                    + addRealColumns("PriceBeforeTax")
                    + addLongColumns("DateShownToUser", "DateLastRecommended",
                            "DateInfoPageShown")
                    + addIntegerColumns("AverageRating", "RecommendationType", "OrderFromServer")
                    + addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID",
                            "RecommendationType"));

    /**
     * Stores each (VolumeID, RelatedVolumeID) pair once; the reversed order counts as a different
     * row.
     */
    static final String CREATE_RELATED_READING_TABLE =
            createStatement("Related_Reading",
                    addTextColumns("VolumeID", "RelatedVolumeID", "ImageID")
                    + addPrimaryKeys("VolumeID", "RelatedVolumeID"));

    /**
     * VolumeID alone is the key, so each volume keeps a single feedback row.
     */
    static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE =
            createStatement("Taste_Profile_Feedback",
                    addTextColumns("VolumeID", "FeedbackType", "Title",
                            "Author", "Description", "ImageID")
                    + addIntegerColumns("Rating", "RecommendationType")
                    + addLongColumns("DateReviewed")
                    + addPrimaryKeys("VolumeID"));

    /**
     * EPubItemOrder in the key lets one EPubItemIdRef occupy several positions within the same
     * ContentID.
     */
    static final String CREATE_SPINE_TABLE =
            createStatement("Spine",
                    addTextColumns("ContentID", "EPubItemIdRef", "PageSpread")
                    + addIntegerColumns("EPubItemOrder")
                    + addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"));
}
