/*
 * Holds the table creation statements for database version 109 as package-private string
 * constants, so only code in this package can read them. Each constant is built once, when the
 * class initializes, by passing a table name and a column list to createStatement. The column list
 * is concatenated from the DbTableFactory column-type and primary-key helpers, plus a few literal
 * fragments. No SQL runs here; the class holds nothing but these strings.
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
 * The database schema at version 109: the table creation statements for that version.
 */
public class DbSchema109 {

	/**
	 * Column fragment used by the Volumes statement. The literal declares ContentID as the primary
	 * key inline and ends in a comma and space, so the helper output can follow it directly. It
	 * must stay above CREATE_VOLUMES_TABLE: static fields initialize in text order, and if it came
	 * later, Volumes would be built while this field is still null and the concatenation would
	 * insert the word null.
	 */
	private static final String CONTENT_FIELDS =
		"ContentID text primary key, " +
		addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin") +
		addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author", "InvertedAuthor", "SideLoadedUniqueID", "ContentURL", "CurrencyCode") +
		addRealColumns("PriceBeforeTax") +
		addLongColumns("DateLastRead");
	
	/**
	 * Volumes takes its key from the inline ContentID declaration in CONTENT_FIELDS, which is why
	 * this list has no addPrimaryKeys call. The closing HasEpubData bit fragment is written
	 * literally and has no trailing separator because it is the last column.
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
	 * A row is identified by the TabContentID and Name pair. The same content ID can appear under
	 * several names, but inserting a duplicate pair is a key conflict.
	 */
	static final String CREATE_TAB_CONTENT_TABLE =
		createStatement(
			"Tab_Content",
			addIntegerColumns("TabOrder") +
			addTextColumns("TabContentID", "TabContentType", "Name") +
			addPrimaryKeys("TabContentID", "Name")
		);
	
	/**
	 * The key is BookmarkedContentID alone, so there is at most one bookmark row per content ID.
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

	/**
	 * One status row per ContentID; writing a second row for the same ID conflicts on the key.
	 */
	static final String CREATE_DOWNLOAD_STATUS_TABLE =
		createStatement(
			"DownloadStatus",
			addTextColumns("ContentID") +
			addIntegerColumns("DownloadStatus") +
			addPrimaryKeys("ContentID")
		);

	/**
	 * Item keys only need to be unique within one parent, since the key is the ParentContentID and
	 * EPubItemKey pair.
	 */
	static final String CREATE_EPUB_ITEMS_TABLE =
		createStatement(
			"EPubItems",
			addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath", "OpfID", "SMILPath", "PageSpread") +
			addIntegerColumns("OPFOrder", "NCXOrder", "NavOrder", "Level") +
			addBooleanColumns("IsChapter", "ShowInTOC") + 
			addPrimaryKeys("ParentContentID", "EPubItemKey")
		);
	
	/**
	 * Because AnchorNavOrder is part of the key, the same anchor value under one item may repeat
	 * as long as its nav order differs.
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
	 * Keyed like EPubItems, by parent content and item key, so each item holds at most one pulse
	 * row.
	 */
	static final String CREATE_PULSE_DATA_TABLE =
		createStatement(
			"Pulse_Data",
			addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes") +
			addLongColumns("LastPulseUpdateTime") +
			addPrimaryKeys("ParentContentID", "EPubItemKey")
		);

	/**
	 * LocalID is unique only together with ContentID and ChapterPath, so the same LocalID can
	 * appear in different chapters or books.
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
	 * One row per UserID, metric Name and ContentID. A repeated combination of the three is a key
	 * conflict.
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
	 * Each user holds an achievement at most once, given the UserID and AchievementID key.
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
	 * DateRead is part of the key, so a user and content get one row for each distinct DateRead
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
	 * NotificationID is declared inline as an INTEGER PRIMARY KEY AUTOINCREMENT, so the database
	 * assigns it and there is no addPrimaryKeys call. The DateTime long fragment is literal and
	 * comes last, with no trailing separator.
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
	 * RecommendationType is in the key, so the same recommended and related volume pair can hold
	 * one row per type.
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
	 * One row per ordered VolumeID and RelatedVolumeID pair.
	 */
	static final String CREATE_RELATED_READING_TABLE =
		createStatement(
			"Related_Reading",
			addTextColumns("VolumeID", "RelatedVolumeID", "ImageID") +
			addPrimaryKeys("VolumeID", "RelatedVolumeID"));
	
	/**
	 * Keyed by VolumeID alone, so each volume keeps a single feedback row.
	 */
	static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = 
		createStatement(
			"Taste_Profile_Feedback",
			addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID") +
			addIntegerColumns("Rating", "RecommendationType") + 
			addLongColumns("DateReviewed") +
			addPrimaryKeys("VolumeID")
		);
}
