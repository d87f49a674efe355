package com.mirivio.android.ir.search.stream;

/**
 * Characters read one at a time by a token manager. readAndMark starts a new token, getImage
 * returns the text read since that mark, and backup steps back no further than the mark.
 */
public interface CharStream {
    /**
     * The next character, or -1 at the end of input.
     */
    int read();

    /**
     * Marks the current position as a token start and reads the next character.
     */
    int readAndMark();

    void backup(int count);

    /**
     * Offset of the current position from the start of input.
     */
    int getOffset();

    String getImage();
}
