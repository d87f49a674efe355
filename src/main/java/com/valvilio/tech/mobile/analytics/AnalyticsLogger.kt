/*
 * Creates "Analytics"-tagged loggers that copy the shared isDebug flag when constructed.
 */
package com.valvilio.tech.mobile.analytics

import com.valvilio.tech.mobile.analytics.utils.Logger

/**
 * A custom logger.
 */
class AnalyticsLogger : Logger("Analytics") {
    companion object {
        internal var isDebug = false
    }

    init {
        setDebug(isDebug)
    }
}
