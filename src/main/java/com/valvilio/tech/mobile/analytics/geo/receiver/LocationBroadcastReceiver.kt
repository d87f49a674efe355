/*
 * Turns each batch of locations delivered by broadcast into tracked events. Each location in the
 * result becomes one event, in list order, marked as not an action and with no action parameters.
 */
package com.valvilio.tech.mobile.analytics.geo.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.LocationResult
import com.valvilio.tech.mobile.analytics.RatTracker
import com.valvilio.tech.mobile.analytics.geo.data.LocationModel

/**
 * Receives the periodic location updates and tracks each location as a "loc" event.
 */
class LocationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_PROCESS_UPDATES) return
        // extractResult gives null when the intent carries no LocationResult, and then the
        // broadcast is dropped.
        val result = LocationResult.extractResult(intent) ?: return
        for (location in result.locations) {
            RatTracker.locEvent(LocationModel.fromLocation(location, false, null)).track()
        }
    }

    companion object {
        /**
         * Only intents with exactly this action get past the check in onReceive.
         */
        const val ACTION_PROCESS_UPDATES = "com.valvilio.tech.mobile.analytics.geo.action.PROCESS_UPDATES"
    }
}
