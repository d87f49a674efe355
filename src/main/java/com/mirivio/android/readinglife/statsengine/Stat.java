/*
 * Read-only IStat whose constructor stores its nine values in a private MutableStat and whose
 * getters all delegate to it, so a Stat has no setters after construction.
 */
package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.content.ContentType;

/**
 * Stat is a data class for holding a record for a particular StatType.
 *
 */
public class Stat implements IStat {
	
	public static final ContentType DEFAULT_CONTENT_TYPE = null;
	public static final Integer DEFAULT_TIME_ELAPSED = 0;
	
	private MutableStat data = new MutableStat(); // This value class is immutable, but its implementation is not.
	
	/**
	 * The parameters come in a different order from the fields, and the name string is turned into
	 * a StatType by the wrapped record's setName.
	 */
	public Stat(String name, ContentType contentType, String contentID, long firstOccurrence, long lastOccurrence, long timeElapsed, long synchedTimeElapsed, int totalCount, int synchedCount) {
		super();
		data.setName(name);
		data.setContentType(contentType);
		data.setContentID(contentID);
		data.setFirstOccurrence(firstOccurrence);
		data.setLastOccurrence(lastOccurrence);
		data.setTimeElapsed(timeElapsed);
		data.setSynchedTimeElapsed(synchedTimeElapsed);
		data.setTotalCount(totalCount);
		data.setSynchedCount(synchedCount);
	}
	
	@Override
	public StatType getStatType() { return data.getStatType(); }
	
	@Override
	public String getName() { return data.getName(); }
	
	@Override
	public ContentType getContentType() {
		return data.getContentType();
	}

	/**
	 * Delegates, so an unset ID comes back as an empty string rather than null.
	 */
	@Override
	public String getContentID() { return data.getContentID(); }
	
	@Override
	public long getFirstOccurrence() { return data.getFirstOccurrence(); }
	
	@Override
	public long getLastOccurrence() { return data.getLastOccurrence(); }
	
	@Override
	public long getTimeElapsed() { return data.getTimeElapsed(); }
	
	@Override
	public long getSynchedTimeElapsed() { return data.getSynchedTimeElapsed(); }
	
	@Override
	public int getTotalCount() { return data.getTotalCount(); }
	
	@Override
	public int getSynchedCount() { return data.getSynchedCount(); }
		
	@Override
	public String toString() {
		// Uses the same format as MutableStat.toString, so both print alike for equal values.
		return getName() + ": " + getTotalCount() + "(" + getSynchedCount() + "), " + getTimeElapsed() + "(" + getSynchedTimeElapsed() + ")";

	}
}
