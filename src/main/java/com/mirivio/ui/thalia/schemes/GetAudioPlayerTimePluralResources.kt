package com.mirivio.ui.thalia.schemes

import com.mirivio.ui.thalia.R
import com.mirivio.ui.theme.AudioPlayerTimePluralResources

// One hours-and-minutes plural fills the first two positions and one minutes plural the next two.
fun getAudioPlayerTimePluralResources(): AudioPlayerTimePluralResources = AudioPlayerTimePluralResources(
    R.plurals.thalia_time_hours_and_mins_long_format,
    R.plurals.thalia_time_hours_and_mins_long_format,
    R.plurals.thalia_time_mins_long_format,
    R.plurals.thalia_time_mins_long_format
)
