/*
 * Debug preference screen that lets a tester override the home page variant separately for tablets
 * and phones, with values stored in the "UserTesting" shared preferences. onCreate loads the
 * preference XML and fills each list with one entry per variant, plus a trailing default entry.
 * That default entry has an empty value, and its label names the variant ABTestSettings currently
 * reports. It then attaches change listeners and a click listener for clearing overrides.
 * updateSummary maps a stored value back to its label, and resetToDefaults depends on the default
 * entry being last.
 */
package com.mirivio.android.usertesting;

import android.os.Bundle;
import android.preference.ListPreference;

import com.mirivio.android.R;
import com.mirivio.android.screens.KoboPreferenceActivity;

public class ABTestingDebugOptions extends KoboPreferenceActivity {

    // Selects the last ("default") entry of each preference and refreshes its summary
    static void resetToDefaults(ListPreference[] preferences) {
        for (ListPreference preference : preferences) {
            // Relies on setupPreference appending the default entry at the end: with two variants
            // there are three entries and index 2 is chosen, whose value is the empty string.
            preference.setValueIndex(preference.getEntries().length - 1);
            updateSummary(preference, preference.getValue());
        }
    }

    /**
     * Sets the summary of the list preference to the entry whose value
     * matches the given value.
     */
    static void updateSummary(ListPreference listPreference, CharSequence newValue) {
        final CharSequence[] entries = listPreference.getEntries();
        final CharSequence[] values = listPreference.getEntryValues();
        // Matching is by value, not by position. A null value or a value with no match leaves the
        // summary unchanged; the empty string matches the trailing default entry.
        for (int i = 0; i < entries.length; i++) {
            if (values[i].equals(newValue)) {
                listPreference.setSummary(entries[i]);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before addPreferencesFromResource so the inflated preferences read from and
        // persist to the "UserTesting" file rather than the default one.
        getPreferenceManager().setSharedPreferencesName("UserTesting");
        addPreferencesFromResource(R.xml.a_b_testing_debug_options);

        final ListPreference tabletHomePage = (ListPreference) findPreference(getString(R.string.debug_options_a_b_testing_tablet_home_page));
        setupPreference(tabletHomePage, TabletHomePageVariant.values(), ABTestSettings.INSTANCE.getTabletHomePage());
        tabletHomePage.setOnPreferenceChangeListener(new TabletHomePageChangeListener(this));

        final ListPreference phoneHomePage = (ListPreference) findPreference(getString(R.string.debug_options_a_b_testing_phone_home_page));
        setupPreference(phoneHomePage, PhoneHomePageVariant.values(), ABTestSettings.INSTANCE.getPhoneHomePage());
        phoneHomePage.setOnPreferenceChangeListener(new PhoneHomePageChangeListener(this));

        // The clear listener is given both lists so it can act on the two home page preferences
        // together.
        findPreference(getString(R.string.debug_options_a_b_testing_clear)).setOnPreferenceClickListener(new ClearOverridesClickListener(this, tabletHomePage, phoneHomePage));
    }

    private void setupPreference(ListPreference listPreference, HomePageVariant[] choices, HomePageVariant defaultChoice) {
        // One slot per variant plus one: for two variants the array has length 3 and the default
        // label goes at index 2.
        String[] entries = new String[choices.length + 1];
        entries[entries.length - 1] = getString(R.string.debug_options_a_b_testing_default, defaultChoice.name());
        for (int i = 0; i < choices.length; i++) {
            entries[i] = choices[i].name();
        }
        listPreference.setEntries(entries);

        String[] entryValues = new String[choices.length + 1];
        // The empty value marks "no override"; labels and values share indexes, so updateSummary
        // can pair them.
        entryValues[entryValues.length - 1] = "";
        for (int i = 0; i < choices.length; i++) {
            entryValues[i] = choices[i].name();
        }
        listPreference.setEntryValues(entryValues);

        // When nothing is stored yet, getValue may be null, and the summary then keeps whatever
        // the XML set.
        updateSummary(listPreference, listPreference.getValue());
    }
}
