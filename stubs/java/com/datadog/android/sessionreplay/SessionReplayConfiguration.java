// Stand-in for Datadog Session Replay (dd-sdk-android-session-replay, not served): only the members this app calls.
package com.datadog.android.sessionreplay;

public class SessionReplayConfiguration {
    public static class Builder {
        public Builder(float sampleRate) {}

        public Builder addExtensionSupport(ExtensionSupport extensionSupport) { return this; }
        public Builder setImagePrivacy(ImagePrivacy privacy) { return this; }
        public Builder setTextAndInputPrivacy(TextAndInputPrivacy privacy) { return this; }
        public Builder setTouchPrivacy(TouchPrivacy privacy) { return this; }

        public SessionReplayConfiguration build() {
            return new SessionReplayConfiguration();
        }
    }
}
