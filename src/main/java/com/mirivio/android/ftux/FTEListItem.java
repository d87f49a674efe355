/*
 * Lists the carousels the first-time screen can offer. Each entry has a view id, a display-title
 * string resource, an optional store category used to fetch its contents, and a fixed name that
 * the controller sends to analytics on a list switch.
 */
package com.mirivio.android.ftux;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.providers.storecategories.Category;

public enum FTEListItem {
	TOP_50_EBOOKS(R.id.fte_top50_ebooks_item, R.string.fte_top_50_ebooks, Category.TOP_50, "Top 50"),
	FREE_EBOOKS(R.id.fte_free_ebooks_item, R.string.fte_free_ebooks, Category.FREE_EBOOKS, "Free"),
	/**
	 * Fetches the same category and reports the same analytics name as TOP_50_EBOOKS; only the id
	 * and the title resource differ.
	 */
	EBOOKS(R.id.fte_ebooks_item, R.string.fte_ebooks, Category.TOP_50, "Top 50"),
	AUDIOBOOKS(R.id.fte_audiobooks_item, R.string.fte_audiobooks, Category.POPULAR_AUDIOBOOKS, "PopularAudiobooks"),
	/**
	 * Has no category, so the controller gives it an empty list and shows the empty state.
	 */
	RECOMMENDATIONS(R.id.fte_recommendations_item, R.string.fte_recommendations, null, "Recommendations"),
	OVERALL_RANKING(R.id.fte_overall_ranking_item, R.string.fte_overall_ranking, Category.TOP_50, "Overall Ranking"),
	JAPAN_FREE_BOOKS(R.id.fte_free_upper_item, R.string.free_upper, Category.JAPAN_FREE_BOOKS, "Free Books"),
	DEMO_AUDIO_BOOKS(R.id.fte_demo_audiobooks_item, R.string.fte_audiobooks, Category.DEMO_AUDIOBOOKS, "Demo Audiobooks");


	private final int mId;
	private final int mDisplayTitle;
	private final Category mCategory;
	private final String mName;

	FTEListItem(int id, int display_title, Category category, String name) {
		mId = id;
		mDisplayTitle = display_title;
		mCategory = category;
		mName = name;
	}

	public int getId() {
		return mId;
	}

	public Category getCategory() {
		return mCategory;
	}

	public String getName() {
		return mName;
	}

	@Override
	public String toString() {
		// Resolves the title through the application context each time it is called, so the text
		// follows the current locale but needs that context to be available.
		return Application.getContext().getString(mDisplayTitle);
	}
}
