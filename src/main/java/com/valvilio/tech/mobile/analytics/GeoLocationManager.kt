/*
 * Answers location queries from the last known fixes of the passive and network providers, gated
 * on fine and coarse location permission. Reading locationInfo re-checks both permissions and
 * refreshes the shared GeoLocationInfo before returning it. checkPermissions caches its results in
 * fields, and both refreshLocation and isLocationEnabled call it first. Only last known locations
 * are read; no updates are requested.
 */
package com.valvilio.tech.mobile.analytics

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.annotation.RestrictTo
import java.util.Date

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class GeoLocationManager(private val context: Context) {

    companion object {
        private const val PERMISSION_GRANTED = PackageManager.PERMISSION_GRANTED
        /**
         * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
         */
        private const val OUTDATED_LOCATION_TIME_INTERVAL = (60 * 60 * 1000).toLong()
    }

    private val log = AnalyticsLogger()

    private var locationManager: LocationManager? =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

    private var geoLocationInfo: GeoLocationInfo = GeoLocationInfo()
    /**
     * Returns the same GeoLocationInfo object on every read, mutated in place, so references held
     * from earlier reads also see the new location.
     */
    val locationInfo: GeoLocationInfo
        get() {
            refreshLocation()
            return geoLocationInfo
        }

    /**
     * These hold the latest checkPermission results, and every reader calls checkPermissions
     * before comparing them.
     */
    private var checkFineLocationPermission: Int = 0
    private var checkCoarseLocationPermission: Int = 0

    private fun refreshLocation() {
        checkPermissions()
        // Get last known location by using ACCESS_FINE_LOCATION permission if possible
        val lastKnownLocationFromPassiveProvider: Location?
        if (checkFineLocationPermission == PERMISSION_GRANTED) {
            // This is assigned even when null, so a location from an earlier read is cleared when
            // the passive provider has none.
            lastKnownLocationFromPassiveProvider =
                    getLocation(LocationManager.PASSIVE_PROVIDER)
            geoLocationInfo.location = lastKnownLocationFromPassiveProvider
        } else {
            log.debug("Application does not have ACCESS_FINE_LOCATION permission")
            lastKnownLocationFromPassiveProvider = null
        }
        // Get last known location from NETWORK_PROVIDER if PASSIVE_PROVIDER does not have last
        // known location or if last known location is outdated
        if (checkCoarseLocationPermission == PERMISSION_GRANTED) {
            // A passive fix from 90 minutes ago is older than now minus 3,600,000 ms, so the
            // network result replaces it, while a 30-minute-old fix is kept. If the network
            // provider is off or has no fix, location becomes null.
            if (lastKnownLocationFromPassiveProvider == null || lastKnownLocationFromPassiveProvider.time < Date().time - OUTDATED_LOCATION_TIME_INTERVAL) {
                geoLocationInfo.location =
                        getLocation(LocationManager.NETWORK_PROVIDER)
            }
        } else {
            log.debug("Application does not have ACCESS_COARSE_LOCATION permission")
        }
    }

    private fun getLocation(provider: String): Location? {
        // A null LocationManager or a disabled provider yields null without calling
        // getLastKnownLocation.
        if (locationManager?.isProviderEnabled(provider) == true) {
            return locationManager?.getLastKnownLocation(provider)
        }
        log.debug("Provider %s not enabled", provider)
        return null
    }

    /**
     * isLocationEnabled checks whether location information for GEO events
     * is meant to be gathered, which is based on whether there is a following permission in the client device:
     * 1. ACCESS_COARSE_LOCATION or
     * 2. ACCESS_FINE_LOCATION
     * If the above are satisfied, method returns true.
     */
    fun isLocationEnabled(): Boolean {
        checkPermissions()
        // Coarse permission is paired with the network provider and fine permission with the
        // passive one, matching the providers refreshLocation reads.
        return (
            (
                checkCoarseLocationPermission == PERMISSION_GRANTED &&
                    locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
                ) ||
                (
                    checkFineLocationPermission == PERMISSION_GRANTED &&
                        locationManager?.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) == true
                    )
            )
    }

    private fun checkPermissions() {
        checkFineLocationPermission =
                context.packageManager.checkPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        context.packageName
                )
        checkCoarseLocationPermission =
                context.packageManager.checkPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        context.packageName
                )
    }
}
