package com.valvilio.tech.mobile.analytics.utils

import android.content.Context
import android.content.pm.PackageManager

object ContextExtensions {
    /** True when the app holds the permission. */
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
