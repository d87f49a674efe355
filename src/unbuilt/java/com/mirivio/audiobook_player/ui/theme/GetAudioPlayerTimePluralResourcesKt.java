/*
 * Builds the plural string resources the audiobook player uses to format hours-and-minutes and
 * minutes-only times.
 */
package com.mirivio.audiobook_player.ui.theme;

import com.mirivio.audiobook_player.R$plurals;
import com.mirivio.ui.theme.AudioPlayerTimePluralResources;

public abstract class GetAudioPlayerTimePluralResourcesKt {
    public static final AudioPlayerTimePluralResources getAudioPlayerTimePluralResources() {
        // Resources go in pairs, long format before short, hours-and-minutes before minutes-only;
        // the last argument is always false here.
        return new AudioPlayerTimePluralResources(R$plurals.audiobook_player_time_hours_and_mins_long_format, R$plurals.audiobook_player_time_hours_and_mins_short_format, R$plurals.audiobook_player_time_mins_long_format, R$plurals.audiobook_player_time_mins_short_format, false);
    }
}
