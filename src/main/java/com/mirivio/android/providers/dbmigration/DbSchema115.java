/*
 * Builds table-definition strings once, when the class is initialised, by passing a table name and
 * a column list to DbTableFactory.createStatement. Each column list is joined with + from
 * DbTableFactory's typed helpers and a few raw SQL literals, so the order of the pieces sets the
 * column order. CONTENT_FIELDS is private and is used only by the Volumes definition. Every other
 * constant is package-private, so only classes in this package can read it. Nothing here runs a
 * statement; the constants are plain strings.
 */
package com.mirivio.android.providers.dbmigration;

import com.mirivio.android.providers.DbTableFactory;

public class DbSchema115 {
	/**
	 * The leading literal declares ContentID as the key inline, so Volumes, which reuses this
	 * prefix, needs no addPrimaryKeys call. The literal ends in ", " so the helper output can be
	 * appended straight after it.
	 */
	private static final String CONTENT_FIELDS = "ContentID text primary key, " +
            DbTableFactory.addIntegerColumns("AverageRating", "Accessibility", "Monetization", "ContentOrigin") +
            DbTableFactory.addTextColumns("LastModified", "ImageID", "Title", "Publisher", "Author", "InvertedAuthor", "SideLoadedUniqueID", "ContentURL", "CurrencyCode", "Series", "SeriesNumber", "Subtitle") +
            DbTableFactory.addRealColumns("PriceBeforeTax") +
            DbTableFactory.addLongColumns("DateLastRead");
    
    /**
     * Volume-specific columns follow the shared prefix. The last two pieces skip the helpers.
     * Under SQLite affinity rules "bit" maps to NUMERIC affinity. The final literal has no
     * trailing ", ", so any column appended after it would first need a separator.
     */
    static final String CREATE_VOLUMES_TABLE = DbTableFactory.
            createStatement("Volumes",
                    CONTENT_FIELDS + 
                    DbTableFactory.addTextColumns("Description", "SampleEpubURL", "TOCEpubURL", "FullEpubURL", "Language", "NavigationDocumentPath") +
                    DbTableFactory.addBooleanColumns("IsClosed", "IsRead", "HasSMILData", "HasMediaContent", "IsSocialEnabled") +
                    DbTableFactory.addIntegerColumns("FullEPubSize", "SampleEPubSize", "TOCEPubSize", "EPubType", "PageProgression", "EPubViewportWidth", "EPubViewportHeight") +
                    "HasEpubData bit, " + 
                    "ObfuscationKey BLOB");
	
	/**
	 * The key pairs TabContentID with Name, so one content ID can appear under several names. Each
	 * pair can appear only once.
	 */
	static final String CREATE_TAB_CONTENT_TABLE = DbTableFactory.
    		createStatement("Tab_Content",
    				DbTableFactory.addIntegerColumns("TabOrder") +
    				DbTableFactory.addTextColumns("TabContentID", "TabContentType", "Name") +
    				DbTableFactory.addPrimaryKeys("TabContentID", "Name"));
	
	/**
	 * The key is BookmarkedContentID alone, so this table holds at most one bookmark row per
	 * content ID.
	 */
	static final String CREATE_BOOKMARKS_TABLE = DbTableFactory.
    		createStatement("Bookmarks",
    				DbTableFactory.addTextColumns("BookmarkedContentID", 
    											"BookmarkDateCreated", 
    											"Anchor", 
    											"EpubContentSource", 
    											"ChapterAnchor") + 
    				DbTableFactory.addRealColumns("BookProgress", "ChapterProgress") +
    				DbTableFactory.addIntegerColumns("ChapterNumber") + 
    				DbTableFactory.addBooleanColumns("SentToServer") + 
    				DbTableFactory.addPrimaryKeys("BookmarkedContentID"));
	
	/**
	 * This table holds one status value per ContentID; the column shares its name with the table.
	 */
	static final String CREATE_DOWNLOAD_STATUS_TABLE = DbTableFactory.
    		createStatement("DownloadStatus",
    				DbTableFactory.addTextColumns("ContentID") +
    				DbTableFactory.addIntegerColumns("DownloadStatus") +
    				DbTableFactory.addPrimaryKeys("ContentID"));
	
