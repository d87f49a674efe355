/*
 * Normalizes Japanese text with settings fixed at construction. It applies NFKC first, then
 * optionally strips whitespace and periods with regexes, then makes one per-character pass that
 * can drop symbols and convert kana. NFKC runs first because it turns the ideographic space and
 * the fullwidth full stop into ASCII, which the later regexes then remove.
 */
package com.mirivio.android.util.japanese;

import com.mirivio.android.util.StringUtil;

public class JapaneseNormalizer {
    private final boolean mSkipSpace, mSkipPeriod, mSkipSymbols;
    /**
     * The constructor overwrites this initializer. A null conversion value skips the early return
     * and goes through the per-character loop, where convertKana leaves every char unchanged.
     */
    private JapaneseNormalizerBuilder.KanaConversion mKanaConversion = JapaneseNormalizerBuilder.KanaConversion.NONE;

    /* package */ JapaneseNormalizer(boolean skipSpace, boolean skipPeriod, JapaneseNormalizerBuilder.KanaConversion kanaConversion, boolean skipSymbols) {
        mSkipSpace = skipSpace;
        mSkipPeriod = skipPeriod;
        mKanaConversion = kanaConversion;
        mSkipSymbols = skipSymbols;
    }

    public String normalize(String text) {
        // Input that StringUtil.isEmpty reports as empty, including null, is returned untouched,
        // without normalization.
        if (!StringUtil.isEmpty(text)) {
            text = JapaneseStringUtils.formalizeWord(text);
            if (mSkipSpace) {
                // In Java regex, \s matches only ASCII whitespace by default. This is why it must
                // come after NFKC.
                text = text.replaceAll("\\s+","");
            }
            if (mSkipPeriod) {
                text = text.replaceAll("\\.","");
            }
            return processPerCharacterConversion(text);
        }
        return text;
    }

    private String processPerCharacterConversion(final String text) {
        // Returns early when neither symbol removal nor kana conversion is set, which avoids
        // building a new string.
        if (mKanaConversion == JapaneseNormalizerBuilder.KanaConversion.NONE && !mSkipSymbols) {
            return text;
        } else {
            StringBuilder sb = new StringBuilder(text.length());
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                // Symbols are tested before conversion, and since isSymbol returns false for kana,
                // conversion does not change the result.
                if (mSkipSymbols && JapaneseCharacterUtils.isSymbol(ch)) {
                    continue;
                }
                sb.append((mKanaConversion != JapaneseNormalizerBuilder.KanaConversion.NONE) ? convertKana(ch) : ch);
            }
            return sb.toString();
        }
    }

    /**
     * Only the two directional settings change the char. Any other value returns it as is.
     */
    private char convertKana(char character) {
        if (mKanaConversion == JapaneseNormalizerBuilder.KanaConversion.KATAKANA_TO_HIRAGANA) {
            return JapaneseCharacterUtils.toHiragana(character);
        } else if (mKanaConversion == JapaneseNormalizerBuilder.KanaConversion.HIRAGANA_TO_KATAKANA) {
            return JapaneseCharacterUtils.toKatakana(character);
        }
        return character;
    }
}
