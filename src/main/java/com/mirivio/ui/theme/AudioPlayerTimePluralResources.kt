/*
 * The plural resources the audiobook player formats times with. requiresSeparateHourMinute makes
 * it always use the long formats with whole hours and minutes as separate arguments.
 */
package com.mirivio.ui.theme

import androidx.annotation.PluralsRes
import androidx.compose.runtime.staticCompositionLocalOf

data class AudioPlayerTimePluralResources(
    @PluralsRes val hoursAndMinsLongFormat: Int,
    @PluralsRes val hoursAndMinsShortFormat: Int,
    @PluralsRes val minsLongFormat: Int,
    @PluralsRes val minsShortFormat: Int,
    val requiresSeparateHourMinute: Boolean = true
)

val LocalAudioPlayerTimePluralResources = staticCompositionLocalOf<AudioPlayerTimePluralResources> {
    error("No AudioPlayerTimePluralResources provided")
}
