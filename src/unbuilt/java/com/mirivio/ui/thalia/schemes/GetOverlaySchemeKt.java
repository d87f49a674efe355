/*
 * Holds two audiobook player overlay colour schemes created once at class load and returns one by
 * a dark-mode flag, so all callers share the same instances.
 */
package com.mirivio.ui.thalia.schemes;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboAudiobookPlayerOverlayColourScheme;

public abstract class GetOverlaySchemeKt {

    private static final KoboAudiobookPlayerOverlayColourScheme overlayColourScheme;
    private static final KoboAudiobookPlayerOverlayColourScheme overlayColourDarkScheme;

    public static final KoboAudiobookPlayerOverlayColourScheme getOverlayScheme(boolean isDark) {
        return isDark ? overlayColourDarkScheme : overlayColourScheme;
    }

    static {
        // Light mode overlays with the dark Talia primary, while dark mode uses the general dark
        // background colour.
        overlayColourScheme = new KoboAudiobookPlayerOverlayColourScheme(
            ColorKt.getTaliaPrimaryDark(),
                null
        );
        overlayColourDarkScheme = new KoboAudiobookPlayerOverlayColourScheme(
            ColorKt.getBackgroundDark(),
                null
        );
    }
}
