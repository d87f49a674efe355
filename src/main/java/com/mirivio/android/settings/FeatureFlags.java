package com.mirivio.android.settings;

import android.content.pm.ActivityInfo;

/**
 * Fixed choices of this build: the orientation a screen with a locked orientation keeps.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /** The library's shelves panel slides by its set width (the new layout), not by its own. */
    public static boolean useNewLayout() {
        return true;
    }

    public static int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
