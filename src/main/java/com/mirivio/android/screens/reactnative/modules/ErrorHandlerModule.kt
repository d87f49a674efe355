/*
 * Receives error reports from the JavaScript side over the React Native bridge and writes each
 * one, fatal or not, as a single formatted line through Log.nonFatal.
 */
package com.mirivio.android.screens.reactnative.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.garridex.readerlibrary.util.Log

class ErrorHandlerModule(context: ReactApplicationContext) : ErrorHandlerModuleSpec(context) {
    override fun getName(): String {
        return NAME
    }

    companion object {
        const val NAME = "ErrorHandlerModule"
    }

    @ReactMethod
    override fun logError(name: String, message: String, isFatal: Boolean, stack: String?) {
        // A null stack is written as an empty string, so the line always has the same shape.
        Log.nonFatal(
            "Error in KRN. Name: $name message: $message isFatal:$isFatal stack: ${stack ?: ""}"
        )
    }
}
