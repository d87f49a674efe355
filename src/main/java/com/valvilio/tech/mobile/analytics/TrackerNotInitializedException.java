package com.valvilio.tech.mobile.analytics;

import androidx.annotation.NonNull;

/**
 * Exception to be thrown when a tracker is not yet set or initialized.
 */
public final class TrackerNotInitializedException extends RuntimeException {

    /**
     * Initialized with a custom defined message as to why it is thrown.
     *
     * @param message description of the exception.
     */
    public TrackerNotInitializedException(@NonNull String message) {
        // This exception is unchecked, like SdkNotInitializedException. The message is the only
        // detail it carries.
        super(message);
    }
}
