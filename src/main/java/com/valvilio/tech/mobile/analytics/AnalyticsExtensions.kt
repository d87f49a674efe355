package com.valvilio.tech.mobile.analytics

import android.webkit.WebView

/**
 * Contains the extensions for the analytics module.
 */
object AnalyticsExtensions {
    /**
     * Sets the [WebView] app user-agent string.
     * This will be injected in the existing default user agent string of the [WebView].
     *
     * @param userAgentString the app user-agent to be set.
     */
    @JvmOverloads
    fun WebView.setAppUserAgentString(userAgentString: String = "") {
        try {
            RealAnalyticsManager.run {
                // Leaves the user agent untouched when the WebView user-agent option is off.
                if (!isWebViewUaEnabled) return
                // A blank or empty argument falls back to the manager's app user agent.
                val tempUA = userAgentString.trim().takeIf { it.isNotEmpty() }
                    ?: this.getAppUserAgentString()
                val currentUserAgent: String = settings.userAgentString
                // Skips appending when the value is already present, so repeated calls do not
                // stack copies.
                if (!currentUserAgent.contains(tempUA)) {
                    settings.userAgentString = "$currentUserAgent $tempUA"
                }
            }
        } catch (exception: Exception) {
            // Failures are logged and forwarded to the error callback instead of reaching the
            // caller.
            AnalyticsLogger().debug(
                exception,
                "An error occurred while updating app user-agent"
            )
            RealAnalyticsManager.errorCallback?.invoke(
                AnalyticsException(
                    "An error occurred while updating app user-agent",
                    exception
                )
            )
        }
    }
}
