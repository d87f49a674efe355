package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.stats.MatchStatProvider;
import com.mirivio.android.ir.search.query.stats.MatchStats;

import java.util.ArrayList;
import java.util.List;

/**
 * Representation of an 'OR' query, which checks for a set of sub-paths.
 * The match state is deemed to be 'matched' if at least one of the sub-queries is matched
 */
public class MultiPathQuery extends AbsQuery implements MatchStatProvider {
	
	private final List<Query> items;
	private final MatchStats stats;
	// the index of the last matched item (and, therefore, the one we need to use to return depth)
	private int lastMatch = -1;

	/**
	 * @param items is the list of sub-queries that this parent query checks for.
	 * The items are expected to be shallow-sorted by depth (longest chain first).
	 */
	public MultiPathQuery(List<Query> items, MatchStats stats) {
		this.items = items;
		this.stats = stats;
	}

	@Override
	public MatchStats getStats() { return stats; }

	/**
	 * Reduces the sub-queries; returns null if none remain, the single remaining sub-query
	 * if it provides its own match stats, and a query over the remaining sub-queries otherwise.
	 */
	@Override
	public Query reduce(SearchSetupContext ctx) {
		int size = items.size();
		if (size != 0) {
			List<Query> kept = new ArrayList<Query>(size);
			for (int i = 0; i < items.size(); i++) {
				Query q = items.get(i);
				// when many sets get parsed in, the branches can create 'holes' in the set 
				// shouldn't happen now but let's be defensive
				if (q != null) {
					q = q.reduce(ctx);
				}
				if (q != null) {
					kept.add(q);
				}
			}
			if (kept.size() == 0) {
				return null;
			} else if (kept.size() == 1) {
				Query q = kept.get(0);
				// A single item without its own stats keeps this wrapper, which carries the stats.
				if (q instanceof MatchStatProvider) {
					return q; // we can use the stats directly herein
				}
			}
			return new MultiPathQuery(kept, stats);
		} else {
			return null; // special case!
		}
	}

	@Override
	public SearchState getSearchState() {
		boolean hasPending = false;
		boolean matched = false;
		// Starts at the weakest match state and is raised by any better match.
		SearchState best = SearchState.minMatch();
		for (int i = 0; i < items.size(); i++) {
			// we skip checks against query items that we have long forgotten
			if (!stats.canMatch(i) && lastMatch != i) {
				continue;
			}
			Query q = items.get(i);
			SearchState s = q.getSearchState();
			if (s.isMatched()) {
				matched = true;
				if (s.isBetter(best)) {
					best = s;
				}
			} else if (s == SearchState.PENDING) {
				hasPending = true;
			}
		}
		if (!matched) {
			// With no match, PENDING wins if any sub-query awaits more tokens; otherwise FAILED.
			best = hasPending ? SearchState.PENDING : SearchState.FAILED;
		}
		return best;
	}

	@Override
	public void search(SearchContext ctx) {
		// search in order of depth
		lastMatch = -1;
		for (int i = 0; i < items.size(); i++) {
			// don't check again if we know we already have everything we're looking for
			if (!stats.canMatch(i)) {
				continue;
			}
			Query q = items.get(i);
			q.search(ctx);
			SearchState s = q.getSearchState();
			if (s.isMatched()) {
				// potential for very crude weighting based on search order ...
				stats.updateOnMatch(i);
				lastMatch = i;
				// First match wins. With items sorted deepest first, longer chains take
				// precedence.
				break; // we are only interested in one match at this level
			}
		}
	}

	@Override
	public int getMatchLength() {
		// The matched item's depth gives the match length in tokens, or 1 when nothing matched.
		return (lastMatch >= 0) ? items.get(lastMatch).depth() : 1;
	}

	@Override
	public void resetSearchState() {
		lastMatch = -1;
		for (int i = 0; i < items.size(); i++) {
			Query q = items.get(i);
			q.resetSearchState();
		}
	}

	@Override
	public Query getElement(boolean failed) {
		SearchState s = getSearchState();
		// Returns this only when the state agrees with the requested failed flag.
		return ((failed && s == SearchState.FAILED) || (!failed && s.isMatched())) ? this : null;
	}
	
	@Override
	public int depth() { return 1; } // since we only ever test against one single thing at a time ...

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.size(); i++) {
			Query q = items.get(i);
			if (sb.length() != 0) {
				sb.append(" OR ");
			}
			sb.append(q);
		}
		return sb.toString();
	}

	@Override
	public boolean needsPhoneticData() {
		for (int i = 0; i < items.size(); i++) {
			Query q = items.get(i);
			if (q.needsPhoneticData()) {
				return true;
			}
		}
		return false;
	}

}
