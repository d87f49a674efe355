/*
 * Keeps one connection between the app and the playback service's media session, and hands the
 * connected controller to the rest of the player. Every public entry point goes through
 * connectToMediaController. That method reuses a cached controller, joins a build that is still
 * pending, or starts a new asynchronous build. The cached controller and the pending future are
 * the shared state. setUpMediaController fills the first, the future callbacks clear the second,
 * and endPlayback tears down both. stop only resets the initializer and the published events.
 */
package com.mirivio.audiobook_player.data.media_controller_coordinator

import android.content.ComponentName
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.mirivio.audiobook_player.data.audiobook_player.AudiobookPlayerInitializer
import com.mirivio.audiobook_player.data.audiobook_player.LoggingPlayerListener
import com.mirivio.audiobook_player.data.progressive_download.DownloadStatePublisher
import com.mirivio.audiobook_player.data.service.AudiobookPlayerService
import com.mirivio.audiobook_player.domain.audiobook_player.MediaControllerManager
import com.mirivio.audiobook_player.domain.playback_event.PlaybackEventSink
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger

private const val LOG_TAG = "frankie-audiobook-player"

/**
 * ALl the code for managing MediaController is here.
 */
internal class MediaControllerCoordinator(
    private val context: Context,
    private val mediaControllerManager: MediaControllerManager,
    private val playerInitializer: AudiobookPlayerInitializer,
    private val playbackEventSink: PlaybackEventSink,
    private val downloadStatePublisher: DownloadStatePublisher,
    private val logger: AudiobookPlayerLogger,
    private val loggingPlayerListener: LoggingPlayerListener,
) {

    /**
     * Non-null only while a build is pending. Both callbacks reset it to null, so a connect after
     * a failed build starts a fresh one.
     */
    private var mediaControllerFuture: ListenableFuture<MediaController>? = null
    /**
     * Set only through setUpMediaController, which runs inside a connect callback, and cleared by
     * endPlayback. The fast path and isPlaying both read it.
     */
    private var mediaController: MediaController? = null

    /**
     * Connect to the MediaController
     */
    fun start() {
        logger.i(LOG_TAG, "Starting MediaControllerCoordinator")
        // Unlike ensurePlayerConnected, this path also starts the player initializer and the
        // logging listener once the controller arrives.
        connectToMediaController(::onControllerAvailable)
    }

    private fun connectToMediaController(connected: (MediaController) -> Unit) {
        logger.i(LOG_TAG, "Connecting to MediaController")
        // On the fast path the callback runs at once on the caller's thread. On the other two
        // paths it runs later, on the main executor.
        mediaController?.let {
            connected(it)
            logger.i(LOG_TAG, "MediaController already connected")
            return
        }
        if (mediaControllerFuture != null) {
            logger.i(LOG_TAG, "MediaController connection already in progress")
            // Each caller that arrives during a build adds its own callback to the same future.
            // All of them get the same controller, and no second build starts.
            Futures.addCallback(
                mediaControllerFuture!!,
                getFutureCallback(connected),
                ContextCompat.getMainExecutor(context)
            )
            return  // Already trying to connect
        }
        // The token names AudiobookPlayerService, so the controller binds to that service's
        // session.
        val sessionToken = SessionToken(
            context.applicationContext,
            ComponentName(context.applicationContext, AudiobookPlayerService::class.java)
        )
        mediaControllerFuture =
            MediaController.Builder(context.applicationContext, sessionToken).buildAsync()
        logger.i(LOG_TAG, "Attempting to connect to MediaController")
        mediaControllerFuture?.let {
            Futures.addCallback(
                it,
                getFutureCallback(connected),
                ContextCompat.getMainExecutor(context)
            )
        }
    }

    private fun getFutureCallback(connected: (MediaController) -> Unit) =
        object : FutureCallback<MediaController> {
            private val ownFuture = mediaControllerFuture

            // onSuccess does not cache the controller itself. It is cached only because every
            // callback passed in here calls setUpMediaController.
            override fun onSuccess(controller: MediaController?) {
                logger.i(LOG_TAG, "Successfully connected to MediaController")
                controller?.let { nonNullController ->
                    connected(nonNullController)
                } ?: run {
                    logger.nonFatal(
                        LOG_TAG,
                        "MediaController is null after successful connection"
                    )
                }
                // This is cleared after each callback runs. When several callbacks share one
                // future, the first one to finish clears it, and the rest still receive the
                // controller.
                mediaControllerFuture = null
            }

            override fun onFailure(throwable: Throwable) {
                logger.nonFatal(LOG_TAG, "Failed to connect to MediaController", throwable)
                if (mediaControllerFuture === ownFuture) {
                    mediaControllerFuture = null
                }
            }
        }

    /**
     * Ensures the MediaController is connected and available.
     */
    fun ensurePlayerConnected() {
        logger.i(LOG_TAG, "Ensuring MediaController is connected via MediaControllerCoordinator")
        connectToMediaController { controller ->
            setUpMediaController(controller)
            logger.i(
                LOG_TAG,
                "Ensured MediaController is connected via MediaControllerCoordinator"
            )
        }
    }

    private fun onControllerAvailable(controller: MediaController) {
        logger.i(LOG_TAG, "MediaController is available")
        setUpMediaController(controller)
        playerInitializer.start()
        loggingPlayerListener.initialize()
        logger.i(LOG_TAG, "MediaController is now available and player initialized")
    }

    /**
     * Attaches the controller to the manager and caches it here, so later connects take the fast
     * path instead of building again.
     */
    private fun setUpMediaController(mediaController: MediaController) {
        mediaControllerManager.attachController(mediaController)
        this.mediaController = mediaController
    }

    /**
     * Leaves the controller connected and cached, so a later connect reuses it without a new
     * build.
     */
    fun stop() {
        playerInitializer.stop()
        // Clear the playback event flow
        playbackEventSink.clearEvent()
        downloadStatePublisher.clearEvent()
    }

    fun endPlayback() {
        mediaController?.stop()
        mediaControllerManager.detachController()
        // A pending build has its eventual controller released and is then cancelled. With the
        // field set to null, the next connect starts from scratch.
        mediaControllerFuture?.let {
            MediaController.releaseFuture(it)
        }
        mediaControllerFuture?.cancel(true)
        mediaControllerFuture = null
        mediaController?.release()
        mediaController = null
        // Clear the playback event flow
        playbackEventSink.clearEvent()
        downloadStatePublisher.clearEvent()

        logger.i(
            LOG_TAG,
            "MediaControllerCoordinator ended playback and released resources"
        )
    }

    fun isPlaying(): Boolean {
        // Returns false whenever no controller is cached, for example before the first build
        // completes or after endPlayback.
        return mediaController?.isPlaying ?: false
    }

    fun connectAndResume() {
        logger.i(
            LOG_TAG,
            "Connecting to MediaController and resuming playback if not already playing"
        )
        connectToMediaController { controller ->
            setUpMediaController(controller)
            // isPlaying reads the controller cached just above. A session that is already playing
            // is left alone, and only an idle one gets the initializer and listener started again.
            if (!isPlaying()) {
                playerInitializer.start()
                loggingPlayerListener.initialize()
            }
            logger.i(LOG_TAG, "Connected and resumed playback")
        }
    }
}
