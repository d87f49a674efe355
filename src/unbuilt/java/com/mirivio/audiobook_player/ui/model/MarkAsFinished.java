/*
 * Singleton UI event without data; it keeps Object's identity equals, which is enough because
 * INSTANCE is its only object.
 */
package com.mirivio.audiobook_player.ui.model;

public final class MarkAsFinished implements AudiobookPlayerUIEvent {
    public static final MarkAsFinished INSTANCE = new MarkAsFinished();

    private MarkAsFinished() {
    }
}
