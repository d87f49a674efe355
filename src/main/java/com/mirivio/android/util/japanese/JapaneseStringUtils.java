/*
 * Applies Unicode NFKC, which folds fullwidth and other compatibility forms into their standard
 * equivalents.
 */
package com.mirivio.android.util.japanese;

import java.text.Normalizer;

public abstract class JapaneseStringUtils {
    public static String formalizeWord(CharSequence word) {
        return Normalizer.normalize(word, Normalizer.Form.NFKC);
    }
}
