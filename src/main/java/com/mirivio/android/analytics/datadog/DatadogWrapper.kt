/*
 * Forwards each call to the matching static Datadog SDK method and keeps no state of its own.
 * Because it is an ordinary class, callers hold an instance rather than calling Datadog directly.
 * isInitialized reports whether initialize has already run.
 */
package com.mirivio.android.analytics.datadog

import android.content.Context
import com.datadog.android.Datadog
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.privacy.TrackingConsent

/**
 * A wrapper around [Datadog].
 */
class DatadogWrapper {
    /**
     * Any field not passed goes to Datadog as null, and extraInfo as an empty map.
     */
    fun setUserInfo(
        id: String? = null,
        name: String? = null,
        email: String? = null,
        extraInfo: Map<String, Any?> = emptyMap()
    ) = if (id == null) Datadog.clearUserInfo() else Datadog.setUserInfo(id, name, email, extraInfo)

    fun initialize(
        context: Context,
        configuration: Configuration,
        trackingConsent: TrackingConsent
    ) {
        Datadog.initialize(context, configuration, trackingConsent)
    }

    fun isInitialized() = Datadog.isInitialized()

    fun setVerbosity(verbosity: Int) = Datadog.setVerbosity(verbosity)

    fun setTrackingConsent(consent: TrackingConsent) = Datadog.setTrackingConsent(consent)
}
