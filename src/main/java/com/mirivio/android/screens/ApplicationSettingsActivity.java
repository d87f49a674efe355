/*
 * Builds the application settings screen from the application_settings preference resource, shows
 * the app version as a disabled entry, and seeds five notification checkboxes from
 * settingsProvider before attaching a change listener to each, every listener built around this
 * activity. updateShowWhileReadingState ties the "show while reading" box to the awards,
 * library-items and events boxes and runs once the boxes are seeded. onCreateDialog supplies the
 * clear-local-data dialog for its id and leaves every other id to the superclass.
 */
package com.mirivio.android.screens;

import android.app.Dialog;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.mirivio.android.R;
import com.mirivio.android.ui.DialogFactory;
import com.mirivio.android.utils.ViewUtils;

public class ApplicationSettingsActivity extends KoboPreferenceActivity {

    private CheckBoxPreference newAwardsPref;
    private CheckBoxPreference newLibraryItemsPref;
    private CheckBoxPreference eventsPref;
    private CheckBoxPreference recommendationsPref;
    private CheckBoxPreference showWhileReadingPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The resource must be inflated before any findPreference call; until then every lookup
        // below finds nothing.
        addPreferencesFromResource(R.xml.application_settings);

        // clicks on display the version number are ignored
        // it's just there for information.
        Preference versionPref = findPreference(getString(R.string.page_settings_application_settings_version));
        versionPref.setTitle(ViewUtils.getVersionTitle(false));
        versionPref.setEnabled(false);

        // Each checkbox starts from the stored setting, not from the resource default, so the
        // screen matches settingsProvider when it opens.
        newAwardsPref = (CheckBoxPreference) findPreference(getString(R.string.rl_notifications_preference_new_awards));
        newAwardsPref.setChecked(settingsProvider.isNewAwardsNotificationEnabled());
        newAwardsPref.setOnPreferenceChangeListener(new NewAwardsPreferenceListener(this));

        newLibraryItemsPref = (CheckBoxPreference) findPreference(getString(R.string.rl_notifications_preference_new_library_items));
        newLibraryItemsPref.setChecked(settingsProvider.isNewLibraryItemsNotificationEnabled());
        newLibraryItemsPref.setOnPreferenceChangeListener(new NewLibraryItemsPreferenceListener(this));

        eventsPref = (CheckBoxPreference) findPreference(getString(R.string.rl_notifications_preference_events));
        eventsPref.setChecked(settingsProvider.isEventsNotificationEnabled());
        eventsPref.setOnPreferenceChangeListener(new EventsPreferenceListener(this));

        // Recommendations has its own setting but takes no part in enabling "show while reading".
        recommendationsPref = (CheckBoxPreference) findPreference(getString(R.string.notifications_preference_recommendations));
        recommendationsPref.setChecked(settingsProvider.getSendRecommendationNotifications());
        recommendationsPref.setOnPreferenceChangeListener(new RecommendationsPreferenceListener(this));

        showWhileReadingPref = (CheckBoxPreference) findPreference(getString(R.string.rl_notifications_preference_show_while_reading));
        showWhileReadingPref.setChecked(settingsProvider.isShowWhileReadingEnabled());
        showWhileReadingPref.setOnPreferenceChangeListener(new ShowWhileReadingPreferenceListener(this));

        findPreference(getString(R.string.page_settings_application_settings_clear_local_data))
            .setOnPreferenceClickListener(new ClearLocalDataClickListener(this));

        // Runs after all boxes are seeded so the dependent box reflects stored state; if awards,
        // library items and events are all stored off, "show while reading" is switched off here
        // and that off value is saved at once.
        updateShowWhileReadingState();
    }

    // "Show while reading" only makes sense while at least one of the notification types is on
    final void updateShowWhileReadingState() {
        // Only these three boxes count; recommendationsPref is not checked.
        if (!newAwardsPref.isChecked() && !newLibraryItemsPref.isChecked() && !eventsPref.isChecked()) {
            showWhileReadingPref.setChecked(false);
            showWhileReadingPref.setEnabled(false);
            showWhileReadingPref.setSelectable(false);
            // Saving the value as well as unticking the box keeps the stored setting in line with
            // what the screen shows.
            settingsProvider.setShowWhileReadingEnabled(false);
        } else {
            // Re-enabling leaves the box unticked if it was forced off earlier; the user has to
            // tick it again.
            showWhileReadingPref.setEnabled(true);
            showWhileReadingPref.setSelectable(true);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        // The id is matched against R.id.clear_local_data_dialog; any other id yields whatever the
        // superclass returns.
        switch (id) {
            case R.id.clear_local_data_dialog: {
                dialog = DialogFactory.INSTANCE.createClearLocalDataDialog(this);
                break;
            }

            default: {
                dialog = super.onCreateDialog(id);
            }
        }

        return dialog;
    }
}
