/*
 * Drives device location through Google Play services: single fixes on demand and scheduled
 * collection through WorkManager. requestLocation fetches one fix with the held configuration's
 * accuracy and records it as a location event. startLocationCollection stores the configuration
 * and enqueues a delayed start job and a delayed stop job around the configured daily window.
 * stopLocationCollection clears that state and cancels the work, and getConfiguration falls back
 * to the preference cache when nothing is held in memory.
 */
package com.valvilio.tech.mobile.analytics.geo

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.valvilio.tech.mobile.analytics.GeoManager
import com.valvilio.tech.mobile.analytics.RatTracker
import com.valvilio.tech.mobile.analytics.geo.data.ActionParameters
import com.valvilio.tech.mobile.analytics.geo.data.GeoTime
import com.valvilio.tech.mobile.analytics.geo.data.dateToGeoTime
import com.valvilio.tech.mobile.analytics.geo.data.timeRange
import com.valvilio.tech.mobile.analytics.geo.data.LocationModel
import com.valvilio.tech.mobile.analytics.geo.utils.startWorkRequest
import com.valvilio.tech.mobile.analytics.geo.utils.stopWorkRequest
import com.valvilio.tech.mobile.analytics.rat.RatLogger

import java.util.Date

import com.valvilio.tech.mobile.analytics.geo.utils.checkLocationPermissions
import com.valvilio.tech.mobile.analytics.geo.utils.createCurrentLocationRequest
import com.valvilio.tech.mobile.analytics.geo.utils.isVersionAtLeastQ
import com.valvilio.tech.mobile.analytics.geo.utils.stopLocationService

/**
 * The real logic of location manager with Google Play Service tech.
 */
internal class RealGeoManager : GeoManager() {
    /**
     * Configuration that collection was last started with, or the one loaded from cache by
     * getConfiguration; null after stopLocationCollection.
     */
    private var config: Configuration? = null

    @SuppressLint("MissingPermission")
    override fun requestLocation(
        context: Context,
        completionHandler: LocationCallback,
        parameters: ActionParameters?
    ) {
        val request: CurrentLocationRequest = createCurrentLocationRequest(config?.accuracy)
        // Without permissions this path only logs a warning; completionHandler is not called.
        if (checkLocationPermissions(context)) {
            LocationServices.getFusedLocationProviderClient(context)
                .getCurrentLocation(request, object : CancellationToken() {
                    // This token never reports cancellation, so the current-location request runs
                    // until it succeeds or fails.
                    override fun onCanceledRequested(listener: OnTokenCanceledListener): CancellationToken {
                        return CancellationTokenSource().token
                    }

                    override fun isCancellationRequested(): Boolean {
                        return false
                    }
                })
                .addOnSuccessListener { location: Location? ->
                    location?.let {
                        // Only a non-null fix is tracked, but the handler below still receives the
                        // location even when it is null.
                        RatTracker.locEvent(LocationModel.fromLocation(it, true, parameters)).track()
                    }
                    completionHandler.onSuccess(location)
                }
                .addOnFailureListener {
                    completionHandler.onError(it)
                }
        } else {
            permissionWarning()
        }
    }

    override fun startLocationCollection(context: Context, configuration: Configuration) {
        if (checkLocationPermissions(context)) {
            // Equality uses Configuration.equals over accuracy, interval and both times, so a
            // repeat call with the same values keeps the already scheduled work.
            if (config != null && config!! == configuration) {
                return
            }
            config = configuration

            val currentTime: GeoTime = Date().dateToGeoTime()
            var firstInterval = 0L

            // Example with a window of 08:00–18:00: at 12:00 firstInterval stays 0 and collection
            // starts at once; at 07:00 it is the range from now to 08:00; at 20:00 the window has
            // passed, so a day is added to reach tomorrow's start.
            if (currentTime > configuration.startTime) {
                if (currentTime > configuration.endTime) {
                    firstInterval = currentTime.timeRange(configuration.startTime) + 1440 // minutes in a day
                }
            } else {
                firstInterval = currentTime.timeRange(configuration.startTime)
            }

            var secondInterval = firstInterval

            // The stop delay is the start delay plus the window length, or, when starting now, the
            // range from now to endTime.
            secondInterval += if (firstInterval == 0L) {
                currentTime.timeRange(configuration.endTime)
            } else {
                configuration.startTime.timeRange(configuration.endTime)
            }

            val oneTimeWorkRequest: OneTimeWorkRequest = startWorkRequest(
                firstInterval,
                configuration.accuracy.value,
                configuration.timeInterval,
                configuration.startTime
            )
            // REPLACE makes a newer call supersede any pending start job under the same unique
            // name; the stop job below behaves the same.
            WorkManager.getInstance(context)
                .enqueueUniqueWork("rat_tracker_location_start", ExistingWorkPolicy.REPLACE, oneTimeWorkRequest)

            val oneTimeWorkRequestStop: OneTimeWorkRequest = stopWorkRequest(secondInterval, configuration.endTime)
            WorkManager.getInstance(context)
                .enqueueUniqueWork("rat_tracker_location_stop", ExistingWorkPolicy.REPLACE, oneTimeWorkRequestStop)
        } else {
            permissionWarning()
        }
    }

    override fun stopLocationCollection(context: Context) {
        // Clearing both the field and the cache makes getConfiguration return null and lets the
        // next startLocationCollection reschedule even with an equal configuration.
        this.config = null
        Configuration.clearCache(context)

        // Catching here ensures the WorkManager cancellations below still run if stopping the
        // service throws.
        try {
            stopLocationService(context)
        } catch (e: Exception) {
            RatLogger().error(e.cause, e.message)
        }

        // cancel all work tied with the tags.
        WorkManager.getInstance(context)
            .cancelAllWorkByTag("rat_tracker_location_start")

        WorkManager.getInstance(context)
            .cancelAllWorkByTag("rat_tracker_location_stop")
    }

    /**
     * Loads lazily from the preference cache, so a configuration saved by
     * Configuration.Builder.build is visible after the process restarts.
     */
    override fun getConfiguration(context: Context): Configuration? {
        if (this.config == null) {
            this.config = Configuration.getCache(context)
        }
        return this.config
    }

    private fun permissionWarning() {
        val permissionSb = StringBuffer()
        permissionSb.append(
            "startLocationCollection needs both of two permissions, " +
                    "android.permission.ACCESS_COARSE_LOCATION" +
                    "and android.permission.ACCESS_FINE_LOCATION to get precise location. "
        )
        // The background-location requirement is added to the message only on Android Q and later.
        if (isVersionAtLeastQ) {
            permissionSb.append(
                "And needs android.permission.ACCESS_BACKGROUND_LOCATION " +
                        "to get location when app in the background."
            )
        }
        RatLogger().warn(permissionSb.toString())
    }
}
