/*
 * Thrown by LiveContentRepository when an ePub download is paused midway.
 */
package com.mirivio.android.providers;

import com.mirivio.android.KoboException;

public class DownloadPausedException extends KoboException  {
    public DownloadPausedException(String msg) {
        super(msg);
    }
}
