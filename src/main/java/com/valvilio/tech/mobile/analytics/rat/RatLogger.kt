/*
 * Creates a logger under the "Analytics-RAT" tag that follows a shared debug switch.
 */
package com.valvilio.tech.mobile.analytics.rat

import com.valvilio.tech.mobile.analytics.utils.Logger

internal class RatLogger : Logger("Analytics-RAT") {
    companion object {

        /**
         * Read only during construction, so changing it affects only loggers created afterwards.
         */
        internal var isDebug: Boolean = false
    }

    init {
        setDebug(isDebug)
    }
}
