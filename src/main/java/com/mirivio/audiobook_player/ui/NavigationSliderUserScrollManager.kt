/*
 * Tracks a user's drag on a navigation slider and publishes its start and target positions through
 * a state flow. scrollStarted records the start position and the resume flag, and scrollInProgress
 * publishes each target. scrollFinished then seeks or reports an out-of-range target before
 * clearing that state, and undoUserScrollSeeking can seek back to the start instead.
 */
package com.mirivio.audiobook_player.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NavigationSliderUserScrollManager {
    private companion object {
        val DEFAULT_USER_SCROLL_STATE : UserScrollState? = null
    }

    private var clearUserScrollOverlayJob: Job? = null

    // This stores the starting scroll position.
    var scrollStartingPosition : Long = 0;
    /**
     * While this holds -1, scrollFinished returns without calling either callback or clearing
     * state.
     */
    var seekingScrollPosition : Long = -1; // -1 indicates we haven't started yet.

    private var shouldResumePlaying: Boolean = false

    internal val _internalUserScrollState = MutableStateFlow<UserScrollState?>(DEFAULT_USER_SCROLL_STATE)
    val userScrollState: MutableStateFlow<UserScrollState?> = _internalUserScrollState

    fun scrollStarted( startingPosition: Long, shouldResumePlaying: Boolean) {
        // A new scroll takes over, so an older timer must not clear its state.
        clearUserScrollOverlayJob?.cancel()
        this.scrollStartingPosition = startingPosition
        this.shouldResumePlaying = shouldResumePlaying
    }

    fun scrollInProgress(scrollPosition: Long) {
        this.seekingScrollPosition = scrollPosition

        _internalUserScrollState.update {
            UserScrollState(scrollStartingPosition, seekingScrollPosition)
        }
    }

    fun scrollFinished(scope: CoroutineScope, durationInMillis: Long, validSeekingPositionCallback : (position : Long, shouldResumePlaying : Boolean) -> Unit, notDownloadedSeekingPositionCallback : (position : Long) -> Unit) {
        var willShowPopup = true;
        if (this.seekingScrollPosition == -1L) {
            return
        }
        // The duration is divided down to whole seconds, so positions are compared as seconds:
        // 90000 ms gives a limit of 90, so a target of 91 is out of range.
        val seekingPositionWillExceedDownloaded = this.seekingScrollPosition > durationInMillis / 1000;

        if (seekingPositionWillExceedDownloaded) {
            notDownloadedSeekingPositionCallback(this.scrollStartingPosition)
            willShowPopup=false
        } else {
            validSeekingPositionCallback(this.seekingScrollPosition,shouldResumePlaying)
        }

        // Cancelling first stops an older timer from clearing state that belongs to a newer
        // scroll.
        clearUserScrollOverlayJob?.cancel()

        clearUserScrollOverlayJob = scope.launch {
            // After a valid seek the overlay stays for five seconds, leaving time for an undo; an
            // out-of-range target clears at once.
            if (willShowPopup) {
                delay(5000)
            }

            // User took no action or the message should never be shown
            _internalUserScrollState.update { DEFAULT_USER_SCROLL_STATE }
            seekingScrollPosition = -1
            scrollStartingPosition = 0
        }
    }

    fun undoUserScrollSeeking(undoSeekingCallback : (position: Long, shouldResumePlaying : Boolean)-> Unit) {
        // Cancelling stops the pending delayed clear from running after the undo.
        clearUserScrollOverlayJob?.cancel()

        undoSeekingCallback(scrollStartingPosition, shouldResumePlaying)

        this.seekingScrollPosition= -1;
        this.scrollStartingPosition=0;
        _internalUserScrollState.update {
            DEFAULT_USER_SCROLL_STATE
        }
    }
}
