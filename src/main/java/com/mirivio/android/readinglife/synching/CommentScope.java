/*
 * Comment scopes, with conversions from strings and ints that fall back to Unknown.
 */
package com.mirivio.android.readinglife.synching;

public enum CommentScope {
    Unknown,
    Span,
    Page,
    Chapter, 
    Book;

    public static CommentScope parseString(String scope) {
        // valueOf is case-sensitive and throws on null or an unknown name, so "page" gives
        // Unknown.
        try {
            return valueOf(scope);
        } catch (Exception e) {
            return CommentScope.Unknown;
        }
    }

    public static int toInt(CommentScope scope) {
        if (scope == null) {
            scope = CommentScope.Unknown;
        }
        // The int is the declaration ordinal, so Span is 1 and Book is 4; reordering the constants
        // changes stored values.
        return scope.ordinal();
    }

    /**
     * Values outside 0..4, such as -1 or 5, give Unknown.
     */
    public static CommentScope fromInt(int value) {
        CommentScope[] values = values();
        for (CommentScope scope : values) {
            if (scope.ordinal() == value) {
                return scope;
            }
        }
        return CommentScope.Unknown;
    }
}
