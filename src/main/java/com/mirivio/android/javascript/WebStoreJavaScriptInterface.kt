/*
 * Holds an activity and a local broadcast manager passed in at construction, and has an empty
 * companion object.
 */
package com.mirivio.android.javascript

import android.app.Activity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class WebStoreJavaScriptInterface(
    private val activity: Activity,
    private val localBroadcastManager: LocalBroadcastManager
) {
    companion object
}
