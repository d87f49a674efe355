package com.valvilio.tech.mobile.analytics.geo

import android.location.Location

/**
 * Gets the result of a single location request.
 */
interface LocationCallback {
    /** The location found, or null when none was available. */
    fun onSuccess(location: Location?)

    fun onError(exception: Exception)
}
