/*
 * Gathers fixed limits for the core analytics layer as static constants; the private constructor
 * and the single INSTANCE keep any second instance from being made.
 */
package com.valvilio.tech.mobile.analytics;

import androidx.annotation.RestrictTo;

/**
 * Constants needed by the core SDK.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class SdkConstants {

    public static final SdkConstants INSTANCE = new SdkConstants();

    // Threshold of entries in the work queue.
    public static final int PENDING_EVENTS_CAPACITY = 10;

    public static final int THREAD_POOL_SIZE = 10;

    /**
     * Units differ by name: the batching delay is in seconds, while the next two values are in
     * milliseconds.
     */
    public static final int MAX_BATCHING_DELAY_IN_SECONDS = 60;
    public static final int MAX_NETWORK_DELAY_IN_MILLIS = 30;
    public static final long FALLBACK_DELIVERY_IN_MILLIS = 100L;

    public static final int HTTP_CLIENT_TIMEOUT_IN_MILLIS = 10000;

    private SdkConstants() {
    }
}
