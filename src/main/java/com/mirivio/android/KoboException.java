/*
 * Unchecked exception type; Application throws it, wrapping the cause, when package or application
 * info can't be loaded.
 */
package com.mirivio.android;

public class KoboException extends RuntimeException {
    public KoboException(String detailMessage) {
        super(detailMessage);
    }

    public KoboException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
