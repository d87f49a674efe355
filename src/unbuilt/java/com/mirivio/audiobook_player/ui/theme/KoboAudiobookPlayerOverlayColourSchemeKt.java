/*
 * Builds the audiobook player's overlay colour from a given colour and the theme.
 */
package com.mirivio.audiobook_player.ui.theme;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboAudiobookPlayerOverlayColourScheme;

public abstract class KoboAudiobookPlayerOverlayColourSchemeKt {
    public static final KoboAudiobookPlayerOverlayColourScheme getOverlayKoboScheme_DxMtmZc(long backgroundColour, boolean useDarkTheme) {
        // In dark theme backgroundColour is ignored in favour of the dark background; in light
        // theme it is used as given.
        return useDarkTheme ? new KoboAudiobookPlayerOverlayColourScheme(ColorKt.getBackgroundDark(), null) : new KoboAudiobookPlayerOverlayColourScheme(backgroundColour, null);
    }
}
