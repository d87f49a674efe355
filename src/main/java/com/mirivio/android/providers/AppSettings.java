package com.mirivio.android.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.mirivio.android.Application;

/**
 * App-wide display settings of the recommendations page, kept in the app's shared preferences.
 */
public class AppSettings {

    private static final String PREFS_NAME = "app_settings";
    private static final String SHELF_COLLAPSE_MASK = "shelf_collapse_mask";
    private static final String LIBRARY_SWIPE_SHOWN = "library_swipe_shown";

    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    /** The panels last shown by the library and by Reading Life. */
    public static ReadingStateInfo getReadingStateInfo() {
        return new ReadingStateInfo();
    }

    private SharedPreferences prefs() {
        return Application.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One bit a recommendation shelf that is shown collapsed: new releases 1, featured 2, popular 4,
     * pulse 8. None is collapsed until the mask is stored.
     */
    public int getShelfCollapseMask() {
        return prefs().getInt(SHELF_COLLAPSE_MASK, 0);
    }

    /**
     * Popups open animated unless the device's animations are switched off (animator duration
     * scale 0 in the system settings).
     */
    public boolean useAnimatedPopups() {
        return Settings.Global.getFloat(Application.getContext().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }

    /** Records that the library's first-run swipe overlay has been shown and closed. */
    public void markLibrarySwipeShown() {
        prefs().edit().putBoolean(LIBRARY_SWIPE_SHOWN, true).apply();
    }
}
