/*
 * Supplies the default audiobook player icons as twelve drawables passed to the icon set by
 * position. A static CompositionLocal exposes them and falls back to this set wherever no theme
 * provides another.
 */
package com.mirivio.ui.icons

import androidx.compose.runtime.staticCompositionLocalOf
import com.mirivio.ui.R

val KoboAudiobookIconsDefault = KoboAudiobookIconSet(
    R.drawable.core_ui_ic_skip_back,
    R.drawable.core_ui_ic_skip_forward,
    R.drawable.core_ui_ic_seek_back,
    R.drawable.core_ui_ic_pause,
    R.drawable.core_ui_ic_play,
    R.drawable.core_ui_ic_seek_forward,
    R.drawable.ic_content,
    R.drawable.ic_timer,
    R.drawable.ic_close,
    R.drawable.ic_slow_playback_speed,
    R.drawable.ic_fast_playback_speed,
    R.drawable.ic_overflow_horizontal
)

val LocalKoboAudiobookIconSet = staticCompositionLocalOf { KoboAudiobookIconsDefault }
