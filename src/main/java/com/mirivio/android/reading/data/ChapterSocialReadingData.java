/*
 * Keeps the social reading state of the current chapter: its path, its pulse data and its
 * top-level comments keyed by local id. setChapterData replaces all three and marks the object
 * initialized. updateData replaces the pulse but merges new comments into the existing map, so
 * comments are added or overwritten and never removed.
 */
package com.mirivio.android.reading.data;

import com.mirivio.android.content.Comment;

import java.util.HashMap;

public class ChapterSocialReadingData
{
    private ChapterPulseData chapterPulse;
    private HashMap topLevelComments = new HashMap();
    private boolean isInitialized = false;
    private String chapterPath;
    private String volumeId;
    
    public ChapterSocialReadingData(String volumeId)
    {
    	this.volumeId = volumeId;
    }
    
    public ChapterPulseData getChapterPulseData()
    {
        return this.chapterPulse;
    }

    public HashMap getTopLevelComments()
    {
        return topLevelComments;
    }
    

    public void addTopLevelComment(Comment comment) {
    	topLevelComments.put(comment.getLocalId(), comment);
    }
    
    /**
     * Takes the other object's comment map itself, not a copy, so later merges through updateData
     * change both objects.
     */
    public void setChapterData(ChapterSocialReadingData data) {
    	setChapterData(data.getChapterPath(), data.getChapterPulseData(), data.getTopLevelComments());
    }

    public String getChapterPath()
	{
    	return chapterPath;
	}

	public void setChapterData(String chapterPath, ChapterPulseData pulse, HashMap comments) {
        this.isInitialized = true;
        this.chapterPath = chapterPath;
        this.chapterPulse = pulse;
        this.topLevelComments = comments;
    }

    public void updateData(ChapterPulseData pulse, HashMap comments) {
    	this.chapterPulse = pulse;
    	topLevelComments.putAll(comments);
    }

    public boolean isInitialized()
	{
        return this.isInitialized;
	}
}
