/*
 * Rewrites the stored dark mode setting from localized display strings to the fixed tokens
 * SYSTEM_DEFAULT, OFF or ON. It then records that the migration has run.
 */
package com.mirivio.android.settings

import android.content.Context
import com.mirivio.android.R
import com.mirivio.android.providers.settings.SettingsProvider

class DoDarkModeOptionMigrationUseCase(
    private val context: Context
) {

    operator fun invoke() {
        val darkModeOptionPrefs = SettingsProvider.StringPrefs.SETTINGS_DARK_MODE
        // Matches against the strings for the current locale. A null or unmatched value goes to
        // the else branch.
        when(darkModeOptionPrefs.get()) {
            context.getString(R.string.dark_mode_system_default) -> {
                darkModeOptionPrefs.put("SYSTEM_DEFAULT")
            }
            context.getString(R.string.dark_mode_off) -> {
                darkModeOptionPrefs.put("OFF")
            }
            context.getString(R.string.dark_mode_on) -> {
                darkModeOptionPrefs.put("ON")
            }
            else -> {
                darkModeOptionPrefs.put("SYSTEM_DEFAULT")
            }
        }
        // Set after every branch, so the flag is true whichever value was written.
        SettingsProvider.BooleanPrefs.SETTINGS_HAS_MIGRATED_DARK_MODE_SETTINGS_FLAG.put(true)
    }
}
