/*
 * Loads the whole Reader into a char array, then scans it once with the cursor pos, which every
 * private method reads and advances. parse gathers plain text between markup and flushes it to the
 * visitor before handing '<' plus a name-start character to markup(), or '&' to entity(). Each
 * handler leaves pos just past what it consumed, and the main loop resumes there. When a closing
 * delimiter is missing, indexOf and indexOfIgnoreCase return length, so the construct runs to the
 * end of input.
 */
package com.mirivio.android.ir.search.analysis.html.parse;

import java.io.IOException;
import java.io.Reader;

/**
 * A forgiving HTML/XHTML scanner: reads the whole source and reports tags, attributes, text,
 * entities, comments and processing instructions to an HTMLVisitor, in document order.
 */
public class HTMLParser {

    /**
     * The input, its size and the shared cursor live in fields, so one instance can run only one
     * parse at a time.
     */
    private char[] data;
    private int length;
    private int pos;
    private HTMLVisitor visitor;
    /**
     * Reused to hand each resolved entity's single character to the visitor.
     */
    private final char[] one = new char[1];

    /**
     * All input is read before any callback. init() comes first and end() last, even for empty
     * input.
     */
    public void parse(Reader source, HTMLVisitor visitor) throws IOException {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        int n;
        while ((n = source.read(buf)) != -1) {
            sb.append(buf, 0, n);
        }
        this.length = sb.length();
        this.data = new char[length];
        sb.getChars(0, length, data, 0);
        this.pos = 0;
        this.visitor = visitor;

        visitor.init();
        int textStart = 0;
        while (pos < length) {
            char c = data[pos];
            // '<' starts markup only before '/', '!', '?', a letter, '_' or ':'; in "a < b" it
            // stays in the text run.
            if (c == '<' && pos + 1 < length && isMarkupStart(data[pos + 1])) {
                text(textStart, pos);
                markup();
                textStart = pos;
            } else if (c == '&') {
                text(textStart, pos);
                entity();
                textStart = pos;
            } else {
                pos++;
            }
        }
        // Flushes the text after the last markup or entity.
        text(textStart, length);
        visitor.end();
    }

    private static boolean isMarkupStart(char c) {
        return c == '/' || c == '!' || c == '?' || Character.isLetter(c) || c == '_' || c == ':';
    }

    private void text(int start, int end) {
        if (end > start) {
            visitor.characters(data, start, end - start);
        }
    }

    /** At '&': a well formed entity is resolved by the visitor, anything else stays text. */
    private void entity() {
        // Names are runs of up to 32 letters, digits or '#' ended by ';'. "&amp;" calls
        // entity(data, start, 3), emits getEntity() as one character and moves past the ';', while
        // "& b" emits only the '&'.
        int start = pos + 1;
        int i = start;
        while (i < length && i - start < 32 && (Character.isLetterOrDigit(data[i]) || data[i] == '#')) {
            i++;
        }
        if (i < length && data[i] == ';' && i > start) {
            visitor.entity(data, start, i - start);
            one[0] = (char) visitor.getEntity();
            visitor.characters(one, 0, 1);
            pos = i + 1;
        } else {
            visitor.characters(data, pos, 1);
            pos++;
        }
    }

    private void markup() {
        // startsWith upper-cases the input before comparing, so "<![cdata[" matches too. Math.min
        // keeps pos within length when indexOf finds no end.
        if (startsWith("<!--")) {
            int end = indexOf("-->", pos + 4);
            visitor.comment(data, pos + 4, end - pos - 4);
            pos = Math.min(length, end + 3);
        } else if (startsWith("<![CDATA[")) {
            int end = indexOf("]]>", pos + 9);
            // CDATA content goes to the visitor as ordinary characters.
            text(pos + 9, end);
            pos = Math.min(length, end + 3);
        } else if (startsWith("<!")) {
            // doctype and other declarations carry no content
            int end = indexOf(">", pos + 2);
            pos = Math.min(length, end + 1);
        } else if (data[pos + 1] == '?') {
            processingInstruction();
        } else if (data[pos + 1] == '/') {
            // The name runs to whitespace or '>', and anything after it up to '>' is skipped.
            pos += 2;
            int nameStart = pos;
            while (pos < length && !Character.isWhitespace(data[pos]) && data[pos] != '>') {
                pos++;
            }
            visitor.endTag(data, nameStart, pos - nameStart);
            int end = indexOf(">", pos);
            pos = Math.min(length, end + 1);
        } else {
            startTag();
        }
    }

