// Stand-in for the Splunk RUM Android SDK (not served): only the members this app calls.
package com.splunk.rum;

import io.opentelemetry.api.common.AttributeKey;

public final class StandardAttributes {
    public static final AttributeKey<String> APP_VERSION = AttributeKey.stringKey("app.version");
    public static final AttributeKey<String> APP_BUILD_TYPE = AttributeKey.stringKey("app.build.type");

    private StandardAttributes() {}
}
