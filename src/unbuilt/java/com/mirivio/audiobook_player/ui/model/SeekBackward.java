/*
 * Data-free singleton UI event; equals checks only the type and hashCode returns a constant, both
 * consistent because INSTANCE is the only object.
 */
package com.mirivio.audiobook_player.ui.model;

public final class SeekBackward implements AudiobookPlayerUIEvent {
    public static final SeekBackward INSTANCE = new SeekBackward();

    private SeekBackward() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof SeekBackward) ? false : true;
        }
    }

    public int hashCode() {
        return -1581366321;
    }

    public String toString() {
        return "SeekBackward";
    }
}
