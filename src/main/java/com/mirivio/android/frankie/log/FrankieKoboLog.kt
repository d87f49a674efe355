/*
 * Forwards each log call both to the local reader log and to the Datadog logger, so one call
 * produces entries in both places.
 */
package com.mirivio.android.frankie.log

import com.datadog.android.log.Logger
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.analytics.DatadogHandler
import com.mirivio.core.util.ExternalLogger

class FrankieKoboLog(datadogHandler: DatadogHandler) : ExternalLogger {

    private val datadogLogger: Logger = datadogHandler.logger

    override fun i(tag: String, message: String) {
        Log.i(tag, message)
        // The tag is folded into the message text as "tag: message" because the Datadog call
        // receives only a single string.
        datadogLogger.i("$tag: $message")
    }

    override fun nonFatal(message: String) {
        Log.nonFatal(message)
        datadogLogger.wtf(message)
    }
}
