/*
 * Counts down a per-item quota of allowed matches and flags completion once every item's quota
 * reaches zero.
 */
package com.mirivio.android.ir.search.query.stats;

public class SimpleMatchStats implements MatchStats {
    private int[] matchCounts;
    private boolean allMatched;

    public SimpleMatchStats(int maxMatches, int itemCount) {
        int maxCount = Math.max(1, maxMatches);
        this.matchCounts = new int[itemCount];
        for (int i = 0; i < itemCount; i++) {
            matchCounts[i] = maxCount;
        }
        // A maxMatches of zero or less still gives each item one slot, but areAllItemsMatched
        // reports true from the start.
        allMatched = maxMatches > 0 ? false : true;
    }

    private boolean doAllItemsHaveMinMatches() {
        for (int matches : matchCounts) {
            if (matches > 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean canMatch(int itemId) {
        return matchCounts[itemId] > 0;
    }

    @Override
    public boolean areAllItemsMatched() {
        return allMatched;
    }

    @Override
    public boolean updateOnMatch(int itemId) {
        boolean hasUpdated = false;
        if (itemId >= 0) {
            int remaining = matchCounts[itemId];
            if (remaining > 0) {
                hasUpdated = true;
                matchCounts[itemId] = remaining - 1;
                // The full scan runs only when this item reaches zero; e.g. with maxMatches 2 and
                // three items, the sixth accepted match sets allMatched.
                if (remaining == 1 && doAllItemsHaveMinMatches()) {
                    allMatched = true;
                }
            }
        }
        return hasUpdated;
    }
}
