package com.mirivio.android.providers.tags;

/**
 * Local sync state of a tag (shelf), kept in the "State" column until the server has the change.
 */
public enum TagState {
    SYNCED,
    CREATED,
    RENAMED,
    DELETED
}
