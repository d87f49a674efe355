/*
 * Stores one Audiobook as a JSON string under a single preferences key in a DataStore, using the
 * injected Json instance. Reads come either once, through a suspend call, or continuously, through
 * a Flow that emits again on each DataStore change. A missing, empty or undecodable value yields
 * null rather than an exception. Save and clear edit the same key and return the resulting
 * Preferences.
 */
package com.mirivio.audiobook_player.data.audiobook_data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.mirivio.audiobook_player.domain.model.Audiobook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class AudiobookDataSource(
    private val preferencesDataStore: DataStore<Preferences>,
    private val json: Json
) {
    private object PreferencesKeys {
        val AUDIOBOOK_JSON = stringPreferencesKey("audiobook_json")
    }

    suspend fun getAudiobook(): Audiobook? = withContext(Dispatchers.IO) {
        // A failure reading the DataStore is treated the same as having no stored book.
        val preferences = try {
            preferencesDataStore.data.first()
        } catch (_: Exception) {
            null
        }
        val jsonString = preferences?.get(PreferencesKeys.AUDIOBOOK_JSON)

        if (jsonString.isNullOrEmpty()) {
            return@withContext null
        }

        return@withContext try {
            json.decodeFromString<Audiobook>(jsonString)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Only decoding errors are caught here, so errors from the DataStore itself reach the
     * collector.
     */
    fun getAudiobookFlow(): Flow<Audiobook?> = preferencesDataStore.data.map { preferences ->
        val audiobookJson = preferences[PreferencesKeys.AUDIOBOOK_JSON]
        if (audiobookJson.isNullOrEmpty()) {
            return@map null
        }

        try {
            json.decodeFromString<Audiobook>(audiobookJson)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * There is only one key, so this replaces any book saved earlier.
     */
    suspend fun saveAudiobook(audiobook: Audiobook): Preferences = withContext(Dispatchers.IO) {
        preferencesDataStore.edit { preferences ->
            preferences[PreferencesKeys.AUDIOBOOK_JSON] = json.encodeToString(Audiobook.serializer(), audiobook)
        }
    }

    suspend fun clearAudiobook(): Preferences = withContext(Dispatchers.IO) {
        preferencesDataStore.edit { preferences ->
            preferences.remove(PreferencesKeys.AUDIOBOOK_JSON)
        }
    }
}
