/*
 * Logs player activity once initialize attaches it to the AudiobookPlayer. It writes an info line
 * for each batch of events, each playback state change and each position discontinuity, and
 * reports player errors as non-fatal. Batched event ids are turned into readable names by a lookup
 * that falls back to the raw number for ids it does not list.
 */
package com.mirivio.audiobook_player.data.audiobook_player

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.mirivio.audiobook_player.domain.audiobook_player.AudiobookPlayer
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger

internal class LoggingPlayerListener(
    private val audiobookPlayer: AudiobookPlayer,
    private val logger: AudiobookPlayerLogger,
) : Player.Listener {

    /**
     * Nothing is logged until this runs; constructing the listener does not register it.
     */
    fun initialize() {
        audiobookPlayer.addListener(this)
    }

    override fun onEvents(player: Player, events: Player.Events) {
        // events[it] returns the event id at position it, so a batch holding a timeline change and
        // a state change logs, for example, as "Player events: 2 - [EVENT_TIMELINE_CHANGED,
        // EVENT_PLAYBACK_STATE_CHANGED]".
        val eventNames = (0 until events.size()).map { getEventName(events[it]) }
        val message = "Player events: ${events.size()} - $eventNames"
        logger.i("frankie-audiobook-player", message)
    }

    /**
     * Maps each Player event constant to its own name; any id not listed here is logged as
     * UNKNOWN_EVENT followed by the number, so unmapped events still show up in the batch line.
     */
    private fun getEventName(event: Int): String {
        return when (event) {
            Player.EVENT_TIMELINE_CHANGED -> "EVENT_TIMELINE_CHANGED"
            Player.EVENT_MEDIA_ITEM_TRANSITION -> "EVENT_MEDIA_ITEM_TRANSITION"
            Player.EVENT_TRACKS_CHANGED -> "EVENT_TRACKS_CHANGED"
            Player.EVENT_IS_LOADING_CHANGED -> "EVENT_IS_LOADING_CHANGED"
            Player.EVENT_PLAYBACK_STATE_CHANGED -> "EVENT_PLAYBACK_STATE_CHANGED"
            Player.EVENT_PLAY_WHEN_READY_CHANGED -> "EVENT_PLAY_WHEN_READY_CHANGED"
            Player.EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED -> "EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED"
            Player.EVENT_IS_PLAYING_CHANGED -> "EVENT_IS_PLAYING_CHANGED"
            Player.EVENT_REPEAT_MODE_CHANGED -> "EVENT_REPEAT_MODE_CHANGED"
            Player.EVENT_SHUFFLE_MODE_ENABLED_CHANGED -> "EVENT_SHUFFLE_MODE_ENABLED_CHANGED"
            Player.EVENT_PLAYER_ERROR -> "EVENT_PLAYER_ERROR"
            Player.EVENT_POSITION_DISCONTINUITY -> "EVENT_POSITION_DISCONTINUITY"
            Player.EVENT_PLAYBACK_PARAMETERS_CHANGED -> "EVENT_PLAYBACK_PARAMETERS_CHANGED"
            Player.EVENT_AVAILABLE_COMMANDS_CHANGED -> "EVENT_AVAILABLE_COMMANDS_CHANGED"
            Player.EVENT_MEDIA_METADATA_CHANGED -> "EVENT_MEDIA_METADATA_CHANGED"
            Player.EVENT_PLAYLIST_METADATA_CHANGED -> "EVENT_PLAYLIST_METADATA_CHANGED"
            Player.EVENT_SEEK_BACK_INCREMENT_CHANGED -> "EVENT_SEEK_BACK_INCREMENT_CHANGED"
            Player.EVENT_SEEK_FORWARD_INCREMENT_CHANGED -> "EVENT_SEEK_FORWARD_INCREMENT_CHANGED"
            Player.EVENT_MAX_SEEK_TO_PREVIOUS_POSITION_CHANGED -> "EVENT_MAX_SEEK_TO_PREVIOUS_POSITION_CHANGED"
            Player.EVENT_TRACK_SELECTION_PARAMETERS_CHANGED -> "EVENT_TRACK_SELECTION_PARAMETERS_CHANGED"
            Player.EVENT_AUDIO_ATTRIBUTES_CHANGED -> "EVENT_AUDIO_ATTRIBUTES_CHANGED"
            Player.EVENT_AUDIO_SESSION_ID -> "EVENT_AUDIO_SESSION_ID"
            Player.EVENT_VOLUME_CHANGED -> "EVENT_VOLUME_CHANGED"
            Player.EVENT_SKIP_SILENCE_ENABLED_CHANGED -> "EVENT_SKIP_SILENCE_ENABLED_CHANGED"
            Player.EVENT_SURFACE_SIZE_CHANGED -> "EVENT_SURFACE_SIZE_CHANGED"
            Player.EVENT_VIDEO_SIZE_CHANGED -> "EVENT_VIDEO_SIZE_CHANGED"
            Player.EVENT_RENDERED_FIRST_FRAME -> "EVENT_RENDERED_FIRST_FRAME"
            Player.EVENT_CUES -> "EVENT_CUES"
            Player.EVENT_METADATA -> "EVENT_METADATA"
            Player.EVENT_DEVICE_INFO_CHANGED -> "EVENT_DEVICE_INFO_CHANGED"
            Player.EVENT_DEVICE_VOLUME_CHANGED -> "EVENT_DEVICE_VOLUME_CHANGED"
            else -> "UNKNOWN_EVENT($event)"
        }
    }

    /**
     * The state is logged as the raw Player state integer, not as a name, unlike the event batch
     * above.
     */
    override fun onPlaybackStateChanged(state: Int) {
        logger.i("frankie-audiobook-player", "Playback state changed: $state")
    }

    /**
     * Errors go through nonFatal with the exception attached, rather than as plain info lines, so
     * the failure carries its cause.
     */
    override fun onPlayerError(error: PlaybackException) {
        logger.nonFatal("frankie-audiobook-player", "Player error: ${error.message}", error)
    }

    /**
     * reason is logged as the raw discontinuity-reason integer, and both positions are printed
     * through PositionInfo's own string form.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        logger.i(
            "frankie-audiobook-player",
            "Position discontinuity: reason=$reason, from=$oldPosition, to=$newPosition",
        )
    }
}
