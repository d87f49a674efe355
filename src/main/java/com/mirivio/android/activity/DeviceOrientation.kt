/*
 * Locks an activity to portrait, letting the sensor choose between normal and upside-down
 * portrait.
 */
package com.mirivio.android.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import com.mirivio.android.util.DeviceUtil

class DeviceOrientation(private val deviceUtil: DeviceUtil) {

    fun restrictToPortraitOnly(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }
}
