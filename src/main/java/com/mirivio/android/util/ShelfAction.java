package com.mirivio.android.util;

/**
 * What scrolling to a shelf did: the page was already exactly at it, or it has been moved there.
 */
public enum ShelfAction {
    EXTACT,
    SCROLLED
}
