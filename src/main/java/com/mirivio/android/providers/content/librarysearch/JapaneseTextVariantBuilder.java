package com.mirivio.android.providers.content.librarysearch;

import com.mirivio.android.util.StringUtil;
import com.mirivio.android.util.japanese.JapaneseCharacterUtils;
import com.mirivio.android.util.japanese.JapaneseNormalizer;
import com.mirivio.android.util.japanese.JapaneseNormalizerBuilder;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Builds Japanese variant forms of each search string, either as regex patterns or as
 * katakana-normalized strings.
 */
final class JapaneseTextVariantBuilder {
    private final Iterable mOriginalSearchStrings;

    JapaneseTextVariantBuilder(final Iterable originalSearchStrings) {
        super();
        mOriginalSearchStrings = originalSearchStrings;
    }

    /**
     * Each search string is converted into a regex that incorporates variations on character forms.
     * Single characters are not enclosed by a character set, e.g. 'A' -> 'A' not '[A]'.
     *
     * In addition, optional whitespace variants are inserted between the items in the sequence.
     */
    Collection getStringVariantsRegex() {
        // One pattern per input string, in input order. An empty input gives an empty collection.
        final Collection mutableSearchStrings = new ArrayList();
        for (String charSequenceToSearch : (Iterable<String>) mOriginalSearchStrings)
            mutableSearchStrings.add(getCharacterVariantSequence(charSequenceToSearch));
        return mutableSearchStrings;
    }

    /**
     * Returns the hiragana-to-katakana normalized form of each search string, or nothing when none
     * differs from the original.
     */
    Collection getKatakanaSearchCases() {
        final Collection mutableSearchStrings = new ArrayList();
        boolean anyChanged = false;
        final JapaneseNormalizer normalizer = new JapaneseNormalizerBuilder()
                .setKanaConversion(JapaneseNormalizerBuilder.KanaConversion.HIRAGANA_TO_KATAKANA)
                .build();
        for (String charSequenceToSearch : (Iterable<String>) mOriginalSearchStrings) {
            final String renormalized = normalizer.normalize(charSequenceToSearch);
            // Every string is kept so that all words stay in the clause. If none changes, the
            // result is empty and the caller then adds no variant cases.
            if (!renormalized.equals(charSequenceToSearch))
                anyChanged = true;
            mutableSearchStrings.add(renormalized);
        }
        if (!anyChanged)
            mutableSearchStrings.clear();
        return mutableSearchStrings;
    }

    private String getCharacterVariantSequence(final CharSequence charSequenceToSearch) {
        final StringBuilder characterVariantSequence = new StringBuilder(charSequenceToSearch.length());
        for (int i = 0; i < charSequenceToSearch.length(); i++) {
            final String characterVariantsRegex = getCharacterVariantsRegex(charSequenceToSearch.charAt(i));
            // Characters whose pattern is empty or whitespace are skipped, and no separator is
            // appended for them.
            if (StringUtil.INSTANCE.isEmptyOrWhitespace(characterVariantsRegex))
                continue;
            characterVariantSequence.append(characterVariantsRegex);
            // Optional runs of ordinary, no-break, narrow no-break or ideographic space may sit
            // between characters. None is added after the last character, so "ab" with no variants
            // gives "a", the space class with "*", then "b".
            if (i < charSequenceToSearch.length() - 1)
                characterVariantSequence.append("[\\s\u00A0\u202F\u3000]*");
        }
        return characterVariantSequence.toString();
    }

    private String getCharacterVariantsRegex(final char nextChar) {
        final Collection<String> variants = new ArrayList<>();
        // The original character always comes first and is escaped for regex use.
        variants.add(StringUtil.sanitizeRegex(Character.toString(nextChar)));
        variants.addAll(getCharacterVariants(nextChar));
        final StringBuilder regexBuilder = new StringBuilder();
        for (String regex : variants)
            regexBuilder.append(regex);
        // Brackets are added only when variants exist, so a character without variants stays a
        // bare literal.
        if (variants.size() > 1)
            regexBuilder.insert(0, '[').append(']');
        return regexBuilder.toString();
    }

    /**
     * Hiragana yields its katakana form and katakana its hiragana form. Anything else yields its
     * latin double-byte variants, which may be none.
     */
    private Collection<String> getCharacterVariants(final char originalChar) {
        final Collection<String> variants = new ArrayList<>();
        if (JapaneseCharacterUtils.isConvertibleHiragana(originalChar))
            variants.add(Character.toString(JapaneseCharacterUtils.toKatakana(originalChar)));
        else if (JapaneseCharacterUtils.isConvertibleKatakana(originalChar))
            variants.add(Character.toString(JapaneseCharacterUtils.toHiragana(originalChar)));
        else
            for (Character variant : (Collection<Character>) JapaneseCharacterUtils.getLatinDoubleByteVariants(originalChar))
                variants.add(Character.toString(variant));
        return variants;
    }
}
