// Stand-in for Datadog Session Replay (dd-sdk-android-session-replay, not served): only the members this app calls.
package com.datadog.android.sessionreplay.material;

import com.datadog.android.sessionreplay.ExtensionSupport;

public class MaterialExtensionSupport implements ExtensionSupport {
}
