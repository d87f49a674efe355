package com.mirivio.android.reading;

/**
 * A chapter could not be loaded (for instance a load started while another was still running).
 */
public class ChapterLoadException extends Exception {
    public ChapterLoadException(String message) {
        super(message);
    }
}