	/**
	 * The key pairs ParentContentID with EPubItemKey, so the same item key can repeat under
	 * different parent content IDs but not within one.
	 */
	static final String CREATE_EPUB_ITEMS_TABLE = DbTableFactory.
    		createStatement("EPubItems",
    				DbTableFactory.addTextColumns("ParentContentID", 
    											"EPubItemKey", 
    											"DecryptKey", 
    											"Title", 
    											"FullPath", 
    											"OpfID", 
    											"SMILPath") + 
    				DbTableFactory.addIntegerColumns("NCXOrder", "NavOrder", "Level") +
    				DbTableFactory.addBooleanColumns("IsChapter", 
    												"ShowInTOC", 
    												"IsObfuscated") +
    				DbTableFactory.addLongColumns("Size") + 
    				DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));
	
	/**
	 * The three-part key includes AnchorNavOrder, so one anchor value in one item can be stored at
	 * several navigation orders.
	 */
	static final String CREATE_ANCHORS_TABLE = DbTableFactory.
    		createStatement("Anchors",
    				DbTableFactory.addTextColumns("AnchorEPubItemKey", 
    												"AnchorValue", 
    												"AnchorTitle") +
    				DbTableFactory.addIntegerColumns("AnchorLevel", "AnchorNavOrder") + 
    				DbTableFactory.addBooleanColumns("AnchorShowInTOC") + 
    				DbTableFactory.addPrimaryKeys("AnchorEPubItemKey", "AnchorValue", "AnchorNavOrder"));
	
	/**
	 * PulseLevel, Likes and Dislikes are declared through addTextColumns, so they hold text rather
	 * than integer columns. The key matches EPubItems, giving at most one row per item.
	 */
	static final String CREATE_PULSE_DATA_TABLE = DbTableFactory.
    		createStatement("Pulse_Data",
    				DbTableFactory.addTextColumns("ParentContentID", 
    											"EPubItemKey", 
    											"PulseLevel", 
    											"Likes", 
    											"Dislikes") +
    				DbTableFactory.addLongColumns("LastPulseUpdateTime") + 
    				DbTableFactory.addPrimaryKeys("ParentContentID", "EPubItemKey"));
	
	/**
	 * The key is LocalID, ContentID and ChapterPath. CloudID and the Parent* columns are not in
	 * it, so a row is identified only by its local ID and its location. SentToServer and
	 * PrivateLikeSentToServer are separate flags, so each can be tracked on its own.
	 */
	static final String CREATE_COMMENTS_TABLE = DbTableFactory.
    		createStatement("Comments",
    				DbTableFactory.addTextColumns("LocalID", 
    											"CloudID", 
    											"Text", 
    											"ContentID", 
    											"ChapterPath", 
    											"ParentLocalID", 
    											"ParentCloudID", 
    											"ThreadID", 
    											"UserID", 
    											"InitialVersion", 
    											"Version") +
    				DbTableFactory.addRealColumns("StartPercentage", "EndPercentage") +
    				DbTableFactory.addLongColumns("DateCreated", "LastModified", "LastReplyDate") +
    				DbTableFactory.addIntegerColumns("PublicLikes", 
    												"PublicDislikes", 
    												"TotalReplies", 
    												"PrivateLikeStatus", 
    												"ChapterNumber")  +
    				DbTableFactory.addBooleanColumns("SentToServer",
    												"PrivateLikeSentToServer", 
    												"IsSpoiler", 
    												"IsAnonymous", 
    												"IsDeleted") + 
    				DbTableFactory.addPrimaryKeys("LocalID", "ContentID", "ChapterPath"));
	
	/**
	 * One row per UserID, holding the name and avatar shown for that user.
	 */
	static final String CREATE_USER_PROFILE_TABLE = DbTableFactory.
    		createStatement("User_Profile",
    				DbTableFactory.addTextColumns("UserID", 
    												"DisplayName", 
    												"AvatarURI") +
    				DbTableFactory.addPrimaryKeys("UserID"));

	/**
	 * The whole row is the key, so each user and content pair can be stored once, with no other
	 * data.
	 */
	static final String CREATE_WHOS_READING_TABLE = DbTableFactory.
    		createStatement("Whos_Reading",
    				DbTableFactory.addTextColumns("UserID", 
    												"ContentID") +
    				DbTableFactory.addPrimaryKeys("UserID", "ContentID"));

	/**
	 * The counters are all declared as text columns, and ContentID alone is the key, so each
	 * volume has one row of them.
	 */
	static final String CREATE_VOLUME_SOCIAL_DATA_TABLE = DbTableFactory.
    		createStatement("Volume_Social_Data",
    				DbTableFactory.addTextColumns("ContentID",
    										"TimesRead",
    										"Likes",
    										"Dislikes",
    										"NumComments",
    										"TotalReadingUsers") +
    				DbTableFactory.addPrimaryKeys("ContentID"));
	
	/**
	 * There is one row per ContentID. The two flags and the change date sit beside the key, with
	 * no separate history.
	 */
	static final String CREATE_PRIVATE_BOOKS_TABLE = DbTableFactory.
    		createStatement("Private_Books",
    				DbTableFactory.addTextColumns("ContentID") +
    				DbTableFactory.addBooleanColumns("SharingEnabled", "SharingSynced") +
    				DbTableFactory.addLongColumns("DateSharingChanged") + 
    				DbTableFactory.addPrimaryKeys("ContentID"));
	
	/**
	 * The key is HighlightID alone. ContentID, ChapterPath and the offsets are plain columns, so
	 * many highlights can share a position.
	 */
	static final String CREATE_HIGHLIGHTS_TABLE = DbTableFactory.
    		createStatement("Highlights",
    				DbTableFactory.addTextColumns("HighlightID",
    											"ContentID",
    											"StartElementPath",
    											"EndElementPath",
    											"HighlightText",
    											"NoteText",
    											"CloudID",
    											"Version",
    											"ChapterPath",
    											"ChapterTitle",
    											"HighlightColor")+ 
    				DbTableFactory.addIntegerColumns("ChapterNumber",
    											"StartCharOffset",
    											"EndCharOffset") +
    				DbTableFactory.addBooleanColumns("IsDeleted",
							    				"IsAnnotation",
							    				"IsKoboBook",
							    				"SentToServer") +
    				DbTableFactory.addRealColumns("ChapterProgress") +
    				DbTableFactory.addLongColumns("LastModified") +
    				DbTableFactory.addPrimaryKeys("HighlightID"));
	
	/**
	 * The layout matches Bookmarks, but it is keyed by its own DogearID, so one content ID can
	 * have many rows.
	 */
	static final String CREATE_DOGEARS_TABLE = DbTableFactory.
    		createStatement("Dogears",
    				DbTableFactory.addTextColumns("DogearID", 
    											"ContentID", 
    											"Anchor", 
    											"EpubContentSource") + 
					DbTableFactory.addLongColumns("DateCreated") +
					DbTableFactory.addRealColumns("BookProgress", "ChapterProgress") + 
					DbTableFactory.addIntegerColumns("ChapterNumber") + 
					DbTableFactory.addPrimaryKeys("DogearID"));
	
	/**
	 * There is one rating per ContentID, and SentToServer marks whether it has been sent.
	 */
	static final String CREATE_RATINGS_TABLE = DbTableFactory.
    		createStatement("Ratings",
    				DbTableFactory.addTextColumns("ContentID") + 
    				DbTableFactory.addIntegerColumns("UserRating") +
    				DbTableFactory.addBooleanColumns("SentToServer") +
    				DbTableFactory.addPrimaryKeys("ContentID"));
		  
	/**
	 * One row per user, name and content triple holds counts and times. The Synched* columns sit
	 * beside the running totals.
	 */
	static final String CREATE_COUNTABLE_METRIC_TABLE = DbTableFactory.
			createStatement("Countable_Metric",
							DbTableFactory.addTextColumns("UserID",
					  								"Name",
					  								"ContentID") +
					  		DbTableFactory.addLongColumns("FirstOccurrence",
	  								"LastOccurrence",
	  								"TimeLapsed",
	  								"SynchedTimeLapsed") +
	  				 		DbTableFactory.addIntegerColumns("TotalCount",
	  								"SynchedCount") +
					  		DbTableFactory.addPrimaryKeys("UserID",
					  			    "Name",
					  			    "ContentID"));
	  
	/**
	 * Keyed by user and achievement, so each achievement is recorded at most once per user.
	 */
	static final String CREATE_AWARDS_TABLE = DbTableFactory.
			createStatement("Awards",
							DbTableFactory.addTextColumns("UserID",
					  				"AchievementID", 
					  				"CompleteDescription", 
					  				"FacebookShareMessage", 
					  				"FacebookShareTitle") + 
					  		DbTableFactory.addLongColumns("DateEarned") +
					  		DbTableFactory.addBooleanColumns("Synched") +
					  		DbTableFactory.addPrimaryKeys("UserID", "AchievementID"));
	  
	/**
	 * Adding DateRead to the key allows one row per distinct date value for each user and content
	 * pair. A second row with the same long value conflicts.
	 */
	static final String CREATE_READING_DAYS_TABLE = DbTableFactory.
			createStatement("Reading_Days",
							DbTableFactory.addTextColumns("UserID",
					  				"ContentID") +
					  		DbTableFactory.addLongColumns("DateRead") +
					  		DbTableFactory.addBooleanColumns("Synched") +
					  		DbTableFactory.addPrimaryKeys("UserID", "ContentID", "DateRead"));
	  
	/**
	 * The key is declared inline as INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the ids
	 * and never reuses one. For example, after ids 1, 2 and 3, deleting 3 and inserting again
	 * gives 4. The closing "DateTime long" literal gets NUMERIC affinity and has no trailing
	 * separator.
	 */
	static final String CREATE_NOTIFICATION_LOG_ITEMS_TABLE = DbTableFactory.
			createStatement("Notification_Log_Items",
							"NotificationID INTEGER PRIMARY KEY AUTOINCREMENT, " + 
							DbTableFactory.addTextColumns("UserID",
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
														"StatTypeName") +
							DbTableFactory.addIntegerColumns("Status") + 
							DbTableFactory.addBooleanColumns("IsNotifiable") +
							"DateTime long");

	/**
	 * RecommendationType is part of the key, so the same recommended and related volume pair can
	 * be stored once per type.
	 */
	static final String CREATE_RECOMMENDATIONS_TABLE = DbTableFactory.
			createStatement("Recommendations",
							DbTableFactory.addTextColumns("RecommendedVolumeID",
													"RelatedVolumeID",
													"ImageID",
													"Title",
													"Author",
													"CurrencyCode") +
							DbTableFactory.addRealColumns("PriceBeforeTax") +
							DbTableFactory.addLongColumns("DateShownToUser",
													"DateLastRecommended",
													"DateInfoPageShown") + 
							DbTableFactory.addIntegerColumns("AverageRating",
													"RecommendationType",
													"OrderFromServer") +
							DbTableFactory.addPrimaryKeys("RecommendedVolumeID", "RelatedVolumeID", "RecommendationType"));
		
	/**
	 * Each row links a volume to one related volume. The pair is the key, so each link is stored
	 * once.
	 */
	static final String CREATE_RELATED_READING_TABLE = DbTableFactory.
			createStatement("Related_Reading",
							DbTableFactory.addTextColumns("VolumeID",
														"RelatedVolumeID",
														"ImageID") +
							DbTableFactory.addPrimaryKeys("VolumeID", "RelatedVolumeID"));
	
	/**
	 * VolumeID alone is the key, so each volume keeps a single feedback row whatever its
	 * FeedbackType or RecommendationType.
	 */
	static final String CREATE_TASTE_PROFILE_FEEDBACK_TABLE = DbTableFactory.
			createStatement("Taste_Profile_Feedback",
							DbTableFactory.addTextColumns("VolumeID",
					  				"FeedbackType",
					  				"Title",
					  				"Author",
					  				"Description",
					  				"ImageID") +
					  		DbTableFactory.addIntegerColumns("Rating",
					  						"RecommendationType") +
					  		DbTableFactory.addLongColumns("DateReviewed") +
					  		DbTableFactory.addPrimaryKeys("VolumeID"));
	
	/**
	 * EPubItemOrder is in the key, so the same idref can be listed at more than one order position
	 * within one ContentID.
	 */
	static final String CREATE_SPINE_TABLE = DbTableFactory.
			createStatement("Spine",
							DbTableFactory.addTextColumns("ContentID",
									"EPubItemIdRef",
									"PageSpread") +
									DbTableFactory.addIntegerColumns("EPubItemOrder") +
									DbTableFactory.addPrimaryKeys("ContentID", "EPubItemIdRef", "EPubItemOrder"));
	
	/**
	 * Unlike the other tables, these column names are lowercase. The id column alone is the key.
	 */
	static final String CREATE_RSS_FEED_ENTRIES_TABLE = DbTableFactory.
			createStatement("RSS_Feed_Entries",
							DbTableFactory.addTextColumns("id",
									"title",
									"content",
									"link") +
									DbTableFactory.addLongColumns("published") + 
									DbTableFactory.addBooleanColumns("isRead") +
									DbTableFactory.addPrimaryKeys("id"));
	
	
	
	/**
	 * The key is Id alone. VolumeId and UserId are plain columns, so one volume can have many
	 * reviews.
	 */
	static final String CREATE_REVIEWS_TABLE = DbTableFactory.
			createStatement("Reviews", DbTableFactory.addTextColumns("Id", "Header", "Content", "VolumeId", 
					"AuthorDisplayName", "Sentiment", "UserId", "AvatarURI") + 
					DbTableFactory.addIntegerColumns("Likes", "Dislikes", "Rating") + 
					DbTableFactory.addLongColumns("CreationDate") + 
					DbTableFactory.addPrimaryKeys("Id"));
	
	

	/**
	 * Only two text columns, with Id as the key, so an event body is stored as a single text
	 * value.
	 */
	static final String CREATE_ANALYTIC_EVENTS_TABLE = DbTableFactory.
			createStatement("Analytic_Events",
							DbTableFactory.addTextColumns("Id", "Event") + 
							DbTableFactory.addPrimaryKeys("Id"));


}
