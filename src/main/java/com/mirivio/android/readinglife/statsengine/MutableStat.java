/*
 * Holds one settable stat record: its type, content type and ID, first and last occurrence times,
 * and total and synched counts and elapsed times. The copy constructor reads all nine values
 * through any IStat's getters. Stat keeps one of these privately to offer a view without setters.
 */
package com.mirivio.android.readinglife.statsengine;

import com.mirivio.android.content.ContentType;

/**
 * MutableStat is a data class for holding a record for a particular StatType.
 *
 */
public class MutableStat implements IStat {
	
	private StatType type;
	private String contentID;
	private ContentType contentType;
	private long firstOccurrence;
	private long lastOccurrence;
	private long timeElapsed;
	private long synchedTimeElapsed;
	private int totalCount;
	private int synchedCount;

	
	public MutableStat() {
		super();
	}
	
	/**
	 * Copies through getters, so copying a Stat or MutableStat turns an unset content ID into an
	 * empty string.
	 */
	public MutableStat(IStat stat) {
		if(stat == null)
			throw new IllegalArgumentException("Can't initialize a MutableStat from a null");
		setStatType(stat.getStatType());
		setContentType(stat.getContentType());
		setContentID(stat.getContentID());
		setFirstOccurrence(stat.getFirstOccurrence());
		setLastOccurrence(stat.getLastOccurrence());
		setTimeElapsed(stat.getTimeElapsed());
		setSynchedTimeElapsed(stat.getSynchedTimeElapsed());
		setTotalCount(stat.getTotalCount());
		setSynchedCount(stat.getSynchedCount());
	}

	public void setStatType(StatType type) { this.type = type; }
	@Override
	public StatType getStatType() { return type; }
	
	public void setName(String name) {
		// The type comes from StatType.safeValueOf, and getName, toString and isValid all depend
		// on what it yields.
		type = StatType.safeValueOf(name);
	}
	@Override
	public String getName() { return type.name(); }
	
	public void setContentID(String ID) { this.contentID = ID; }
	@Override
	public String getContentID() { return contentID == null ? "" : contentID; }
	
	public void setFirstOccurrence(long firstOccurrence) { this.firstOccurrence = firstOccurrence; }
	@Override
	public long getFirstOccurrence() { return firstOccurrence; }
	
	public void setLastOccurrence(long lastOccurrence) { this.lastOccurrence = lastOccurrence; }
	@Override
	public long getLastOccurrence() { return lastOccurrence; }
	
	public void setTimeElapsed(long timeElapsed) { this.timeElapsed = timeElapsed; }
	@Override
	public long getTimeElapsed() { return timeElapsed; }
	
	public void setTotalCount(int totalCount) { this.totalCount = totalCount; }
	@Override
	public int getTotalCount() { return totalCount; }
	
	public void setSynchedCount(int synchedCount) { this.synchedCount = synchedCount; }
	@Override
	public int getSynchedCount() { return synchedCount; }
	
	public void setSynchedTimeElapsed(long synchedTimeElapsed) { this.synchedTimeElapsed = synchedTimeElapsed; }
	@Override
	public long getSynchedTimeElapsed() { return synchedTimeElapsed; }
	
	@Override
	public ContentType getContentType() {
		return contentType;
	}

	public void setContentType(ContentType contentType) {
		this.contentType = contentType;
	}

	/** A stat can be stored only once it has a type and a content type (both are part of its key). */
	public boolean isValid() {
		return type != null && contentType != null;
	}
	
	@Override
	public String toString() {
		// Example: total 5, synched 3, time 1200 and synched time 800 print as NAME: 5(3),
		// 1200(800); like getName, it throws when the type is unset.
		return getName() + ": " + getTotalCount() + "(" + getSynchedCount() + "), " + getTimeElapsed() + "(" + getSynchedTimeElapsed() + ")";

	}
}
