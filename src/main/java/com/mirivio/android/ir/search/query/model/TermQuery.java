/*
 * Holds one query term that is first reduced against a setup context and then tested against
 * tokens, recording an exact, stem or phonetic match, or failure. reduce must run before search:
 * it fills stem, phonetic and jointVersion according to the term type and fixes case handling.
 * Outside fuzzy mode it returns a SimpleTermQuery in place of this object. search reads the
 * current token's kind, image, stem and phonetic form from the search context and sets the search
 * state. The static helpers strip apostrophe fragments or separators and compare separated tokens
 * with plain text.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;
import com.mirivio.android.ir.search.query.api.TermType;
import com.mirivio.android.ir.search.query.api.TypedText;

public class TermQuery extends AtomicSingleDepthQuery {

    /**
     * Decides which derived forms reduce computes, and which token codes search compares against
     * through getCode.
     */
    protected final TermType type;
    protected final String text;
    /**
     * Set in reduce from the context's flag, filtered by allowIgnoreCase, and used by every image
     * comparison in search.
     */
    protected boolean ignoreCase;
    /**
     * Empty when the type has no stem, which turns off the stem comparison in search.
     */
    private String stem;
    /**
     * Empty when the type has no phonetic key, which turns off the phonetic comparison in search.
     */
    protected String phonetic;
    /**
     * Text with its '-' (COMPOSITE) or '.' (ACRONYM) separators removed, compared in search
     * against tokens of code 17.
     */
    private String jointVersion;

    /**
     * Only stores text and type and resets the search state, so the derived fields stay null until
     * reduce fills them.
     */
    public TermQuery(String text, TermType type) {
        this.type = type;
        this.text = text;
        resetSearchState();
    }

    /**
     * Uses empty strings rather than null because search calls length() on these fields; types
     * that compute no form leave them empty.
     */
    private void resetState() {
        stem = "";
        phonetic = "";
        jointVersion = "";
    }

    /**
     * resets state and calculates stem and phonetic in setup
     */
    @Override
    public SingleDepthQuery reduce(SearchSetupContext context) {
        // Null or empty text gives null rather than a query.
        if (text == null || text.length() == 0) {
            return null;
        }

        resetState();

        // Each type fills only its own forms; for example, the possessive "John's" is cut to
        // "John", which is then stemmed and given a phonetic key.
        switch (type) {
            case ENG_WORD:
                stem = context.getStem(text);
                phonetic = context.getPhonetic(text);
                break;
            case POSSESSIVE:
                String temp = removeAppsFragment(text);
                // A possessive with no apostrophe after its first character yields null, leaving
                // stem and phonetic empty.
                if (temp != null) {
                    stem = context.getStem(temp);
                    phonetic = context.getPhonetic(temp);
                }
                break;
            case GENERIC_WORD:
            case KATAKANA:
                stem = context.getStem(text);
                break;
            case COMPOSITE:
                jointVersion = removeFragmentSeparator(text, '-');
                break;
            case ACRONYM:
                jointVersion = removeFragmentSeparator(text, '.');
                break;
        }

        ignoreCase = allowIgnoreCase(type, context.ignoreCase());

        // Tells the setup context to ignore this text and type code among optional tokens, before
        // either query is returned.
        context.ignoreTokenInOptionals(new TypedText(text, type.getCode()));
        // The replacement copies the case flag and phonetic key but not the stem or the joined
        // text.
        if(!context.isFuzzyMode()) {
            SimpleTermQuery simple = new SimpleTermQuery(text, type);
            simple.ignoreCase = ignoreCase;
            simple.phonetic = phonetic;
            return simple;
        }

        return this;
    }

    @Override
    public void search(SearchContext context) {
        // Tokens of the term's own type are tried exactly, then by stem, then by phonetic key,
        // stopping at the first hit. Tokens of other types get only an exact check, and only for
        // ENG_WORD, COMPOSITE and ACRONYM terms.
        int tokenCode = context.tokenType();
        if (type.getCode() == tokenCode) {
            String tokenImage = context.tokenImage();
            if (ignoreCase ? text.equalsIgnoreCase(tokenImage) : text.equals(tokenImage)) {
                setSearchState(SearchState.MATCHED_EXACT);
                return;
            }

            else if (stem.length() > 0) {
                String tokenStem = context.tokenStem();
                if (tokenStem.length() > 0 && stem.equalsIgnoreCase(tokenStem)) {
                    setSearchState(SearchState.MATCHED_STEM);
                    return;
                }
            }

            // The phonetic comparison is case-sensitive; a hit goes through setPhoneticMatch,
            // which is protected and can be overridden.
            if (phonetic.length() > 0) {
                String tokenPhonetic = context.tokenPhonetic();
                if (tokenPhonetic.length() > 0 && phonetic.equals(tokenPhonetic)) {
                    setPhoneticMatch();
                    return;
                }
            }
        }

        // an English term may match the main portion of a possessive, dashed or dotted token
        else if(type == TermType.ENG_WORD) {
            switch (tokenCode) {
                // Code 11: the token's trailing apostrophe fragment is cut, so "dog's" becomes
                // "dog" and matches the term "dog". A token with no such apostrophe becomes null
                // and cannot match.
                case 11:
                    String tokenImage = context.tokenImage();
                    tokenImage = removeAppsFragment(tokenImage);

                    if (ignoreCase ? text.equalsIgnoreCase(tokenImage) : text.equals(tokenImage)) {
                        setSearchState(SearchState.MATCHED_EXACT);
                        return;
                    }
                    break;
                // Code 12: cmp skips '-' in the token, so the term "email" matches "e-mail".
                case 12:
                    tokenImage = context.tokenImage();
                    if(cmp(tokenImage, text, '-', ignoreCase) ) {
                        setSearchState(SearchState.MATCHED_EXACT);
                        return;
                    }
                    break;
                // Code 13: the same, with '.', so "usa" matches "u.s.a".
                case 13:
                    tokenImage = context.tokenImage();
                    if(cmp(tokenImage, text, '.', ignoreCase)) {
                        setSearchState(SearchState.MATCHED_EXACT);
                        return;
                    }
                    break;
            }
        }
        else if(type == TermType.COMPOSITE) {
            // A COMPOSITE term "e-mail" has jointVersion "email" and matches a code-17 token
            // "email".
            if(tokenCode == 17) {
                String tokenImage = context.tokenImage();
                if((jointVersion.length() > 0 && ignoreCase) ? jointVersion.equalsIgnoreCase(tokenImage) : jointVersion.equals(tokenImage)) {
                    setSearchState(SearchState.MATCHED_EXACT);
                    return;
                }
            }
        }
        else if(type == TermType.ACRONYM) {
            // An ACRONYM term "u.s.a" has jointVersion "usa" and matches a code-17 token "usa".
            if(tokenCode == 17) {
                String tokenImage = context.tokenImage();
                if((jointVersion.length() > 0 && ignoreCase) ? jointVersion.equalsIgnoreCase(tokenImage) : jointVersion.equals(tokenImage)) {
                    setSearchState(SearchState.MATCHED_EXACT);
                    return;
                }
            }
        }

        // Reached by every path that found no match, including tokens of unrelated types.
        setSearchState(SearchState.FAILED);

    }

    protected void setPhoneticMatch() {
        setSearchState(SearchState.MATCHED_PHONETIC);
    }

    @Override
    public String toString() {
        return text;
    }


    /**
     * Scans backwards for the last backquote, straight or curly single quote and returns the text
     * before it; "o'neill's" gives "o'neill". The loop stops above index 0, so a quote only at the
     * start, or no quote at all, yields null. str must not be null.
     */
    public static String removeAppsFragment(String str) {
        for (int i = str.length() - 1; i > 0; i--) {
            char ch = str.charAt(i);
            switch (ch) {
                case '`':
                case '\u2018':
                case '\'':
                case '\u2019':
                    if (i == 0) {
                        return null;
                    }
                    return str.substring(0, i);
            }
        }
        return null;
    }

    /**
     * Copies every character except the separator, so "a-b-c" with '-' becomes "abc".
     */
    public static String removeFragmentSeparator(String str, char fragmentSeparator) {
        StringBuilder builder = new StringBuilder();
        int len = str.length();
        for(int i=0; i < len; i++) {
            char ch = str.charAt(i);
            if(ch != fragmentSeparator) {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    /**
     * Walks both strings together, skipping separators only in the token, and succeeds only when
     * both run out together. With ignoreCase, characters are compared after Character.toLowerCase.
     * For example, "x-y" against "xz" fails at 'y' against 'z'.
     */
    private static boolean cmp(String tokenImage, String s, char fragmentSeparator, boolean ignoreCase) {
        int tokenLen = tokenImage.length();
        int sLen = s.length();

        // the token must be longer than s since it also holds separators
        if (tokenLen <= sLen) {
            return false;
        }

        int tokenPos = 0;
        int spos = 0;

        while(true) {
            boolean continueTokenScan = tokenPos < tokenLen;
            boolean continueSScan = spos < sLen;

            // Trailing separators in the token have already been skipped, so the match holds only
            // if s is also used up.
            if(!continueTokenScan) {
                return !continueSScan;
            }

            char tokenChar = tokenImage.charAt(tokenPos++);
            if(tokenChar == fragmentSeparator) {
                continue;
            }

            // The token still has real text left after s is used up, as with "e-mails" against
            // "email".
            if(!continueSScan) {
                return false;
            }

            char sChar = s.charAt(spos++);
            if(tokenChar != sChar) {
                if(ignoreCase) {
                    if(Character.toLowerCase(tokenChar) != Character.toLowerCase(sChar)) {
                        return false;
                    }
                }
                else {
                    return false;
                }
            }
        }
    }


    /**
     * Passes the context's case-folding flag through for the eight listed word types; every other
     * type gets false and compares case-sensitively.
     */
    public static boolean allowIgnoreCase(TermType type, boolean ignoreCase) {
        switch(type) {
            case ENG_WORD:
            case POSSESSIVE:
            case GENERIC_WORD:
            case KATAKANA:
            case COMPOSITE:
            case ACRONYM:
            case HIRAGANA:
            case KANJI:
                return ignoreCase;
            default:
                return false;
        }
    }

}
