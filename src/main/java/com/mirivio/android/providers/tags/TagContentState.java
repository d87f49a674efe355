package com.mirivio.android.providers.tags;

/**
 * Local sync state of an item on a tag (shelf), kept in the "State" column until the server has
 * the change.
 */
public enum TagContentState {
    SYNCED,
    ADDED,
    REMOVED
}
