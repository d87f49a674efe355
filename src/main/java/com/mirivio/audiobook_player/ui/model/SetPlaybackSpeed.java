/*
 * UI event carrying a requested playback speed as a float, stored as given with no range check.
 */
package com.mirivio.audiobook_player.ui.model;

public final class SetPlaybackSpeed implements AudiobookPlayerUIEvent {
    private final float speed;

    public SetPlaybackSpeed(float speed) {
        this.speed = speed;
    }

    public final float getSpeed() {
        return this.speed;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SetPlaybackSpeed)) {
            return false;
        } else {
            SetPlaybackSpeed that = (SetPlaybackSpeed)other;
            // Float.compare is used instead of ==, so two NaN speeds count as equal while 0.0f and
            // -0.0f do not. Float.hashCode follows the same rules, keeping equals and hashCode
            // consistent.
            return Float.compare(this.speed, that.speed) == 0;
        }
    }

    public int hashCode() {
        return Float.hashCode(this.speed);
    }

    public String toString() {
        return "SetPlaybackSpeed(speed=" + this.speed + ")";
    }
}
