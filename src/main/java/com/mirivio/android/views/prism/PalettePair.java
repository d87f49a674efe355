/*
 * Stores two colour ints, one light and one dark, fixed at construction.
 */
package com.mirivio.android.views.prism;

public class PalettePair {

    private final int mLight;
    private final int mDark;

    public PalettePair(final int light, final int dark) {
        mLight = light;
        mDark = dark;
    }

    public int getLight() {
        return mLight;
    }

    public int getDark() {
        return mDark;
    }
}
