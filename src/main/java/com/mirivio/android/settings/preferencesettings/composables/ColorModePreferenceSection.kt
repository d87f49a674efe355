/*
 * Shows the color mode section of settings as one item whose subtitle names the current dark mode
 * choice, and passes clicks back to the caller.
 */
package com.mirivio.android.settings.preferencesettings.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mirivio.android.R
import com.mirivio.android.settings.DarkModeOption

@Composable
fun ColorModePreferenceSection(
    darkModeCurrentSetting: DarkModeOption,
    onDarkModeClicked: () -> Unit
) {
    // The when covers every DarkModeOption, so adding a new value requires a matching subtitle
    // string here.
    val subTitle = when (darkModeCurrentSetting) {
        DarkModeOption.SYSTEM_DEFAULT -> stringResource(id = R.string.dark_mode_system_default)
        DarkModeOption.OFF -> stringResource(id = R.string.dark_mode_off)
        DarkModeOption.ON -> stringResource(id = R.string.dark_mode_on)
    }

    PreferenceSection(
        title = stringResource(id = R.string.settings_color_mode_title),
        content = {
            PreferenceItem(
                title = stringResource(id = R.string.dark_mode_title),
                summary = subTitle,
                onClick = { onDarkModeClicked() })
        })
}
