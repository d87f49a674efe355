package com.mirivio.android.providers.api.onestore.sync.components.updater.modules;

import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

/**
 * A plug-in of the library sync updater: it is handed every pushed event and the final status.
 */
public interface LibrarySyncUpdateListener {
    void accept(LibrarySyncEvent<?> event);
}
