package com.mirivio.android.ir.search.analysis.html;

/**
 * An element of the parsed HTML body, with the span of extracted text it covers.
 */
public interface HTMLNode {
    String tagName();

    /** Offset in the extracted text where the element starts. */
    int startOffset();

    /** Offset in the extracted text where the element ends. */
    int endOffset();

    HTMLNode parentNode();

    HTMLNode nextSibling();

    HTMLNode firstChild();
}
