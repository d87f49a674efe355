/*
 * Finds each bounded region in a string with a regular expression and rewrites its captured
 * content between start and end markers, taking the tags in turn. The pattern is compiled lazily
 * on first use and then reused.
 */
package com.mirivio.android.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Simple text decoder class for use with {@link java.util.regex.Pattern} strings
 * which match/contain content to be replaced.
 */
public class BoundedPatternDecoder {

    protected final String format;
    protected Pattern pattern;

    public BoundedPatternDecoder() {
        // Matches text between double braces, where the inner text may hold a single closing brace
        // not followed by another; group 1 captures the inner text.
        this("\\{\\{((?:[^\\}]+|(?:\\}[^\\}]+))*)\\}\\}");
    }

    public BoundedPatternDecoder(String format) {
        this.format = format;
    }

    protected Pattern getReplacementPattern() {
        if (pattern == null) {
            pattern = Pattern.compile(format);
        }
        return pattern;
    }

    public static class Tag {
        public final String start;
        public final String end;

        public Tag(String start, String end) {
            this.start = start;
            this.end = end;
        }
    }

    public String decodeAndSubstitute(String source, Tag[] replacementTagsInOrder) {
        // With no tags there is nothing to substitute, so null is returned.
        if (replacementTagsInOrder == null || replacementTagsInOrder.length == 0) {
            return null;
        }

        Pattern pattern = getReplacementPattern();
        Matcher matcher = pattern.matcher(source);
        int position = 0;
        int group = 0;
        StringBuilder sb = new StringBuilder(source.length());
        while (matcher.find()) {
            int start = matcher.start();
            sb.append(source, position, start);
            // Tags repeat in a cycle: with tags A and B, the first, second and third matches get
            // A, B and A.
            int iTag = (group++ % replacementTagsInOrder.length);
            sb.append(replacementTagsInOrder[iTag].start);
            String ir = matcher.group(1);
            // A custom format may leave group 1 unmatched, and then only the markers are written.
            if (ir != null) {
                sb.append(ir);
            }
            sb.append(replacementTagsInOrder[iTag].end);
            position = matcher.end();
        }
        String result = null;
        // A source with no match yields null rather than the unchanged text.
        if (group > 0) {
            if (position < source.length()) {
                sb.append(source, position, source.length());
            }
            result = sb.toString();
        }
        return result;
    }
}
