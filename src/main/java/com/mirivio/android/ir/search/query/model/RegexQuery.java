/*
 * Matches a whole token against a wildcard pattern in which '*' stands for any run of characters
 * and '?' for one character. The pattern becomes a java.util.regex Matcher once in the
 * constructor, is rebuilt case-sensitively by reduce when the setup context does not ignore case,
 * and is reused by every search. search accepts a token only when its type code fits this query's
 * TermType, and sets MATCHED_EXACT or FAILED.
 */
package com.mirivio.android.ir.search.query.model;

import com.mirivio.android.ir.search.query.api.SearchContext;
import com.mirivio.android.ir.search.query.api.SearchSetupContext;
import com.mirivio.android.ir.search.query.api.SearchState;
import com.mirivio.android.ir.search.query.api.SingleDepthQuery;
import com.mirivio.android.ir.search.query.api.TermType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegexQuery extends AtomicSingleDepthQuery {
    private final String text;
    private final TermType type;
    /**
     * Null when the pattern did not compile, in which case reduce drops the query.
     */
    private Matcher pattern;

    public RegexQuery(String term, TermType type) {
        this.text = term;
        this.type = type;
        this.pattern = toRegex(term, TermQuery.allowIgnoreCase(type, true));
    }

    /**
     * Literal runs are quoted, so "ab*?c" becomes \Qab\E.*.\Qc\E and "a**b" becomes \Qa\E.*\Qb\E.
     */
    private static Matcher toRegex(String term, boolean ignoreCase) {
        int n = term.length();
        int nMatch = 0;
        StringBuilder buf = new StringBuilder();
        boolean wild = false;
        for (int i = 0; i < n; i++) {
            char c = term.charAt(i);
            boolean star = c == '*';
            // wild is true only when the previous character was '*'.
            if (star && wild) {
                // consecutive '*' collapse into a single wildcard
                nMatch = i + 1;
                continue;
            }
            if (star || c == '?') {
                if (nMatch < i)
                    buf.append(Pattern.quote(term.substring(nMatch, i)));
                buf.append('.');
                if (star)
                    buf.append('*');
                nMatch = i + 1;
            }
            wild = star;
        }
        if (nMatch < n) {
            buf.append(Pattern.quote(term.substring(nMatch)));
        }
        Pattern p;
        try {
            // With ignoreCase the match folds Unicode case, not only ASCII.
            p = Pattern.compile(buf.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0);
            return p.matcher("");
        } catch (PatternSyntaxException e) {
            return null;
        }
    }

    @Override
    public SingleDepthQuery reduce(SearchSetupContext cxt) {
        if (this.pattern == null)
            return null;
        if (!cxt.ignoreCase())
            this.pattern = toRegex(text, false);
        return this;
    }

    @Override
    public void search(SearchContext cxt) {
        boolean match = false;
        // Token types 17, 12 and 13 all require an ENG_WORD term; KANJI, MISC and any other code
        // leave match false, so the state becomes FAILED.
        switch (cxt.tokenType()) {
            case 17: // ENG_WORD
            case 12: // COMPOSITE
            case 13: // ACRONYM
                match = (this.type == TermType.ENG_WORD && find(cxt.tokenImage()));
                break;
            case 22: // GENERIC_WORD
                match = (this.type == TermType.GENERIC_WORD && find(cxt.tokenImage()));
                break;
            case 19: // HIRAGANA
                match = (this.type == TermType.HIRAGANA && find(cxt.tokenImage()));
                break;
            case 20: // KATAKANA
                match = (this.type == TermType.KATAKANA && find(cxt.tokenImage()));
                break;
            case 10: // NUMERIC
                match = (this.type == TermType.NUMERIC && find(cxt.tokenImage()));
                break;
            // For a possessive token the full image is tried first, then the form returned by
            // TermQuery.removeAppsFragment when that is not null.
            case 11: // POSSESSIVE: also try the word without its possessive fragment
                if (this.type == TermType.ENG_WORD) {
                    String tokenimage = cxt.tokenImage();
                    match = find(tokenimage);
                    if (!match) {
                        String stripped = TermQuery.removeAppsFragment(tokenimage);
                        if (stripped != null)
                            match = find(stripped);
                    }
                }
                break;
        }
        setSearchState(match ? SearchState.MATCHED_EXACT : SearchState.FAILED);
    }

    /**
     * matches() needs the whole input to fit the pattern, so "ab*" accepts "abc" but not "xabc";
     * the second reset clears the match state before the shared Matcher is reused.
     */
    private boolean find(String input) {
        boolean r = this.pattern.reset(input).matches();
        this.pattern.reset();
        return r;
    }

    @Override
    public String toString() {
        return text;
    }

}
