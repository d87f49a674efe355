/*
 * A data-free UI event; as a data object, its toString is "ClosePlayer".
 */
package com.mirivio.audiobook_player.ui.model

data object ClosePlayer : AudiobookPlayerUIEvent
