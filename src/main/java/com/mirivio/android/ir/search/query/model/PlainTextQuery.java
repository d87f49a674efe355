/*
 * Matches one token whose type code equals the query's term type and whose text equals the query
 * text, ignoring case. Anything else sets the state to FAILED. Reduction drops a query that has no
 * text.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;
import com.mirivio.android.ir.search.query.api.TermType;

/**
 * Implementation of an exact-terms string.
 * It currently does not support wild cards or other special maneuvers such as range matching
 */
public class PlainTextQuery extends AtomicSingleDepthQuery {
	
	protected final TermType type;
	protected final String text;

	public PlainTextQuery(String text, TermType type) {
		this.type = type;
		this.text = text;
		// Starts the query in the base class's reset search state, so it is ready before the first
		// search call.
		this.resetSearchState();
	}
	
	@Override
	public SingleDepthQuery reduce(SearchSetupContext context) {
		// Null or empty text reduces to null, so a parent query drops this branch.
		return (text == null || text.length() == 0) ? null : this;
	}

	@Override
	public void search(SearchContext ctx) {
		int kind = ctx.tokenType();
		// A token of another type fails even when its text is equal.
		if (type.getCode() == kind) {
			String s = ctx.tokenImage();
			if (text.equalsIgnoreCase(s)) {
				setSearchState(SearchState.MATCHED_EXACT);
				return;
			}
		}
		setSearchState(SearchState.FAILED);
	}

	@Override
	public String toString() {
		return text;
	}

}
