/*
 * Holds CREATE TABLE statements as package-visible string constants, each built once when the
 * class is initialized, with no methods and no other state. Two construction styles are mixed: a
 * fluent TableCreator chain that ends in createSql, and DbTableFactory.createStatement given one
 * string made by joining the statically imported add...Columns and addPrimaryKeys results with +.
 * In both styles the calls run top to bottom, so the order of the column groups in the source is
 * the order in which their fragments are produced.
 */
package com.mirivio.android.providers.dbmigration;

import static com.mirivio.android.providers.DbTableFactory.addBooleanColumns;
import static com.mirivio.android.providers.DbTableFactory.addIntegerColumns;
import static com.mirivio.android.providers.DbTableFactory.addLongColumns;
import static com.mirivio.android.providers.DbTableFactory.addPrimaryKeys;
import static com.mirivio.android.providers.DbTableFactory.addRealColumns;
import static com.mirivio.android.providers.DbTableFactory.addTextColumns;

import com.mirivio.android.providers.DbTableFactory;

/**
 * DB schema definitions retained for upgrades.
 */
public class DbSchema124 {
	/**
	 * The key spans three text columns, so one ContentID can have several rows as long as its
	 * StackType or Context differs; Title, Description and ImageID are not part of the key.
	 */
	static final String CREATE_STACKS_TABLE = DbTableFactory.TableCreator.forTable("Stacks") 
		.addTextColumns("ContentID", "StackType", "Context", "Title", "Description", "ImageID")
		.addPrimaryKeys("ContentID", "StackType", "Context")
		.createSql();

	/**
	 * The following are statements to create various metadata tables.
	 */
	static final String CREATE_KEYWORDS_TABLE = DbTableFactory.TableCreator.forTable("Keywords")
		.addAutoIncrPrimaryKey("Id")
		.addIntegerColumns("sortOrder")
		.addTextColumns("ContentID", "keyword", "stackId", "chapterPath", "topic", "Type")
		.createSql();

	/**
	 * Keyed by ContentID alone, the same key column name that Magazines and Books use as their
	 * only key, so each of those rows shares its key value with at most one Contents row.
	 */
	static final String CREATE_CONTENTS_TABLE = DbTableFactory.TableCreator.forTable("Contents")
		.addTextColumns("ContentID", "LibraryID", "Title", "Description", "Publisher", "ImageID", "SideLoadedUniqueID",
				        "ContentURL",  "CurrencyCode", "Language", "ContentType", "Slug", "Author", "InvertedAuthor",
                        "AccessibilityOneStore")
		.addIntegerColumns("AverageRating", "ContentOrigin")
		.addRealColumns("PriceBeforeTax")
        .addLongColumns("DateLastRead")
		.addBooleanColumns("IsNew", "IsClosed", "IsFinished", "IsFree", "IsSocialEnabled", "HasShownFBTLWarning", "IsPurchased")
		.addPrimaryKeys("ContentID")
		.createSql();
	
	/**
	 * DecryptKey is a blob column here, while EPubItems declares a DecryptKey column of text type.
	 */
	static final String CREATE_MAGAZINES_TABLE = DbTableFactory.TableCreator.forTable("Magazines")
		.addTextColumns("ContentID", "IssueNumber", "PublicationDate", "PublicationName", "PublicationID", "DeliveryFrequency", "DownloadUrl")
		.addRealColumns("ZoomScale")
		.addBlobColumns("DecryptKey")
		.addPrimaryKeys("ContentID")
		.createSql();
	
