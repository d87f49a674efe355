package com.mirivio.android.automotive.service

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.analytics.Analytics
import com.mirivio.android.analytics.constants.events.AndroidAutoAnalyticsEventFactory
import com.mirivio.android.analytics.ga4analytics.GA4Analytics
import com.mirivio.android.audio.player.MediaSourceBuilder
import com.mirivio.android.audio.player.lastPlayed.usecase.GetLastPlayedAudiobookUseCase
import com.mirivio.android.audio.player.lastPlayed.usecase.SaveLastPlayedAudiobookUseCase
import com.mirivio.android.automotive.usecase.GetAudiobookFilesUseCase
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.providers.content.SaxLiveContentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Implementation of the [MediaSessionConnector.PlaybackPreparer] for intercepting the
 * playback action to configure the [ExoPlayer] instance before it is used.
 *
 * It is important to note that some of these methods are executed in the
 * context of the main thread. For this reason, any intensive work should be delegated
 * to a worker thread (in this case, inside [serviceScope])
 *
 */
class AutoPlaybackPreparer(
    private val getAudiobookFilesUseCase: GetAudiobookFilesUseCase,
    private val contentProvider: SaxLiveContentProvider,
    private val exoPlayer: ExoPlayer,
    private val mediaSourceBuilder: MediaSourceBuilder,
    private val getLastPlayedAudiobookUseCase: GetLastPlayedAudiobookUseCase,
    private val saveLastPlayedAudiobookUseCase: SaveLastPlayedAudiobookUseCase,
    private val analytics: Analytics,
    private val autoAnalyticsEventFactory: AndroidAutoAnalyticsEventFactory,
    private val dispatcherMain: CoroutineContext,
    private val gA4Analytics: GA4Analytics
) : MediaSessionConnector.PlaybackPreparer {
    /**
     * Maintain a CoroutineScope for repository calls. As example, when playback
     * starts, we will need to request the [LibraryItem] data
     * and the corresponding file paths of the track being played to add
     * these items to [ExoPlayer]
     */
    private val serviceScope = CoroutineScope(Job() + dispatcherMain)

    /**
     * Returning false leaves every custom command unhandled.
     */
    override fun onCommand(
        player: Player, command: String, extras: Bundle?, cb: ResultReceiver?
    ) = false

    /**
     * URI actions are not advertised, and onPrepareFromUri does nothing.
     */
    override fun getSupportedPrepareActions(): Long =
        PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH or
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH

    override fun onPrepare(playWhenReady: Boolean) {
        serviceScope.launch {
            //get media id for the last played book and resume playing
            val lastPlayedAudiobookMediaId = getLastPlayedAudiobookUseCase()
            // With no saved last played book, nothing is prepared.
            lastPlayedAudiobookMediaId?.let {
                onPrepareFromMediaId(lastPlayedAudiobookMediaId, playWhenReady, null)
            }
        }

    }

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {
        // Tracked before loading, so a start is counted even when preparation later fails.
        analytics.trackAutoPlaybackStarted()
        gA4Analytics.trackAutoPlaybackStarted(mediaId)
        serviceScope.launch {
            try {
                // If loading the files throws, the player is left untouched and the last played
                // book is not saved; the error is only logged.
                val audiobooks = getAudiobookFilesUseCase.invoke(mediaId)
                // playWhenReady is set before prepare() so playback starts as soon as the new
                // source is ready.
                exoPlayer.playWhenReady = playWhenReady
                // Stopping first drops whatever was playing before the new source replaces it.
                exoPlayer.stop()
                exoPlayer.setMediaSource(mediaSourceBuilder.buildMediaSource(audiobooks, mediaId))
                exoPlayer.prepare()
                //update last played audiobook
                saveLastPlayedAudiobookUseCase(mediaId)
            } catch (e: Exception) {
                Log.e(
                    AutoPlaybackPreparer::class.simpleName.toString(),
                    "Error while initializing playback " + e.message
                )
            }
        }
    }

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {
        serviceScope.launch {
            // Retrieve the downloaded audiobook contents inside the IO dispatcher.
            val downloadedAudiobookContents = withContext(Dispatchers.IO) { contentProvider.getDownloadedAudiobookContents() }
            // Get the corresponding content library items.
            val mediaItems = contentProvider.getLibraryItems(downloadedAudiobookContents)

            //Execute the match and play action and track the voice command result
            mediaItems.forEach {
                // The first downloaded item whose title appears anywhere in the spoken query wins,
                // ignoring case, so list order decides between overlapping titles.
                if (query.contains(it.content.title, true)) {
                    analytics.trackAutoVoiceCommandSuccess()
                    gA4Analytics.trackAutoVoiceCommandSuccess()
                    // This starts its own coroutine in the same scope and is not awaited.
                    onPrepareFromMediaId(it.content.id, playWhenReady, null)
                    // Leaving the coroutine here skips the failure tracking below, so each search
                    // records exactly one success or one failure.
                    return@launch
                }
            }
            // Reached only when no title matched, including when nothing is downloaded.
            analytics.trackAutoVoiceCommandFail()
            gA4Analytics.trackAutoVoiceCommandFail()
        }
    }

    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) = Unit
}
