/*
 * Builds the troubleshooting settings section from four items in a fixed order: save logs, full
 * sync, delete account and sign out. Nothing here holds state. The checkbox starts from
 * saveErrorLogsDefaultValue, new values go out through onSaveLogsClicked, and every other click is
 * forwarded to its matching callback.
 */
package com.mirivio.android.settings.preferencesettings.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mirivio.android.R

@Composable
internal fun TroubleshootingPreferenceSection(
    appName: String,
    saveErrorLogsDefaultValue: Boolean,
    onSaveLogsClicked: (newValue: Boolean) -> Unit,
    onRepairAccountClicked: () -> Unit,
    onDeleteAccountClicked: () -> Unit,
    onSignOutClicked: () -> Unit,
) {
    PreferenceSection(stringResource(R.string.troubleshooting_category_title)) {
        CheckboxPreferenceItem(
            title = stringResource(R.string.page_settings_application_settings_save_logs),
            checked = saveErrorLogsDefaultValue,
            onCheckedChange = onSaveLogsClicked,
        )

        // The item labelled as a full sync fires onRepairAccountClicked.
        PreferenceItem(
            title = stringResource(R.string.page_settings_perform_full_sync_title),
            summary = stringResource(R.string.page_settings_perform_full_sync_summary),
            onClick = onRepairAccountClicked,
        )

        PreferenceItem(
            title = stringResource(R.string.delete_account_title),
            onClick = onDeleteAccountClicked,
        )

        // appName is formatted into the sign-out title string.
        PreferenceItem(
            title = stringResource(R.string.kobo_signout_menu_text, appName),
            onClick = onSignOutClicked,
        )
    }
}
