/*
 * Main debug settings page. handlePreferences injects dependencies, remembers the selected server
 * index, shows two stored intervals in minutes, and attaches click or change actions to each
 * preference it finds, skipping any that are missing. The actions open dialogs, clear local data
 * by ContentFilter, reset settings, copy the database or open a table viewer. onPause writes the
 * edited minute values back in milliseconds and runs any typed SQL statement. When the server
 * index differs from the remembered one, onPause also clears local data on a background task.
 */
package com.mirivio.android.debug.screens;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garridex.readerlibrary.tasks.AsyncResultTask;
import com.garridex.readerlibrary.tasks.StatelessAsyncTask;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentFilter;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.dialog.DialogFactory;
import com.mirivio.android.helpers.LocalDataHelper;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.providers.DebugDbProvider;
import com.mirivio.android.providers.DebugDbTableListActivity;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.api.onestore.configuration.InitializationManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.ui.UIHelper;

import javax.inject.Inject;

public class DebugOptionsPage extends AbstractPreferencesPageCompat {
    @Inject
    SaxLiveContentProvider mContentProvider;
    @Inject
    DebugPrefs mDebugPrefs;
    @Inject
    OneStore mOneStore;
    @Inject
    Navigation mNavigation;
    @Inject
    LocalDataHelper mLocalDataHelper;
    @Inject
    InitializationManager mInitializationManager;

    /**
     * Kept as fields so onPause can read what was typed on the page; each stays null if the XML
     * lacks that preference.
     */
    private EditTextPreference imageRefresh;
    private EditTextPreference librarySyncTimeout;
    private ListPreference tableToView;
    private EditTextPreference sqlStatement;

    /**
     * Server index captured when the page is built; onPause compares against it to detect a switch
     * and then replaces it with the new index.
     */
    private int previousServerIndex;

