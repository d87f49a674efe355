/*
 * Reports the current screen under the Screen key, accepting either an Origin value or a string.
 */
package com.mirivio.android.analytics.attrs;

import androidx.core.util.Pair;

import com.mirivio.android.analytics.constants.enums.Origin;

public class ScreenAttr implements AnalyticsAttribute {

    private final String mScreen;

    /**
     * Stores the Origin constant's toString as the screen name.
     */
    public ScreenAttr(Origin orgin) {
        this(orgin.toString());
    }
    public ScreenAttr(String screen) {
        mScreen = screen;
    }

    @Override
    public Pair print() {
        return Pair.create("Screen", mScreen);
    }

}
