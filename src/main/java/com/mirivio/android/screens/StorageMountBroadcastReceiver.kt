/*
 * Listens for media mounted and unmounted broadcasts and forwards them to the receiving context
 * when it is an IKoboActivity. A mount calls onSdCardInserted and an unmount calls checkSdCard.
 * listenToMediaEventBroadcasts registers this receiver on an activity, and the stop method
 * unregisters it through that activity's own helper, so calls should pair on the same activity.
 */
package com.mirivio.android.screens

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.mirivio.android.IKoboActivity

class StorageMountBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        (context as? IKoboActivity)?.run {
            intent?.action?.let { action ->
                when (action) {
                    Intent.ACTION_MEDIA_MOUNTED -> onSdCardInserted()
                    Intent.ACTION_MEDIA_UNMOUNTED -> checkSdCard()
                    else -> {}
                }
            }
        }
    }

    fun listenToMediaEventBroadcasts(activity: KoboActivity) {
        val intentFilter = IntentFilter(Intent.ACTION_MEDIA_MOUNTED).apply {
            addAction(Intent.ACTION_MEDIA_UNMOUNTED)
            // Media broadcasts carry a file URI as their data, so the filter needs the file scheme
            // to match them.
            addDataScheme(ContentResolver.SCHEME_FILE)
        }
        activity.registerReceiver(this, intentFilter)
    }

    fun stopListeningToMediaEventBroadcasts(activity: KoboActivity) {
        activity.unregisterBroadcastReceivers(this)
    }
}
