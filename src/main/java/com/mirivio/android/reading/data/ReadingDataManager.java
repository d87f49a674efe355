/*
 * Tracks the social reading data for one library item and decides whether the current chapter's
 * comments, or only its pulse, should be requested again. On a chapter change,
 * setAndUpdateChapterSocialReadingData loads the chapter's data into the single
 * ChapterSocialReadingData this class owns, then checks freshness. Comment freshness is kept per
 * chapter as success times, which the update handler records through
 * commentUpdateSuccessfulForChapter. Pulse freshness comes from the pulse record's own update
 * time.
 */
package com.mirivio.android.reading.data;

import com.mirivio.android.Application;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.readinglife.synching.ChapterSyncObject;
import com.mirivio.android.readinglife.synching.CommentRequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReadingDataManager
{
    private static final long MIN_UPDATE_INTERVAL = 30000;  // comments are refreshed no more often than every 30 seconds
    private static final long MIN_STALE_DATA_INTERVAL = 300000;     // 5 minutes

    private final LibraryItem libraryItem;
    private final ChapterSocialReadingData socialReadingData;
    /**
     * Maps a chapter path to the Long millisecond time of its last successful comment update;
     * entries are only ever added or overwritten.
     */
    private final Map chapterCommentsLastUpdatesMap = new HashMap();
    
	public ReadingDataManager(LibraryItem libraryItem) {
        this.libraryItem = libraryItem;
        this.socialReadingData = new ChapterSocialReadingData(libraryItem.getId());
	}

	public ChapterSocialReadingData getSocialReadingData()
    {
        return this.socialReadingData;
    }

    public LibraryItem getLibraryItem()
	{
		return this.libraryItem;
	}

	/**
	 * Stamping the chapter with the current time keeps isChapterCommentsStale returning false for
	 * it over the next 30 seconds.
	 */
	public void commentUpdateSuccessfulForChapter(String sourceElementDescription)
	{
		Long time = System.currentTimeMillis();
		this.chapterCommentsLastUpdatesMap.put(sourceElementDescription, time);
	}
    
    public void setAndUpdateChapterSocialReadingData(String spineItemReference, ChapterSocialReadingData initialSocialReadingData, CommentPageMap commentPageMap)
    {
        // The supplied object is reused only when it is non-null and already holds this chapter's
        // path; otherwise the data is loaded from the local providers.
        ChapterSocialReadingData currentSocialData = (initialSocialReadingData != null && spineItemReference.equals(initialSocialReadingData.getChapterPath())) ? initialSocialReadingData
                : this.populateChapterSocialReadingData(spineItemReference);
        // This marks the owned object initialized, so from here on the staleness checks rest on
        // timestamps alone.
        this.socialReadingData.setChapterData(currentSocialData);
        ArrayList syncObjectArray = new ArrayList();
        syncObjectArray.add(new ChapterSyncObject(this.libraryItem.getId(), spineItemReference));

        // Stays 0 when the bookmark has no chapter number.
        int chapterNumber = 0;
        Bookmark currentBookmark = this.libraryItem.getBookmark();
        if (currentBookmark.getChapterNumber() != null) {
            chapterNumber = currentBookmark.getChapterNumber();
        }
        // The pulse is checked alone only when the comments are fresh. For example, comments
        // stamped 10 seconds ago with a pulse updated 6 minutes ago lead to a NO_COMMENTS request.
        if (isChapterCommentsStale(spineItemReference)) {
            requestChapterSocialReadingData(spineItemReference, commentPageMap, syncObjectArray, chapterNumber, CommentRequestType.COMMENTS_FOR_PAGE_OVERLAY);
        } else if (isChapterPulseStale()) {
            // the comments are fresh, so just request the pulse by requesting no comments
            requestChapterSocialReadingData(spineItemReference, commentPageMap, syncObjectArray, chapterNumber, CommentRequestType.NO_COMMENTS);
        }
    }

    public ChapterSocialReadingData populateChapterSocialReadingData(String chapterPath)
    {
        ChapterSocialReadingData reply = new ChapterSocialReadingData(this.libraryItem.getId());
        
        LinkedHashMap comments = SocialContentProvider.getInstance().getTopLevelChapterComments(this.libraryItem.getId(), chapterPath);
        SocialContentProvider.getInstance().cleanUpComments(comments, libraryItem.getId(), chapterPath);

        ChapterPulseData pulseData = Application.getAppComponent().contentProvider().getChapterPulseData(libraryItem.getId(), chapterPath);

        reply.setChapterData(chapterPath, pulseData, comments);
        return reply;
    }

    private boolean isChapterCommentsStale(String spineItemReference)
    {
    	boolean commentsStale = false;
        if (this.socialReadingData.isInitialized()) {
        	long millis = System.currentTimeMillis();
			// Stale when the chapter has no recorded success, or when its last one is older than
			// MIN_UPDATE_INTERVAL: stamped at 100000 ms, it turns stale once the clock passes
			// 130000.
			if ( !this.chapterCommentsLastUpdatesMap.containsKey(spineItemReference)
			     || ( ((Long)this.chapterCommentsLastUpdatesMap.get(spineItemReference)).longValue() + MIN_UPDATE_INTERVAL < millis)) {
				commentsStale = true;
			}
        }
        else {
        	// Before any chapter data is set, the comments always count as stale.
        	commentsStale = true;
        }
		return commentsStale;
    }

    // the pulse is stale when it is missing or older than MIN_STALE_DATA_INTERVAL
    private boolean isChapterPulseStale() {
    	boolean needsUpdate = false;
        if (this.socialReadingData.isInitialized()) {
        	ChapterPulseData pulseData = this.socialReadingData.getChapterPulseData();
    		// The test is strictly greater, so a pulse updated at 0 ms is still fresh at 300000 ms
    		// and turns stale at 300001.
    		if (pulseData == null || (System.currentTimeMillis() - pulseData.getLastUpdateTime()) > MIN_STALE_DATA_INTERVAL) {
    			needsUpdate = true;
	        }
        }
        else {
        	needsUpdate = true;
        }
		return needsUpdate;
    }

    private void requestChapterSocialReadingData(String spineItemReference, CommentPageMap commentPageMap, ArrayList syncObjectArray, int chapterNumber, CommentRequestType commentRequestType)
    {
        // Nothing is done for content that is not a Volume.
        if (this.libraryItem.getContent().getType() == ContentType.Volume) {
            Volume volume = (Volume) this.libraryItem.getContent();           

            // If the CommentRequestType is NO_COMMENTS, no comments are needed, so we only update the pulse.   Otherwise, get the comments for the page.
            boolean updateComments = commentRequestType != CommentRequestType.NO_COMMENTS;
            new ChapterSocialReadingDataUpdateHandler(this, commentPageMap, spineItemReference, updateComments);
            volume.getEPubInfo().getEPubItems().getChaptersInReadingOrderAsMap();
        }
    }
}
