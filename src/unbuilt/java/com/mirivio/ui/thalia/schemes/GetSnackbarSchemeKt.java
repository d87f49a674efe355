/*
 * Builds snackbar colours for the current theme, creating a new scheme on each call.
 */
package com.mirivio.ui.thalia.schemes;

import androidx.compose.ui.graphics.Color;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboSnackbarColourScheme;

public abstract class GetSnackbarSchemeKt {

    public static final KoboSnackbarColourScheme getSnackbarScheme(boolean isDark) {
        // Dark mode takes its fourth colour from Compose's built-in gray rather than the shared
        // palette; light mode draws all four colours from the shared palette.
        return isDark ? new KoboSnackbarColourScheme(
            ColorKt.getWhite100(),
            ColorKt.getTaliaPrimaryDark(),
            ColorKt.getBlack100(),
            Color.Companion.getGray_0d7_KjU(),
            null
        ) : new KoboSnackbarColourScheme(
            ColorKt.getDarkGray1C1C1C(),
            ColorKt.getWhite100(),
            ColorKt.getLightGrayCCCCCC(),
            ColorKt.getLightGrayFFFFFF(),
            null
        );
    }

}
