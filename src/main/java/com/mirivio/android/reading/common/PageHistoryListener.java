package com.mirivio.android.reading.common;

/**
 * Keeps the pages the reader jumped away from, so they can go back to them.
 */
public interface PageHistoryListener {
    void addPageToHistory(PageReference pageReference);
}
