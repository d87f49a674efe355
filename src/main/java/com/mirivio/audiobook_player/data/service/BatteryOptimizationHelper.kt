package com.mirivio.audiobook_player.data.service

import android.content.Context
import android.os.PowerManager
import com.mirivio.audiobook_player.log.AudiobookPlayerLogger

/**
 * Logs whether the system exempts the app from battery optimization, which can stop background
 * playback when it does not.
 */
class BatteryOptimizationHelper(
    private val context: Context,
    private val logger: AudiobookPlayerLogger,
) {
    fun logBatteryOptimizationStatus() {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        val isIgnoring = powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
        logger.i("frankie-audiobook-player", "Battery optimization ignored for the app: $isIgnoring")
    }
}
