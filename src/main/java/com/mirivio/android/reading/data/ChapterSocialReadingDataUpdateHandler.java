package com.mirivio.android.reading.data;

import android.content.Intent;
import android.content.IntentFilter;

import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.providers.responsehandlers.IResponseHandler;
import com.mirivio.android.readinglife.synching.ISuccessHandler;
import com.mirivio.android.readinglife.synching.SocialReadingResponseHandler;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Helper class to handle successful calls back from the server when chapter pulse or comments data are requested.  This is called when a chapter is loaded
 * or when the data map timeout since the last call has expired.
 */
public class ChapterSocialReadingDataUpdateHandler implements ISuccessHandler
{
    /**
     * Its action must stay equal to the one broadcast in handleSuccess.
     */
    public static IntentFilter SOCIAL_DATA_UPDATED_FILTER = new IntentFilter("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated");

    
    private ReadingDataManager dataManager;
    private String chapterPath;
    private CommentPageMap commentPageMap;
    private boolean updateComments;

    public ChapterSocialReadingDataUpdateHandler(ReadingDataManager dataManager, CommentPageMap commentPageMap, String chapterPath, boolean updateComments)
    {
        this.dataManager = dataManager;
        this.commentPageMap = commentPageMap;
        this.chapterPath = chapterPath;
        this.updateComments = updateComments;
    }

    /**
     * Handles successful retrieval of social reading data for a chapter.  This will either be a pulse request or a full request depending on how this is constructed
     */
    @SuppressWarnings("unchecked")
    public void handleSuccess( SocialReadingResponseHandler handler )
    {
    	// The update time is recorded only for full requests, so a pulse-only reply never makes
    	// comments count as fresh.
    	if(updateComments) {
            this.dataManager.commentUpdateSuccessfulForChapter(this.chapterPath);
    	}
    	// Filtering uses the chapter path held by the data manager now, not this handler's
    	// chapterPath, so a reply arriving after a chapter change is matched against the newer
    	// chapter.
    	ChapterSocialReadingData socialReadingData = this.dataManager.getSocialReadingData();
    	// This is null when no entry matches. updateData then stores null, and the next
    	// isChapterPulseStale call returns true.
    	ChapterPulseData pulse = getPulseDataForChapter( (Collection) handler.getResult(), socialReadingData.getChapterPath());
    	HashMap comments = getTopLevelCommentsForChapter( handler.getComments(), socialReadingData.getChapterPath());
        // The page map is filled before the broadcast, so receivers see the new comments on their
        // pages.
        commentPageMap.addComments(comments.values());
    	
        socialReadingData.updateData(pulse, comments);
        
        Intent intent = new Intent("com.mirivio.android.reading.data.ChapterSocialReadingData.socialDataUpdated");
        // Limiting the broadcast to this app's package keeps other apps from receiving it.
        intent.setPackage(Application.getContext().getPackageName());
        Application.getContext().sendBroadcast(intent);
    }

    private ChapterPulseData getPulseDataForChapter(Collection pulseList, String chapterPath) {
        ChapterPulseData pulse = null;
    	// Returns the first entry whose path matches. Later duplicates are ignored.
    	for (Iterator iterator = pulseList.iterator(); iterator.hasNext(); ) {
			ChapterPulseData chapter = (ChapterPulseData) iterator.next();
			if(chapter.getChapterPath().equals(chapterPath)) {
				pulse = chapter;
				break;
			}
		}
    	return pulse;
    }

	private HashMap getTopLevelCommentsForChapter(HashMap comments, String chapterPath) {
		HashMap topLevelComments = new HashMap();
		for (Iterator iterator = comments.values().iterator(); iterator.hasNext(); ) {
			Comment comment = (Comment) iterator.next();
			// Replies are left out because only top-level comments are kept per chapter.
			if (!comment.isReply()) {
				if (comment.getChapterPath().equals(chapterPath)) {
					topLevelComments.put(comment.getLocalId(), comment);
				}
			}
		}
		return topLevelComments;
	}

    @Override
    public void handleSuccess( IResponseHandler handler )
    {
        this.handleSuccess((SocialReadingResponseHandler) handler);
    }

    @Override
    public void handleFailure()
    {
        // do nothing
    }
}
