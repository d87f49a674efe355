/*
 * Turns a stream of audiobook playback events into listening sessions and reports each one when it
 * closes. consume compares every event with the one before it. A session opens when playback
 * starts on a different book or resumes after a non-playing state. It closes on a
 * playing-to-not-playing change or an ENDED state. Opening a session loads the library item on the
 * IO dispatcher and records the start time and percentage. Closing one records consumption time
 * and, for subscription items, sends the session data. onStop hands any open session to the
 * enqueue use case and clears everything.
 */
package com.mirivio.android.frankie.audiobook_player.consumer.reading_session

import android.util.Log
import com.garridex.readerlibrary.util.DateUtil
import com.mirivio.android.content.library.item.LibraryItem
import com.mirivio.android.frankie.audiobook_player.consumer.AudiobookPlayerEventStreamConsumer
import com.mirivio.android.providers.api.onestore.readingSessions.ReadingSessionDataSender
import com.mirivio.android.providers.content.SaxLiveContentProvider
import com.mirivio.android.screens.rateAndReview.AppRateAndReviewDialogManager
import com.mirivio.audiobook_player.domain.model.PlayerPlaybackState
import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ReadingSessionEventStreamConsumer(
    private val saxLiveContentProvider: SaxLiveContentProvider,
    private val readingSessionDataSender: ReadingSessionDataSender,
    private val appRateAndReviewDialogManager: AppRateAndReviewDialogManager,
    private val enqueueEndReadingSessionUseCase: EnqueueEndReadingSessionUseCase,
    private val ioDispatcher: CoroutineDispatcher
) : AudiobookPlayerEventStreamConsumer {
    private val tag: String = ReadingSessionEventStreamConsumer::class.java.simpleName
    /**
     * The last event consumed, used to detect transitions between playing and not playing; null
     * before the first event and after onStop.
     */
    private var previousEvent: AudiobookPlaybackEvent? = null
    /**
     * Kept after a session ends, so that resuming the same book is not mistaken for a book change;
     * only onStop clears it.
     */
    private var currentlyPlayingAudiobook: LibraryItem? = null
    /**
     * Together with startPercentage, a non-null value marks an open session; both are reset to
     * null when that session is reported.
     */
    private var startedUtc: String? = null
    private var startPercentage: Float? = null

    override suspend fun consume(nextEvent: AudiobookPlaybackEvent) {
        if (isNewSession(nextEvent)) {
            previousEvent?.let {
                if (hasSessionToEnd()) {
                    // Closes the old session using the previous event's position, for example when
                    // playback switches straight from one book to another.
                    endCurrentSession(it)
                }
            }
            startNewSession(nextEvent)
            previousEvent = nextEvent
            // Returning here keeps the event that opened the session from also being checked as a
            // session end.
            return
        }

        if (shouldEndCurrentSession(nextEvent)) {
            endCurrentSession(nextEvent)
        }

        previousEvent = nextEvent
    }

    private suspend fun startNewSession(event: AudiobookPlaybackEvent) {
        currentlyPlayingAudiobook = withContext(ioDispatcher) { saxLiveContentProvider.getLibraryItem(event.audiobook.id) }
        startedUtc = DateUtil.getCurrentDateTimeFormatUTC()
        startPercentage = getPercentage(event, currentlyPlayingAudiobook)

        Log.i(tag, "STARTED new reading session for audiobookId=${event.audiobook.id} at $startedUtc with startPercentage=$startPercentage")
    }

    private suspend fun endCurrentSession(event: AudiobookPlaybackEvent) {
        // These guards make a second stop or end with no open session a no-op.
        val startTime = startedUtc ?: return
        val startPct = startPercentage ?: return
        val audiobook = currentlyPlayingAudiobook ?: return

        val endedUtc = DateUtil.getCurrentDateTimeFormatUTC()
        // A finished book always reports 100% at the end of its session, whatever the player's
        // position is.
        val endedPct = if (audiobook.readingStatus.isFinished) {
            1f
        } else {
            getPercentage(event, audiobook)
        }

        withContext(ioDispatcher) {
            appRateAndReviewDialogManager.recordContentConsumptionTime(startTime, endedUtc)

            // Only subscription items report the session to the server
            if (audiobook.isSubscriptionItem) {
                readingSessionDataSender.sessionEnded(
                    UUID.randomUUID().toString(),
                    startPct,
                    endedPct,
                    startTime,
                    endedUtc,
                    audiobook.id
                )
            }
        }

        // currentlyPlayingAudiobook is deliberately left set here so that isNewSession can still
        // compare book ids.
        startedUtc = null
        startPercentage = null

        Log.i(
            tag,
            "ENDED reading session for audiobookId=${audiobook.id} at $endedUtc with startPercentage=$startPct and endedPercentage=$endedPct"
        )
    }

    private fun shouldEndCurrentSession(nextEvent: AudiobookPlaybackEvent): Boolean {
        val isPlaybackEnded = nextEvent.playbackState == PlayerPlaybackState.ENDED

        // This counts as a stop only when the previous event was playing, so repeated paused
        // events do not each close a session.
        val isPlaybackStopped = previousEvent?.let {
            it.playbackState.isPlaying && !nextEvent.playbackState.isPlaying
        } ?: false

        return isPlaybackEnded || isPlaybackStopped
    }

    private fun isNewSession(nextEvent: AudiobookPlaybackEvent): Boolean {
        val currentId = currentlyPlayingAudiobook?.id
        return when {
            (currentId == null || currentId != nextEvent.audiobook.id) && nextEvent.playbackState.isPlaying -> true
            // Resuming the same book after a pause or stop also starts a fresh session.
            previousEvent?.let { !it.playbackState.isPlaying && nextEvent.playbackState.isPlaying } ?: false -> true
            else -> false
        }
    }

    /**
     * Returns the position as a fraction rounded to two decimals. For example, 1234 of 5000 gives
     * 0.2468, which becomes 0.25. When the total duration is zero or negative, it falls back to
     * the library item's stored progress, or 0 if that item is missing.
     */
    private fun getPercentage(event: AudiobookPlaybackEvent, itemInLibrary: LibraryItem?): Float =
        if (event.totalDuration > 0) {
            val rawValue = event.currentPosition.toDouble() / event.totalDuration
            BigDecimal(rawValue)
                .setScale(2, RoundingMode.HALF_UP)
                .toFloat()
        } else {
            itemInLibrary?.progress?.toFloat() ?: 0f
        }

    private fun hasSessionToEnd(): Boolean =
        startedUtc != null && startPercentage != null && currentlyPlayingAudiobook != null

    /**
     * The end percentage comes from the last event seen, and the report is passed to the enqueue
     * use case rather than sent inline. All state is cleared afterwards, so the next playing event
     * starts a new session.
     */
    override fun onStop() {
        val playbackEvent = previousEvent
        val audiobook = currentlyPlayingAudiobook
        val startedUtc = startedUtc
        val startedPct = startPercentage
        if (playbackEvent != null && audiobook != null && startedUtc != null && startedPct != null) {
            Log.i(tag, "Stopping with active reading session, ending it now")
            enqueueEndReadingSessionUseCase.invoke(
                audiobookId = audiobook.id,
                startedUtc = startedUtc,
                endedUtc = DateUtil.getCurrentDateTimeFormatUTC(),
                startPercentage = startedPct,
                endPercentage = getPercentage(playbackEvent, audiobook),
                isSubscriptionItem = audiobook.isSubscriptionItem
            )
            this.startedUtc = null
            startPercentage = null
        }
        previousEvent = null
        currentlyPlayingAudiobook = null
    }
}
