package com.valvilio.tech.mobile.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The interface for all of the analytics sdk modules.
 */
public interface Tracker {
    /**
     * Processes the given event with event properties if any.
     *
     * @param event          object for common event details.
     * @param additionalMeta object for extra event details.
     * @return true if the event is successfully accepted for processing.
     */
    boolean process(@NonNull Event event, @NonNull MetaData additionalMeta);
}
