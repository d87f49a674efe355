package com.valvilio.tech.mobile.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The base class of the trackers used internally by our SDKs.
 */
public abstract class InternalTracker implements Tracker {
    /**
     * Changes the endpoint for the tracker.
     *
     * @param context activity context.
     * @param endPoint the URL of the new endpoint.
     */
    public abstract void changeEndpoint(@NonNull final Context context, @NonNull final String endPoint);
}
