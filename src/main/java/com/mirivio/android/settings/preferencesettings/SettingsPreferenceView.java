/*
 * Lets a presenter look up preferences and categories by integer id; either lookup may return
 * null, so callers must check the result.
 */
package com.mirivio.android.settings.preferencesettings;

import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

public interface SettingsPreferenceView {
    @Nullable
    Preference getPreference(int id);

    @Nullable
    PreferenceCategory getPreferenceCategory(int id);
}
