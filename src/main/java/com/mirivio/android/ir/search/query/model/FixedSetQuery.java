package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.stats.MatchStatProvider;
import com.mirivio.android.ir.search.query.stats.MatchStats;
import com.mirivio.android.ir.search.query.stats.SimpleMatchStats;

/**
 * Matches one token of the given kind against a set of values. The stats keep one slot per value.
 */
public class FixedSetQuery extends AtomicSingleDepthQuery implements MatchStatProvider {
	
	private final int kind;
	private final String[] values;
	private final MatchStats stats;

	public FixedSetQuery(int kind, String[] values, int maxMatches) {
		this.kind = kind;
		this.values = values;
		// One stats slot per value, each allowed maxMatches hits.
		this.stats = new SimpleMatchStats(maxMatches, values.length);
	}
	
	@Override
	public MatchStats getStats() { return stats; }

	@Override
	public FixedSetQuery reduce(SearchSetupContext context) {
		// An empty set reduces to null so the parent drops it.
		return (values.length == 0) ? null : this;
	}

	@Override
	public int getMatchLength() {
		return 1;
	}

	@Override
	public void search(SearchContext ctx) {
		// sanity check: should not get called if all matches are done unless doing match fuzzy / guess
		if (stats.areAllItemsMatched()) {
			setSearchState(SearchState.FAILED);
		} else {
			int type = ctx.tokenType();
			if (type == kind) {
				int matchIndex = -1;
				// TODO figure out how to handle fuzzy mode
				String image = ctx.tokenImage();
				// so we can do a binary search
				int low = 0;
				int high = values.length - 1;

		        // Binary search requires the values to be ordered consistently with
		        // compareToIgnoreCase.
		        while (low <= high) {
		            int mid = (low + high) >>> 1;
		            int cmp = values[mid].compareToIgnoreCase(image);

		            if (cmp < 0) {
		            	low = mid + 1;
		            } else if (cmp > 0) {
		            	high = mid - 1;
		            } else {
		                // we got a match
		            	matchIndex = mid;
		                break;
		            }
		        }

		        // now we defer to the stats object to determine if we are still interested
				boolean foundMatch = stats.updateOnMatch(matchIndex);
				setSearchState(foundMatch ? SearchState.MATCHED_EXACT : SearchState.FAILED);
			} else {
				setSearchState(SearchState.FAILED);
			}
		}
	}

}
