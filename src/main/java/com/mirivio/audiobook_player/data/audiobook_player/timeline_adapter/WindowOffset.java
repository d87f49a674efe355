/*
 * Immutable value pairing a window index with an offset past that window's start, compared and
 * hashed by both fields.
 */
package com.mirivio.audiobook_player.data.audiobook_player.timeline_adapter;

/** Result of mapping from an absolute timeline to a window index and offset within it. */
public final class WindowOffset {
    private final int windowIndex;
    /**
     * Distance past the start of the window at windowIndex, in the unit of the timeline that was
     * mapped.
     */
    private final long offsetPastWindow;

    public WindowOffset(int windowIndex, long offsetPastWindow) {
        this.windowIndex = windowIndex;
        this.offsetPastWindow = offsetPastWindow;
    }

    public final int getWindowIndex() {
        return windowIndex;
    }

    public final long getOffsetPastWindow() {
        return offsetPastWindow;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof WindowOffset)) {
            return false;
        } else {
            WindowOffset other = (WindowOffset)o;
            // The index is checked first; offsets are then compared by exact long equality.
            if (this.windowIndex != other.windowIndex) {
                return false;
            } else {
                return this.offsetPastWindow == other.offsetPastWindow;
            }
        }
    }

    /**
     * Mixes both fields as 31 times the index hash plus the offset hash, so equal objects hash
     * alike; for example index 2 and offset 5 give 2 * 31 + 5 = 67.
     */
    public int hashCode() {
        int windowIndexHash = Integer.hashCode(this.windowIndex);
        return windowIndexHash * 31 + Long.hashCode(this.offsetPastWindow);
    }

    public String toString() {
        return "WindowOffset(windowIndex=" + this.windowIndex + ", offsetPastWindow=" + this.offsetPastWindow + ")";
    }
}
