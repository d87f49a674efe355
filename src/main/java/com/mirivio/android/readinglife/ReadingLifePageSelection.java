package com.mirivio.android.readinglife;

import com.garridex.readerlibrary.util.Log;

public enum ReadingLifePageSelection {
	/**
	 * The order is the pager's page order, because ordinals are saved and restored as page
	 * positions.
	 */
	STATS, AWARDS, FRIENDS_ARE_READING;

	public static ReadingLifePageSelection fromInt(int value) {
		for (ReadingLifePageSelection readingLifeSelection : values()) {
			if (readingLifeSelection.ordinal() == value) {
				return readingLifeSelection;
			}
		}

		// Any value outside 0..2 throws.
		throw new IllegalArgumentException("No ReadingLifeSelection for given value = " + value); //$NON-NLS-1$
	}

	public static ReadingLifePageSelection valueFromName(String name) {
		ReadingLifePageSelection selection;
		try {
			selection = valueOf(name);
		} catch (Exception e) {
			Log.e("ReadingLifePageSelection", "no ReadingLifeSelection with name: " + name); //$NON-NLS-1$ //$NON-NLS-2$
			selection = STATS;
		}

		return selection;
	}
}
