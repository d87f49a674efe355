/*
 * Holds the host package name and version name in one volatile instance that init replaces. Before
 * init runs, getInstance returns an instance with both fields null.
 */
package com.valvilio.tech.mobile.analytics.utils

import android.content.Context
import android.content.pm.PackageManager

/**
 * The host app's name and version, read once at start-up by init.
 */
class AppInfo private constructor(val name: String?, val version: String?) {
    companion object {
        @Volatile
        private var instance: AppInfo = AppInfo(null, null)

        @JvmStatic
        fun init(context: Context) {
            val packageName = context.packageName
            // versionName may itself be null, and a package that cannot be found also yields null.
            val version = try {
                context.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            // Published in one volatile write, so readers see either the old instance or the
            // complete new one.
            instance = AppInfo(packageName, version)
        }

        @JvmStatic
        fun getInstance(): AppInfo = instance
    }
}
