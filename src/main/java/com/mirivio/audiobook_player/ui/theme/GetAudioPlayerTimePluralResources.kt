package com.mirivio.audiobook_player.ui.theme

import com.mirivio.audiobook_player.R
import com.mirivio.ui.theme.AudioPlayerTimePluralResources

// Long format before short, hours-and-minutes before minutes-only.
fun getAudioPlayerTimePluralResources(): AudioPlayerTimePluralResources = AudioPlayerTimePluralResources(
    R.plurals.audiobook_player_time_hours_and_mins_long_format,
    R.plurals.audiobook_player_time_hours_and_mins_short_format,
    R.plurals.audiobook_player_time_mins_long_format,
    R.plurals.audiobook_player_time_mins_short_format,
    false
)
