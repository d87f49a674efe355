package com.mirivio.android.frankie.audiobook_player.impl

import com.garridex.readerlibrary.util.Log
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger
import javax.inject.Inject

/**
 * Sends the audiobook player's log lines to the app's log. A non-fatal is reported with its tag
 * folded into the message ("tag: message"); a throwable, when there is one, is also logged.
 */
class LegacyAudiobookPlayerLogger @Inject constructor() : AudiobookPlayerLogger {
    override fun i(tag: String, message: String) {
        Log.i(tag, message)
    }

    override fun nonFatal(tag: String, message: String, throwable: Throwable?) {
        Log.nonFatal("$tag: $message")
        if (throwable != null) {
            Log.e(tag, message, throwable)
        }
    }
}
