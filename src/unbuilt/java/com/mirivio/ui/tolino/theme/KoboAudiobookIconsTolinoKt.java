/*
 * Builds one shared audiobook icon set for the Tolino theme from Tolino drawables, and hands out
 * that same instance on every call.
 */
package com.mirivio.ui.tolino.theme;

import com.mirivio.ui.icons.KoboAudiobookIconSet;
import com.mirivio.ui.tolino.R$drawable;

public abstract class KoboAudiobookIconsTolinoKt {
    /**
     * Created once when the class loads. Every slot uses a Tolino drawable except the last, which
     * takes the overflow drawable from the shared ui package's resources.
     */
    private static final KoboAudiobookIconSet KoboAudiobookIconsTolino = new KoboAudiobookIconSet(R$drawable.tolino_ic_skip_back, R$drawable.tolino_ic_skip_forward, R$drawable.tolino_ic_seek_back, R$drawable.tolino_ic_pause, R$drawable.tolino_ic_play, R$drawable.tolino_ic_seek_forward, R$drawable.tolino_ic_content, R$drawable.tolino_ic_timer, R$drawable.tolino_ic_close, R$drawable.tolino_ic_slow_playback_speed, R$drawable.tolino_ic_fast_playback_speed, com.mirivio.ui.R$drawable.ic_overflow);

    public static final KoboAudiobookIconSet getKoboAudiobookIconsTolino() {
        return KoboAudiobookIconsTolino;
    }
}
