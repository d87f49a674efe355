// Stand-in for Datadog Logs (dd-sdk-android-logs is not served at the 3.16.0 of the other Datadog modules): only the members this app calls.
package com.datadog.android.log;

public class LogsConfiguration {
    public static class Builder {
        public LogsConfiguration build() {
            return new LogsConfiguration();
        }
    }
}
