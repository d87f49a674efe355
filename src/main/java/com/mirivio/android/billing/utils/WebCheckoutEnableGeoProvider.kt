/*
 * Reads the comma-separated web checkout geo setting and returns its trimmed, non-blank entries as
 * a set, or null if unset.
 */
package com.mirivio.android.billing.utils

import com.mirivio.android.providers.settings.SettingsProvider

class WebCheckoutEnableGeoProvider {

    fun getEnableGeos(): Set<String>? {
        val geos = SettingsProvider.StringPrefs.SETTINGS_WEB_CHECKOUT_ENABLE_GEOS.get() ?: return null

        return geos.split(",").map {it.trim()}.filter {
            it.isNotEmpty()
        }.toSet()
    }
}
