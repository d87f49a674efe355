/*
 * Debug settings screen whose preferences live in a separate shared-preferences file named
 * DEBUG_PREFS, with a DebugPreferencesListener registered on that file from onCreate until
 * onDestroy. onCreate records the country id and environment from syncProvider, shows two
 * millisecond settings as whole minutes, and wires click listeners, each given this activity, to
 * many action entries. onPause writes the edited values back to syncProvider, converting minutes
 * to milliseconds with defaults for unreadable input. When the country, environment or country
 * override differs, it switches the store type to KOBO and clears, resets and reloads the cover
 * cache. onCreateDialog builds the log-out dialog.
 */
package com.mirivio.android.screens;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;

import com.mirivio.android.R;
import com.mirivio.android.actions.LibraryActions;
import com.mirivio.android.debug.DebugPreferencesListener;
import com.mirivio.android.models.StoreType;
import com.mirivio.android.ui.DialogFactory;

public class DebugOptionsPage extends KoboPreferenceActivity {

    private ListPreference countryOverridePref;
    private EditTextPreference imageRefreshPref;
    private EditTextPreference librarySyncTimeoutPref;
    private CheckBoxPreference showResponsesPref;
    private CheckBoxPreference showWebstoreLogsPref;
    private DebugPreferencesListener sharedPrefsListener;

    private int originalCountry;
    private String originalEnvironment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before addPreferencesFromResource so the inflated preferences read and write
        // DEBUG_PREFS rather than the default file.
        getPreferenceManager().setSharedPreferencesName("DEBUG_PREFS");

        addPreferencesFromResource(R.xml.debug_options);

        sharedPrefsListener = new DebugPreferencesListener();
        getPreferenceManager().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(sharedPrefsListener);

        // Baselines that onPause compares against to decide whether the store session must
        // restart.
        originalCountry = syncProvider.getCountryId();
        originalEnvironment = syncProvider.getEnvironment();

        countryOverridePref = (ListPreference) findPreference(getString(R.string.country_override_text));

        imageRefreshPref = (EditTextPreference) findPreference(getString(R.string.image_refresh_text));
        // Integer division drops the remainder, so 90,000 ms shows as 1 minute; the value is boxed
        // only to call toString.
        Long imageRefreshMinutes = syncProvider.getImageRefreshInterval() / 60 / 1000;
        imageRefreshPref.setText(imageRefreshMinutes.toString());

        librarySyncTimeoutPref = (EditTextPreference) findPreference(getString(R.string.library_sync_timeout_text));
        Long librarySyncTimeoutMinutes = syncProvider.getLibrarySyncTimeout() / 60 / 1000;
        librarySyncTimeoutPref.setText(librarySyncTimeoutMinutes.toString());

        showResponsesPref = (CheckBoxPreference) findPreference(getString(R.string.page_settings_account_show_responses));
        showWebstoreLogsPref = (CheckBoxPreference) findPreference(getString(R.string.page_settings_show_webstore_logs));

        findPreference(getString(R.string.page_settings_os_customization_text)).setOnPreferenceClickListener(new OsCustomizationClickListener(this));
        findPreference(getString(R.string.page_settings_debug_options_reset_first_time_experience)).setOnPreferenceClickListener(new ResetFirstTimeExperienceClickListener(this));
        findPreference(getString(R.string.page_settings_application_settings_sign_out)).setOnPreferenceClickListener(new SignOutClickListener(this));
        findPreference(getString(R.string.page_settings_application_settings_clear_local_data_debug)).setOnPreferenceClickListener(new ClearLocalDataDebugClickListener(this));
        findPreference(getString(R.string.page_settings_account_settings_clear_side_loaded_items)).setOnPreferenceClickListener(new ClearSideLoadedItemsClickListener(this));
        findPreference(getString(R.string.page_settings_account_settings_clear_non_side_loaded_items)).setOnPreferenceClickListener(new ClearNonSideLoadedItemsClickListener(this));
        findPreference(getString(R.string.page_settings_debug_options_delete_all_highlights)).setOnPreferenceClickListener(new DeleteAllHighlightsClickListener(this));
        findPreference(getString(R.string.page_settings_account_settings_copy_db)).setOnPreferenceClickListener(new CopyDbClickListener(this));
        findPreference(getString(R.string.page_settings_recommendations_debug_options)).setOnPreferenceClickListener(new RecommendationsDebugOptionsClickListener(this));
        findPreference(getString(R.string.page_settings_fb_timeline_debug_options)).setOnPreferenceClickListener(new FacebookTimelineDebugOptionsClickListener(this));
        findPreference(getString(R.string.page_settings_reading_life_debug_options)).setOnPreferenceClickListener(new ReadingLifeDebugOptionsClickListener(this));
        findPreference(getString(R.string.page_settings_debug_options_dictionary_lookup)).setOnPreferenceClickListener(new DictionaryLookupClickListener(this));
        findPreference(getString(R.string.debug_options_a_b_testing)).setOnPreferenceClickListener(new AbTestingClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate from the same DEBUG_PREFS file.
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(sharedPrefsListener);
    }

