/*
 * Reports which AudioPlayerTheme is currently selected.
 */
package com.mirivio.audiobook_player.domain.theme_data;

public interface SelectedAudioPlayerTheme {
    public AudioPlayerTheme getCurrentTheme();
}
