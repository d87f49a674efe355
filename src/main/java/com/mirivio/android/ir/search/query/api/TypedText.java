/*
 * Immutable pair of a token's text and its kind; toString gives the text alone.
 */
package com.mirivio.android.ir.search.query.api;

/**
 * A token's text with its kind.
 */
public class TypedText {
    public final String text;
    public final int kind;

    public TypedText(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return text;
    }
}
