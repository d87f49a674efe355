/*
 * Records the id of each audiobook the content loader emits as the last played audiobook. start
 * subscribes to the loader, maps each emitted item to its content id and launches a save coroutine
 * for it, and stop ends the subscription and the coroutines. Each call to start adds a new
 * subscription.
 */
package com.mirivio.android.audio.ui

import com.mirivio.android.audio.player.lastPlayed.usecase.SaveLastPlayedAudiobookUseCase
import com.mirivio.android.util.rx.RxHelper

import io.reactivex.disposables.CompositeDisposable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LastPlayedAudiobookHandler(
    private val contentLoader: AudiobookContentLoader,
    private val saveLastPlayedAudiobookUseCase: SaveLastPlayedAudiobookUseCase,
    private val dispatcherMain: @JvmSuppressWildcards CoroutineContext
) {
    private val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Coroutines launched here run on dispatcherMain; the use case itself moves the write to its
     * IO context.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Job() + dispatcherMain)

    fun start() {
        subscribeToContentLoader()
    }

    private fun subscribeToContentLoader() {
        disposable.add(
            contentLoader.loadContent()
                .map { libraryItem -> libraryItem.content.getId() }
                .subscribe(
                    { saveLastPlayedAudiobook(it) },
                    RxHelper.errorAction(
                        LastPlayedAudiobookHandler::class.java.simpleName,
                        "error trying to load content while saving last played audiobook"
                    )
                )
        )
    }

    private fun saveLastPlayedAudiobook(contentId: String) {
        coroutineScope.launch {
            saveLastPlayedAudiobookUseCase.invoke(contentId)
        }
    }

    fun stop() {
        disposable.dispose()
        // After dispose, the CompositeDisposable disposes anything added later, so calling start
        // after stop does not resubscribe.
        coroutineScope.cancel()
    }
}
