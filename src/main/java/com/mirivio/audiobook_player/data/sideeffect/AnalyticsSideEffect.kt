/*
 * Reports play, pause and seek actions to the UI event listener as analytics data built from
 * playback events, running each report on the default dispatcher. play and pause share a listening
 * start time: play records it, and pause turns the elapsed time into whole seconds and clears it.
 * A pause therefore reports a non-zero time only after a recorded play. The stored audiobook id
 * clears that start time when a different book plays. The seek reports read the latest non-null
 * event from the playback event stream rather than taking one as an argument.
 */
package com.mirivio.audiobook_player.data.sideeffect

import com.mirivio.audiobook_player.domain.playback_event.PlaybackEventSource
import com.mirivio.audiobook_player.output_event.playback.AudiobookPlaybackEvent
import com.mirivio.audiobook_player.output_event.playback.isPlaying
import com.mirivio.audiobook_player.output_event.ui.AudiobookUIEventListener
import com.mirivio.audiobook_player.ui.AudiobookAnalyticsData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class AnalyticsSideEffect(
    private val uiEventListener: AudiobookUIEventListener,
    private val eventStream: PlaybackEventSource
) {

    /**
     * 0 means no listening session is running. Otherwise it holds the wall-clock milliseconds of
     * the last reported play.
     */
    private var mStartedListening: Long = 0
    private var mAudiobookId: String? = null

    suspend fun play(event: AudiobookPlaybackEvent) {
        withContext(Dispatchers.Default) {
            // Switching books clears the start time, so the one-second repeat guard below cannot
            // suppress the first play of a new book.
            if (mAudiobookId != event.audiobook.id) {
                mAudiobookId = event.audiobook.id
                // reset time
                mStartedListening = 0
            }

            // ignore repeated play events for the same audiobook within one second
            if (mAudiobookId == event.audiobook.id && mStartedListening != 0L && System.currentTimeMillis() - mStartedListening < 1000) return@withContext
            // Non-playing events neither start the timer nor send a report.
            if (!event.isPlaying) return@withContext
            mStartedListening = System.currentTimeMillis()
            uiEventListener.onPlayButtonHit(
                AudiobookAnalyticsData.fromAudiobookPlaybackEvent(event, event.sleepTimerEvent)
            )
        }
    }

    suspend fun pause(event: AudiobookPlaybackEvent) {
        withContext(Dispatchers.Default) {
            // Integer division truncates, so 2750 ms elapsed gives 2 seconds. A pause without a
            // recorded play reports 0.
            val listenedSeconds = if (mStartedListening != 0L) (System.currentTimeMillis() - mStartedListening) / 1000 else 0
            // Clearing here means a second pause in a row reports 0, and the next play starts a
            // fresh session.
            mStartedListening = 0
            uiEventListener.onPauseButtonHit(
                AudiobookAnalyticsData.fromAudiobookPlaybackEvent(event, event.sleepTimerEvent).copy(
                    isPlaying = event.isPlaying,
                    secondsListened = listenedSeconds
                )
            )
        }
    }

    suspend fun seekForward(durationSeconds: Long) {
        withContext(Dispatchers.Default) {

            // first() suspends until the stream holds a non-null event, then uses only that one.
            val event = (eventStream.playbackEventStream.filterNotNull().first())
            // Dividing by 1000 gives whole seconds: 125400 becomes 125, and with a duration of 30
            // the target is 155.
            val seekFrom = event.currentPosition / 1000
            val seekTo = seekFrom + durationSeconds
            uiEventListener.onNextChapterButtonHit(
                AudiobookAnalyticsData.fromAudiobookPlaybackEvent(event, event.sleepTimerEvent)
                    .copy(
                        fromTime = seekFrom.toString(),
                        toTime = seekTo.toString(),
                        isPlaying = event.isPlaying
                    )
            )
        }
    }

    suspend fun seekBackward(durationSeconds: Long) {
        withContext(Dispatchers.Default) {
            val event = (eventStream.playbackEventStream.filterNotNull().first())
            val seekFrom = event.currentPosition / 1000
            // The reported target is clamped at zero, so seeking back 30 from 10 reports 0 instead
            // of -20.
            val seekTo = seekFrom - durationSeconds
            uiEventListener.onPreviousChapterButtonHit(
                AudiobookAnalyticsData.fromAudiobookPlaybackEvent(event, event.sleepTimerEvent)
                    .copy(
                        fromTime = seekFrom.toString(),
                        toTime = seekTo.coerceAtLeast(0).toString(),
                        isPlaying = event.isPlaying
                    )
            )
        }
    }

}
