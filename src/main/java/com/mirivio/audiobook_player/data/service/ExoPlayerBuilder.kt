/*
 * Builds an ExoPlayer tuned for spoken audio, with long buffers, audio focus handling and a
 * progressive media source that reads through the custom data source factory.
 */
package com.mirivio.audiobook_player.data.service

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.mirivio.audiobook_player.data.datasource.CustomDataSourceFactory

internal class ExoPlayerBuilder(
    private val context: Context,
    private val customDataSourceFactory: CustomDataSourceFactory
) {

    internal fun build(): ExoPlayer {
        // Buffers at least 50 s and up to 10 min ahead. Playback starts once 5 s is buffered, or
        // 10 s after a rebuffer, and time thresholds win over size limits.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                50 * 1000,
                10 * 60 * 1000,
                5 * 1000, 10 * 1000
            )
            .setBackBuffer(60 * 1000, true)
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()

        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
            .setUsage(C.USAGE_MEDIA)
            .build()

        return ExoPlayer.Builder(context)
            .setSeekBackIncrementMs(10_000) // 10s
            .setSeekForwardIncrementMs(10_000) // 10s
            .setUseLazyPreparation(false)
            .setLoadControl(loadControl)
            .setAudioAttributes(audioAttributes, true)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .setHandleAudioBecomingNoisy(true)
            .setSkipSilenceEnabled(false)
            .setMediaSourceFactory(this.getMediaSourceFactory())
            .build()
    }

    /**
     * Every media item is loaded as a progressive stream through customDataSourceFactory.
     */
    private fun getMediaSourceFactory(): MediaSource.Factory = ProgressiveMediaSource.Factory(customDataSourceFactory)
}
