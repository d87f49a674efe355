/*
 * Tracks audiobook listening progress and turns it into bookmark saves. init starts a one-second
 * poll that, while playing, reads the media id and timeline progress on the main thread, then
 * passes the pair to handleProgressProgression on an io thread. That method keeps the newest
 * progress per content id and saves a bookmark, without sending, at most every five seconds per
 * id. release stops the poll and saves every tracked book with SAVE_AND_SEND.
 */
package com.mirivio.android.automotive.player

import com.google.android.exoplayer2.ExoPlayer
import com.mirivio.android.audio.player.ExoTimelineAdapter
import com.mirivio.android.audio.ui.Progress
import com.mirivio.android.audio.ui.bookmark.SignalType
import com.mirivio.android.automotive.usecase.SaveAudiobookBookmarkUseCase
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class AutoAudiobookPlayerBookmarkHandler(
        private val timelineAdapter: ExoTimelineAdapter,
        private val exoPlayer: ExoPlayer,
        private val saveAudiobookBookmarkUseCase: SaveAudiobookBookmarkUseCase,
        private val dispatcherMain: CoroutineContext
) {

    /**
     * Saves run as coroutines on the given dispatcher, not on the poll's io thread, and this class
     * never cancels the scope, so saves launched by release still run.
     */
    private val serviceScope: CoroutineScope = CoroutineScope(Job() + dispatcherMain)

    private val tag = AutoAudiobookPlayerBookmarkHandler::class.java.simpleName

    /**
     * Calling init again sets a new poll here, which disposes the previous one.
     */
    private val disposable = SerialDisposable()

    /**
     * Holds a book's newest progress and the time in millis of its last database save.
     */
    data class BookmarkInternalHandler(val progress: Progress, val lastTimeSaved: Long?)

    private val audiobookProgress = mutableMapOf<String, BookmarkInternalHandler>()

    fun init() {
        disposable.set(Observable.interval(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    exoPlayer.isPlaying && exoPlayer.currentMediaItem?.mediaId != null
                }.map {
                    exoPlayer.currentMediaItem?.mediaId to timelineAdapter.calculateProgress()
                }.observeOn(Schedulers.io())
                .filter { (_, progress) -> progress.currentPosition > 0 }
                .subscribe(this::handleProgressProgression, RxHelper.errorAction(tag, "Error observing player progress on android auto"))
        )
    }

    fun release() {
        disposable.dispose()
        // Locked because the poll writes the map from an io thread while release may run on
        // another thread.
        synchronized(audiobookProgress) {
            audiobookProgress.forEach { (contentId, progressInternal) ->
                saveBookmark(contentId, progressInternal.progress, shouldSend = true)
            }
        }
    }

    internal fun handleProgressProgression(pair: Pair<String?, Progress>) {
        val contentId = pair.first ?: return
        val progress = pair.second
        val currentTime = System.currentTimeMillis()
        synchronized(audiobookProgress) {
            // Example: a book first seen at t=0 gets lastTimeSaved 0, so ticks at 1000 to 4000
            // only update memory, the first save happens at 5000 and the next at 10000.
            saveInMemory(contentId, progress, currentTime)
            if (shouldSaveInDb(contentId, currentTime)) {
                saveBookmark(contentId, progress, shouldSend = false) // Sending happens on release
                updateLastTimeSaved(contentId, currentTime)
            }
        }
    }

    private fun saveBookmark(contentId: String, progress: Progress, shouldSend: Boolean) {
        serviceScope.launch {
            val signalType = if (shouldSend) {
                SignalType.SAVE_AND_SEND
            } else {
                SignalType.SAVE
            }

            saveAudiobookBookmarkUseCase(contentId, progress, signalType)
        }
    }

    private fun saveInMemory(contentId: String, progress: Progress, currentTime: Long) {
        if (audiobookProgress.containsKey(contentId)) {
            val internalProgress = audiobookProgress.getValue(contentId)
            // lastTimeSaved is kept, so the five-second window counts from the last save, not from
            // each tick.
            audiobookProgress[contentId] = internalProgress.copy(progress = progress)
        } else {
            audiobookProgress[contentId] = BookmarkInternalHandler(progress = progress, lastTimeSaved = currentTime)
        }
    }

    private fun shouldSaveInDb(contentId: String, currentTime: Long): Boolean {
        val lastTimeSaved = audiobookProgress.getValue(contentId).lastTimeSaved ?: return true // First time saving, needs to be saved to db

        return currentTime - lastTimeSaved >= AUTO_SAVE_AFTER_THIS
    }

    private fun updateLastTimeSaved(contentId: String, currentTime: Long) {
        val internalProgress = audiobookProgress.getValue(contentId)
        audiobookProgress[contentId] = internalProgress.copy(lastTimeSaved = currentTime)
    }

    companion object {
        const val AUTO_SAVE_AFTER_THIS = 5L * 1000 // 5000ms = 5s
    }
}
