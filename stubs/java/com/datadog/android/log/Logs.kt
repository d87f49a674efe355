// Stand-in for Datadog Logs (dd-sdk-android-logs is not served at the 3.16.0 of the other Datadog modules): only the members this app calls.
// Kotlin, because its caller passes the configuration as a named argument.
package com.datadog.android.log

object Logs {
    @JvmStatic
    fun enable(logsConfiguration: LogsConfiguration) {
    }
}
