/*
 * Data-free singleton UI event; the private constructor leaves INSTANCE as the only object, and
 * the type-based equals and fixed hashCode agree with that.
 */
package com.mirivio.audiobook_player.ui.model;

public final class ClosePlayer implements AudiobookPlayerUIEvent {
    public static final ClosePlayer INSTANCE = new ClosePlayer();

    private ClosePlayer() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof ClosePlayer) ? false : true;
        }
    }

    public int hashCode() {
        return -949693659;
    }

    public String toString() {
        return "ClosePlayer";
    }
}
