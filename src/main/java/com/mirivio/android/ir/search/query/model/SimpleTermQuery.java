/*
 * Matches one token whose type code equals this term's type: an equal image, compared
 * case-insensitively when ignoreCase is set, gives MATCHED_EXACT, otherwise equal non-empty
 * phonetic forms give MATCHED_PHONETIC, and anything else gives FAILED.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.TermType;

public class SimpleTermQuery extends TermQuery {

    public SimpleTermQuery(String term, TermType t) {
        super(term, t);
    }

    @Override
    public void search(SearchContext cxt) {
        int ttype = cxt.tokenType();
        if (this.type.getCode() == ttype) {
            String img = cxt.tokenImage();
            if (ignoreCase ? this.text.equalsIgnoreCase(img) : this.text.equals(img)) {
                setSearchState(SearchState.MATCHED_EXACT);
                return;
            }
            // The phonetic check runs only when the term has a phonetic form, so a term without
            // one can only match exactly.
            if (this.phonetic.length() > 0) {
                String ph = cxt.tokenPhonetic();
                if (ph.length() > 0 && this.phonetic.equals(ph)) {
                    setSearchState(SearchState.MATCHED_PHONETIC);
                    return;
                }
            }
        }
        setSearchState(SearchState.FAILED);
    }

}
