/*
 * Builds fused location requests and starts or stops background location updates that are
 * delivered by broadcast to LocationBroadcastReceiver. startLocationService checks permissions,
 * maps accuracy and an interval in seconds into a LocationRequest, and registers a PendingIntent.
 * stopLocationService rebuilds an equal PendingIntent so the fused client removes that same
 * registration.
 */
package com.valvilio.tech.mobile.analytics.geo.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.valvilio.tech.mobile.analytics.geo.Accuracy
import com.valvilio.tech.mobile.analytics.geo.Configuration
import com.valvilio.tech.mobile.analytics.geo.accuracyValueToPriority
import com.valvilio.tech.mobile.analytics.geo.receiver.LocationBroadcastReceiver

private val isVersionAtLeastS: Boolean
    get() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

val isVersionAtLeastQ: Boolean
    get() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

val isVersionAtLeastO: Boolean
    get() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

private fun secondsToMillSeconds(seconds: Int): Int {
    // The conversion uses Int arithmetic before any widening, so 30 gives 30000, and values above
    // 2147483 overflow.
    return seconds * 1000
}

@RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
fun createCurrentLocationRequest(
    accuracy: Accuracy?
): CurrentLocationRequest {
    // A null accuracy falls back to the value of Configuration.DEFAULT_ACCURACY before it is
    // mapped to a priority.
    return CurrentLocationRequest.Builder()
        .setPriority(accuracyValueToPriority(accuracy?.value ?: Configuration.DEFAULT_ACCURACY.value))
        .build()
}

fun checkLocationPermissions(
    context: Context
): Boolean {
    val permission = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    // ACCESS_BACKGROUND_LOCATION exists only from Android Q, so on older versions the background
    // check counts as granted.
    val permissionBg = if (isVersionAtLeastQ) {
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
    } else {
        PackageManager.PERMISSION_GRANTED
    }

    // Either permission alone is enough for a true result.
    return permission == PackageManager.PERMISSION_GRANTED ||
            permissionBg == PackageManager.PERMISSION_GRANTED
}

@RequiresPermission("android.permission.ACCESS_FINE_LOCATION")
fun startLocationService(
    context: Context,
    accuracy: Int,
    interval: Int
) {
    // Without permission the call returns silently and no updates are requested.
    if (checkLocationPermissions(context)) {
        val request = createLocationRequest(accuracy, interval)
        val locationPIntent =
            context.createLocationPIntent()
        LocationServices.getFusedLocationProviderClient(context)
            .requestLocationUpdates(request, locationPIntent)
    }
}

fun stopLocationService(
    context: Context
) {
    val locationPIntent =
        context.createLocationPIntent()
    LocationServices.getFusedLocationProviderClient(context)
        .removeLocationUpdates(locationPIntent)
}

private fun createLocationRequest(accuracy: Int, interval: Int): LocationRequest {
    return LocationRequest.Builder(secondsToMillSeconds(interval).toLong())
        .setPriority(accuracyValueToPriority(accuracy))
        .build()
}

@SuppressLint("InlinedApi")
private fun Context.createLocationPIntent(): PendingIntent {
    val flags =
        if (isVersionAtLeastS) {
            // From Android S a PendingIntent must state its mutability, and it is mutable so the
            // fused provider can add location results to the delivered intent.
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        } else if (isVersionAtLeastO) {
            PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    val intent = Intent(this, LocationBroadcastReceiver::class.java)
        .apply { action = "com.valvilio.tech.mobile.analytics.geo.action.PROCESS_UPDATES" }
    // Request code 0, the same receiver and the same action make each call return an equal
    // PendingIntent, so removeLocationUpdates can match the one given to requestLocationUpdates.
    return PendingIntent.getBroadcast(this, 0, intent, flags)
}
