package com.garridex.jni;

import com.mirivio.android.Application;

/**
 * Prefix search in a dictionary's marisa-trie word index, done by the native marisa library
 * (not part of this source tree). Each result is a tab-separated line starting with the word.
 */
public class MarisaBridge {
    private static final String MARISA_LIB = "marisa";

    public static native String[] find(String query, int maxResults, String dictFile);

    static {
        // Runs on first use of this class, so the Application context must already be available by
        // then.
        LibraryLoaderHelper.loadLibrary(Application.getContext(), MARISA_LIB);
    }
}
