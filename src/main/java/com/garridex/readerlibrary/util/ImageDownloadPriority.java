package com.garridex.readerlibrary.util;

/**
 * Priority levels for image downloads.
 */
public enum ImageDownloadPriority {

    /**
     * Listed from highest to lowest priority, so ordinal grows as priority falls.
     */
    HIGHEST,
    MEDIUM,
    LOWEST
}
