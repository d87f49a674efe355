/*
 * Reads and writes the app's stored brightness level and asks UIFactory to apply it to the given
 * activity. Manual levels are clamped to 30..255, and a stored -1 marks system brightness.
 */
package com.mirivio.android.reading.epub3;

import android.app.Activity;

import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.util.Helper;

public class BrightnessManager {
    private Activity activity;

    public BrightnessManager(Activity activity) {
        this.activity = activity;
    }

    public int getCurrentBrightness() {
        return SettingsProvider.IntPrefs.SETTINGS_BRIGHTNESS_LEVEL.get();
    }

    public void changeBrightness(int delta) {
        // With -1 stored and a delta of +10, the result is 9, which is then clamped up to 30.
        setBrightness(getCurrentBrightness() + delta);
    }

    public void setBrightness(int level) {
        // For example, 20 is stored as 30 and 300 as 255. Because of the clamp, this path can
        // never store the -1 system marker.
        SettingsProvider.IntPrefs.SETTINGS_BRIGHTNESS_LEVEL.put(clipBrightness(level));
        UIFactory.setScreenBrightness(activity);
    }

    private int clipBrightness(int level) {
        return Math.min(getMaxBrightness(), Math.max(getMinBrightness(), level));
    }

    public boolean isAutoBrightness() {
        return UIFactory.shouldCheckForAutomaticSystemScreenBrightnessMode() && Helper.isSystemScreenBrightnessModeAutomatic();
    }

    public boolean isSystemBrightness() {
        // -1 means the system brightness setting is followed
        return getCurrentBrightness() == -1;
    }

    public boolean canChangeBrightness() {
        // Manual changes are offered only when neither automatic system mode nor the system marker
        // is active.
        return !isAutoBrightness() && !isSystemBrightness();
    }

    public int getMaxBrightness() {
        return 255;
    }

    public int getMinBrightness() {
        return 30;
    }
}