	static final String CREATE_BOOKS_TABLE = DbTableFactory.TableCreator.forTable("Books")
		.addTextColumns("ContentID", "Series", "SeriesNumber", "Subtitle", "SampleEpubURL",
			"TOCEpubURL", "FullEpubURL", "NavigationDocumentPath", "RenditionSpread")
		.addBooleanColumns("HasSMILData", "HasMediaContent", "HasEpubData")
		.addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize", "EPubType", "PageProgression",
			"EPubViewportWidth", "EPubViewportHeight", "ImagesOnlyStatus")
		.addBlobColumns("ObfuscationKey")
		.addLongColumns("LastBtbFetchDate")
		.addPrimaryKeys("ContentID")
		.createSql();
	
	/**
	 * With createStatement, each helper returns its own fragment and + joins them, so reordering
	 * the terms changes the column order in the statement; the key pairs TabContentID with Name,
	 * so one content id can appear under several names.
	 */
	static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.createStatement("Tab_Content", 
		addIntegerColumns("TabOrder") +
		addTextColumns("TabContentID", "TabContentType", "Name") + 
		addPrimaryKeys("TabContentID", "Name"));
	
	/**
	 * The key is BookmarkedContentID alone, so a content item holds one bookmark row, while
	 * Dogears below gets a separate DogearID key and can hold many per content.
	 */
	static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.createStatement("Bookmarks", 
		addTextColumns("BookmarkedContentID", "BookmarkDateCreated", "Anchor", "EpubContentSource", "ChapterAnchor") + 
		addRealColumns("BookProgress", "ChapterProgress") + 
		addIntegerColumns("ChapterNumber") +
		addBooleanColumns("SentToServer") + 
		addPrimaryKeys("BookmarkedContentID"));
	
	/**
	 * One integer status per ContentID, because that column is the whole key.
	 */
	static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.createStatement("DownloadStatus", 
		addTextColumns("ContentID") + 
		addIntegerColumns("DownloadStatus") + 
		addPrimaryKeys("ContentID"));
	
	/**
	 * The key combines ParentContentID and EPubItemKey, so the same item key can appear once for
	 * each parent content.
	 */
	static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.createStatement("EPubItems", 
		addTextColumns("ParentContentID", "EPubItemKey", "DecryptKey", "Title", "FullPath", "OpfID", "SMILPath", "MediaType", "ImageItemKey") + 
		addIntegerColumns("NCXOrder", "NavOrder", "Level") + 
		addBooleanColumns("IsChapter", "ShowInTOC", "IsObfuscated") + 
		addLongColumns("Size") + 
		addPrimaryKeys("ParentContentID", "EPubItemKey"));
	
	/**
	 * AnchorNavOrder is part of the key, so the same item key and anchor value can be stored again
	 * at a different navigation order.
	 */
	static final String CREATE_ANCHORS_TABLE = DbTableFactory.createStatement("Anchors",
		addTextColumns("AnchorEPubItemKey", "AnchorValue", "AnchorTitle") + 
		addIntegerColumns("AnchorLevel", "AnchorNavOrder") + 
		addBooleanColumns("AnchorShowInTOC") +
		addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));
	
	static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.createStatement("Pulse_Data",
		addTextColumns("ParentContentID", "EPubItemKey", "PulseLevel", "Likes", "Dislikes") + 
		addLongColumns("LastPulseUpdateTime") + 
		addPrimaryKeys("ParentContentID", "EPubItemKey"));
	
	/**
	 * LocalID alone is not the key: the same LocalID may exist under a different ContentID or
	 * ChapterPath.
	 */
	static final String CREATE_COMMENTS_TABLE = DbTableFactory.createStatement("Comments", 
		addTextColumns("LocalID", "CloudID", "Text", "ContentID", "ChapterPath", "ParentLocalID", "ParentCloudID", 
				"ThreadID", "UserID", "InitialVersion", "Version", "StartElementPath", "EndElementPath", "SpanContent") + 
		addRealColumns("StartPercentage", "EndPercentage") + 
		addLongColumns("DateCreated", "LastModified", "LastReplyDate") + 
		addIntegerColumns("PublicLikes","PublicDislikes", "TotalReplies", "PrivateLikeStatus", "ChapterNumber", 
				"StartCharOffset", "EndCharOffset", "CommentScope") + 
		addBooleanColumns("SentToServer", "PrivateLikeSentToServer", "IsSpoiler", "IsAnonymous", "IsDeleted") + 
		addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));
	
	static final String CREATE_USER_PROFILE_TABLE = DbTableFactory.createStatement("User_Profile", 
		addTextColumns("UserID", "DisplayName", "AvatarURI") + 
		addPrimaryKeys("UserID"));
	
	/**
	 * Both columns form the key, so the table records only whether a user and content pair exists;
	 * inserting the same pair twice breaks the key.
	 */
	static final String CREATE_WHOS_READING_TABLE = DbTableFactory.createStatement("Whos_Reading", 
		addTextColumns("UserID", "ContentID") + 
		addPrimaryKeys("UserID", "ContentID"));
	
	static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.createStatement("Volume_Social_Data", 
		addTextColumns("ContentID", "TimesRead", "Likes", "Dislikes", "NumComments", "TotalReadingUsers") + 
		addPrimaryKeys("ContentID"));
	
	/**
	 * One sharing state per ContentID, with two boolean flags and a long column for the change.
	 */
	static final String CREATE_PRIVATE_BOOKS_TABLE = DbTableFactory.createStatement("Private_Books", 
		addTextColumns("ContentID") + 
		addBooleanColumns("SharingEnabled", "SharingSynced") +
		addLongColumns("DateSharingChanged") +
		addPrimaryKeys("ContentID"));

	/**
	 * Keyed by HighlightID only; ContentID and the element paths are ordinary columns and may
	 * repeat.
	 */
	static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.createStatement("Highlights", 
		addTextColumns("HighlightID", "ContentID", "StartElementPath", "EndElementPath", "HighlightText", 
			"NoteText", "CloudID", "Version", "ChapterPath", "ChapterTitle", "HighlightColor") + 
		addIntegerColumns("ChapterNumber", "StartCharOffset", "EndCharOffset") + 
		addBooleanColumns("IsDeleted", "IsAnnotation", "IsKoboBook", "SentToServer") +
		addRealColumns("ChapterProgress") +
		addLongColumns("LastModified") +
		addPrimaryKeys("HighlightID"));

	static final String CREATE_DOGEARS_TABLE = DbTableFactory.createStatement("Dogears", 
		addTextColumns("DogearID", "ContentID", "Anchor", "EpubContentSource") + 
		addLongColumns("DateCreated") +
		addRealColumns("BookProgress", "ChapterProgress") + 
		addIntegerColumns("ChapterNumber") +
		addPrimaryKeys("DogearID"));
	
	/**
	 * A single UserRating per ContentID, since ContentID is the whole key.
	 */
	static final String CREATE_RATINGS_TABLE = DbTableFactory.createStatement("Ratings", 
		addTextColumns("ContentID") + 
		addIntegerColumns("UserRating") + 
		addBooleanColumns("SentToServer") + 
		addPrimaryKeys("ContentID"));
	
	/**
	 * The key lists ContentType before ContentID, unlike the column order, and SQLite indexes a
	 * composite key in the order it is written.
	 */
	static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.createStatement("Countable_Metric",
		addTextColumns("UserID", "Name", "ContentID", "ContentType") +
		addLongColumns("FirstOccurrence", "LastOccurrence", "TimeLapsed", "SynchedTimeLapsed") +
		addIntegerColumns("TotalCount", "SynchedCount") +
		addPrimaryKeys("UserID", "Name", "ContentType", "ContentID"));
	
	/**
	 * Each user can hold an AchievementID once, because the pair is the key.
	 */
	static final String CREATE_AWARDS_TABLE = DbTableFactory.createStatement("Awards",
		addTextColumns("UserID", "AchievementID", "CompleteDescription",
			"FacebookShareMessage", "FacebookShareTitle") +
		addLongColumns("DateEarned") +
		addBooleanColumns("Synched") + 
		addPrimaryKeys("UserID", "AchievementID"));
	
	/**
	 * DateRead is in the key, so one user, content type and content can have many rows that differ
	 * only in DateRead value.
	 */
	static final String CREATE_READING_DAYS_TABLE = DbTableFactory.createStatement("Reading_Days",
		addTextColumns("UserID", "ContentID", "ContentType") + 
		addLongColumns("DateRead") + 
		addBooleanColumns("Synched") + 
		addPrimaryKeys("UserID", "ContentType", "ContentID", "DateRead"));
	
	/**
	 * RecommendationType is in the key, so the same pair of volumes can be stored once for each
	 * type, e.g. two rows for the same two ids under types 1 and 2.
	 */
	static final String CREATE_RECOMMENDATIONS_TABLE = DbTableFactory.createStatement("Recommendations",
		addTextColumns("RecommendedVolumeID", "RelatedVolumeID", "ImageID", "Title", "Author", "CurrencyCode") + 
		addRealColumns("PriceBeforeTax") + 
		addLongColumns("DateShownToUser", "DateLastRecommended", "DateInfoPageShown") + 
		addIntegerColumns("AverageRating", "RecommendationType", "OrderFromServer") + 
		addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType"));
	
	
	/**
	 * A plain pairing of a volume with a related volume; the pair is the key.
	 */
	static final String CREATE_RELATED_READING_TABLE = DbTableFactory.createStatement("Related_Reading", 
		addTextColumns("VolumeID", "RelatedVolumeID", "ImageID") + 
		addPrimaryKeys("VolumeID", "RelatedVolumeID"));
	
	/**
	 * Only VolumeID is the key, so a volume keeps a single feedback row whatever its FeedbackType.
	 */
	static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = DbTableFactory.createStatement("Taste_Profile_Feedback",
		addTextColumns("VolumeID", "FeedbackType", "Title", "Author", "Description", "ImageID") +
		addIntegerColumns("Rating", "RecommendationType") +
		addLongColumns("DateReviewed") +
		addPrimaryKeys("VolumeID"));
	
	/**
	 * EPubItemOrder is in the key, so the same idref can sit at more than one position in one
	 * content's spine.
	 */
	static final String CREATE_SPINE_TABLE = DbTableFactory.createStatement("Spine",
		addTextColumns("ContentID", "EPubItemIdRef", "PageSpread") + 
		addIntegerColumns("EPubItemOrder") + 
		addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"));

	/**
	 * The columns here are named in lower case, unlike most tables in this class; the id text
	 * alone is the key.
	 */
	static final String CREATE_RSS_FEED_ENTRIES_TABLE = DbTableFactory.createStatement("RSS_Feed_Entries", 
		addTextColumns("id", "title", "content", "link", "category") +
		addLongColumns("published") +
		addBooleanColumns("isRead") +
		addPrimaryKeys("id"));
	
	/**
	 * Likes, Dislikes and Rating are integer columns here, while Pulse_Data and Volume_Social_Data
	 * declare their counts as text.
	 */
	static final String CREATE_REVIEWS_TABLE = DbTableFactory.createStatement("Reviews", 
		addTextColumns("Id", "Header", "Content", "VolumeId", "AuthorDisplayName", "Sentiment", "UserId", "AvatarURI") +
		addIntegerColumns("Likes", "Dislikes", "Rating") +
		addLongColumns("CreationDate") +
		addPrimaryKeys("Id"));
	
	static final String CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory.createStatement("Analytic_Events", 
		addTextColumns("Id", "Event") +
		addPrimaryKeys("Id"));

	/**
	 * Id is declared with addIntegerColumns and addPrimaryKeys rather than addAutoIncrPrimaryKey
	 * as in Keywords, and its name is given after the text columns.
	 */
	static final String CREATE_FRIENDS_TABLE = DbTableFactory.TableCreator.forTable("Friends")
		.addTextColumns("VolumeId", "FriendId", "FriendName")
		.addIntegerColumns("Id")
		.addPrimaryKeys("Id")
		.createSql();

	/**
	 * SearchTerm is the whole key, so a term is stored once; a second insert of the same term
	 * breaks the key unless the insert handles conflicts.
	 */
	static final String CREATE_SEARCH_HISTORY_TABLE = DbTableFactory.createStatement("Search_History",
		addLongColumns("SearchDate") +
		addTextColumns("SearchTerm") +
		addPrimaryKeys("SearchTerm"));
	
    /**
     * The key is not a helper result but raw SQL text appended last, so it goes into the statement
     * exactly as typed and no addPrimaryKeys fragment is added.
     */
    static final String CREATE_FLOW_TILES_TABLE = DbTableFactory.createStatement("Flow_Tiles",
        addLongColumns("date_stamp") + 
        addTextColumns("type", "json", "data_id") + 
        addIntegerColumns("data_type", "sort_class") +
    	" Id INTEGER PRIMARY KEY AUTOINCREMENT");
    
	/**
	 * CreationDate and LastModified are text columns here, while other tables keep their dates in
	 * long columns.
	 */
	static final String CREATE_CUSTOM_SHELVES_TABLE = DbTableFactory.TableCreator.forTable("Custom_Shelves")
       	.addTextColumns("Id", "CreationDate", "LastModified", "Name", "InternalName", "Type", "State")
       	.addIntegerColumns("LocalSortIdx", "ItemCount")
    	.addPrimaryKeys("Id")
    	.createSql();

	/**
	 * The only key is the auto-increment Id, so nothing in this definition stops the same VolumeId
	 * from appearing twice with one ShelfId.
	 */
	static final String CREATE_CUSTOM_SHELVES_CONTENT_TABLE = DbTableFactory.TableCreator.forTable("Custom_Shelves_Content")
       	.addTextColumns("VolumeId", "ShelfId", "State")
       	.addAutoIncrPrimaryKey("Id")
    	.createSql();

	/**
	 * The constant's name does not match the table name Crowd_Care_Messages; the table name is
	 * only in the SQL text, and the integer id column alone is the key.
	 */
	static final String CREATE_LANTEMEX_MESSAGES_TABLE = DbTableFactory.TableCreator.forTable("Crowd_Care_Messages")
       	.addIntegerColumns("id","profileId","msgDirection","resultId","companyId")
       	.addLongColumns("createdDate")
   	 	.addTextColumns("referenceNumber","deviceId","companyName","msgRecommendationClass","msgType","msgStatus","msgUrl","msgHeader","msgTxt","msgAction","msgActionStatus",
   	 		"msgActionResult","formattedCreatedDate","msgSourceName","msgSourceDate","msgSourceUrl","msgUsrDelete","msgUserStatus","msgCsrDelete","msgCsr","createdBy","techAdvisor")
    	.addPrimaryKeys("id")
    	.createSql();
}
