/*
 * Lists token categories, each tied to the integer code that SearchContext.tokenType() reports, so
 * a query can compare a token's type with its own term type.
 */
package com.mirivio.android.ir.search.query.api;

public enum TermType {
    /*
     * Match lexer nodes
     */
    ENG_WORD(17),
    POSSESSIVE(11),
    COMPOSITE(12),
    ACRONYM(13),
    GENERIC_WORD(22),
    HIRAGANA(19),
    KATAKANA(20),
    KANJI(21),
    NUMERIC(10),
    MISC(24),
    META(23),
    LPAREN(8),
    RPAREN(9),
    OR(6),
    NOT(7);

    private final int code;

    private TermType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans every constant in turn; a code that no constant carries returns the fallback d
     * unchanged.
     */
    public static TermType fromCode(int code, TermType d) {
        for (TermType t : TermType.values()) {
            if (t.code == code)
                return t;
        }
        return d;
    }
}
