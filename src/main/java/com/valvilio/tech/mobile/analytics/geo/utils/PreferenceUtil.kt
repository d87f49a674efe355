/*
 * A thin wrapper over one private SharedPreferences file. Writes use apply, so they reach memory
 * at once and are saved to disk in the background, with no failure reported to the caller.
 */
package com.valvilio.tech.mobile.analytics.geo.utils

import android.content.Context

/**
 * The location settings' own preference file.
 */
internal object PreferenceUtil {
    private const val NAME = "com.valvilio.tech.mobile.analytics.geo"

    fun getString(context: Context, key: String, defValue: String?): String? =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue)

    fun putString(context: Context, key: String, value: String?) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    fun remove(context: Context, key: String) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().remove(key).apply()
    }
}
