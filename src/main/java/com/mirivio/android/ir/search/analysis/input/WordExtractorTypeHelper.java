package com.mirivio.android.ir.search.analysis.input;

/**
 * Groups the token kinds of WordExtractorTokenManager.
 */
public final class WordExtractorTypeHelper {

    private WordExtractorTypeHelper() {
    }

    /**
     * True for punctuation tokens: the literals | ~ ( ) (kinds 6 to 9) and other punctuation
     * marks (kind 23).
     */
    public static boolean isPunc(int kind) {
        switch (kind) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 23:
                return true;
            default:
                return false;
        }
    }
}
