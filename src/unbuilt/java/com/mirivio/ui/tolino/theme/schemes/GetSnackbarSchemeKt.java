/*
 * Builds a new snackbar colour scheme on each call for the given mode.
 */
package com.mirivio.ui.tolino.theme.schemes;

import androidx.compose.ui.graphics.Color;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboSnackbarColourScheme;

public abstract class GetSnackbarSchemeKt {
    public static final KoboSnackbarColourScheme getSnackbarScheme(boolean isDarkMode) {
        // Dark mode takes white, Kobo red, black and the Compose gray. Light mode takes dark gray,
        // white and two light grays.
        return isDarkMode ? new KoboSnackbarColourScheme(ColorKt.getWhite100(), ColorKt.getPrimaryKoboRed(), ColorKt.getBlack100(), Color.Companion.getGray_0d7_KjU(), null) : new KoboSnackbarColourScheme(ColorKt.getDarkGray1C1C1C(), ColorKt.getWhite100(), ColorKt.getLightGrayCCCCCC(), ColorKt.getLightGrayFFFFFF(), null);
    }
}
