/*
 * Holds four-colour light and dark snackbar schemes, selected by getSnackbarScheme(isDark) and
 * carried down the UI tree by a static composition local.
 */
package com.mirivio.ui.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.Color;

public abstract class KoboSnackbarColourSchemeKt {
    /**
     * The fallback repeats the light scheme's four values in a separate instance, so a snackbar
     * outside any provider shows light colours. Editing KoboSnackbarLight does not change this
     * fallback, and the two must be kept in step by hand.
     */
    private static final ProvidableCompositionLocal<KoboSnackbarColourScheme> LocalKoboSnackbarColourScheme = CompositionLocalKt.staticCompositionLocalOf(() -> new KoboSnackbarColourScheme(
            ColorKt.getDarkGray1C1C1C(),
            ColorKt.getWhite100(),
            ColorKt.getLightGrayCCCCCC(),
            ColorKt.getLightGrayFFFFFF(),
            null
    ));
    private static final KoboSnackbarColourScheme KoboSnackbarLight = new KoboSnackbarColourScheme(
            ColorKt.getDarkGray1C1C1C(),
            ColorKt.getWhite100(),
            ColorKt.getLightGrayCCCCCC(),
            ColorKt.getLightGrayFFFFFF(),
            null
    );
    /**
     * Dark mode uses White100 first, PrimaryKoboRed second, Black100 third and Color.Gray last,
     * where light mode has DarkGray1C1C1C, White100, LightGrayCCCCCC and LightGrayFFFFFF.
     */
    private static final KoboSnackbarColourScheme KoboSnackbarDark = new KoboSnackbarColourScheme(
            ColorKt.getWhite100(),
            ColorKt.getPrimaryKoboRed(),
            ColorKt.getBlack100(),
            Color.Companion.getGray_0d7_KjU(),
            null
    );

    public static final ProvidableCompositionLocal<KoboSnackbarColourScheme> getLocalKoboSnackbarColourScheme() {
        return LocalKoboSnackbarColourScheme;
    }

    public static final KoboSnackbarColourScheme getSnackbarScheme(boolean isDark) {
        return isDark ? KoboSnackbarDark : KoboSnackbarLight;
    }
}
