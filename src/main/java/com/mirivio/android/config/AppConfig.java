package com.mirivio.android.config;

import com.mirivio.android.R;

/**
 * Colours of the reading screens that depend on night mode.
 */
public final class AppConfig {

    private AppConfig() {
    }

    /** The reading background: the night one in night mode. */
    public static int getBackgroundColorRes(boolean nightMode) {
        return nightMode ? R.color.reading_background_night : R.color.reading_background;
    }
}
