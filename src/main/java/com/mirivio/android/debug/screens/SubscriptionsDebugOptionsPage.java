/*
 * Builds a debug settings page where four numeric debug values are edited through input dialogs:
 * two reading limits stored as plain counts, and two intervals stored in milliseconds but shown
 * and typed in minutes. handlePreferences runs the base setup first, then looks up each preference
 * by its string-resource key and attaches a click listener. Each listener opens a numeric dialog
 * filled with the current value from the debug prefs. When the dialog is confirmed, it parses the
 * text and writes the result back to the same prefs object.
 */
package com.mirivio.android.debug.screens;

import android.text.InputType;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mirivio.android.Application;
import com.mirivio.android.R;

import java.util.concurrent.TimeUnit;

public class SubscriptionsDebugOptionsPage extends AbstractPreferencesPageCompat {
    /**
     * The base setup runs first so the page is ready before listeners are attached. Each listener
     * fetches debugPrefs() through Application.getAppComponent() at click time, so the dialog
     * shows the value stored at that moment rather than one captured when the page was built.
     */
    @Override
    public void handlePreferences(PreferenceFragmentCompat fragmentCompat) {
        super.handlePreferences(fragmentCompat);

        Preference offlineLimitPref = fragmentCompat.findPreference(getString(R.string.debug_options_subs_offline_reading_limit));

        // findPreference returns null when the key is absent from the page's preference XML, so
        // each block is guarded and a missing entry simply gets no dialog.
        if (offlineLimitPref != null) {
            offlineLimitPref.setOnPreferenceClickListener(preference -> {
                // The page itself serves as the dialog context. The second input argument is the
                // text the field starts with, here the current stored limit.
                new MaterialDialog.Builder(SubscriptionsDebugOptionsPage.this)
                        .input(
                                getString(R.string.debug_options_subs_offline_reading_limit),
                                Integer.toString(Application.getAppComponent().debugPrefs().getSubsOfflineReadingLimit()),
                                (dialog, input) -> {
                                    try {
                                        final int value = Integer.parseInt(input.toString());
                                        Application.getAppComponent().debugPrefs().setSubsOfflineReadingLimit(value);
                                    } catch (NumberFormatException e) {
                                        // Empty or out-of-range input keeps the stored value.
                                    }
                                }
                        )
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .build().show();
                // Returning false leaves the click unmarked as handled, so any default action the
                // preference declares still runs after the dialog opens.
                return false;
            });
        }

        Preference deferredLimitPref = fragmentCompat.findPreference(getString(R.string.debug_options_subs_deferred_reading_limit));

        if (deferredLimitPref != null) {
            deferredLimitPref.setOnPreferenceClickListener(preference -> {
                new MaterialDialog.Builder(SubscriptionsDebugOptionsPage.this)
                        .input(
                                getString(R.string.debug_options_subs_deferred_reading_limit),
                                Integer.toString(Application.getAppComponent().debugPrefs().getSubsDeferredReadingLimit()),
                                (dialog, input) -> {
                                    try {
                                        // Stored as a plain count with no unit conversion, the
                                        // same as the offline limit.
                                        final int value = Integer.parseInt(input.toString());
                                        Application.getAppComponent().debugPrefs().setSubsDeferredReadingLimit(value);
                                    } catch (NumberFormatException e) {
                                        // Empty or out-of-range input keeps the stored value.
                                    }
                                }
                        )
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .build().show();
                return false;
            });
        }

        Preference syncThresholdPref = fragmentCompat.findPreference(getString(R.string.debug_options_subs_sync_threshold_mins));

        if (syncThresholdPref != null) {
            syncThresholdPref.setOnPreferenceClickListener(preference -> {
                new MaterialDialog.Builder(SubscriptionsDebugOptionsPage.this)
                        .input(
                                getString(R.string.debug_options_subs_sync_threshold_mins),
                                Long.toString(TimeUnit.MILLISECONDS.toMinutes(Application.getAppComponent().debugPrefs().getSyncThreshold())),
                                (dialog, input) -> {
                                    try {
                                        final int value = Integer.parseInt(input.toString());
                                        // The typed minutes are turned back into milliseconds
                                        // before saving: 15 becomes 900000. Even the largest int
                                        // times 60000 fits in a long.
                                        Application.getAppComponent().debugPrefs().setSyncThreshold(TimeUnit.MINUTES.toMillis(value));
                                    } catch (NumberFormatException e) {
                                        // Empty or out-of-range input keeps the stored value.
                                    }
                                }
                        )
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .build().show();
                return false;
            });
        }

        Preference remindMePref = fragmentCompat.findPreference(getString(R.string.debug_options_upgrade_remind_me_mins));

        if (remindMePref != null) {
            remindMePref.setOnPreferenceClickListener(preference -> {
                new MaterialDialog.Builder(SubscriptionsDebugOptionsPage.this)
                        .input(
                                getString(R.string.debug_options_upgrade_remind_me_mins),
                                Long.toString(TimeUnit.MILLISECONDS.toMinutes(Application.getAppComponent().debugPrefs().getUpgradeRemindMeInterval())),
                                (dialog, input) -> {
                                    try {
                                        final int value = Integer.parseInt(input.toString());
                                        // No lower bound is checked, so entering 0 stores an
                                        // interval of 0 ms.
                                        Application.getAppComponent().debugPrefs().setUpgradeRemindMeInterval(TimeUnit.MINUTES.toMillis(value));
                                    } catch (NumberFormatException e) {
                                        // Empty or out-of-range input keeps the stored value.
                                    }
                                }
                        )
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .build().show();
                return false;
            });
        }
    }

    /**
     * Names the preference XML for this page. The keys looked up in handlePreferences are expected
     * in it, and any that are absent are skipped.
     */
    @Override
    public int getPreferencesResource() {
        return R.xml.subscriptions_debug_options;
    }
}
