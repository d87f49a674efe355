/*
 * A callback that only writes to the log: debug output on a tracked conversion, an error with the
 * exception on failure. It changes no state and rethrows nothing.
 */
package com.mirivio.android.fcm.notificationsResponsys

import android.util.Log
import com.evdenor.manager.PIOConversionListener

/**
 * Logs whether a revenue conversion reached the push-marketing service.
 */
class ResponsysConversionListener : PIOConversionListener {
    override fun onSuccess() {
        Log.d(TAG, "conversion tracked")
    }

    override fun onFailure(e: Exception) {
        Log.e(TAG, "conversion not tracked", e)
    }

    companion object {
        private const val TAG = "ResponsysConversion"
    }
}
