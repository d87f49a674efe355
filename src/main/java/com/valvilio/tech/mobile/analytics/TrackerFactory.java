package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The interface to instantiate trackers.
 */
public interface TrackerFactory {
    /**
     * Instantiates a tracker.
     *
     * @param context activity context.
     * @return the tracker object if created successfully.
     */
    Tracker build(@NonNull Context context);
}
