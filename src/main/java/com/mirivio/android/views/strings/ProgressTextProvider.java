/*
 * Formats a library item's progress as a whole percent inside a string resource, using the played
 * wording for audiobooks and the read wording otherwise.
 */
package com.mirivio.android.views.strings;

import android.content.Context;

import com.mirivio.android.R;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.library.item.LibraryItem;

public class ProgressTextProvider {
	private final Context mContext;

	ProgressTextProvider(Context context) {
		mContext = context;
	}

	public String getProgressText(LibraryItem contentItem) {
		double percentRead = contentItem.getProgress();
		// Progress is treated as a fraction. Values above 0 and below 0.01 show 1, so a started
		// item never reads 0; other values truncate, so 0.004 gives 1 and 0.999 gives 99.
		int displayPercent = (percentRead > 0 && percentRead < 0.01) ? 1 : (int) (percentRead * 100);
		int progressStringId = (contentItem.getContent() instanceof Audiobook) ? R.string.progress_played_caps
				: R.string.progress_read_caps;
		return mContext
				.getString(progressStringId, displayPercent);
	}
}
