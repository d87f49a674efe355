/*
 * Debug settings screen for reading life data: it inflates its preference list from XML and
 * attaches a click listener to each of five preferences. It also has a static routine that wipes
 * stats, awards and stored reading life entries.
 */
package com.mirivio.android.screens;

import android.os.Bundle;
import android.preference.CheckBoxPreference;

import com.mirivio.android.R;
import com.mirivio.android.providers.ReadingLifeDataProvider;
import com.mirivio.android.readinglife.awards.AwardsChecker;
import com.mirivio.android.readinglife.awards.AwardsManager;
import com.mirivio.android.readinglife.data.ReadingLifeStore;
import com.mirivio.android.readinglife.stats.ReadingStatsManager;

public class ReadingLifeDebugOptionsPage extends KoboPreferenceActivity {
    // Resets the stored reading life data
    static void clearAllReadingLifeData() {
        // Stats, awards and the store are emptied first, then the awards checker is reset with
        // true, and finally the provider's removeEntries is called with -3L. Callers get no result
        // or error value back.
        ReadingStatsManager.getInstance().clearAll();
        AwardsManager.getInstance().clearAll();
        ReadingLifeStore.INSTANCE.clearAll();
        AwardsChecker.getInstance().reset(true);
        ReadingLifeDataProvider.getInstance().removeEntries(-3L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.reading_life_debug_options);

        // Each lookup is used without a null check, so every one of these string keys must exist
        // in reading_life_debug_options or onCreate throws.
        findPreference(getString(R.string.page_settings_reading_life_stats))
                .setOnPreferenceClickListener(new ReadingLifeStatsClickListener(this));

        findPreference(getString(R.string.page_settings_reading_life_awards))
                .setOnPreferenceClickListener(new ReadingLifeAwardsClickListener(this));

        findPreference(getString(R.string.page_settings_reading_life_earn_all))
                .setOnPreferenceClickListener(new EarnAllAwardsClickListener(this));

        findPreference(getString(R.string.page_settings_reading_life_clear_all))
                .setOnPreferenceClickListener(new ClearAllReadingLifeClickListener(this));

        // The cast needs this key to be a CheckBoxPreference in the XML, and the listener is also
        // handed the preference itself.
        CheckBoxPreference safetyChecksPref = (CheckBoxPreference) findPreference(getString(R.string.page_settings_reading_life_safety_checks));
        safetyChecksPref.setOnPreferenceClickListener(new SafetyChecksClickListener(this, safetyChecksPref));
    }
}
