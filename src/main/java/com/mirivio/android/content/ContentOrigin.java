package com.mirivio.android.content;

/**
 * Ordinals are what gets persisted (see toInt and ContentFilter), so new constants must go at the
 * end and existing ones must never be reordered.
 */
public enum ContentOrigin {
	KOBO,
	SIDE_LOADED,
	INTERNET_ARCHIVE;

	public boolean canBeInCloudLibrary() {
		return this != SIDE_LOADED;
	}

	public boolean needsEpubLibraryBadge() {
		return this != KOBO;
	}

	public boolean canBeRated() {
		return this != SIDE_LOADED;
	}

	public boolean supportsResumingPartialDownloads() {
		return this == KOBO;
	}

	public boolean hasKoboSpans() {
		return this == KOBO;
	}

	public boolean canGetRelatedReadingItems() {
		return this == KOBO;
	}

	/**
	 * Converts a ContentOrigin to its int representation. A null origin is treated as KOBO.
	 * @param origin Origin to get int representation for.
	 * @return Integer value to persist.
	 */
	public static int toInt(ContentOrigin origin) {
		if(origin == null) {
			origin = KOBO;
		}
		return origin.ordinal();
	}

	/**
	 * Recovers a ContentOrigin from its int representation. Unknown ints default to KOBO.
	 * @param origin Int representation of ContentOrigin.
	 * @return The matching ContentOrigin; defaulting to KOBO.
	 */
	public static ContentOrigin fromInt(int origin) {
		// Any value outside the ordinal range, including a negative one, falls back to KOBO below.
		for(ContentOrigin contentOrigin : ContentOrigin.values()) {
			if(contentOrigin.ordinal() == origin) {
				return contentOrigin;
			}
		}
		return KOBO;
	}
}
