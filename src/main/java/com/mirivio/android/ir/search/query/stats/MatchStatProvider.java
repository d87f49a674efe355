/*
 * Supplies a MatchStats instance through its single getStats method.
 */
package com.mirivio.android.ir.search.query.stats;

public interface MatchStatProvider {
    MatchStats getStats();
}
