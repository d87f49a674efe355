/*
 * UI event carrying one boolean show flag for the sleep timer bottom sheet.
 */
package com.mirivio.audiobook_player.ui.model;

public final class ToggleSleepTimerBottomSheet implements AudiobookPlayerUIEvent {
    private final boolean show;

    public ToggleSleepTimerBottomSheet(boolean show) {
        this.show = show;
    }

    public final boolean getShow() {
        return this.show;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ToggleSleepTimerBottomSheet)) {
            return false;
        } else {
            ToggleSleepTimerBottomSheet that = (ToggleSleepTimerBottomSheet)other;
            // Only the flag is compared, so every event with the same show value is equal to every
            // other.
            return this.show == that.show;
        }
    }

    public int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, which stays in step with the
        // equality above.
        return Boolean.hashCode(this.show);
    }

    public String toString() {
        return "ToggleSleepTimerBottomSheet(show=" + this.show + ")";
    }
}
