/*
 * Groups magazine issues under one publication, indexed both by id and by publication date with
 * the newest first. The newest issue stands for the whole pile: it supplies the publication name
 * and id, and that id is the pile's list-item id.
 */
package com.mirivio.android.content;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;

public class MagazinePile implements ListItem {
	private HashMap<String, Magazine> magazinePileById = new HashMap<String, Magazine>();
	/**
	 * Comparing rhs against lhs reverses the natural order, so the first key is the latest date.
	 * Issues with the same date share one slot, and the one added last takes it.
	 */
	private TreeMap<Long, Magazine> magazinePileByDate = new TreeMap<Long, Magazine>(new Comparator<Long>() {

		@Override
		public int compare(Long lhs, Long rhs) {
			final long difference = rhs - lhs;
            return difference < 0 ? -1 : difference > 0 ? 1 : 0;
		}
	});

	public MagazinePile() {
	}

	public MagazinePile(Magazine mag) {
		this();
		addMagazine(mag);
	}

	public Magazine getMagazine(final String id) {
		return magazinePileById.get(id);
	}

	/**
	 * If the removed issue held its date slot, the slot is refilled with another remaining issue
	 * of that date, if there is one, so the date index still lists each remaining date.
	 */
	public Magazine removeMagazine(final Magazine mag) {
		final Magazine removed = magazinePileById.remove(mag.getId());
		final Long date = mag.getPublicationDate();
		if (removed != null && magazinePileByDate.get(date) == removed) {
			magazinePileByDate.remove(date);
			for (Magazine other : magazinePileById.values()) {
				if (date.equals(other.getPublicationDate())) {
					magazinePileByDate.put(date, other);
					break;
				}
			}
		}
		return removed;
	}

	public void addMagazine(final Magazine mag) {
		magazinePileById.put(mag.getId(), mag);
		magazinePileByDate.put(mag.getPublicationDate(), mag);
	}

	public Magazine getTopMagazine() {
		Magazine topMag = null;
		try {
			// On an empty pile next() throws, and the catch turns that into null.
			topMag = magazinePileByDate.values().iterator().next();
		} catch (Exception ignored) {
		}

		return topMag;
	}

	public String getPublicationName() {
		return (getPileSize() > 0) ? getTopMagazine().getPublicationName() : null;
	}

	public String getPublicationId() {
		return (getPileSize() > 0) ? getTopMagazine().getPublicationID() : null;
	}

	/**
	 * Counts by id, so it can exceed the number of issues getMagazines returns when dates repeat.
	 */
	public int getPileSize() {
		return magazinePileById.size();
	}

	public Collection<Magazine> getMagazines() {
		return magazinePileByDate.values();
	}

	@Override
	public String getId() {
		return getPublicationId();
	}

	@Override
	public String getParentId() {
		return null;
	}
}
