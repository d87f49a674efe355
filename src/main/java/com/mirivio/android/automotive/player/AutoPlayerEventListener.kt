/*
 * Restores and saves audiobook bookmarks by reacting to the player's batched events. Each onEvents
 * batch is logged and then updates startedPlaying and lastSeekMediaId. It launches a bookmark seek
 * when playback starts on an item not yet seeked, and a bookmark save when playback stops after
 * having started. Both run as coroutines on dispatcherMain, and exoTimelineAdapter converts
 * between the bookmark's single position and the player's window index and offset.
 */
package com.mirivio.android.automotive.player

import com.google.android.exoplayer2.Player
import com.garridex.readerlibrary.util.Log
import com.mirivio.android.audio.player.ExoTimelineAdapter
import com.mirivio.android.audio.ui.bookmark.SignalType
import com.mirivio.android.automotive.usecase.GetAudiobookBookmarkUseCase
import com.mirivio.android.automotive.usecase.SaveAudiobookBookmarkUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AutoPlayerEventListener (private val getAudiobookBookmarkUseCase: GetAudiobookBookmarkUseCase,
                                private val saveAudiobookBookmarkUseCase: SaveAudiobookBookmarkUseCase,
                                private val exoTimelineAdapter: ExoTimelineAdapter,
                                private val dispatcherMain: CoroutineContext) : Player.Listener {

    /**
     * Media id of the last item whose bookmark seek completed; null means the next play start
     * seeks again. It is set only inside the seek coroutine, after the player has moved.
     */
    private var lastSeekMediaId: String? = null
    /**
     * True once playback has started since the last save; it gates shouldSaveBookmark so a pause
     * with no play start before it saves nothing.
     */
    private var startedPlaying = false
    private val tag = this::class.java.simpleName
    private val serviceScope = CoroutineScope(Job() + dispatcherMain)

    @Suppress("CyclomaticComplexMethod")
    override fun onEvents(player: Player, events: Player.Events) {
        logEvents(player.currentMediaItem?.mediaId, events)

        if(events.contains(Player.EVENT_IS_PLAYING_CHANGED) && player.isPlaying)
            startedPlaying = true

        // Runs before the seek check, so a batch that both resets and starts playing sees a null
        // lastSeekMediaId and seeks.
        if(shouldResetLastSeekMediaId(events))
            lastSeekMediaId = null

        if(shouldSeekToBookmark(player, events))
            seekToBookMark(player)

        // startedPlaying is set above only while playing, and a save needs the player not playing,
        // so one batch never both sets and consumes it.
        if(shouldSaveBookmark(player, events))
        {
            val currentMediaItem = player.currentMediaItem
            currentMediaItem?.mediaId?.let { saveAudiobookBookmark(it) }
            // Cleared so that a later pause without a new play start does not save again.
            startedPlaying = false
        }
    }

    /**
     * True only when all seven events arrive in one batch; if any one is missing, lastSeekMediaId
     * keeps its value.
     */
    private fun shouldResetLastSeekMediaId(events:Player.Events): Boolean = (
                    events.contains(Player.EVENT_TIMELINE_CHANGED) &&
                    events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION) &&
                    events.contains(Player.EVENT_TRACKS_CHANGED) &&
                    events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED) &&
                    events.contains(Player.EVENT_IS_PLAYING_CHANGED) &&
                    events.contains(Player.EVENT_POSITION_DISCONTINUITY) &&
                    events.contains(Player.EVENT_AVAILABLE_COMMANDS_CHANGED))

    /**
     * True when playback just started and either no seek has completed yet or the current id
     * differs from the last one seeked; e.g. last 'a' and now 'b' gives true, while now 'a' gives
     * false.
     */
    private fun shouldSeekToBookmark(player: Player, events: Player.Events) : Boolean {
        if(events.contains(Player.EVENT_IS_PLAYING_CHANGED) && player.isPlaying)
        {
            val prevMediaId = lastSeekMediaId
            if (prevMediaId == null || prevMediaId != player.currentMediaItem?.mediaId )
                return true
        }
        return false
    }

    private fun seekToBookMark(player: Player)
    {
        serviceScope.launch {
            val adapter = exoTimelineAdapter
            val position: Long =
                getAudiobookBookmarkUseCase(player.currentMediaItem?.mediaId)
            // If the position cannot be converted, no seek happens and lastSeekMediaId stays
            // unchanged, so the next play start tries again.
            adapter.convertPosition(position)?.let {
                player.seekTo(it.windowIndex, it.positionInWindow)
                lastSeekMediaId = player.currentMediaItem?.mediaId
            }
        }
    }

    /**
     * Needs exactly two events in the batch, is-playing and play-when-ready changed, while the
     * player is not playing and playback had started; any third event in the same batch prevents
     * the save.
     */
    private fun shouldSaveBookmark(player: Player, events: Player.Events) : Boolean =
        !player.isPlaying &&
                events.size() == 2 &&
                events.contains(Player.EVENT_IS_PLAYING_CHANGED) &&
                events.contains(Player.EVENT_PLAY_WHEN_READY_CHANGED) &&
                startedPlaying


    private fun saveAudiobookBookmark(contentId: String) {
        serviceScope.launch {
            // Progress is read from exoTimelineAdapter when the coroutine runs, not when it was
            // launched.
            saveAudiobookBookmarkUseCase(contentId, exoTimelineAdapter.calculateProgress(), SignalType.SAVE_AND_SEND)
        }
    }

    private fun logEvents(mediaId: String?, events: Player.Events) {
        Log.i(tag, "mediaId: $mediaId")
        // Only events in this list are logged, in list order; other events in the batch produce no
        // line.
        val eventStrings = listOf(
            Player.EVENT_TIMELINE_CHANGED to "EVENT_TIMELINE_CHANGED",
            Player.EVENT_MEDIA_ITEM_TRANSITION to "EVENT_MEDIA_ITEM_TRANSITION",
            Player.EVENT_TRACKS_CHANGED to "EVENT_TRACKS_CHANGED",
            Player.EVENT_IS_LOADING_CHANGED to "EVENT_IS_LOADING_CHANGED",
            Player.EVENT_PLAYBACK_STATE_CHANGED to "EVENT_PLAYBACK_STATE_CHANGED",
            Player.EVENT_PLAY_WHEN_READY_CHANGED to "EVENT_PLAY_WHEN_READY_CHANGED",
            Player.EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED to "EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED",
            Player.EVENT_IS_PLAYING_CHANGED to "EVENT_IS_PLAYING_CHANGED",
            Player.EVENT_REPEAT_MODE_CHANGED to "EVENT_REPEAT_MODE_CHANGED",
            Player.EVENT_SHUFFLE_MODE_ENABLED_CHANGED to "EVENT_SHUFFLE_MODE_ENABLED_CHANGED",
            Player.EVENT_PLAYER_ERROR to "EVENT_PLAYER_ERROR",
            Player.EVENT_POSITION_DISCONTINUITY to "EVENT_POSITION_DISCONTINUITY",
            Player.EVENT_PLAYBACK_PARAMETERS_CHANGED to "EVENT_PLAYBACK_PARAMETERS_CHANGED",
            Player.EVENT_AVAILABLE_COMMANDS_CHANGED to "EVENT_AVAILABLE_COMMANDS_CHANGED",
            Player.EVENT_MEDIA_METADATA_CHANGED to "EVENT_MEDIA_METADATA_CHANGED",
            Player.EVENT_PLAYLIST_METADATA_CHANGED to "EVENT_PLAYLIST_METADATA_CHANGED",
            Player.EVENT_SEEK_BACK_INCREMENT_CHANGED to "EVENT_SEEK_BACK_INCREMENT_CHANGED",
            Player.EVENT_SEEK_FORWARD_INCREMENT_CHANGED to "EVENT_SEEK_FORWARD_INCREMENT_CHANGED",
            Player.EVENT_MAX_SEEK_TO_PREVIOUS_POSITION_CHANGED to "EVENT_MAX_SEEK_TO_PREVIOUS_POSITION_CHANGED",
            Player.EVENT_TRACK_SELECTION_PARAMETERS_CHANGED to "EVENT_TRACK_SELECTION_PARAMETERS_CHANGED"
        )

        eventStrings.forEach { (event, eventName) ->
            if (events.contains(event)) {
                Log.i(tag, "event: $eventName")
            }
        }
    }
}
