/*
 * Names the Reading Life pager pages in order, each with a string resource for its title. Ordinals
 * double as pager positions: ReadingLifeActivity stores values()[position] and restores ordinal()
 * as the current item.
 */
package com.mirivio.android.readinglife;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.R;

public enum ReadingLifePageSelection {
	STATS(R.string.reading_life_subnav_stats), AWARDS(R.string.reading_life_subnav_awards),
	FRIENDS_ARE_READING(R.string.nav_friends_are_reading);

	private final int panelName;

	ReadingLifePageSelection(int panelName) {
		this.panelName = panelName;
	}

	/** The page's name, as the tablet header shows it. */
	public int getPanelName() {
		return panelName;
	}

	public static ReadingLifePageSelection fromInt(int value) {
		for (ReadingLifePageSelection readingLifeSelection : values()) {
			if (readingLifeSelection.ordinal() == value) {
				return readingLifeSelection;
			}
		}

		throw new IllegalArgumentException("No ReadingLifeSelection for given value = " + value); //$NON-NLS-1$
	}

	public static ReadingLifePageSelection valueFromName(String name) {
		ReadingLifePageSelection selection;
		try {
			// An unknown or null name makes valueOf throw; the exception is logged and STATS is
			// returned instead.
			selection = valueOf(name);
		} catch (Exception e) {
			Log.e("ReadingLifePageSelection", "no ReadingLifeSelection with name: " + name); //$NON-NLS-1$ //$NON-NLS-2$
			selection = STATS;
		}

		return selection;
	}
}
