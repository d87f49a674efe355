/*
 * Builds the help settings screen from an XML resource and routes clicks on a fixed set of keys to
 * the diagnostic or notification screens, a browser view of the help page address, or app
 * feedback. The save-error-logs checkbox switches log saving and the uncaught-exception handler.
 * The first time it is turned on while SettingsProvider reports needsFTEForSaveLogsOption, a
 * retained confirmation dialog is shown instead, and cancelling that dialog unchecks the box. When
 * LanteMex is on, a broadcast receiver that lives from onActivityCreated to onDestroy refreshes
 * the unread message count on the notifications preference through an AsyncResultTask.
 */
package com.mirivio.android.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.text.TextUtils;

import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.factories.UIFactory;
import com.mirivio.android.help.lantemex.LanteMexService;
import com.mirivio.android.providers.SettingsProvider;
import com.mirivio.android.providers.UserProvider;
import com.mirivio.android.screens.SlideOutFragmentInterface;
import com.mirivio.android.util.FileUtil;
import com.mirivio.android.util.Helper;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;

/**
 * Help settings screen. Click handling covers only the keys listed in buildPreferencesString; the
 * LanteMex entries are removed when LanteMex is off.
 */
public class HelpPrefsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener, SlideOutFragmentInterface {

    /**
     * Keys that get this fragment as their click listener. It is filled by buildPreferencesString
     * and must be set before the loop in onCreate reads it.
     */
    private String[] preferences;
    /**
     * Log-saving state captured when the screen is created. It is cleared the first time logs are
     * turned off, so one fragment instance creates the encrypted log at most once.
     */
    private boolean wasSaveErrorLogsEnabled;

