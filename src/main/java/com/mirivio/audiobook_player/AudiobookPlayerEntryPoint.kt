/*
 * Gives the host app one access point to the audiobook player: an intent for the player screen,
 * the playback event stream, stop operations and the player instance. Every collaborator is
 * resolved from Koin lazily through inject, so nothing is looked up until a member is first used,
 * and each lookup needs the player modules already loaded by
 * AudiobookInitialization.initKoinModules. The methods only delegate, and the stop calls are
 * suspend functions that must run in a coroutine.
 */
package com.mirivio.audiobook_player

import android.content.Context
import android.content.Intent
import com.mirivio.audiobook_player.data.progressive_download.DownloadEventDispatcher
import com.mirivio.audiobook_player.domain.ResumeAudiobookUseCase
import com.mirivio.audiobook_player.domain.StopPlaybackUserCase
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer
import com.mirivio.audiobook_player.domain.model.Audiobook
import com.mirivio.audiobook_player.domain.playback_event.PlaybackEventSource
import com.mirivio.audiobook_player.domain.use_case.StopAudiobookIfPlayingUseCase
import com.mirivio.audiobook_player.ui.AudiobookPlayerActivity
import com.mirivio.core.navigation.ActivityTransitionType
import org.koin.java.KoinJavaComponent.inject

class AudiobookPlayerEntryPoint() {
    /**
     * Lazy delegates: the first access resolves from the global Koin context and keeps that
     * instance for the lifetime of this object.
     */
    private val audioPlayer: AudiobookPlayer by inject(AudiobookPlayer::class.java)
    private val resumeAudiobookUseCase: ResumeAudiobookUseCase by inject(ResumeAudiobookUseCase::class.java)
    private val stopAudiobookUseCase: StopPlaybackUserCase by inject(StopPlaybackUserCase::class.java)
    private val stopAudiobookIfPlayingUseCase : StopAudiobookIfPlayingUseCase by inject(StopAudiobookIfPlayingUseCase::class.java)
    private val playbackEventSource: PlaybackEventSource by inject(PlaybackEventSource::class.java)
    private val downloadDispatcher: DownloadEventDispatcher by inject(DownloadEventDispatcher::class.java)

    //region AudioBook

    /**
     * Provides an intent to start the Audiobook Player screen
     * @param context The context
     * @param transitionType The transition type
     * @param audiobook The audiobook
     * @param position The initial playback position
     * @param downloadSizeLeft The remaining download size of the audiobook, or null when unknown
     * @return The intent to start the Audiobook Player screen
     */
    fun getPlayerScreenIntent(
        context: Context,
        transitionType: ActivityTransitionType,
        audiobook: Audiobook,
        position: Long,
        downloadSizeLeft: Long?
    ): Intent {
        // Builds the intent in AudiobookPlayerActivity, and a null download size is passed through
        // unchanged.
        return AudiobookPlayerActivity.getIntent(
            context = context,
            transitionType = transitionType,
            audiobook = audiobook,
            bookmarkInMs = position,
            downloadSizeLeft = downloadSizeLeft
        )
    }

//endregion

    //region Playback

    /**
     * Listens for playback event updates
     * @return State flow of different playback event states.
     */
    val audiobookPlaybackEventStream get() = playbackEventSource.playbackEventStream

    /**
     * Stops the audiobook playback if it's playing
     * @param audiobookId The audiobook ID
     */
    suspend fun stopPlaybackIfPlaying(audiobookId: String?) {
        // The nullable audiobookId is passed to the use case without any check here.
        stopAudiobookIfPlayingUseCase.invoke(audiobookId)
    }

    /**
     * Stops the audiobook playback
     */
    suspend fun stopPlayback() {
        stopAudiobookUseCase.invoke()
    }

//endregion

//region Audiobook player

    /**
     * Provides an instance of the AudiobookPlayer
     * @return The AudiobookPlayer instance
     */
    val audiobookPlayer: AudiobookPlayer get() = audioPlayer

//endregion
}
