/*
 * Selects the audiobook player overlay colour for light or dark mode. Both schemes are created
 * once when the class loads, so every call shares them.
 */
package com.mirivio.ui.tolino.theme.schemes;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboAudiobookPlayerOverlayColourScheme;

public abstract class GetOverlaySchemeKt {
    /**
     * Light mode overlays use the light Tolino blue.
     */
    private static final KoboAudiobookPlayerOverlayColourScheme overlayColourScheme = new KoboAudiobookPlayerOverlayColourScheme(ColorKt.getTolinoBlueLight(), null);
    /**
     * Dark mode uses the shared dark background colour instead of a blue.
     */
    private static final KoboAudiobookPlayerOverlayColourScheme overlayColourDarkScheme = new KoboAudiobookPlayerOverlayColourScheme(ColorKt.getBackgroundDark(), null);

    public static final KoboAudiobookPlayerOverlayColourScheme getOverlayScheme(boolean isDarkMode) {
        return isDarkMode ? overlayColourDarkScheme : overlayColourScheme;
    }
}
