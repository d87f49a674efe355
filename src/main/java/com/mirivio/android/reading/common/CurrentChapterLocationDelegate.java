package com.mirivio.android.reading.common;

/**
 * Where the reader is: chapter, page within the chapter, and progress through chapter and book.
 */
public interface CurrentChapterLocationDelegate {
    int getChapterCount();

    int getChapterNumber();

    int getCurrentPageNumber();

    int getPageCount();

    /** Fraction of the chapter before the current page. */
    double getCurrentPageStartPercentage();

    /** Fraction of the chapter up to the end of the current page. */
    double getCurrentPageEndPercentage();

    /** Progress through the current chapter, 0 to 1. */
    double getProgress();

    /** Progress through the whole book, 0 to 1. */
    double getBookProgress();
}
