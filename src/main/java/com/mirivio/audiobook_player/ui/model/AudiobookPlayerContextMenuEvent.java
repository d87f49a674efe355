/*
 * Contract for a context-menu entry: an int string resource id used as its label, plus the UI
 * event to dispatch when it is chosen.
 */
package com.mirivio.audiobook_player.ui.model;

public interface AudiobookPlayerContextMenuEvent {
    int getTitle();

    AudiobookPlayerUIEvent getEvent();
}