    private void processingInstruction() {
        // In "<?xml version="1.0"?>" the target is three characters spelling xml in any case, so
        // the body after the whitespace goes to xmlDeclaration. Any other target goes to
        // xmlPITarget and its body to xmlPI.
        int start = pos + 2;
        int end = indexOf("?>", start);
        int i = start;
        while (i < end && !Character.isWhitespace(data[i])) {
            i++;
        }
        int bodyStart = i;
        while (bodyStart < end && Character.isWhitespace(data[bodyStart])) {
            bodyStart++;
        }
        if (i - start == 3 && (data[start] == 'x' || data[start] == 'X')
                && (data[start + 1] == 'm' || data[start + 1] == 'M')
                && (data[start + 2] == 'l' || data[start + 2] == 'L')) {
            visitor.xmlDeclaration(data, bodyStart, end - bodyStart);
        } else {
            visitor.xmlPITarget(data, start, i - start);
            visitor.xmlPI(data, bodyStart, end - bodyStart);
        }
        pos = Math.min(length, end + 2);
    }

    private void startTag() {
        pos++;
        int nameStart = pos;
        while (pos < length && !Character.isWhitespace(data[pos]) && data[pos] != '>' && data[pos] != '/') {
            pos++;
        }
        int nameLength = pos - nameStart;
        visitor.startTagName(data, nameStart, nameLength);
        // Each pass closes the tag and returns, skips a '/' not followed by '>', or reads one
        // attribute.
        while (pos < length) {
            skipWhitespace();
            if (pos >= length) {
                break;
            }
            char c = data[pos];
            if (c == '>') {
                pos++;
                visitor.startTagClose(data, nameStart, nameLength);
                if (isRawText(nameStart, nameLength)) {
                    // script and style hold raw text up to their end tag, '<' included
                    int end = indexOfIgnoreCase("</" + new String(data, nameStart, nameLength), pos);
                    text(pos, end);
                    pos = end;
                }
                return;
            }
            if (c == '/' && pos + 1 < length && data[pos + 1] == '>') {
                pos += 2;
                visitor.startTagCloseNoData(data, nameStart, nameLength);
                return;
            }
            if (c == '/') {
                pos++;
                continue;
            }
            int attrStart = pos;
            // A name ends at whitespace, '=', '>' or "/>". A name with no '=' after it, like
            // "checked", goes to attributeNameNoValue.
            while (pos < length && !Character.isWhitespace(data[pos]) && data[pos] != '='
                    && data[pos] != '>' && !(data[pos] == '/' && pos + 1 < length && data[pos + 1] == '>')) {
                pos++;
            }
            int attrLength = pos - attrStart;
            skipWhitespace();
            if (pos < length && data[pos] == '=') {
                pos++;
                skipWhitespace();
                visitor.attributeNameWithValue(data, attrStart, attrLength);
                // A quoted value runs to the matching quote and may hold spaces or '>', and the
                // closing quote is skipped when present. An unquoted value ends at whitespace or
                // '>'.
                if (pos < length && (data[pos] == '"' || data[pos] == '\'')) {
                    char quote = data[pos++];
                    int valueStart = pos;
                    while (pos < length && data[pos] != quote) {
                        pos++;
                    }
                    visitor.attributeValue(data, valueStart, pos - valueStart);
                    if (pos < length) {
                        pos++;
                    }
                } else {
                    int valueStart = pos;
                    while (pos < length && !Character.isWhitespace(data[pos]) && data[pos] != '>') {
                        pos++;
                    }
                    visitor.attributeValue(data, valueStart, pos - valueStart);
                }
            } else {
                visitor.attributeNameNoValue(data, attrStart, attrLength);
            }
        }
        // input ended inside the tag
        visitor.startTagClose(data, nameStart, nameLength);
    }

    private boolean isRawText(int nameStart, int nameLength) {
        String name = new String(data, nameStart, nameLength);
        return name.equalsIgnoreCase("script") || name.equalsIgnoreCase("style");
    }

    /** Index of s (compared ignoring case) at or after from, or length when absent. */
    private int indexOfIgnoreCase(String s, int from) {
        int n = s.length();
        for (int i = from; i + n <= length; i++) {
            if (new String(data, i, n).equalsIgnoreCase(s)) {
                return i;
            }
        }
        return length;
    }

    private void skipWhitespace() {
        while (pos < length && Character.isWhitespace(data[pos])) {
            pos++;
        }
    }

    /**
     * Patterns are written in upper case. Returns false when fewer than s.length() characters
     * remain.
     */
    private boolean startsWith(String s) {
        if (pos + s.length() > length) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (Character.toUpperCase(data[pos + i]) != s.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /** Index of s at or after from, or length when absent. */
    private int indexOf(String s, int from) {
        int n = s.length();
        for (int i = from; i + n <= length; i++) {
            int j = 0;
            while (j < n && data[i + j] == s.charAt(j)) {
                j++;
            }
            if (j == n) {
                return i;
            }
        }
        return length;
    }
}
