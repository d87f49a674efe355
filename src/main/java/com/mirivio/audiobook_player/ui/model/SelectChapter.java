/*
 * UI event carrying one chapter index, passed through unchanged with no range check.
 */
package com.mirivio.audiobook_player.ui.model;

public final class SelectChapter implements AudiobookPlayerUIEvent {
    private final int chapterIndex;

    public SelectChapter(int chapterIndex) {
        this.chapterIndex = chapterIndex;
    }

    public final int getChapterIndex() {
        return this.chapterIndex;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SelectChapter)) {
            return false;
        } else {
            SelectChapter that = (SelectChapter)other;
            // Two events are equal exactly when their indices match, so SelectChapter(3) equals
            // another SelectChapter(3).
            return this.chapterIndex == that.chapterIndex;
        }
    }

    public int hashCode() {
        // Integer.hashCode returns the int itself, so index 3 hashes to 3.
        return Integer.hashCode(this.chapterIndex);
    }

    public String toString() {
        return "SelectChapter(chapterIndex=" + this.chapterIndex + ")";
    }
}
