/*
 * Pauses playback when the view is hidden, but only in preview mode.
 */
package com.mirivio.android.audio.ui

class AudiobookPreviewViewHandler(
    private val isPreview: Boolean,
    private val audioBookPlaybackHandler: AudiobookPlaybackHandler
) {
    fun onViewHidden() {
        if (isPreview) {
            audioBookPlaybackHandler.pause()
        }
    }
}
