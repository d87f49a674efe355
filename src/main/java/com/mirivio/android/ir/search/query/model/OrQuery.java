/*
 * Matches when any of its alternative child queries matches, reporting the best match among them.
 * search resets and tries each child in turn on the same context and stops at the first exact
 * match; getSearchState then combines the children's states, and getElement reports the whole
 * query rather than a child. reduce flattens nested OrQuery children and drops those that reduce
 * to null.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;

import java.util.ArrayList;
import java.util.List;

public class OrQuery extends AbsSingleDepthQuery {

    /**
     * Held by reference from the constructor and rewritten in place by reduce; every element is
     * cast to SingleDepthQuery, so a child of another kind makes reduce and getSearchState throw
     * ClassCastException.
     */
    private final List<Query> items;

    public OrQuery(List<Query> items) {
        this.items = items;
    }

    @Override
    public SingleDepthQuery reduce(SearchSetupContext cxt) {
        // /reduce child nodes
        int size = items.size();

        if (size == 0)
            return null;

        // combine adjacent ORs into one
        for (int i = 0; i < items.size(); i++) {
            Query q = items.get(i);
            // A nested OrQuery is spliced in at its position, so [A, OR(B, C)] becomes [A, B, C].
            if (q instanceof OrQuery) {
                items.remove(i);
                items.addAll(i, ((OrQuery) q).items);
            }
        }
        // Reduce children
        List<Query> list = new ArrayList<Query>(size);
        for (int i = 0; i < items.size(); i++) {
            SingleDepthQuery q = (SingleDepthQuery) items.get(i);
            if (q != null)
                q = q.reduce(cxt);
            if (q != null)
                list.add(q);
        }
        // After reducing child nodes, we might be left with one child
        // if so return that child and discard this one.
        if (list.size() == 0)
            return null;
        if (list.size() == 1)
            return (SingleDepthQuery) list.get(0);
        // Otherwise, use the reduced children
        items.clear();
        items.addAll(list);
        return this;
    }

    @Override
    public SearchState getSearchState() {
        SearchState worstMatch = SearchState.FAILED;
        // bestMatch starts at the lowest match level, so any matched child replaces or equals it;
        // worstMatch serves only as a marker that at least one child matched.
        SearchState bestMatch = SearchState.minMatch();
        int pendingSize = 0;
        for (int i = 0; i < items.size(); i++) {
            SearchState state = ((SingleDepthQuery) items.get(i)).getSearchState();
            if (state.isMatched()) {
                if (state.isBetter(bestMatch))
                    bestMatch = state;
                worstMatch = SearchState.MATCHED_STEM;
            } else if (state == SearchState.PENDING) {
                pendingSize++;
            }
        }
        // [FAILED, STEM, PHONETIC] gives MATCHED_STEM, [PENDING, FAILED] gives FAILED, and an
        // empty list counts as all pending and gives PENDING.
        if (worstMatch == SearchState.MATCHED_STEM)
            return bestMatch;
        else if (pendingSize == items.size())
            return SearchState.PENDING;
        else
            return SearchState.FAILED;

    }

    @Override
    public void search(SearchContext cxt) {
        for (int i = 0; i < items.size(); i++) {
            Query state = items.get(i);
            // Each child is reset before it sees the context, so its state reflects only this
            // call; children after an exact match are neither reset nor searched.
            state.resetSearchState();
            state.search(cxt);
            if (state.getSearchState() == SearchState.MATCHED_EXACT) {
                // No need to check the other nodes, we found an exact match
                return;
            }
        }
    }

    @Override
    public void resetSearchState() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).resetSearchState();
        }
    }

    @Override
    public SingleDepthQuery getElement(boolean failedElements) {
        // Reports this query as a single element for a failure or a match, and null while the
        // combined state is PENDING.
        SearchState state = getSearchState();
        if (failedElements && state == SearchState.FAILED)
            return this;
        else if (!failedElements && state.isMatched())
            return this;
        return null;

    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            Query q = items.get(i);
            if (buf.length() != 0)
                buf.append(" OR ");
            buf.append(q);
        }
        return buf.toString();
    }

    @Override
    public boolean needsPhoneticData() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).needsPhoneticData()) {
                return true;
            }
        }
        return false;
    }

}