    @Override
    public void handlePreferences(PreferenceFragmentCompat prefFg) {
        super.handlePreferences(prefFg);

        // Fills the @Inject fields above; every listener and onPause depends on this having run
        // first.
        Application.getAppComponent().inject(this);

        previousServerIndex = mSettingsHelper.getSelectedServerNameIndex();

        imageRefresh = prefFg.findPreference(getString(R.string.image_refresh_text));
        // The stored value is in milliseconds, and dividing by 60 and 1000 shows whole minutes
        // with truncation, e.g. 600000 shows as 10 and 90000 shows as 1.
        long rv = SettingsProvider.LongPrefs.SETTINGS_IMAGE_REFRESH_INTERVAL.get() / 60 / 1000;

        if (imageRefresh != null) {
            imageRefresh.setText(Long.toString(rv));
        }

        librarySyncTimeout = prefFg.findPreference(getString(R.string.library_sync_timeout_text));
        // Same millisecond-to-minute conversion for the library sync timeout.
        long lsrv = SettingsProvider.LongPrefs.SETTINGS_LIBRARY_SYNC_TIMEOUT.get() / 60 / 1000;

        if (librarySyncTimeout != null) {
            librarySyncTimeout.setText(Long.toString(lsrv));
        }

        final Preference getOpenItemDetails = prefFg.findPreference(getString(R.string.debug_options_open_item_details));

        if (getOpenItemDetails != null) {
            // Asks for an item id in a dialog and, on OK, looks it up on a background task; the id
            // is trimmed first, so blank or whitespace-only input starts nothing.
            getOpenItemDetails.setOnPreferenceClickListener(preference -> {
                // The page itself is the Context for both the dialog and its input view.
                final AlertDialog.Builder builder = new AlertDialog.Builder(DebugOptionsPage.this);
                builder.setTitle(R.string.debug_options_open_item_details);

                final TextView input = new AutoCompleteTextView(DebugOptionsPage.this);
                input.setTextIsSelectable(true);
                input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                builder.setView(input);

                builder.setPositiveButton(R.string.ok, (dialog, which) -> {
                    final String id = input.getText().toString().trim();

                    if (!TextUtils.isEmpty(id)) {
                        getOpenItemDetailsTask(id).submit();
                    }
                });

                UIHelper.INSTANCE.createAndShowDialogOnUIThread(DebugOptionsPage.this, builder);
                return false;
            });
        }

        final Preference resetFTE = prefFg.findPreference(getString(R.string.page_settings_debug_options_reset_first_time_experience));

        if (resetFTE != null) {
            resetFTE.setOnPreferenceClickListener(preference -> {
                mSettingsHelper.resetUserPreferences(SettingsProvider.PreferenceResetType.FTE_ONLY, true);
                return true;
            });
        }

        final Preference signOut = prefFg.findPreference(getString(R.string.page_settings_application_settings_sign_out));

        if (signOut != null) {
            signOut.setOnPreferenceClickListener(preference -> {
                DialogFactory.getLogoutDialog(DebugOptionsPage.this, null).show(DebugOptionsPage.this);
                return true;
            });
        }

        final Preference showRateItAppPrompt = prefFg.findPreference(getString(R.string.show_please_rate_dialog));

        if (showRateItAppPrompt != null) {
            showRateItAppPrompt.setOnPreferenceClickListener(preference -> {
                UIHelper.INSTANCE.showRateMyAppDialog(DebugOptionsPage.this, true);
                return true;
            });
        }

        final Preference forceUpdate = prefFg.findPreference(getString(R.string.debug_options_force_update_init_values));

        if (forceUpdate != null) {
            forceUpdate.setOnPreferenceClickListener(preference -> {
                mInitializationManager.clearConfiguration();
                return true;
            });
        }

        final Preference clearLocalData = prefFg.findPreference(getString(R.string.page_settings_application_settings_clear_local_data_debug));

        if (clearLocalData != null) {
            clearLocalData.setOnPreferenceClickListener(preference -> {
                // The three clear actions differ only in the ContentFilter passed to clearData:
                // ALL here, then SIDE_LOADED and KOBO below.
                clearData(ContentFilter.ALL);
                return true;
            });
        }

        final Preference clearSideloadedContent = prefFg.findPreference(getString(R.string.page_settings_account_settings_clear_side_loaded_items));

        if (clearSideloadedContent != null) {
            clearSideloadedContent.setOnPreferenceClickListener(preference -> {
                clearData(ContentFilter.SIDE_LOADED);
                return true;
            });
        }

        final Preference resetLibrarySyncContinuationToken = prefFg.findPreference(getString(R.string.debug_options_reset_library_sync_continuation_token));

        if (resetLibrarySyncContinuationToken != null) {
            resetLibrarySyncContinuationToken.setOnPreferenceClickListener(preference -> {
                SettingsProvider.StringPrefs.SETTINGS_LIBRARY_SYNC_CONTINUATION_TOKEN.reset();
                return true;
            });
        }

        final Preference clearUserRemoteData = prefFg.findPreference(getString(R.string.page_settings_account_settings_clear_non_side_loaded_items));

        if (clearUserRemoteData != null) {
            clearUserRemoteData.setOnPreferenceClickListener(preference -> {
                clearData(ContentFilter.KOBO);
                return true;
            });
        }

        final Preference oneStoreSlot = prefFg.findPreference(getString(R.string.page_settings_one_store_slot));
        if (oneStoreSlot != null) {
            oneStoreSlot.setOnPreferenceChangeListener((preference, newValue) -> {
                // Changing the slot removes every cookie held by the WebView cookie manager;
                // returning true lets the new value be saved.
                CookieManager.getInstance().removeAllCookies(null);
                return true;
            });
        }

        final Preference copyDbToInternalStorage = prefFg.findPreference(getString(R.string.page_settings_account_settings_copy_db));

        if (copyDbToInternalStorage != null) {
            copyDbToInternalStorage.setOnPreferenceClickListener(preference -> {
                mContentProvider.copyInternalDatabaseFileToRoot();
                return true;
            });
        }

        tableToView = prefFg.findPreference(getString(R.string.debug_table_to_view));
        // Table names are read once, when the page is built. The same array serves as labels and
        // values, so the selected value is the table name itself.
        final String[] tableNames = new DebugDbProvider(this).getTableNames().toArray(new String[0]);

        if (tableToView != null) {
            tableToView.setEntries(tableNames);
            tableToView.setEntryValues(tableNames);
        }

        final Preference viewTable = prefFg.findPreference(getString(R.string.debug_view_table));

        if (viewTable != null) {
            viewTable.setOnPreferenceClickListener(preference -> {
                Intent intent = new Intent(DebugOptionsPage.this, DebugDbTableListActivity.class);
                // Passes the selected table name, or an empty string when the list preference is
                // missing.
                intent.putExtra("TABLE_NAME_KEY", tableToView == null ? "" : tableToView.getValue());
                startActivity(intent);
                return true;
            });
        }

        sqlStatement = prefFg.findPreference(getString(R.string.debug_options_sql_statement));

        final Preference getAutocompleteSuggestions = prefFg.findPreference(getString(R.string.get_auto_complete_suggestions));

        if (getAutocompleteSuggestions != null) {
            getAutocompleteSuggestions.setOnPreferenceClickListener(preference -> {
                new MaterialDialog.Builder(DebugOptionsPage.this)
                        .title("Enter search term")
                        .content("Check logs for results, make sure log retrofit is enabled")
                        .inputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES |
                                InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
                                InputType.TYPE_CLASS_TEXT)
                        .input("", "", false, (dialog, input) -> {
                            // The request runs on a background task and its result is not used
                            // here; the dialog text points to the logs instead.
                            new StatelessAsyncTask() {
                                @Override
                                protected void doTask() {
                                    mOneStore.getAutoCompleteSuggestions(input.toString(), 20);
                                }
                            }.submit();
                        })
                        .show();
                return false;
            });
        }

        final Preference getManualOSServer = prefFg.findPreference(getString(R.string.debug_options_manual_os_server));

