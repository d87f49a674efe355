/*
 * Review sort orders whose toString gives the API form, so MOST_LIKES turns into "MostLikes"
 * wherever it is turned into a string.
 */
package com.mirivio.android.providers.api.onestore.enums;

public enum ReviewSort {

	MOST_RECENT("MostRecent"),
	MOST_LIKES("MostLikes"),
	BEST_RATINGS("BestRatings"),
	WORST_RATING("WorstRating");
	
	private String apiValue;

	private ReviewSort(String apiValue) {
		this.apiValue = apiValue;
	}
	
	@Override
	public String toString() {
		return this.apiValue;
	}
}
