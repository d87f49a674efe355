/*
 * Builds the general settings section with a single help item whose text depends on two flags.
 * Both variants send taps to the same callback, so the caller decides what the help action does.
 */
package com.mirivio.android.settings.preferencesettings.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mirivio.android.R

@Composable
fun NeedHelpPreferenceSection(
    appName: String,
    isFnac: Boolean,
    isGoogleTax: Boolean,
    onNeedHelpClicked: () -> Unit,
) {
    // The subtitle is resolved in every case but shown only when isFnac is false. isGoogleTax
    // picks which message template receives the app name and the customer care URI string.
    val subTitle = if (isGoogleTax) {
        stringResource(R.string.help_online_message_google_tax, appName, stringResource(R.string.customer_care_help_uri))
    } else {
        stringResource(R.string.help_online_message, appName, stringResource(R.string.customer_care_help_uri))
    }
    PreferenceSection(
        stringResource(R.string.general_category_title),
    ) {
        // When isFnac is true, the item shows the fnac_help_email strings instead, so appName and
        // isGoogleTax have no visible effect.
        if (!isFnac) {
            PreferenceItem(
                title = stringResource(R.string.help_online),
                summary = subTitle,
                onClick = { onNeedHelpClicked() }
            )
        } else {
            PreferenceItem(
                title = stringResource(R.string.fnac_help_email_title),
                summary = stringResource(R.string.fnac_feedback_email),
                onClick = { onNeedHelpClicked() }
            )
        }
    }
}
