/*
 * Term query that always asks for phonetic data and records a phonetic match at the top level,
 * MATCHED_EXACT, rather than a lower one.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.TermType;

public class PhoneticTermQuery extends TermQuery {

    public PhoneticTermQuery(String term, TermType type) {
        super(term, type);
    }

    @Override
    protected void setPhoneticMatch() {
        setSearchState(SearchState.MATCHED_EXACT); // Set as best phonetic match
    }

    @Override
    public boolean needsPhoneticData() {
        return true;
    }
}
