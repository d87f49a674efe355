/*
 * Builds a new set of plural string resource ids for audio player time labels on each call.
 */
package com.mirivio.ui.thalia.schemes;

import com.mirivio.ui.thalia.R;
import com.mirivio.ui.theme.AudioPlayerTimePluralResources;

public abstract class GetAudioPlayerTimePluralResourcesKt {
    public static final AudioPlayerTimePluralResources getAudioPlayerTimePluralResources() {
        // One hours-and-minutes plural fills the first two positions and one minutes plural fills
        // the next two, so both positions of each pair resolve to the same text.
        return new AudioPlayerTimePluralResources(
                R.plurals.thalia_time_hours_and_mins_long_format,
                R.plurals.thalia_time_hours_and_mins_long_format,
                R.plurals.thalia_time_mins_long_format,
                R.plurals.thalia_time_mins_long_format,
                false,
                16,
                null
        );
    }
}
