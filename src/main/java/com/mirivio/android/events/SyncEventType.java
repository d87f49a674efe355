package com.mirivio.android.events;

/**
 * Outcomes of a library sync reported to the screens listening to it.
 */
public enum SyncEventType {
    FAILED
}
