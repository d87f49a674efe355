/*
 * Tolino's twelve audiobook player drawables follow the same positional order as the default set.
 * Only the last one, the overflow icon, comes from the shared UI module's resources rather than
 * Tolino's.
 */
package com.mirivio.ui.tolino.theme

import com.mirivio.ui.icons.KoboAudiobookIconSet
import com.mirivio.ui.tolino.R

val KoboAudiobookIconsTolino = KoboAudiobookIconSet(
    R.drawable.tolino_ic_skip_back,
    R.drawable.tolino_ic_skip_forward,
    R.drawable.tolino_ic_seek_back,
    R.drawable.tolino_ic_pause,
    R.drawable.tolino_ic_play,
    R.drawable.tolino_ic_seek_forward,
    R.drawable.tolino_ic_content,
    R.drawable.tolino_ic_timer,
    R.drawable.tolino_ic_close,
    R.drawable.tolino_ic_slow_playback_speed,
    R.drawable.tolino_ic_fast_playback_speed,
    com.mirivio.ui.R.drawable.ic_overflow
)
