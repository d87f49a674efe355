/*
 * Wraps an optional Location and exposes its fields. Whenever no location is set, each getter
 * returns -1 in the matching numeric type.
 */
package com.valvilio.tech.mobile.analytics

import android.location.Location
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class GeoLocationInfo {

    companion object {
        private const val INVALID = -1
    }

    var location: Location? = null

    fun getLatitude(): Double? = if (location == null) INVALID.toDouble() else location?.latitude

    fun getLongitude(): Double? = if (location == null) INVALID.toDouble() else location?.longitude

    fun getAltitude(): Double? = if (location == null) INVALID.toDouble() else location?.altitude

    fun getAccuracy(): Float? = if (location == null) INVALID.toFloat() else location?.accuracy

    /**
     * With no location the timestamp is -1L, so it compares as earlier than any real fix time.
     */
    fun getTimestamp(): Long? = if (location == null) INVALID.toLong() else location?.time

    fun getSpeed(): Float? = if (location == null) INVALID.toFloat() else location?.speed
}
