// Stand-in for Datadog Session Replay (dd-sdk-android-session-replay, not served): only the members this app calls.
package com.datadog.android.sessionreplay;

public enum TextAndInputPrivacy { MASK_SENSITIVE_INPUTS, MASK_ALL_INPUTS, MASK_ALL }
