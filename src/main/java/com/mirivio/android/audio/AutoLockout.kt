/*
 * Closes the audiobook player view each time the auto connection detector emits true, listening
 * only between start and stop; false emissions are ignored.
 */
package com.mirivio.android.audio

import com.mirivio.android.audio.ui.AudiobookPlayerView
import com.mirivio.android.automotive.AutoConnectionDetector
import com.mirivio.android.util.rx.RxHelper
import io.reactivex.disposables.SerialDisposable

class AutoLockout(
    private val view: AudiobookPlayerView,
    private val autoConnectionDetector: AutoConnectionDetector
) {
    /**
     * Setting a new subscription disposes the previous one, so repeated start calls still leave a
     * single listener.
     */
    private val detectorSubscription = SerialDisposable()

    fun start() {
        detectorSubscription.set(
            autoConnectionDetector
                .listenToAutoConnectionEvents()
                .filter { it }
                .subscribe {
                    view.finishReadingExperience()
                }
        )
    }

    fun stop() {
        RxHelper.unsubscribe(detectorSubscription.get())
    }
}