        if (getManualOSServer != null) {
            getManualOSServer.setOnPreferenceClickListener(preference -> {
                // The dialog is prefilled with the stored manual server and saves the confirmed
                // text back to DebugPrefs.
                new MaterialDialog.Builder(DebugOptionsPage.this)
                        .input(getString(R.string.debug_options_manual_os_server), mDebugPrefs.getManualOSServer(),
                                (dialog, input) -> mDebugPrefs.setManualOSServer(input.toString()))
                        .build()
                        .show();
                return false;
            });
        }
        // These three set only displayed state; none of them attaches a listener.
        setupSeriesReadingPreference(prefFg);
        setupCachedAssetsPreference(prefFg);
        setupLastCommitHash(prefFg);
    }

    private void setupSeriesReadingPreference(PreferenceFragmentCompat prefFag) {
        // The checkbox reflects the DebugPrefs value at build time; nothing in this method writes
        // a change back.
        final TwoStatePreference getSeriesEnability = (CheckBoxPreference) prefFag.findPreference(getString(R.string.debug_options_enable_series_reading));

        if (getSeriesEnability != null) {
            getSeriesEnability.setChecked(mDebugPrefs.isSeriesReadingEnabled());
        }
    }

    private void setupCachedAssetsPreference(PreferenceFragmentCompat prefFag) {
        final TwoStatePreference getAssetCachingEnabled = (CheckBoxPreference) prefFag.findPreference(getString(R.string.debug_options_enable_asset_caching));

        if (getAssetCachingEnabled != null) {
            getAssetCachingEnabled.setChecked(mDebugPrefs.isAssetCachingEnabled());
        }
    }

    private void setupLastCommitHash(PreferenceFragmentCompat prefFag) {
        final Preference lastCommitHash = prefFag.findPreference(getString(R.string.debug_options_git_last_commit_hash));

        if (lastCommitHash != null) {
            lastCommitHash.setSummary("90936d64bb");
        }
    }

    /**
     * Looks up local content first, then remote content as Volume, Magazine and Audiobook in turn;
     * the first non-null result wins, so an id found locally makes no remote call.
     */
    private AsyncResultTask getOpenItemDetailsTask(String volumeId) {
        return new AsyncResultTask<Content>() {
            @Override
            protected Content createResult() {
                Content content = mContentProvider.getLocalContent(volumeId, true);

                if (content == null) {
                    content = mContentProvider.getRemoteContent(volumeId, ContentType.Volume);
                    if (content == null) {
                        content = mContentProvider.getRemoteContent(volumeId, ContentType.Magazine);
                    }
                    if (content == null) {
                        content = mContentProvider.getRemoteContent(volumeId, ContentType.Audiobook);
                    }
                }

                return content;
            }

            @Override
            protected void onPostExecute(Content content) {
                // Opens the information page with the found item's type and cross-revision id; if
                // every lookup returned null, an error message dialog is shown instead.
                if (content != null) {
                    mNavigation.goToNativeInformationPage(DebugOptionsPage.this, volumeId, true, content.getType(), content.getCrossRevisionId(), "", Origin.NOT_APPLICABLE);
                } else {
                    DialogFactory.getMessageDialog(DebugOptionsPage.this, null, getString(R.string.item_details_error_message), getString(R.string.ok), null, false).show(DebugOptionsPage.this);
                }
            }
        };
    }

    /**
     * Single path for clearing data on this page, used by the three clear actions and by the
     * server-switch cleanup in onPause.
     */
    private void clearData(ContentFilter filter) {
        mLocalDataHelper.clearLocalData(filter);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Compared against the index remembered at build time or at the last detected switch.
        boolean serverChanged = mSettingsHelper.getSelectedServerNameIndex() != previousServerIndex;

        // Fallback in milliseconds. It is kept when the text is not a number, and also when the
        // preference is missing, because that call throws inside the try as well.
        long irv = 604800000;

        try {
            // Typed minutes become milliseconds, e.g. 10 gives 10 * 60 * 1000 = 600000.
            irv = Long.parseLong(imageRefresh.getText()) * 60 * 1000;
        } catch (Exception e) { }

        SettingsProvider.LongPrefs.SETTINGS_IMAGE_REFRESH_INTERVAL.put(irv);

        // Same pattern for the sync timeout, with a fallback of 300000 ms.
        long lsrv = 300000;

        try {
            lsrv = Long.parseLong(librarySyncTimeout.getText()) * 60 * 1000;
        } catch (Exception e) { }

        SettingsProvider.LongPrefs.SETTINGS_LIBRARY_SYNC_TIMEOUT.put(lsrv);

        if (sqlStatement != null) {
            // Runs the typed statement on every pause, then empties the field so the same
            // statement is not run again on the next pause.
            new DebugDbProvider(this).executeStatement(sqlStatement.getText());
            sqlStatement.setText("");
        }

        if (serverChanged) {
            // After a server switch, drops all KOBO-filtered local data and invalidates the user
            // inside a StatelessAsyncTask, once: later pauses compare with the new server.
            previousServerIndex = mSettingsHelper.getSelectedServerNameIndex();
            new StatelessAsyncTask() {
                @Override
                protected void doTask() {
                    clearData(ContentFilter.KOBO);
                    Application.getAppComponent().userProvider().invalidateUser();
                }
            }.submit();
        }
    }

    @Override
    public int getPreferencesResource() {
        return R.xml.debug_options;
    }
}
