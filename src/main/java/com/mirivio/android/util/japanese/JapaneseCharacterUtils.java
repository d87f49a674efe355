/*
 * Static helpers for Japanese and Latin text. They classify a char by Unicode block, shift kana
 * between the hiragana and katakana ranges by a fixed offset, and map printable ASCII to its
 * fullwidth form. Static initializers fill lookup tables of numeral characters, multiplier
 * characters, volume markers and divider characters. The initializers run in textual order when
 * the class is first used. The tables are raw Maps keyed by autoboxed Character values.
 */
package com.mirivio.android.util.japanese;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class JapaneseCharacterUtils {
    /**
     * Created at its declaration, so it exists before the first static block fills it. The other
     * tables are assigned inside their own static blocks.
     */
    private static final Map mDigits = new HashMap();
    private static final Map mFactors;
    private static final Map mVolumes;
    private static final Map mLeftDividers;
    private static final Map mRightDividers;
    static final NumberConverter mChineseNumberConverter = new EmptyNumberConverter();
    static final NumberConverter mArabicNumberConverter = new EmptyNumberConverter();

    /**
     * Calls UnicodeBlock.of once per comparison. It returns true when the char falls in any of the
     * listed CJK unified ideograph blocks.
     */
    private static boolean isKanji(char japaneseCharacter) {
        return Character.UnicodeBlock.of(japaneseCharacter).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) || Character.UnicodeBlock.of(japaneseCharacter).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) || Character.UnicodeBlock.of(japaneseCharacter).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) || Character.UnicodeBlock.of(japaneseCharacter).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C) || Character.UnicodeBlock.of(japaneseCharacter).equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D);
    }

    /**
     * For an ASCII letter it returns three chars: the opposite case, the fullwidth form of the
     * letter, and the fullwidth form of the opposite case. For example, 'a' gives 'A', U+FF41 and
     * U+FF21. For any other char it returns only its fullwidth form, and only when that differs
     * from the char. '5' gives U+FF15, while a space or a kana gives an empty collection. The
     * input char itself is never included.
     */
    public static Collection getLatinDoubleByteVariants(char character) {
        Collection variants = new ArrayList();

        if (isLatinAlphabet(character)) {
            char alternateCharacter = Character.isUpperCase(character) ? Character.toLowerCase(character) : Character.toUpperCase(character);
            variants.add(alternateCharacter);
            variants.add(getLatinDoubleByteEquivalent(character));
            variants.add(getLatinDoubleByteEquivalent(alternateCharacter));
        } else {
            char doubleByteCharacter = getLatinDoubleByteEquivalent(character);
            if (doubleByteCharacter != character) {
                variants.add(doubleByteCharacter);
            }
        }
        return variants;
    }

    private static boolean isLatinAlphabet(char c) {
        // Only ASCII A–Z and a–z count, so fullwidth letters return false.
        return (c < 'A' || c > 'Z') && (c < 'a' || c > 'z') ? false : true;
    }

    /**
     * Anything that is not katakana, kanji, a letter or digit, or in the hiragana block counts as
     * a symbol. Spaces and ASCII punctuation return true, while the long vowel mark U+30FC returns
     * false because it is in the katakana block.
     */
    static boolean isSymbol(char character) {
        Character.UnicodeBlock unicodeBlockOfCharacter = Character.UnicodeBlock.of(character);
        if (!unicodeBlockOfCharacter.equals(Character.UnicodeBlock.KATAKANA) && !isKanji(character) && !Character.isLetterOrDigit(character) && !Character.UnicodeBlock.of(character).equals(Character.UnicodeBlock.HIRAGANA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Subtracting 96 (0x60) moves a katakana char to the matching hiragana char. For example,
     * U+30A2 becomes U+3042. Chars outside U+30A1–U+30F6 are returned unchanged.
     */
    public static char toHiragana(char katakanaCharacter) {
        if (isConvertibleKatakana(katakanaCharacter)) {
            katakanaCharacter = (char) (katakanaCharacter - 96);
        }

        return katakanaCharacter;
    }

    /**
     * The inverse of toHiragana. U+3041–U+3096 map onto U+30A1–U+30F6, so a round trip inside
     * these ranges returns the original char.
     */
    public static char toKatakana(char hiraganaCharacter) {
        if (isConvertibleHiragana(hiraganaCharacter)) {
            hiraganaCharacter = (char) (hiraganaCharacter + 96);
        }

        return hiraganaCharacter;
    }

    /**
     * Adding 0xFEE0 moves '!' (0x21) through '~' (0x7E) to U+FF01–U+FF5E. For example, 'A' (0x41)
     * becomes U+FF21. The space and all other chars are returned unchanged.
     */
    static char getLatinDoubleByteEquivalent(char japaneseCharacter) {
        if (japaneseCharacter >= '!' && japaneseCharacter <= '~') {
            japaneseCharacter = (char) (japaneseCharacter + '\uFEE0');
        }

        return japaneseCharacter;
    }

    public static boolean isConvertibleHiragana(char japaneseCharacter) {
        // The upper bound is exclusive, so the last convertible hiragana is U+3096.
        if (japaneseCharacter >= '\u3041' && japaneseCharacter < '\u3097') {
            return true;
        }

        return false;
    }

    public static boolean isConvertibleKatakana(char japaneseCharacter) {
        // The upper bound is exclusive, so the last convertible katakana is U+30F6, which matches
        // the hiragana range after the shift.
        if (japaneseCharacter >= '\u30a1' && japaneseCharacter < '\u30f7') {
            return true;
        }

        return false;
    }

    public enum CHARACTER_TYPE {
        TYPE_KANA, TYPE_SYMBOL_OR_NUMBER, TYPE_KANJI, TYPE_LATIN_ALPHABET
    }

    interface NumberConverter {}

    static {
        // Each digit value from 0 to 9 has two character keys.
        mDigits.put('\u3007', Integer.valueOf(0));
        mDigits.put('\u96f6', Integer.valueOf(0));
        mDigits.put('\u4e00', Integer.valueOf(1));
        mDigits.put('\u58f1', Integer.valueOf(1));
        mDigits.put('\u4e8c', Integer.valueOf(2));
        mDigits.put('\u5f10', Integer.valueOf(2));
        mDigits.put('\u4e09', Integer.valueOf(3));
        mDigits.put('\u53c2', Integer.valueOf(3));
        mDigits.put('\u56db', Integer.valueOf(4));
        mDigits.put('\u8086', Integer.valueOf(4));
        mDigits.put('\u4e94', Integer.valueOf(5));
        mDigits.put('\u4f0d', Integer.valueOf(5));
        mDigits.put('\u516d', Integer.valueOf(6));
        mDigits.put('\u9678', Integer.valueOf(6));
        mDigits.put('\u4e03', Integer.valueOf(7));
        mDigits.put('\u6f06', Integer.valueOf(7));
        mDigits.put('\u516b', Integer.valueOf(8));
        mDigits.put('\u634c', Integer.valueOf(8));
        mDigits.put('\u4e5d', Integer.valueOf(9));
        mDigits.put('\u7396', Integer.valueOf(9));
    }

    static {
        mFactors = new HashMap();
        // The values are powers of ten from 10 to 10000, and only the value 10 has two keys.
        mFactors.put('\u5341', Integer.valueOf(10));
        mFactors.put('\u62fe', Integer.valueOf(10));
        mFactors.put('\u767e', Integer.valueOf(100));
        mFactors.put('\u5343', Integer.valueOf(1000));
        mFactors.put('\u4e07', Integer.valueOf(10000));
    }


    static {
        mVolumes = new HashMap();
        // Five keys share three values: 1 and 3 each have two keys, and 2 has one.
        mVolumes.put('\u4e0a', Integer.valueOf(1));
        mVolumes.put('\u524d', Integer.valueOf(1));
        mVolumes.put('\u4e2d', Integer.valueOf(2));
        mVolumes.put('\u4e0b', Integer.valueOf(3));
        mVolumes.put('\u5f8c', Integer.valueOf(3));
    }

    static {
        mLeftDividers = new HashMap();
        // There are ten keys, including ASCII parentheses, space and slash. Eight map to an empty
        // string and two map to a non-empty string.
        mLeftDividers.put('\u7b2c', "");
        mLeftDividers.put('(', "");
        mLeftDividers.put(')', "");
        mLeftDividers.put(' ', "");
        mLeftDividers.put('。', "");
        mLeftDividers.put('–', "");
        mLeftDividers.put('/', "");
        mLeftDividers.put('《', "");
        mLeftDividers.put('の', "そ");
        mLeftDividers.put('ノ', "巻");
    }

    static {
        mRightDividers = new HashMap();
        // There are ten keys. Eight map to an empty string and two map to the same two-character
        // string.
        mRightDividers.put('\u5dfb', "");
        mRightDividers.put('\u90e8', "");
        mRightDividers.put('\u7ae0', "");
        mRightDividers.put('\u5e16', "");
        mRightDividers.put('(', "");
        mRightDividers.put(')', "");
        mRightDividers.put(' ', "");
        mRightDividers.put('》', "");
        mRightDividers.put('の', "巻章");
        mRightDividers.put('ノ', "巻章");
    }
}
