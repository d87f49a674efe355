/*
 * Stems words of four or more characters that are all Katakana by dropping a trailing long vowel
 * sign. It keeps the caller's char array rather than a copy, and stem only shortens the stored
 * length.
 */
package com.mirivio.android.ir.search.analysis.lang.stemming;

import org.tartarus.snowball.Stemmer;

public class JapaneseStemmer implements Stemmer {
    private char[] inputData;
    private int inputLength;

    @Override
    public boolean stem() {
        if (inputLength < 4)
            return false;
        char lastChar = '\0';
        for (int i = 0; i < inputLength; i++) {
            char c = inputData[i];
            // 0x30A0 to 0x30FF is the Unicode Katakana block, and any character outside it ends
            // the check with false.
            if (c >= 0x30a0 && c <= 0x30ff) {
                lastChar = c;
            } else
                return false; // not all Katakana
        }
        // A five-character word ending in U+30FC drops to length 4, so getCurrent returns its
        // first four characters.
        if (lastChar == 0x30fc) { // drop Katakana Long Vowel Sign
            inputLength--;
            return true;
        }
        return false;
    }

    @Override
    public String getCurrent() {
        return new String(inputData, 0, inputLength);
    }

    @Override
    public void setCurrent(char[] buffer, int length) {
        this.inputData = buffer;
        this.inputLength = length;
    }

    @Override
    public boolean canStem() {
        return true;
    }
}
