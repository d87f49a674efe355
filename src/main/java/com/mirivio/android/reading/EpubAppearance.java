/*
 * Reader color themes for the settings screen. Each pairs a display string resource with an icon,
 * and a static table maps reader CSS class names to themes.
 */
package com.mirivio.android.reading;

import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.settings.SettingEnum;

import java.util.HashMap;
import java.util.Map;

public enum EpubAppearance implements SettingEnum {
    DAY_MODE(R.string.day_mode, R.drawable.appearance_classic),
    NIGHT_MODE(R.string.night_mode, R.drawable.appearance_night),
    SEPIA_MODE(R.string.sepia_mode, R.drawable.appearance_sepia);

    /**
     * Public and mutable, so its entries can be changed from any code that sees this enum.
     */
    public static Map<String, EpubAppearance> globalReaderToCurrent = new HashMap<String, EpubAppearance>();
    static {
        globalReaderToCurrent.put("rx-bg-normal", DAY_MODE);
        globalReaderToCurrent.put("rx-bg-night", NIGHT_MODE);
        globalReaderToCurrent.put("rx-bg-sepia", SEPIA_MODE);
    }

    public static EpubAppearance fromGlobalReader(String readerClass) {
        // Unknown or null class names fall back to DAY_MODE.
        return globalReaderToCurrent.get(readerClass) != null ? globalReaderToCurrent.get(readerClass) : DAY_MODE;
    }

    private int displayString;
    private int icon;

    private EpubAppearance(int displayId, int iconId) {
        displayString = displayId;
        icon = iconId;
    }

    @Override
    public String toString() {
        // Resolved through the application context on each call, so the text follows the current
        // resources.
        return Application.getContext().getString(displayString);
    }

    @Override
    public int getSettingIcon() {
        return icon;
    }

    @Override
    public CharSequence getSettingText() {
        return toString();
    }
}
