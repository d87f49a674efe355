/*
 * Singleton UI event with no data; because INSTANCE is the only object, equals needs only a type
 * check and hashCode can return a constant.
 */
package com.mirivio.audiobook_player.ui.model;

public final class UndoUserScrollSeeking implements AudiobookPlayerUIEvent {
    public static final UndoUserScrollSeeking INSTANCE = new UndoUserScrollSeeking();

    private UndoUserScrollSeeking() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof UndoUserScrollSeeking) ? false : true;
        }
    }

    public int hashCode() {
        return -1394620038;
    }

    public String toString() {
        return "UndoUserScrollSeeking";
    }
}
