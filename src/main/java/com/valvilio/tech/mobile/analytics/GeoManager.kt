/*
 * Declares the geo API: reading a configuration, starting and stopping location collection, and
 * one-off location requests answered through a callback. instance() creates a RealGeoManager on
 * its first call and returns that same object afterwards. If the internal instance field was set
 * beforehand, that object is returned instead, which lets tests supply their own implementation.
 */
package com.valvilio.tech.mobile.analytics

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.valvilio.tech.mobile.analytics.geo.Configuration
import com.valvilio.tech.mobile.analytics.geo.LocationCallback
import com.valvilio.tech.mobile.analytics.geo.RealGeoManager
import com.valvilio.tech.mobile.analytics.geo.data.ActionParameters

abstract class GeoManager {

    companion object {
        @VisibleForTesting
        internal var instance: GeoManager? = null

        @JvmStatic
        fun instance(): GeoManager {
            if (instance == null) {
                instance = RealGeoManager()
            }
            return instance as GeoManager
        }
    }

    abstract fun getConfiguration(context: Context): Configuration?

    abstract fun startLocationCollection(
        context: Context,
        geoConfiguration: Configuration
    )

    abstract fun stopLocationCollection(context: Context)

    abstract fun requestLocation(
        context: Context,
        locationCallback: LocationCallback,
        parameters: ActionParameters? = null
    )
}
