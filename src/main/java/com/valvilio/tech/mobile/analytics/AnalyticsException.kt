package com.valvilio.tech.mobile.analytics

/**
 * An exception that may be thrown from the SDK. For example, this can occur due to internal errors.
 */
class AnalyticsException internal constructor(message: String?, cause: Throwable? = null) :
    RuntimeException(message, cause)
