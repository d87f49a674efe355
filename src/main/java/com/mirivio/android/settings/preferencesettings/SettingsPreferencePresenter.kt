/*
 * Forwards start and stop to the flavored preferences, handing them the view on start so they can
 * change its preferences.
 */
package com.mirivio.android.settings.preferencesettings

class SettingsPreferencePresenter(
  private val settingsPreferenceView: SettingsPreferenceView,
  private val flavoredSettingPreferences: FlavoredSettingPreferences
) {

  fun start() {
    flavoredSettingPreferences.start(settingsPreferenceView)
  }

  fun stop() {
    flavoredSettingPreferences.stop()
  }
}
