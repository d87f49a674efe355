/*
 * Singleton UI event with no fields; equals checks only the type, and because INSTANCE is the only
 * object the constant hashCode stays consistent.
 */
package com.mirivio.audiobook_player.ui.model;

public final class OpenShareMenuItem implements AudiobookPlayerUIEvent {
    public static final OpenShareMenuItem INSTANCE = new OpenShareMenuItem();

    private OpenShareMenuItem() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof OpenShareMenuItem) ? false : true;
        }
    }

    public int hashCode() {
        return -42423533;
    }

    public String toString() {
        return "OpenShareMenuItem";
    }
}
