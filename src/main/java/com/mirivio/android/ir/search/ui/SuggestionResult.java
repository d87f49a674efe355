/*
 * A result holding only suggested text, with chapter -1 and empty positions; it orders and
 * compares equal by text, ignoring case. BookSearchView runs an exact search for its text when
 * tapped.
 */
package com.mirivio.android.ir.search.ui;

public class SuggestionResult extends SearchResult implements Comparable<SuggestionResult> {

    public SuggestionResult(String match) {
        super(-1, match, "", 0, "", 0, 0, 0);
    }

    @Override
    public int compareTo(SuggestionResult sr) {
        return match.compareToIgnoreCase(sr.match);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SuggestionResult) {
            SuggestionResult sr = (SuggestionResult) o;
            return match.equalsIgnoreCase(sr.match);
        } else {
            return false;
        }
    }

}
