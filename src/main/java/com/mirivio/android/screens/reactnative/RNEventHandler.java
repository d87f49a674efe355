package com.mirivio.android.screens.reactnative;

/**
 * Interface for sending events to RN
 */
public interface RNEventHandler {
    /**
     * Sends a named event with its payload to the JavaScript side.
     */
    void sendEvent(String eventName, Object params);
}
