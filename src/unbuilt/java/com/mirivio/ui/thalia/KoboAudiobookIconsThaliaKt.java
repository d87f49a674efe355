/*
 * Holds one audiobook player icon set, built once from Thalia drawables when the class loads;
 * every caller of the getter receives that same instance.
 */
package com.mirivio.ui.thalia;

import com.mirivio.ui.icons.KoboAudiobookIconSet;

public abstract class KoboAudiobookIconsThaliaKt {
    private static final KoboAudiobookIconSet KoboAudiobookIconsTalia;

    public static final KoboAudiobookIconSet getKoboAudiobookIconsTalia() {
        return KoboAudiobookIconsTalia;
    }

    static {
        // The drawables are matched by position, so their order matters; only the overflow icon
        // comes from the shared mirivio UI resources rather than this module's R.
        KoboAudiobookIconsTalia = new KoboAudiobookIconSet(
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
        );
    }
}
