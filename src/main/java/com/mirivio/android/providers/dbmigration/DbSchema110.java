/*
 * Holds the table creation statements for database version 110 as package-private strings, each
 * built once at class initialization. Each is built by createStatement from a table name and a
 * column list concatenated from the DbTableFactory helpers and a few literal fragments. Most
 * tables match DbSchema109. The differences are that EPubItems drops its PageSpread and OPFOrder
 * columns, and a new Spine table holds PageSpread, keyed per item reference and order. No SQL is
 * executed here.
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
 * The database schema at version 110: the table creation statements for that version.
 */
public class DbSchema110 {

	/**
	 * Shared column fragment for Volumes. ContentID is declared primary key inline, and the
	 * literal's trailing comma and space let the helper output follow directly. Static fields
	 * initialize in text order, so this field must stay declared before CREATE_VOLUMES_TABLE;
	 * otherwise it would still be null there, and the word null would be concatenated into the
	 * statement.
	 */
	private static final String CONTENT_FIELDS =
		"ContentID text primary key, " +
		addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin") +
		addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author", "InvertedAuthor", "SideLoadedUniqueID", "ContentURL", "CurrencyCode") +
		addRealColumns("PriceBeforeTax") +
		addLongColumns("DateLastRead");
	
	/**
	 * No addPrimaryKeys call here, because the ContentID key already comes from CONTENT_FIELDS.
	 * HasEpubData bit is a literal final column, so it has no trailing separator.
	 */
	static final String CREATE_VOLUMES_TABLE =
		createStatement(
			"Volumes",
			CONTENT_FIELDS +
			addTextColumns("Description", "SampleEpubURL", "TOCEpubURL", "FullEpubURL", "Language", "NavigationDocumentPath") +
			addBooleanColumns("IsClosed", "IsRead", "HasSMILData", "HasMediaContent") +
			addIntegerColumns("FullEPubSize", "SampleEPubSize","TOCEPubSize", "EPubType", "PageProgression", "EPubViewportWidth", "EPubViewportHeight") + 
			"HasEpubData bit"
		);

	/**
	 * The key is the TabContentID and Name pair, so one content ID may appear under several names.
	 */
	static final String CREATE_TAB_CONTENT_TABLE =
		createStatement(
			"Tab_Content",
			addIntegerColumns("TabOrder") +
			addTextColumns("TabContentID", "TabContentType", "Name") +
			addPrimaryKeys("TabContentID", "Name")
		);
	
	/**
	 * The key is BookmarkedContentID only, giving at most one bookmark per content ID.
	 */
	static final String CREATE_BOOKMARKS_TABLE = 
		createStatement(
			"Bookmarks",
			addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor", "EpubContentSource", "ChapterAnchor") +
			addRealColumns("BookProgress", "ChapterProgress") +
			addIntegerColumns("ChapterNumber") +
			addBooleanColumns("SentToServer") +
			addPrimaryKeys("BookmarkedContentID")
		);

	static final String CREATE_DOWNLOAD_STATUS_TABLE =
		createStatement(
			"DownloadStatus",
			addTextColumns("ContentID") +
			addIntegerColumns("DownloadStatus") +
			addPrimaryKeys("ContentID")
		);

	/**
	 * Compared with DbSchema109, this table has no PageSpread text column and no OPFOrder integer
	 * column. PageSpread appears instead in the Spine table below. The key is unchanged: item keys
	 * are unique within one ParentContentID.
	 */
	static final String CREATE_EPUB_ITEMS_TABLE =
		createStatement(
			"EPubItems",
			addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath", "OpfID", "SMILPath") +
			addIntegerColumns("NCXOrder", "NavOrder", "Level") +
			addBooleanColumns("IsChapter", "ShowInTOC") + 
			addPrimaryKeys("ParentContentID", "EPubItemKey")
		);
	
	/**
	 * Including AnchorNavOrder in the key lets one anchor value repeat under an item at different
	 * nav orders.
	 */
	static final String CREATE_ANCHORS_TABLE =
		createStatement(
			"Anchors",
			addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle") +
			addIntegerColumns("AnchorLevel", "AnchorNavOrder") +
			addBooleanColumns("AnchorShowInTOC") +
			addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder")
		);

	/**
	 * At most one pulse row per parent content and item key pair.
	 */
	static final String CREATE_PULSE_DATA_TABLE =
		createStatement(
			"Pulse_Data",
			addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes") +
			addLongColumns("LastPulseUpdateTime") +
			addPrimaryKeys("ParentContentID", "EPubItemKey")
		);

	/**
	 * LocalID is unique only in combination with ContentID and ChapterPath.
	 */
	static final String CREATE_COMMENTS_TABLE =
		createStatement(
			"Comments",
			addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID", "ThreadID", "UserID", "InitialVersion", "Version") +
			addRealColumns("StartPercentage", "EndPercentage") +
			addLongColumns("DateCreated", "LastModified", "LastReplyDate") +
			addIntegerColumns("PublicLikes", "PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber") +
			addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted") +
			addPrimaryKeys("LocalID", "ContentID", "ChapterPath")
		);

	static final String CREATE_USER_PROFILE_TABLE =
		createStatement(
			"User_Profile",
			addTextColumns("UserID", "DisplayName", "AvatarURI") +
			addPrimaryKeys("UserID")
		);

	static final String CREATE_WHOS_READING_TABLE =
		createStatement(
			"Whos_Reading",
			addTextColumns("UserID", "ContentID") +
			addPrimaryKeys("UserID", "ContentID")
		);

