/*
 * Reads the app's manifest metadata once at construction and returns the string under the
 * RATEndpoint key, or an empty string when absent.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class AppRatBackend(context: Context) {

    private val metadata = Util.applicationInfo(context).metaData

    fun ratEndpoint(): String = metadata?.getString("com.valvilio.tech.mobile.analytics.RATEndpoint", "") ?: ""
}
