/*
 * Shows the AI recap settings section with a single auto-prompt toggle row, and passes each toggle
 * change straight back to the caller.
 */
package com.mirivio.android.settings.preferencesettings.composables

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mirivio.android.R

@Composable
internal fun AIAutoPromptPreferenceSetting(
    initialValue: Boolean,
    onToggle: (Boolean) -> Unit,
) {
    PreferenceSection(
        title = stringResource(R.string.ai_recap_settings_section_title)
    ) {
        // onToggle is wired directly to the toggle, so saving the new value is the caller's job.
        PreferenceToggleItem(
            title = stringResource(R.string.ai_recap_settings_auto_prompt_item_title),
            summary = stringResource(R.string.ai_recap_settings_auto_prompt_item_subtitle),
            checked = initialValue,
            onToggle = onToggle
        )
    }
}
