/*
 * Dagger module that binds the LastPlayedAudiobookRepository interface to its implementation, so
 * consumers depend only on the interface.
 */
package com.mirivio.android.audio.player.lastPlayed.di

import com.mirivio.android.audio.player.lastPlayed.repository.LastPlayedAudiobookRepository
import com.mirivio.android.audio.player.lastPlayed.repository.LastPlayedAudiobookRepositoryImpl

import dagger.Module
import dagger.Provides

@Module
class LastPlayedAudiobookModule {

    /**
     * Returns the injected instance unchanged.
     */
    @Provides
    fun providesLastPlayedAudiobookRepository(impl: LastPlayedAudiobookRepositoryImpl): LastPlayedAudiobookRepository =
        impl
}
