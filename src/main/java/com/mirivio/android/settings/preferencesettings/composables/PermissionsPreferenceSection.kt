/*
 * Renders the permissions settings section, which shows exactly one item chosen by
 * isPrivacyPolicyEnabled: an analytics opt-in checkbox or a preferences item. The caller passes
 * the current values in and receives changes through the callbacks.
 */
package com.mirivio.android.settings.preferencesettings.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mirivio.android.R

@Composable
fun PermissionsAppPreferenceSection(
    preferencesUrl: String,
    isAnalyticsOptInChecked: Boolean,
    isPrivacyPolicyEnabled: Boolean,
    onAnalyticsOptInClicked: (Boolean) -> Unit,
    onSetPreferencesClicked: () -> Unit
) {
    PreferenceSection(
        stringResource(R.string.settings_permissions_category),
    ) {
        // When the flag is off, preferencesUrl and onSetPreferencesClicked go unused. When it is
        // on, the opt-in state and its callback go unused.
        if (!isPrivacyPolicyEnabled) {
            CheckboxPreferenceItem(
                title = stringResource(R.string.analytics_opt_in_key),
                summary = stringResource(R.string.analytics_opt_in_summary),
                checked = isAnalyticsOptInChecked,
                onCheckedChange = { onAnalyticsOptInClicked(it) }
            )
        } else {
            PreferenceItem(
                title = stringResource(R.string.privacy_settings_preferences_title),
                summary = stringResource(R.string.privacy_settings_preferences_body, preferencesUrl),
                onClick = { onSetPreferencesClicked() }
            )
        }
    }
}
