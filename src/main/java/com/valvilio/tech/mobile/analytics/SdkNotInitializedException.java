package com.valvilio.tech.mobile.analytics;

import androidx.annotation.NonNull;

/**
 * Exception to be thrown when other methods are used when the SDK is not yet
 * initialized or in a correct state.
 */
public final class SdkNotInitializedException extends RuntimeException {

    /**
     * Initialized with a custom defined message as to why it is thrown.
     *
     * @param message description of the exception.
     */
    public SdkNotInitializedException(@NonNull String message) {
        // This exception is unchecked, so callers are not forced to catch it. It keeps only the
        // message and no cause.
        super(message);
    }
}
