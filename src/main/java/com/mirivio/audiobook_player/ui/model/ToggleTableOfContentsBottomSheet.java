/*
 * UI event holding a single show flag for the table of contents bottom sheet.
 */
package com.mirivio.audiobook_player.ui.model;

public final class ToggleTableOfContentsBottomSheet implements AudiobookPlayerUIEvent {
    private final boolean show;

    public ToggleTableOfContentsBottomSheet(boolean show) {
        this.show = show;
    }

    public final boolean getShow() {
        return this.show;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ToggleTableOfContentsBottomSheet)) {
            return false;
        } else {
            ToggleTableOfContentsBottomSheet that = (ToggleTableOfContentsBottomSheet)other;
            // Comparing only the flag means there are exactly two distinct values of this event,
            // one for true and one for false.
            return this.show == that.show;
        }
    }

    public int hashCode() {
        // Boolean.hashCode returns 1231 for true and 1237 for false, so equal events always share
        // a hash.
        return Boolean.hashCode(this.show);
    }

    public String toString() {
        return "ToggleTableOfContentsBottomSheet(show=" + this.show + ")";
    }
}
