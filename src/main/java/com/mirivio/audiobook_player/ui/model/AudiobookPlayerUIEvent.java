/*
 * Empty marker interface shared by every player UI event, so all of them can be passed and matched
 * as one family.
 */
package com.mirivio.audiobook_player.ui.model;

public interface AudiobookPlayerUIEvent {
}
