package com.mirivio.android.reading.common;

/**
 * A place in a book: the chapter, the segment within it and the span of the chapter shown.
 */
public interface ReadingPosition {
    int getChapterNumber();

    int getSegmentIndex();

    double getStartPercentage();

    double getEndPercentage();
}
