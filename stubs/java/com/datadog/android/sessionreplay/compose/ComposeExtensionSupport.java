// Stand-in for Datadog Session Replay (dd-sdk-android-session-replay, not served): only the members this app calls.
package com.datadog.android.sessionreplay.compose;

import com.datadog.android.sessionreplay.ExtensionSupport;

public class ComposeExtensionSupport implements ExtensionSupport {
}
