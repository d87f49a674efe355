package com.mirivio.android.settings;

import android.content.pm.ActivityInfo;

/**
 * Fixed choices of this build: the orientation a screen with a locked orientation keeps.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
