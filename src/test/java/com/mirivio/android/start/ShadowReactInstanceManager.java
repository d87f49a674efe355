package com.mirivio.android.start;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for React Native's start of its JavaScript engine on the host: Hermes is a native library, which the JVM
 * can't load, so the React screens' root views stay empty here; the rest of each screen runs.
 */
@Implements(className = "com.facebook.react.ReactInstanceManager")
public class ShadowReactInstanceManager {
    @Implementation
    protected void createReactContextInBackground() {
    }
}
