/*
 * Exposes a React Native native module named KoboReaderManager whose one bridge method writes a
 * text message into the Crashlytics log. Its host lifecycle callbacks have empty bodies.
 */
package com.mirivio.android.screens.reactnative

import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

class KoboReaderManager(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context),
    LifecycleEventListener {

    override fun getName(): String = "KoboReaderManager"

    @ReactMethod
    fun logMessage(message: String?) {
        // A null message from JavaScript is dropped and nothing is logged.
        message?.let {
            Firebase.crashlytics.log(it)
        }
    }

    override fun onHostResume() {
        // Activity `onResume`
    }

    override fun onHostPause() {
        // Activity `onPause`
    }

    override fun onHostDestroy() {
        // Activity `onDestroy`
    }
}
