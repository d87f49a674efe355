/*
 * Sends a named event with an optional payload from native code to JavaScript listeners.
 */
package com.mirivio.android.screens.reactnative

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * Emits events to JS
 */
abstract class RNEventEmitter {

    companion object {
        fun sendEvent(
            rnContext: ReactApplicationContext,
            eventName: String,
            o: Any?
        ) {
            // With no active React instance the event is dropped, not queued; otherwise the emit
            // is posted to the UI queue thread.
            if (rnContext.hasActiveReactInstance()) {
                rnContext.runOnUiQueueThread {
                    rnContext.getJSModule(
                        DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
                    ).emit(eventName, o)
                }
            }
        }
    }
}
