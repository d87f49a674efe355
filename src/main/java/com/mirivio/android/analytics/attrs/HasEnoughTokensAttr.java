/*
 * Reports whether enough credits were available under the HasEnoughCredits key, using a boolean
 * fixed at construction and rendered by AnalyticsHelper.
 */
package com.mirivio.android.analytics.attrs;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.AnalyticsHelper;

public class HasEnoughTokensAttr implements AnalyticsAttribute {

    private final boolean mEnoughCredits;
    private final AnalyticsHelper mHelper;

    /**
     * Package-private, so only code in this package can construct it.
     */
    HasEnoughTokensAttr(final boolean enoughCredits, AnalyticsHelper helper) {
        mEnoughCredits = enoughCredits;
        mHelper = helper;
    }

    @Override
    public Pair print() {
        return Pair.create("HasEnoughCredits",
                mHelper.booleanToHumanString(mEnoughCredits));
    }

}
