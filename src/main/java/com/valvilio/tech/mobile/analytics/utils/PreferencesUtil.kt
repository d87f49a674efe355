/*
 * Each method opens the named preference file in private mode, then reads one typed value, falling
 * back to the given default when the key is absent, or writes one through an editor. The editor's
 * apply() updates the in-memory copy at once and writes to disk in the background, so a get right
 * after a put sees the new value.
 */
package com.valvilio.tech.mobile.analytics.utils

import android.content.Context

/**
 * Reads and writes values in named shared preference files.
 */
object PreferencesUtil {
    @JvmStatic
    fun getString(context: Context, name: String, key: String, defValue: String?): String? =
        context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, defValue)

    @JvmStatic
    fun putString(context: Context, name: String, key: String, value: String?) {
        // A null value removes the key, so a later getString returns the caller's default.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getLong(context: Context, name: String, key: String, defValue: Long): Long =
        context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, defValue)

    @JvmStatic
    fun putLong(context: Context, name: String, key: String, value: Long) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).apply()
    }

    @JvmStatic
    fun getInt(context: Context, name: String, key: String, defValue: Int): Int =
        context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, defValue)

    @JvmStatic
    fun putInt(context: Context, name: String, key: String, value: Int) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }
}
