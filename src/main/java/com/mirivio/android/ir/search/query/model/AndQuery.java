/*
 * Matches a sequence of child queries in order, one child at a time: search hands the context only
 * to the first child after the last one that already matched, so successive calls advance through
 * the children. The combined state is FAILED as soon as any child fails, and otherwise the weakest
 * match among the children once the last child has matched. reduce flattens nested AndQuery
 * children and reduces the rest before searching, and resetSearchState returns every child to its
 * start.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.Query;
import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;

import java.util.ArrayList;
import java.util.List;

public class AndQuery extends AbsQuery {

    /**
     * Held by reference from the constructor and edited in place by reduce and limitItems.
     */
    protected final List<Query> items;

    public AndQuery(List<Query> items) {
        this.items = items;
    }

    @Override
    public Query reduce(SearchSetupContext cxt) {
        // /reduce child nodes
        int size = items.size();

        if (size == 0)
            return null;

        // combine adjacent ANDs into one
        for (int i = 0; i < items.size(); i++) {
            Query q = items.get(i);
            // A nested AndQuery is replaced by its own children at the same position, so [A,
            // AND(B, C), D] becomes [A, B, C, D].
            if (q instanceof AndQuery) {
                items.remove(i);
                items.addAll(i, ((AndQuery) q).items);
            }
        }
        // Reduce children
        List<Query> list = new ArrayList<Query>(size);
        // Children that are null or reduce to null are dropped, and the rest keep their order.
        for (int i = 0; i < items.size(); i++) {
            Query q = items.get(i);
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
            return list.get(0);
        // Otherwise, use the reduced children
        items.clear();
        items.addAll(list);
        return this;
    }

    /**
     * Drops items from the end until at most numItems remain; a count of zero empties the list.
     */
    public void limitItems(int numItems) {
        while (items.size() > numItems) {
            items.remove(items.size() - 1);
        }
    }

    @Override
    public Query getElement(boolean failedElements) {
        for (int i = 0; i < items.size(); i++) {
            Query q = items.get(i).getElement(failedElements);
            if (q != null)
                return q;
        }
        return null;
    }

    @Override
    public SearchState getSearchState() {
        // With an empty list the loop never runs and FAILED is returned.
        SearchState state = SearchState.FAILED;
        SearchState bestState = SearchState.maxMatch();
        for (int i = 0; i < items.size(); i++) {
            state = items.get(i).getSearchState();
            if (state == SearchState.FAILED)
                return state;
            else if (state.isMatchLower(bestState))
                bestState = state;
        }
        // Only the last child's state decides between a match and PENDING: [STEM, EXACT] gives
        // MATCHED_STEM, while [EXACT, PENDING] gives PENDING.
        if (state.isMatched())
            return bestState;
        return state;
    }

    @Override
    public void search(SearchContext cxt) {
        // Scans from the last child backwards to find where matching stopped; with [EXACT,
        // PENDING, PENDING] the scan stops at index 0, so index 1 is searched next.
        int top = items.size() - 1;
        int minMemoized = top;
        search_ahead_loop: for (; minMemoized >= 0; --minMemoized) {
            SearchState state = items.get(minMemoized).getSearchState();
            switch (state) {
                case FAILED:
                    // There's no point trying to (re)match anything prior to this.
                    return;
                case PENDING:
                    // No optimization for this term, take the next one.
                    continue search_ahead_loop;
                default:
                    // This term already matched, do not backtrack further than this.
                    minMemoized++;
                    break search_ahead_loop;
            }
        }
        // Nothing matched yet, start from the first term.
        if (minMemoized < 0)
            minMemoized = 0;
        // If the last child has already matched, minMemoized is top + 1 and nothing is searched.
        if (minMemoized <= top) {
            items.get(minMemoized).search(cxt);
        }
    }

    @Override
    public void resetSearchState() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).resetSearchState();
        }
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            Query q = items.get(i);
            if (buf.length() != 0)
                buf.append(" > ");
            buf.append(q);
        }
        return buf.toString();
    }

    @Override
    public int depth() {
        int depth = 0;
        for (int i = 0; i < items.size(); i++) {
            depth += items.get(i).depth();
        }
        return depth;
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
