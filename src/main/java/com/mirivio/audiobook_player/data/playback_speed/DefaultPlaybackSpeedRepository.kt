/*
 * Runs every playback speed read and write on the injected IO dispatcher, so callers can suspend
 * from the main thread while the data source accesses storage.
 */
package com.mirivio.audiobook_player.data.playback_speed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class DefaultPlaybackSpeedRepository(
    private val dataSource: PlaybackSpeedDataSource,
    private val ioDispatcher: CoroutineDispatcher,
) : PlaybackSpeedRepository {
    override suspend fun savePlaybackSpeed(speed: Float) = withContext(ioDispatcher) {
        dataSource.savePlaybackSpeed(speed)
    }

    override suspend fun getPlaybackSpeed(): Float = withContext(ioDispatcher) {
        dataSource.getPlaybackSpeed()
    }
}
