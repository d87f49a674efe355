package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.Query;

/**
 * Defaults shared by the query nodes: a match covers depth() tokens and needs no phonetic data.
 */
public abstract class AbsQuery implements Query {

    @Override
    public int getMatchLength() {
        return depth();
    }

    @Override
    public boolean needsPhoneticData() {
        return false;
    }
}
