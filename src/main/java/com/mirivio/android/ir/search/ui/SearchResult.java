package com.mirivio.android.ir.search.ui;

/**
 * Immutable match location: a chapter plus start and end positions given as a DOM path and an
 * offset.
 */
public class SearchResult {
    /**
     * Chapter in which the match exists (0 based)
     */
    public final int chapter;
    /**
     * Text to display to user as found match
     */
    public final String match;
    /**
     * Start path and offset, then end path and offset. prevStart and prevEnd are stored as given.
     */
    public final String domStartPath;
    public final int startOffset;
    public final String domEndPath;
    public final int endOffset;
    public final int prevStart;
    public final int prevEnd;

    public SearchResult(int chapter, String match, String domStartPath,
                        int startOffset,
                        String domEndPath,
                        int endOffset,
                        int prevStart,
                        int prevEnd) {
        this.chapter = chapter;
        this.match = match;
        this.domStartPath = domStartPath;
        this.startOffset = startOffset;
        this.domEndPath = domEndPath;
        this.endOffset = endOffset;
        this.prevStart = prevStart;
        this.prevEnd = prevEnd;
    }

    /**
     * Returns string to display in result list
     */
    @Override
    public String toString() {
        return match;
    }
}
