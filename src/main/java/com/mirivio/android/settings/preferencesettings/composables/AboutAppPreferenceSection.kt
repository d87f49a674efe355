/*
 * Shows the About settings section as one clickable row that opens the app's about screen through
 * the caller's callback.
 */
package com.mirivio.android.settings.preferencesettings.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mirivio.android.R

@Composable
fun AboutAppPreferenceSection(
    partnerName: String,
    onAboutAppClicked: () -> Unit,
) {
    PreferenceSection(
        title = stringResource(R.string.settings_about_title)
    ) {
        // partnerName is filled into the title's format string, so the row's label changes with
        // the partner.
        PreferenceItem(
            title = stringResource(R.string.settings_about_kobo_app, partnerName),
            onClick = onAboutAppClicked
        )
    }
}
