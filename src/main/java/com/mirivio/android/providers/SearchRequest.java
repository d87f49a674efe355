package com.mirivio.android.providers;

import com.mirivio.android.config.Tab;
import com.mirivio.android.screens.ContentSource;

/**
 * The search page's tab request: the page of the search tab to load, with the words searched for.
 */
public class SearchRequest extends PopulateTabContext {

	public final String query;

	public SearchRequest(String query, Tab tab, int pageNumber, int pageSize, ContentSource requestedSource) {
		super(tab, pageNumber, pageSize, requestedSource, false);
		this.query = query;
	}
}
