/*
 * Builds the two custom media session buttons, skip back 10 and skip forward 10, in that order.
 * Each carries a SessionCommand with a fixed action string and an empty Bundle, so whatever
 * handles these commands must match those exact strings. It also has a localized display name from
 * the Context, and a slot that places it in the back or forward position of the controls.
 */
package com.mirivio.audiobook_player.data.service.media_session

import android.content.Context
import android.os.Bundle

import androidx.media3.session.CommandButton
import androidx.media3.session.SessionCommand

import com.mirivio.audiobook_player.R

class MediaSessionButtonBuilder(
    private val context: Context,
) {
    fun build(): List<CommandButton> = listOf(
        getSkipBackward10Button(),
        getSkipForward10Button(),
    )

    private fun getSkipForward10Button(): CommandButton = CommandButton.Builder(CommandButton.ICON_SKIP_FORWARD_10)
        .setSessionCommand(SessionCommand("com.mirivio.audiobook_player.SKIP_FORWARD_10", Bundle.EMPTY))
        .setDisplayName(context.getString(R.string.audiobook_player_skip_forward_10_display_name))
        .setSlots(CommandButton.SLOT_FORWARD)
        .build()

    private fun getSkipBackward10Button(): CommandButton = CommandButton.Builder(CommandButton.ICON_SKIP_BACK_10)
        .setSessionCommand(SessionCommand("com.mirivio.audiobook_player.SKIP_BACKWARD_10", Bundle.EMPTY))
        .setDisplayName(context.getString(R.string.audiobook_player_skip_backward_10_display_name))
        .setSlots(CommandButton.SLOT_BACK)
        .build()
}
