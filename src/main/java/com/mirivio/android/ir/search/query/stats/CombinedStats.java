/*
 * Delegates matching to a main MatchStats, but holds back updates for ids whose own sub-stats are
 * still incomplete.
 */
package com.mirivio.android.ir.search.query.stats;

import android.util.SparseArray;

public class CombinedStats implements MatchStats {
    private final MatchStats main;
    private final SparseArray<MatchStats> subItems;

    public CombinedStats(MatchStats main, SparseArray<MatchStats> subItems) {
        this.main = main;
        this.subItems = subItems;
    }

    @Override
    public boolean canMatch(int id) {
        return this.main.canMatch(id);
    }

    @Override
    public boolean areAllItemsMatched() {
        return this.main.areAllItemsMatched();
    }

    @Override
    public boolean updateOnMatch(int id) {
        // An id with unfinished sub-stats counts as updated but leaves main unchanged; ids with no
        // sub-entry or finished sub-stats fall through to main.updateOnMatch.
        MatchStats subItem = subItems.get(id);
        if (subItem != null && !subItem.areAllItemsMatched()) {
            return true;
        } else {
            return this.main.updateOnMatch(id);
        }
    }
}
