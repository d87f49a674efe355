package com.mirivio.android.reading;

/**
 * Told when the user ends a touch on the text selector with words selected.
 */
public interface TextSelectionListener {
    void onSelectionChanged(int startWord, int endWord);
}
