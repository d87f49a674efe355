// Stand-in for Datadog Session Replay (dd-sdk-android-session-replay, not served): only the members this app calls.
// A type only: the in-tree SemanticsNodeMapper names it.
package com.datadog.android.sessionreplay.utils;

public interface AsyncJobStatusCallback {
}
