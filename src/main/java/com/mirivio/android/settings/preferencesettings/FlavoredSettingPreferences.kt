/*
 * Supplies default start and stop hooks for settings preferences; starting removes the help email
 * preference from the general category, and stopping does nothing.
 */
package com.mirivio.android.settings.preferencesettings

import androidx.preference.Preference
import androidx.preference.PreferenceGroup

import com.mirivio.android.R

interface FlavoredSettingPreferences {

  fun start(settingsPreferenceView: SettingsPreferenceView) {
    removeHelpEmailPreference(settingsPreferenceView)
  }

  fun stop() {}

  private fun removeHelpEmailPreference(view: SettingsPreferenceView) {
    val generalCategory: PreferenceGroup? =
      view.getPreferenceCategory(R.string.general_category_title)
    val helpEmail: Preference? = view.getPreference(R.string.fnac_help_email_title)

    // Either lookup may return null, and the preference is removed only when both it and its
    // category are found.
    if (helpEmail != null && generalCategory != null) {
      generalCategory.removePreference(helpEmail)
    }
  }
}