	static final String CREATE_VOLUME_SOCIAL_DATA_TABLE =
		createStatement(
			"Volume_Social_Data",
			addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers") +
			addPrimaryKeys("ContentID")
		);

	/**
	 * At most one sharing row per ContentID.
	 */
	static final String CREATE_PRIVATE_BOOKS_TABLE =
		createStatement(
			"Private_Books",
			addTextColumns("ContentID") +
			addBooleanColumns("SharingEnabled", "SharingSynced") +
			addLongColumns("DateSharingChanged") +
			addPrimaryKeys("ContentID")
		);
	
	static final String CREATE_HIGHLIGHTS_TABLE =
		createStatement(
			"Highlights",
			addTextColumns(
				"HighlightID", "ContentID", "StartElementPath", "EndElementPath", "HighlightText", "NoteText", 
				"CloudID", "Version", "ChapterPath", "ChapterTitle", "HighlightColor") +
			addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset") +
			addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer") +
			addRealColumns("ChapterProgress") +
			addLongColumns("LastModified") +
			addPrimaryKeys("HighlightID")
		);

	static final String CREATE_DOGEARS_TABLE =
		createStatement(
			"Dogears",
			addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource") +
			addLongColumns("DateCreated") +
			addRealColumns("BookProgress", "ChapterProgress") +
			addIntegerColumns("ChapterNumber") +
			addPrimaryKeys("DogearID")
		);

	static final String CREATE_RATINGS_TABLE =
		createStatement(
			"Ratings",
			addTextColumns("ContentID") +
			addIntegerColumns("UserRating") +
			addBooleanColumns("SentToServer") +
			addPrimaryKeys("ContentID")
		);
	
	/**
	 * One row per UserID, metric Name and ContentID combination.
	 */
	static final String CREATE_COUNTABLE_METRIC_TABLE =
		createStatement(
			"Countable_Metric",
			addTextColumns("UserID", "Name", "ContentID") +
			addLongColumns(
					"FirstOccurrence", 
					"LastOccurrence", 
					"TimeLapsed", 
					"SynchedTimeLapsed") +
			addIntegerColumns(
					"TotalCount", 
					"SynchedCount") +
			addPrimaryKeys("UserID", "Name", "ContentID")
		);
		
	/**
	 * A user can hold each AchievementID once.
	 */
	static final String CREATE_AWARDS_TABLE =
		createStatement(
				"Awards",
				addTextColumns("UserID", "AchievementID", "CompleteDescription", "FacebookShareMessage", "FacebookShareTitle") +
				addLongColumns("DateEarned") +
				addBooleanColumns("Synched") + 
				addPrimaryKeys("UserID", "AchievementID")
	);
	
	/**
	 * DateRead is in the key, so each user and content pair gets one row per distinct DateRead
	 * value.
	 */
	static final String CREATE_READING_DAYS_TABLE =
		createStatement(
				"Reading_Days",
				addTextColumns("UserID", "ContentID") + 
				addLongColumns("DateRead") +
				addBooleanColumns("Synched") +
				addPrimaryKeys("UserID", "ContentID", "DateRead")
	);
	
	/**
	 * NotificationID is an inline auto-incrementing integer primary key, assigned by the database,
	 * so no addPrimaryKeys call is used. DateTime long is a literal last column, with no trailing
	 * separator.
	 */
	static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE =
		createStatement(
			"Notification_Log_Items",
			"NotificationID" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			addTextColumns("UserID", "AchievementID", "Title", "Description", "FacebookPrompt", "FacebookShareTitle", "FacebookShareMessage", "FacebookImageID", "ContentURL", "ContentTitle", "ContentID", "StatTypeName") +
			addIntegerColumns("Status") +
			addBooleanColumns("IsNotifiable") + 
			"DateTime" + " long"
	);
	
	/**
	 * The key includes RecommendationType, so one recommended and related pair may have a row for
	 * each type.
	 */
	static final String CREATE_RECOMMENDATIONS_TABLE = 
		createStatement(
			"Recommendations",
			addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author", "CurrencyCode") +
			addRealColumns("PriceBeforeTax") +
			addLongColumns("DateShownToUser", "DateLastRecommended", "DateInfoPageShown") +
			addIntegerColumns("RecommendationType", "OrderFromServer") +
			addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType")
		);
	
	/**
	 * The key is the VolumeID and RelatedVolumeID pair.
	 */
	static final String CREATE_RELATED_READING_TABLE =
		createStatement(
			"Related_Reading",
			addTextColumns("VolumeID", "RelatedVolumeID", "ImageID") +
			addPrimaryKeys("VolumeID", "RelatedVolumeID"));
	
	/**
	 * A single feedback row per VolumeID.
	 */
	static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = 
		createStatement(
			"Taste_Profile_Feedback",
			addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID") +
			addIntegerColumns("Rating", "RecommendationType") + 
			addLongColumns("DateReviewed") +
			addPrimaryKeys("VolumeID")
		);
	
	/**
	 * New in this version, and the only table here that DbSchema109 lacks. EPubItemOrder is part
	 * of the key, so the same EPubItemIdRef can appear more than once in one ContentID at
	 * different order values. A row with the same content, reference and order conflicts on the
	 * key.
	 */
	static final String CREATE_SPINE_TABLE =
		createStatement(
			"Spine",
			addTextColumns("ContentID", "EPubItemIdRef", "PageSpread") +
			addIntegerColumns("EPubItemOrder") +
			addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder")
		);

}
