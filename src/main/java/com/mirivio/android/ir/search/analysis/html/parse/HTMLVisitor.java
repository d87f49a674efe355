/*
 * Receives events from an HTML scanner. Each event method gets a span of a character array instead
 * of a new String, while init, end and getEntity take no span.
 */
package com.mirivio.android.ir.search.analysis.html.parse;

public interface HTMLVisitor {
    void init();
    /**
     * A span covers data[offset] through data[offset + length - 1]. For example, offset 4 with
     * length 3 covers indexes 4, 5 and 6.
     */
    void startTagClose(char[] data, int offset, int length);
    void startTagCloseNoData(char[] data, int offset, int length);
    void attributeNameNoValue(char[] data, int offset, int length);
    void attributeNameWithValue(char[] data, int offset, int length);
    void characters(char[] data, int offset, int length);
    void endTag(char[] data, int offset, int length);
    void comment(char[] data, int offset, int length);
    void startTagName(char[] data, int offset, int length);
    void attributeValue(char[] data, int offset, int length);
    void xmlDeclaration(char[] data, int offset, int length);
    void xmlPITarget(char[] data, int offset, int length);
    void xmlPI(char[] data, int offset, int length);
    void entity(char[] data, int offset, int length);
    /**
     * Returns an int, unlike every other method here, which returns void.
     */
    int getEntity();
    void end();
}
