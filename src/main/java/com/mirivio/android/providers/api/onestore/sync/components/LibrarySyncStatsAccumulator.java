/*
 * Collects one ContentsSynced per accountFor call and flattens them into lists of added or removed
 * content ids on demand.
 */
package com.mirivio.android.providers.api.onestore.sync.components;

import com.mirivio.android.providers.api.onestore.sync.ContentsSynced;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class LibrarySyncStatsAccumulator {

	private final Collection<ContentsSynced> mAccumulatedContentsSynced;

	LibrarySyncStatsAccumulator() {
		mAccumulatedContentsSynced = new ArrayList<>();
	}

	void accountFor(final ContentsSynced sync) {
		mAccumulatedContentsSynced.add(sync);
	}

	/**
	 * Builds a fresh list on each call, in the order syncs were accounted for; ids repeated across
	 * syncs appear more than once, and with no syncs the list is empty.
	 */
	List getAccumulatedContentIdsAdded() {
		final List result = new ArrayList<>();
		for (final ContentsSynced sync : mAccumulatedContentsSynced) {
			result.addAll(sync.getContentIdsAdded());
		}
		return result;
	}

	List getAccumulatedContentIdsRemoved() {
		final List result = new ArrayList<>();
		for (final ContentsSynced sync : mAccumulatedContentsSynced) {
			result.addAll(sync.getContentIdsRemoved());
		}
		return result;
	}
}
