/*
 * Supplies the audio player's plural string resources for time text. It reuses the
 * hours-and-minutes format for both of the first two slots and the minutes format for the next
 * two.
 */
package com.mirivio.ui.tolino.theme.schemes;

import com.mirivio.ui.theme.AudioPlayerTimePluralResources;
import com.mirivio.ui.tolino.R$plurals;

public abstract class GetAudioPlayerTimePluralResourcesKt {
    /**
     * Builds a fresh instance on every call rather than caching one.
     */
    public static final AudioPlayerTimePluralResources getAudioPlayerTimePluralResources() {
        // The mask 16 makes the fifth parameter fall back to its default value
        return new AudioPlayerTimePluralResources(R$plurals.tolino_time_hours_and_mins_long_format, R$plurals.tolino_time_hours_and_mins_long_format, R$plurals.tolino_time_mins_long_format, R$plurals.tolino_time_mins_long_format, false, 16, null);
    }
}
