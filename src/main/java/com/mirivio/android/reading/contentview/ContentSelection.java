/*
 * Immutable record of a text selection: start and end node indices with character offsets, plus
 * the selected text. Two selections are equal when all five values match, with text compared
 * null-safely.
 */
package com.mirivio.android.reading.contentview;

import android.text.TextUtils;

public class ContentSelection {
    private final String text;
    private final int startNodeIndex;
    private final int startOffset;
    private final int endNodeIndex;
    private final int endOffset;

    public ContentSelection(int startNodeIndex, int startOffset, int endNodeIndex, int endOffset, String text) {
        this.startNodeIndex = startNodeIndex;
        this.startOffset = startOffset;
        this.endNodeIndex = endNodeIndex;
        this.endOffset = endOffset;
        this.text = text;
    }

    public int getStartNodeIndex() {
        return startNodeIndex;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndNodeIndex() {
        return endNodeIndex;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        // String.valueOf gives "null" rather than throwing when text is null.
        return String.valueOf(text);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContentSelection)) {
            return false;
        }
        ContentSelection oContentSelection = (ContentSelection)o;
        if (oContentSelection.startNodeIndex != startNodeIndex || oContentSelection.startOffset != startOffset) {
            return false;
        }
        if (oContentSelection.endNodeIndex != endNodeIndex || oContentSelection.endOffset != endOffset) {
            return false;
        }
        if (!TextUtils.equals(oContentSelection.text, text)) {
            return false;
        }
        return true;
    }

    /**
     * Reports only the start position and the text length; a null text gives length 0 and prints
     * as 'null'.
     */
    public String print() {
        int length = text != null ? text.length() : 0;
        return "index=" + getStartNodeIndex() + ", offset=" + getStartOffset() + ", length=" + length + ", Text= '" + getText() + "'";
    }
}
