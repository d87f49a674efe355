/*
 * Declares the single bridge method that ErrorHandlerModule implements, keeping the contract apart
 * from the logging.
 */
package com.mirivio.android.screens.reactnative.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

abstract class ErrorHandlerModuleSpec(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    abstract fun logError(name: String, message: String, isFatal: Boolean, stack: String?)
}
