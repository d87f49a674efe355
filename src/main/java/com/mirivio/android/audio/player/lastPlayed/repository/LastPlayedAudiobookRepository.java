/*
 * Contract to read and save the last played audiobook's product id as a string.
 */
package com.mirivio.android.audio.player.lastPlayed.repository;

public interface LastPlayedAudiobookRepository {
    String getLastPlayedAudiobook();
    void saveLastPlayedAudiobook(String productId);
}
