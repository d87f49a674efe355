/*
 * Renders a settings section with one feedback item, and passes its taps to the caller's callback.
 */
package com.mirivio.android.settings.preferencesettings.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mirivio.android.R

@Composable
fun ImproveAppPreferenceSection(
    appName: String,
    onImproveAppClicked: () -> Unit,
) {
    PreferenceSection(
        stringResource(R.string.feedback_category_title),
    ) {
        PreferenceItem(
            title = stringResource(R.string.help_dialog_feedback_title),
            summary = stringResource(R.string.help_dialog_feedback_msg, appName),
            onClick = { onImproveAppClicked() }
        )
    }
}
