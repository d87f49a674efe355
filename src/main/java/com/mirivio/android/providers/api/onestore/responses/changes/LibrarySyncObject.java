package com.mirivio.android.providers.api.onestore.responses.changes;

import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

/**
 * One entry of a library sync page. It turns into the sync event it stands for, or null when the
 * entry holds nothing usable.
 */
public interface LibrarySyncObject {
    LibrarySyncEvent<?> getSyncEvent();
}
