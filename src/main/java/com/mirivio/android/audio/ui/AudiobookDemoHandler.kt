/*
 * Pauses playback and resets the toolbar speed when the view is hidden, but only in demo mode.
 */
package com.mirivio.android.audio.ui

import com.mirivio.android.audio.ui.speed.AudiobookPlayerToolbarSpeedItem

class AudiobookDemoHandler(
    private val isDemo: Boolean,
    private val playbackHandler: AudiobookPlaybackHandler,
    private val toolbarSpeedItem: AudiobookPlayerToolbarSpeedItem
) {
    fun onViewHidden() {
        if (isDemo) {
            playbackHandler.pause()
            // Runs after pause, so the speed is back to its default before playback can resume.
            toolbarSpeedItem.resetSpeed()
        }
    }
}
