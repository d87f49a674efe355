/*
 * Collects the settings for a JapaneseNormalizer and passes them to its constructor. By default
 * kana conversion is NONE and the three skip flags are false. Only the kana conversion has a
 * setter here, so build passes false for every skip flag.
 */
package com.mirivio.android.util.japanese;

public class JapaneseNormalizerBuilder {
    private KanaConversion mKanaConversion = KanaConversion.NONE;
    private boolean mSkipSpace, mSkipPeriod, mSkipSymbols;

    public JapaneseNormalizer build() {
        return new JapaneseNormalizer(mSkipSpace, mSkipPeriod, mKanaConversion, mSkipSymbols);
    }

    public JapaneseNormalizerBuilder setKanaConversion(KanaConversion conversion) {
        mKanaConversion = conversion;
        return this;
    }

    public enum KanaConversion {
        NONE,
        HIRAGANA_TO_KATAKANA,
        KATAKANA_TO_HIRAGANA
    }
}
