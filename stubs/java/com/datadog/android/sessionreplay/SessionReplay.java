// Stand-in for Datadog Session Replay (dd-sdk-android-session-replay, not served): only the members this app calls.
// Nothing is recorded.
package com.datadog.android.sessionreplay;

public final class SessionReplay {
    private SessionReplay() {}

    public static void enable(SessionReplayConfiguration configuration) {}
}
