/*
 * Stores the playback speed as one float entry under a fixed key in a Preferences DataStore. Each
 * save overwrites the previous value. A read takes only the first emission of the data flow, which
 * is the current snapshot, and does not watch for later changes.
 */
package com.mirivio.audiobook_player.data.playback_speed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import kotlinx.coroutines.flow.first

internal class PlaybackSpeedDataSource(
    private val preferencesDataStore: DataStore<Preferences>,
) {
    companion object {
        private val PLAYBACK_SPEED_KEY = floatPreferencesKey("playback_speed")
    }

    suspend fun savePlaybackSpeed(speed: Float) {
        preferencesDataStore.edit { preferences ->
            preferences[PLAYBACK_SPEED_KEY] = speed
        }
    }

    // Falls back to normal speed when nothing has been saved yet
    suspend fun getPlaybackSpeed(): Float = (preferencesDataStore.data.first()[PLAYBACK_SPEED_KEY]
        ?: 1.0f)
}
