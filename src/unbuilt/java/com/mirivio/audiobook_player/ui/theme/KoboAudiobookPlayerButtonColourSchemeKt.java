/*
 * Builds the audiobook player's button colour pair from a given colour and the theme.
 */
package com.mirivio.audiobook_player.ui.theme;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboAudiobookPlayerButtonColourScheme;

public abstract class KoboAudiobookPlayerButtonColourSchemeKt {
    public static final KoboAudiobookPlayerButtonColourScheme getButtonColourScheme_DxMtmZc(long backgroundColor, boolean isDarkTheme) {
        // In dark theme the first colour is backgroundColor; in light theme it is fixed white. The
        // second colour is black in both themes.
        return isDarkTheme ? new KoboAudiobookPlayerButtonColourScheme(backgroundColor, ColorKt.getBlack100(), null) : new KoboAudiobookPlayerButtonColourScheme(ColorKt.getWhite100(), ColorKt.getBlack100(), null);
    }
}
