/*
 * Holds the pulse readings for one chapter of one volume, with the time they were last updated.
 * The pulse text is turned into a DataPointArray when the object is built or when setPulse runs,
 * and getPulseLevelString turns it back into text.
 */
package com.mirivio.android.reading.data;

import com.mirivio.android.util.DataPointArray;

public class ChapterPulseData
{
	private String volumeID;
    private String chapterPath;
    private DataPointArray data;
    private long lastUpdateTime;
    
    public ChapterPulseData(String volumeID, String chapterPath, String pulseData, long time)
    {
    	this.volumeID = volumeID;
    	this.chapterPath = chapterPath;
    	this.lastUpdateTime = time;
    	setPulse(pulseData);
    }
    
    /**
     * Builds the record without pulse text by passing null on to the main constructor.
     */
    public ChapterPulseData(String volumeID, String chapterPath, long time)
    {
    	this(volumeID, chapterPath, null, time);
    }

    public void setPulse(String pulseString)
	{
		this.data = new DataPointArray(pulseString);
	}
	
	public String getPulseLevelString()
	{
		return this.data.toString();
	}

	public String getVolumeID()
	{
		return volumeID;
	}
	
	public String getChapterPath()
	{
		return chapterPath;
	}
	
	public long getLastUpdateTime()
	{
		return lastUpdateTime;
	}
}