    private static void applyStoreType(StoreType type) {
        LibraryActions actions = LibraryActions.INSTANCE;
        // The store type is set through the static LibraryActions.setStoreType.
        LibraryActions.setStoreType(type);
    }

    @Override
    protected void onPause() {
        super.onPause();

        boolean restartSession = false;
        boolean storeChanged = false;

        // findIndexOfValue gives -1 when the chosen value is not among the list's entry values,
        // and that -1 is compared and stored like any other index.
        int entryPosition = countryOverridePref.findIndexOfValue(countryOverridePref.getValue());
        storeChanged = (entryPosition != syncProvider.getCountryOverrideIndex());

        String environment = syncProvider.getEnvironment();

        // Any one of the three differences is enough: country id or environment versus the
        // onCreate values, or the override index versus the stored one.
        if (syncProvider.getCountryId() != originalCountry || !environment.equals(originalEnvironment)  || storeChanged) {
            restartSession = true;
        }

        // The index is stored on every pause, whether or not it changed.
        syncProvider.setCountryOverrideIndex(entryPosition);

        long imageRefreshMinutes;

        try {
            // A null text or non-numeric input throws, and the catch falls back to the default;
            // for example, "15" becomes 15 × 60 × 1000 = 900,000 ms.
            imageRefreshMinutes = Long.parseLong(imageRefreshPref.getText().toString());
            imageRefreshMinutes *= 60;
            imageRefreshMinutes *= 1000;
        } catch (Exception e) {
            // 604,800,000 ms, computed in int arithmetic, which stays below the int limit.
            imageRefreshMinutes = 1000 * 60 * 60 * 24 * 7; // default to 1 week
        }

        // Despite the variable name, the value passed here is in milliseconds.
        syncProvider.setImageRefreshInterval(imageRefreshMinutes);

        syncProvider.setShowResponses(showResponsesPref.isChecked());
        syncProvider.setShowWebstoreLogs(showWebstoreLogsPref.isChecked());

        long librarySyncTimeoutMinutes;

        try {
            librarySyncTimeoutMinutes = Long.parseLong(librarySyncTimeoutPref.getText().toString());
            librarySyncTimeoutMinutes *= 60;
            librarySyncTimeoutMinutes *= 1000;
        } catch (Exception e) {
            // default to half hour
            librarySyncTimeoutMinutes = 1000 * 60 * 30;
        }

        syncProvider.setLibrarySyncTimeout(librarySyncTimeoutMinutes);

        if (restartSession) {
            // The store type is switched before the cache is cleared, reset and reloaded, in that
            // order.
            applyStoreType(StoreType.KOBO);
            storeProvider.clear();
            storeProvider.reset();
            storeProvider.reload();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        // Only R.id.log_out_dialog is built here; a null Runnable is passed to the factory.
        switch (id) {
            case R.id.log_out_dialog: {
                dialog = DialogFactory.INSTANCE.createLogOutDialog(this, (Runnable) null);
                break;
            }

            default: {
                dialog = super.onCreateDialog(id);
            }
        }

        return dialog;
    }
}
