/*
 * Supplies the default plugin sets: two install-referrer broadcast receivers and no activity
 * lifecycle callbacks.
 */
package com.mirivio.android.flavored.module

import android.app.Application
import android.content.BroadcastReceiver

import com.google.ads.conversiontracking.InstallReceiver
import com.google.android.gms.analytics.CampaignTrackingReceiver

class DefaultPluginsModule {

    fun installRefererReceivers(): Set<BroadcastReceiver> {
        // Each call creates new receiver instances; the list is copied into a HashSet so callers
        // get a Set.
        return HashSet(
            listOf(
                // sends data to google analytics
                CampaignTrackingReceiver(),
                // sends data to google ads conversion tracking
                InstallReceiver()
            )
        )
    }

    fun activityLifecycleCallback(): Set<Application.ActivityLifecycleCallbacks> {
        // An empty set, so no extra activity lifecycle callbacks are registered from here.
        return emptySet<Application.ActivityLifecycleCallbacks>()
    }

}
