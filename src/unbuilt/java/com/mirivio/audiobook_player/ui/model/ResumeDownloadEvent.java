/*
 * Data-free singleton UI event; the private constructor keeps INSTANCE unique, so the type-only
 * equals and the fixed hashCode both agree with identity.
 */
package com.mirivio.audiobook_player.ui.model;

public final class ResumeDownloadEvent implements AudiobookPlayerUIEvent {
    public static final ResumeDownloadEvent INSTANCE = new ResumeDownloadEvent();

    private ResumeDownloadEvent() {
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return !(other instanceof ResumeDownloadEvent) ? false : true;
        }
    }

    public int hashCode() {
        return -527268879;
    }

    public String toString() {
        return "ResumeDownloadEvent";
    }
}
