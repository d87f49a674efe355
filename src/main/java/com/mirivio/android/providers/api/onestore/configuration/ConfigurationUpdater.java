package com.mirivio.android.providers.api.onestore.configuration;

import io.reactivex.Flowable;

/**
 * Refreshes or clears the stored configuration and reports each change as an event.
 */
public interface ConfigurationUpdater {
    void updateConfiguration(boolean force);

    void clearConfiguration();

    /**
     * @return Events carrying the old and new configuration.
     */
    Flowable<ConfigurationUpdateEvent> observeEvents();
}
