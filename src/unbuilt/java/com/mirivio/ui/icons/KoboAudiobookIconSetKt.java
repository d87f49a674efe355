/*
 * Supplies the default audiobook icon set and a composition local that hands a set to Compose
 * code. When no provider is present, the local's factory returns that same shared default
 * instance.
 */
package com.mirivio.ui.icons;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.mirivio.ui.R$drawable;

public abstract class KoboAudiobookIconSetKt {
    /**
     * Built once, when the class loads, from the module's drawable ids, in the constructor's exact
     * parameter order.
     */
    private static final KoboAudiobookIconSet KoboAudiobookIconsDefault = new KoboAudiobookIconSet(R$drawable.core_ui_ic_skip_back, R$drawable.core_ui_ic_skip_forward, R$drawable.core_ui_ic_seek_back, R$drawable.core_ui_ic_pause, R$drawable.core_ui_ic_play, R$drawable.core_ui_ic_seek_forward, R$drawable.ic_content, R$drawable.ic_timer, R$drawable.ic_close, R$drawable.ic_slow_playback_speed, R$drawable.ic_fast_playback_speed, R$drawable.ic_overflow_horizontal);

    /**
     * Because this local is static, providing a new value recomposes the whole provided subtree
     * instead of tracking the places that read it.
     */
    private static final ProvidableCompositionLocal LocalKoboAudiobookIconSet = CompositionLocalKt.staticCompositionLocalOf(() -> KoboAudiobookIconSetKt.getKoboAudiobookIconsDefault());

    public static final KoboAudiobookIconSet getKoboAudiobookIconsDefault() {
        return KoboAudiobookIconsDefault;
    }

    public static final ProvidableCompositionLocal getLocalKoboAudiobookIconSet() {
        return LocalKoboAudiobookIconSet;
    }
}
