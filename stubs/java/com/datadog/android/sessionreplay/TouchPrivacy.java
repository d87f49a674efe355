// Stand-in for Datadog Session Replay (dd-sdk-android-session-replay, not served): only the members this app calls.
package com.datadog.android.sessionreplay;

public enum TouchPrivacy { SHOW, HIDE }
