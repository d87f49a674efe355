/*
 * UI event whose single boolean, show, selects between the two uses of the playback speed bottom
 * sheet.
 */
package com.mirivio.audiobook_player.ui.model;

public final class TogglePlaybackSpeedBottomSheet implements AudiobookPlayerUIEvent {
    private final boolean show;

    public TogglePlaybackSpeedBottomSheet(boolean show) {
        this.show = show;
    }

    public final boolean getShow() {
        return this.show;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TogglePlaybackSpeedBottomSheet)) {
            return false;
        } else {
            TogglePlaybackSpeedBottomSheet that = (TogglePlaybackSpeedBottomSheet)other;
            // Equality is decided by the flag alone, so there are only two distinct values of this
            // event.
            return this.show == that.show;
        }
    }

    public int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the two values always hash
        // differently.
        return Boolean.hashCode(this.show);
    }

    public String toString() {
        return "TogglePlaybackSpeedBottomSheet(show=" + this.show + ")";
    }
}
