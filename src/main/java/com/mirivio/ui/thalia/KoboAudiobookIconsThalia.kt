package com.mirivio.ui.thalia

import com.mirivio.ui.icons.KoboAudiobookIconSet

// The drawables are matched by position; only the overflow icon comes from the shared UI resources.
val koboAudiobookIconsTalia = KoboAudiobookIconSet(
    R.drawable.thalia_ic_skip_back,
    R.drawable.thalia_ic_skip_forward,
    R.drawable.thalia_ic_seek_back,
    R.drawable.thalia_ic_pause,
    R.drawable.thalia_ic_play,
    R.drawable.thalia_ic_seek_forward,
    R.drawable.thalia_ic_content,
    R.drawable.thalia_ic_timer,
    R.drawable.thalia_ic_close,
    R.drawable.thalia_ic_slow_playback_speed,
    R.drawable.thalia_ic_fast_playback_speed,
    com.mirivio.ui.R.drawable.ic_overflow
)
