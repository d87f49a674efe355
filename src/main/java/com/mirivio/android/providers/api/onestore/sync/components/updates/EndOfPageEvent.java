package com.mirivio.android.providers.api.onestore.sync.components.updates;

/**
 * Pushed after the events of one library sync page; it carries nothing.
 */
public class EndOfPageEvent extends LibrarySyncEvent<Void> {
    public EndOfPageEvent() {
        super(null);
    }
}
