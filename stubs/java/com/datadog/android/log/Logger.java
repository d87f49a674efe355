// Stand-in for Datadog Logs (dd-sdk-android-logs is not served at the 3.16.0 of the other Datadog modules): only the members this app calls.
// Log lines are not sent anywhere.
package com.datadog.android.log;

public class Logger {
    public void i(String message) {}

    public void wtf(String message) {}

    public static class Builder {
        public Builder setNetworkInfoEnabled(boolean enabled) { return this; }
        public Builder setLogcatLogsEnabled(boolean enabled) { return this; }
        public Builder setRemoteSampleRate(float sampleRate) { return this; }
        public Builder setRemoteLogThreshold(int minLogThreshold) { return this; }
        public Builder setBundleWithTraceEnabled(boolean enabled) { return this; }
        public Builder setBundleWithRumEnabled(boolean enabled) { return this; }
        public Builder setName(String name) { return this; }

        public Logger build() {
            return new Logger();
        }
    }
}
