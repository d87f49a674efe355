/*
 * Turns audiobook play and pause events into reading-session calls on
 * AudiobookReadingSessionHandler. Each event is stamped with the current UTC time from DateUtil.
 * The `!!` throws if that time is null.
 */
package com.mirivio.android.audio.service.session

import com.garridex.readerlibrary.util.DateUtil
import com.mirivio.android.audio.ui.Progress
import com.mirivio.android.providers.api.onestore.readingSessions.AudiobookReadingSessionHandler
import java.util.UUID

class ConsumptionMeterCallbackImpl(
        private val mAudiobookReadingSessionHandler: AudiobookReadingSessionHandler
) : ConsumptionMeterCallback {
    /**
     * Records only the start time and progress; nothing is sent until a pause.
     */
    override fun onPlay(progress: Progress) {
        val now = DateUtil.getCurrentDateTimeFormatUTC()
        mAudiobookReadingSessionHandler.setStartTimeAndPercentage(now!!)
    }

    override fun onPause(progress: Progress) {
        val now = DateUtil.getCurrentDateTimeFormatUTC()
        // A fresh random UUID per pause makes every sent session distinct, even two pauses at the
        // same progress.
        mAudiobookReadingSessionHandler.sendReadingSession(UUID.randomUUID().toString(), now!!)
    }
}
