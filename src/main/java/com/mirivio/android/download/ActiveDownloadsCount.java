/*
 * Immutable int holder whose equals and hashCode depend only on activeIds, so two instances with
 * the same value compare equal.
 */
package com.mirivio.android.download;

/**
 * Stores number of ongoing downloads
 */
public final class ActiveDownloadsCount {

	private final int activeIds;

	public ActiveDownloadsCount(int activeIds) {
		this.activeIds = activeIds;
	}

	public final int getActiveIds() {
		return this.activeIds;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ActiveDownloadsCount)) return false;
		ActiveDownloadsCount other = (ActiveDownloadsCount) o;
		return activeIds == other.activeIds;
	}

	@Override
	public int hashCode() {
		return Integer.hashCode(activeIds);
	}

	@Override
	public String toString() {
		return "ActiveDownloadsCount(activeIds=" + this.activeIds + ")";
	}
}
