/*
 * Reports where an action came from under the Origin key, accepting either an Origin value or a
 * string.
 */
package com.mirivio.android.analytics.attrs;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.constants.enums.Origin;

public class OriginAttr implements AnalyticsAttribute {

    private final String mOrigin;

    /**
     * Stores the constant's toString, so both constructors end up holding a plain string.
     */
    public OriginAttr(Origin orgin) {
        this(orgin.toString());
    }
    public OriginAttr(String origin) {
        mOrigin = origin;
    }

    @Override
    public Pair print() {
        return Pair.create("Origin", mOrigin);
    }

}
