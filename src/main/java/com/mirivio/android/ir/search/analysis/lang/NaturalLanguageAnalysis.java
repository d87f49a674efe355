package com.mirivio.android.ir.search.analysis.lang;

import com.mirivio.android.ir.search.stream.CharStream;
import com.mirivio.android.ir.search.stream.TokenProvider;

/**
 * Language-dependent parts of a search: tokens, stop words, stems and phonetic forms.
 */
public interface NaturalLanguageAnalysis {
    boolean isStopWord(String image, int kind);

    /**
     * The stem of a word, or "" when it has none.
     */
    String getStem(String image);

    /**
     * The phonetic form of a word, or "" when it should not be phonetically hashed.
     */
    String getPhonetic(String image);

    TokenProvider createTokenProvider(CharStream in);
}
