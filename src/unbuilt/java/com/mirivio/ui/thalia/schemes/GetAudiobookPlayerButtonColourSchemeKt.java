/*
 * Picks one of two audiobook player button colour schemes by a dark-mode flag; both are built once
 * at class load and shared by every caller.
 */
package com.mirivio.ui.thalia.schemes;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboAudiobookPlayerButtonColourScheme;

public abstract class GetAudiobookPlayerButtonColourSchemeKt {
    private static final KoboAudiobookPlayerButtonColourScheme playerButtonTaliaColourScheme;
    private static final KoboAudiobookPlayerButtonColourScheme playerButtonTaliaColourDarkScheme;

    public static final KoboAudiobookPlayerButtonColourScheme getAudioPlayerButtonColourScheme(boolean isDark) {
        return isDark ? playerButtonTaliaColourDarkScheme : playerButtonTaliaColourScheme;
    }

    static {
        // The light scheme pairs the light Talia primary with white, and the dark scheme below
        // pairs the dark primary with black, in the same argument order.
        playerButtonTaliaColourScheme = new KoboAudiobookPlayerButtonColourScheme(ColorKt.getTaliaPrimaryLight(), ColorKt.getWhite100(), null);
        playerButtonTaliaColourDarkScheme = new KoboAudiobookPlayerButtonColourScheme(ColorKt.getTaliaPrimaryDark(), ColorKt.getBlack100(), null);
    }
}
