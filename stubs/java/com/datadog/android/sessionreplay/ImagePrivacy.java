// Stand-in for Datadog Session Replay (dd-sdk-android-session-replay, not served): only the members this app calls.
package com.datadog.android.sessionreplay;

public enum ImagePrivacy { MASK_NONE, MASK_LARGE_ONLY, MASK_ALL }
