/*
 * A snapshot of an android.location.Location, with Gson field names set by the annotations.
 * fromLocation copies the readings every fix has. It adds the bearing, speed and vertical
 * accuracies only on API 26 and later, and only when the fix reports them; otherwise those fields
 * stay null. The action flag and parameters are passed through as given and stay mutable
 * afterwards.
 */
package com.valvilio.tech.mobile.analytics.geo.data

import android.location.Location
import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * A location as it is sent in the "loc" field of an event.
 */
data class LocationModel(
    @SerializedName("lat") val latitude: Double,
    @SerializedName("long") val longitude: Double,
    @SerializedName("accu") val accuracy: Float,
    @SerializedName("altitude") val altitude: Double,
    @SerializedName("bearing") val bearing: Float,
    @SerializedName("speed") val speed: Float,
    @SerializedName("tms") val timeStamp: Long,
    @SerializedName("bearing_accuracy") val bearingAccuracy: Float?,
    @SerializedName("speed_accuracy") val speedAccuracy: Float?,
    @SerializedName("vertical_accuracy") val verticalAccuracy: Float?,
    @SerializedName("isaction") var isAction: Boolean?,
    @SerializedName("action_params") var actionParams: ActionParameters?
) {
    companion object {
        /**
         * Lets Java callers write LocationModel.fromLocation(...) without going through Companion.
         */
        @JvmStatic
        fun fromLocation(location: Location, isAction: Boolean?, actionParams: ActionParameters?): LocationModel {
            // The has/get accuracy methods exist only from API 26, so this flag must short-circuit
            // before they are called; e.g. on API 24 all three fields become null.
            val withAccuracies = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            return LocationModel(
                latitude = location.latitude,
                longitude = location.longitude,
                accuracy = location.accuracy,
                altitude = location.altitude,
                bearing = location.bearing,
                speed = location.speed,
                timeStamp = location.time,
                bearingAccuracy = if (withAccuracies && location.hasBearingAccuracy()) location.bearingAccuracyDegrees else null,
                speedAccuracy = if (withAccuracies && location.hasSpeedAccuracy()) location.speedAccuracyMetersPerSecond else null,
                verticalAccuracy = if (withAccuracies && location.hasVerticalAccuracy()) location.verticalAccuracyMeters else null,
                isAction = isAction,
                actionParams = actionParams
            )
        }
    }
}
