/*
 * Repository that forwards each call directly to LastPlayedAudiobookSharedPreferences, with no
 * caching or transformation.
 */
package com.mirivio.android.audio.player.lastPlayed.repository

import com.mirivio.android.audio.player.lastPlayed.data.LastPlayedAudiobookSharedPreferences

class LastPlayedAudiobookRepositoryImpl(
    private val lastPlayedAudiobookSharedPreferences: LastPlayedAudiobookSharedPreferences
) : LastPlayedAudiobookRepository {

    override fun getLastPlayedAudiobook(): String? = lastPlayedAudiobookSharedPreferences.getLastPlayedAudiobook()

    /**
     * Return type is Unit, inferred from the delegate.
     */
    override fun saveLastPlayedAudiobook(contentId: String) =
        lastPlayedAudiobookSharedPreferences.saveLastPlayedAudiobook(contentId)
}
