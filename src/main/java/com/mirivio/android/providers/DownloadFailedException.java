/*
 * Thrown by LiveContentRepository when an ePub download cannot start; it can carry the cause.
 */
package com.mirivio.android.providers;

import com.mirivio.android.KoboException;

public class DownloadFailedException extends KoboException {
    public DownloadFailedException(String msg) {
        super(msg);
    }

    public DownloadFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
