/*
 * Stores and reads one content id in a private SharedPreferences file, so the last played
 * audiobook is remembered across app restarts.
 */
package com.mirivio.android.audio.player.lastPlayed.data

import android.content.Context
import android.content.SharedPreferences

class LastPlayedAudiobookSharedPreferences(private val context: Context) {

    private var prefs: SharedPreferences =
        context.getSharedPreferences(LAST_PLAYED_AUDIOBOOK_SHARED_PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Returns null when no id has been saved yet.
     */
    fun getLastPlayedAudiobook(): String? = prefs.getString(LAST_PLAYED_AUDIOBOOK_CONTENT_ID, null)

    fun saveLastPlayedAudiobook(contentId: String) {
        // commit() writes synchronously on the calling thread, so this call blocks until the write
        // finishes.
        prefs.edit().putString(LAST_PLAYED_AUDIOBOOK_CONTENT_ID, contentId).commit()
    }

    companion object {
        private const val LAST_PLAYED_AUDIOBOOK_SHARED_PREFERENCES = "LAST_PLAYED_AUDIOBOOK_SHARED_PREFERENCES"
        private const val LAST_PLAYED_AUDIOBOOK_CONTENT_ID = "LAST_PLAYED_AUDIOBOOK_CONTENT_ID"
    }
}