    /**
     * Refreshes the unread count when LanteMex notifications change. Registered in
     * onActivityCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Application.shouldHaveLanteMex()) {
                if (TextUtils.equals(intent.getAction(), "com.mirivio.android.help.lantemex.LANTEMEX_NOTIFICATIONS_CHANGED")) {
                    updateNotificationCount();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.help_preferences);

        // Must run before the listener loop below, which iterates over the array this fills.
        buildPreferencesString();

        Resources r = getResources();

        Preference helpPage = findPreference(r.getString(R.string.pref_key_help_page));
        // The summary resource is a format string, filled here with the help page address string.
        helpPage.setSummary(r.getString(R.string.pref_key_help_page_summary, r.getString(R.string.help_page_kobo_dot_com)));

        for (String prefKey : preferences) {
            Preference pref = findPreference(prefKey);

            // findPreference returns null for keys that are not in the inflated hierarchy, so such
            // keys are skipped rather than crashing.
            if (pref != null) {
                pref.setOnPreferenceClickListener(this);
            }
        }

        wasSaveErrorLogsEnabled = Log.shouldSaveLogs();
        Preference saveErrorLogs = findPreference(r.getString(R.string.pref_save_error_logs_key));
        // The checkbox's default follows the current Log setting instead of a fixed value from
        // XML.
        saveErrorLogs.setDefaultValue(wasSaveErrorLogsEnabled);
        // Without external storage the checkbox is disabled and gets no change listener, so it
        // cannot be toggled here.
        if (Application.getAppComponent().fileUtil().isExternalStorageAvailable()) {
            saveErrorLogs.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    handleSaveLogsOption((CheckBoxPreference)preference, (Boolean)newValue, getActivity());
                    // Returning true lets the checkbox keep its new state even when the dialog
                    // path postpones the change. The dialog's cancel handler then unchecks it
                    // again.
                    return true;
                }
            });
        } else {
            saveErrorLogs.setEnabled(false);
        }

        // Both LanteMex entries sit in the questions category. When LanteMex is off they are
        // removed, so later lookups of their keys find nothing.
        if (!Application.shouldHaveLanteMex()) {
            // This lookup and the removals assume the category and both entries exist; a missing
            // one would throw here.
            PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference(r.getString(R.string.pref_collection_questions_key));
            Preference lanteMexPreference = findPreference(r.getString(R.string.settings_diagnostic_info_key));
            preferenceCategory.removePreference(lanteMexPreference);
            lanteMexPreference = findPreference(r.getString(R.string.pref_key_help_notifications));
            preferenceCategory.removePreference(lanteMexPreference);
        } else {
            // Loads the initial count; the receiver only covers later changes.
            updateNotificationCount();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered on the activity, so it must be paired with the unregister in onDestroy to
        // avoid a leaked receiver.
        getActivity().registerReceiver(receiver, new IntentFilter("com.mirivio.android.help.lantemex.LANTEMEX_NOTIFICATIONS_CHANGED"));
    }

    private void handleSaveLogsOption(final CheckBoxPreference preference, boolean isSelected, final Activity activity) {
        // Only turning the option on while the FTE flag is set takes the dialog path. The flag is
        // cleared before the dialog is shown, so the dialog appears at most once even if it is
        // dismissed.
        if (isSelected && SettingsProvider.getInstance().needsFTEForSaveLogsOption()) {
            SettingsProvider.getInstance().setNeedsFTEForSaveLogsOption(false);
            DialogFragment dialog = new DialogFragment() {
                @Override
                public Dialog onCreateDialog(Bundle savedInstanceState) {
                    String title = getActivity().getString(R.string.freedom_of_error_log_title);
                    String message = getActivity().getString(R.string.freedom_of_error_log_message);
                    AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                    dialog.setTitle(title);
                    dialog.setMessage(message);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setButton(AlertDialog.BUTTON_POSITIVE, getActivity().getString(R.string.enable_button_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the positive button applies the change. Until it is pressed,
                            // the box shows checked but Log is unchanged.
                            Log.setShouldSaveLogs(true, System.currentTimeMillis(), getActivity());
                            Log.setUncaughtExceptionHandler(true);
                            dialog.dismiss();
                        }
                    });
                    dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getActivity().getString(R.string.dlg_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    return dialog;
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    super.onCancel(dialog);
                    // The screen's current fragment, which after a rotation is not the one that
                    // showed this dialog.
                    Fragment prefs = getFragmentManager().findFragmentById(R.id.movable_content);
                    // If the content area holds something other than a PreferenceFragment, nothing
                    // is unchecked.
                    if (prefs instanceof PreferenceFragment) {
                        ((CheckBoxPreference) ((PreferenceFragment) prefs).findPreference(preference.getKey())).setChecked(false);
                    }
                }
            };
            // Retaining the dialog keeps it across rotation. For that reason onCancel looks up the
            // current fragment rather than a captured one.
            dialog.setRetainInstance(true);
            dialog.show(getFragmentManager(), "SAVE_LOGS_DIALOG_TAG");
        } else {
            // Applies the new state directly, for turning off or for turning on once the FTE flag
            // is already cleared.
            Log.setShouldSaveLogs(isSelected, System.currentTimeMillis(), activity);
            Log.setUncaughtExceptionHandler(isSelected);
            // Example: logs were on when the screen opened and the user unchecks the box. Logging
            // stops, the flag is cleared and an encrypted log is created. Checking and unchecking
            // again then skips the log.
            if (!isSelected && wasSaveErrorLogsEnabled) {
                wasSaveErrorLogsEnabled = false;
                Helper.createEncryptedLog(activity);
            }
        }
    }

    private void buildPreferencesString() {
        // Every key in this array gets this fragment as its click listener. Keys that are removed
        // when LanteMex is off are simply not found.
        preferences = new String[] {
                getResources().getString(R.string.settings_diagnostic_info_key),
                getResources().getString(R.string.pref_key_help_notifications),
                getResources().getString(R.string.pref_key_app_feedback),
                getResources().getString(R.string.pref_key_help_page),
        };
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returns true for the diagnostic and notification keys, which open in-app screens. It
        // returns false for the help page, feedback and any other key, so default handling still
        // runs. Example: a help page click tracks a HELP page view, opens an ACTION_VIEW intent
        // and returns false.
        boolean preventDefault = true;

        if (preference.getKey().equals(getResources().getString(R.string.settings_diagnostic_info_key))) {
            Application.getAppComponent().navigationHelper().launchHelpPage(getActivity(), HelpSlideOutActivity.Action.LAUNCH_DIAGNOSTIC_INFO_SCREEN, null);
        } else if  (preference.getKey().equals(getResources().getString(R.string.pref_key_help_notifications))) {
            Application.getAppComponent().navigationHelper().launchHelpPage(getActivity(), HelpSlideOutActivity.Action.LAUNCH_HELP_NOTIFICATIONS_SCREEN,
                    null);
        } else {
            if (preference.getKey().equals(getResources().getString(R.string.pref_key_help_page))) {
                Application.getAppComponent().analytics().trackPageView(AnalyticsPageView.HELP);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getActivity().getString(R.string.help_page_kobo_dot_com)));
                getActivity().startActivity(intent);
            } else if (preference.getKey().equals(getResources().getString(R.string.pref_key_app_feedback))) {
                Application.getAppComponent().navigationHelper().launchAppFeedback(getActivity(), getResources().getString(R.string.feedback_email), null);
            }
            preventDefault = false;
        }

        return preventDefault;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onActivityCreated. It runs before super.onDestroy while
        // getActivity is still available.
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    public String getTrackingPageName() {
        return "/Help";
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public androidx.fragment.app.Fragment getSupportFragment() {
        // This is a framework fragment, so there is no androidx counterpart to return.
        return null;
    }

    @Override
    public String getTitle() {
        return Application.getContext().getString(R.string.preferences_help_title);
    }

    private void updateNotificationCount() {
        // The preference is looked up in onPreExecute and held in a field, so onPostExecute can
        // write the count that createResult returned.
        new AsyncResultTask<Integer>() {
            HelpNotificationPreference pref;
            @Override
            protected void onPreExecute() {
                pref = ((HelpNotificationPreference) findPreference(getResources().getString(R.string.pref_key_help_notifications)));
            }

            @Override
            protected Integer createResult() {
                return LanteMexService.getInstance().getUnreadLocalMessageCount();
            }

            @Override
            protected void onPostExecute(Integer result) {
                pref.setMessageCount(result);
            }
        }.submit();
    }
}
