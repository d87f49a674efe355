// Stand-in for the Splunk RUM Android SDK (not served): only the members this app calls.
// Nothing is sent anywhere: spans are the no-op OpenTelemetry span, HTTP calls go straight to the client.
package com.splunk.rum;

import android.app.Application;
import android.webkit.WebView;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.api.trace.Span;
import okhttp3.Call;
import okhttp3.OkHttpClient;

public class SplunkRum {
    private static final SplunkRum instance = new SplunkRum();

    public static Builder builder() {
        return new Builder();
    }

    public static SplunkRum getInstance() {
        return instance;
    }

    public Span startWorkflow(String name) {
        return Span.getInvalid();
    }

    public Call.Factory createRumOkHttpCallFactory(OkHttpClient client) {
        return client;
    }

    public void integrateWithBrowserRum(WebView webView) {}

    public static class Builder {
        public Builder setRealm(String realm) { return this; }
        public Builder setRumAccessToken(String token) { return this; }
        public Builder setApplicationName(String name) { return this; }
        public Builder setDeploymentEnvironment(String environment) { return this; }
        public Builder setGlobalAttributes(Attributes attributes) { return this; }
        public Builder enableSessionBasedSampling(double ratio) { return this; }
        public Builder disableCrashReporting() { return this; }

        public SplunkRum build(Application application) {
            return instance;
        }
    }
}
