/*
 * Produces the remaining-time text for a library item by branching on its content type. Books ask
 * the stats provider for the hours and days left at the item's progress. Audiobooks subtract the
 * bookmark position from the duration. Any other type yields an empty string. Both non-empty paths
 * pass their numbers to the date utility for formatting.
 */
package com.mirivio.android.views.strings;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.readinglife.statsengine.StatsProvider;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.util.StringUtil;

public class TimeLeftTextProvider {
	private final StatsProvider mStatsProvider;
	private final ReaderDateUtil mDateUtil;

	TimeLeftTextProvider(StatsProvider statsProvider, ReaderDateUtil dateUtil) {
		mStatsProvider = statsProvider;
		mDateUtil = dateUtil;
	}

	public String getTimeLeftText(LibraryItem contentItem) {
		Content c = contentItem.getContent();
		switch (c.getType()) {
		case Volume:
			return getTimeLeftForBooks(contentItem);
		case Audiobook:
			return getTimeLeftForAudiobooks(contentItem, (Audiobook) c);
		default:
			return "";
		}
	}

	private String getTimeLeftForAudiobooks(LibraryItem contentItem,
			Audiobook audiobook) {
		String currentPosition = contentItem.getBookmark().getTagId();
		// For books whose current position is unknown, return empty string
		if (StringUtil.isEmpty(currentPosition)) {
			return "";
		}
		try {
			Integer d = audiobook.getDuration();
			int duration = (d == null ? -1 : d.intValue());
			// The difference is multiplied by 1000 and truncated to a long before formatting; for
			// example, a duration of 3600 and a position of "1200.5" give 2399500.
			double current = Double.parseDouble(currentPosition);
			return mDateUtil
					.getAudiobookTimeRemainingText((long) ((duration - current) * 1000));
		} catch (NumberFormatException e) {
			Log.e(getClass().getSimpleName(),
					"Bad audiobook tagId (current position) format", e);
			return "";
		}
	}

	private String getTimeLeftForBooks(LibraryItem contentItem) {
		// Hours and days are queried separately with the same id, type and progress, and both
		// values go to the formatter.
		int timeToCompleteInHours = mStatsProvider.getReadingTimeRemainingInHours(
				contentItem.getId(), contentItem.getContent().getType(), contentItem.getProgress());
		int timeToCompleteInDays = mStatsProvider.getReadingTimeRemainingInDays(contentItem.getId(),
				contentItem.getContent().getType(), contentItem.getProgress());
		return mDateUtil
				.getBookTimeRemainingText(timeToCompleteInHours, timeToCompleteInDays, true);
	}
}
