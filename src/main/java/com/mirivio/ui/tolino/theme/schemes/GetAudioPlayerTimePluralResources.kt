package com.mirivio.ui.tolino.theme.schemes

import com.mirivio.ui.theme.AudioPlayerTimePluralResources
import com.mirivio.ui.tolino.R

// The fifth parameter keeps its default.
fun getAudioPlayerTimePluralResources(): AudioPlayerTimePluralResources = AudioPlayerTimePluralResources(
    R.plurals.tolino_time_hours_and_mins_long_format,
    R.plurals.tolino_time_hours_and_mins_long_format,
    R.plurals.tolino_time_mins_long_format,
    R.plurals.tolino_time_mins_long_format
)
