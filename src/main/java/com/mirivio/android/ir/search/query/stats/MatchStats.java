/*
 * Contract for tracking per-id matches: eligibility, updates and overall completion.
 */
package com.mirivio.android.ir.search.query.stats;

public interface MatchStats {
    boolean canMatch(int id);

    boolean areAllItemsMatched();

    boolean updateOnMatch(int id);
}
