/*
 * Singleton UI event with no data; Object's identity equals suffices because only INSTANCE exists.
 */
package com.mirivio.audiobook_player.ui.model;

public final class SampleItemDetails implements AudiobookPlayerUIEvent {
    public static final SampleItemDetails INSTANCE = new SampleItemDetails();

    private SampleItemDetails() {
    }
}
