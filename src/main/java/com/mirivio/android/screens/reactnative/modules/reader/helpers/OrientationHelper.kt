/*
 * Sets the requested orientation of the reader's activity to fixed portrait, fixed landscape, the
 * opposite of the current configuration, or rotation controlled by the user.
 */
package com.mirivio.android.screens.reactnative.modules.reader.helpers

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration

class OrientationHelper {
    fun lockToPortrait(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun lockToLandscape(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun toggleOrientation(activity: Activity) {
        // If resources or configuration is null, the device counts as not in landscape, so the
        // toggle chooses landscape.
        val isLandscape = activity.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Switch to the orientation opposite to the current one
        activity.requestedOrientation = if (isLandscape) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    fun autoRotate(activity: Activity) {
        // USER follows the sensor, subject to the user's rotation setting.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }
}
