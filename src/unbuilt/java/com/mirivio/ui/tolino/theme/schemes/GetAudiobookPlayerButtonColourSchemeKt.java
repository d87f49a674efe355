/*
 * Picks the audiobook player button colours for light or dark mode. Both schemes are built once at
 * class load, so repeated calls return the same objects.
 */
package com.mirivio.ui.tolino.theme.schemes;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboAudiobookPlayerButtonColourScheme;

public abstract class GetAudiobookPlayerButtonColourSchemeKt {
    /**
     * Light mode pairs the dark Tolino blue with full white.
     */
    private static final KoboAudiobookPlayerButtonColourScheme playerButtonTolinoColourScheme = new KoboAudiobookPlayerButtonColourScheme(ColorKt.getTolinoBlueDark(), ColorKt.getWhite100(), null);
    /**
     * Dark mode inverts the pairing, with the light Tolino blue and full black.
     */
    private static final KoboAudiobookPlayerButtonColourScheme playerButtonTolinoColourDarkScheme = new KoboAudiobookPlayerButtonColourScheme(ColorKt.getTolinoBlueLight(), ColorKt.getBlack100(), null);

    public static final KoboAudiobookPlayerButtonColourScheme getAudioPlayerButtonColourScheme(boolean isDarkMode) {
        return isDarkMode ? playerButtonTolinoColourDarkScheme : playerButtonTolinoColourScheme;
    }
}
