/*
 * A KoboException subtype built from a message alone.
 */
package com.mirivio.android.providers;

import com.mirivio.android.KoboException;

public class DownloadStoppedException extends KoboException  {
    public DownloadStoppedException(String msg) {
        super(msg);
    }
}
