/*
 * Builds three-colour slider schemes and hands them down through a static composition local.
 * getSliderColorScheme(isDark) allocates a new scheme on each call. Light and dark share White100
 * and PrimaryKoboRed and differ only in the third colour, Black12 versus White24.
 */
package com.mirivio.ui.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class KoboSliderColourSchemeKt {
    /**
     * The fallback uses TolinoBlueDark for its first two colours, which neither mode's scheme
     * does, so a slider outside any provider looks different from a themed one.
     */
    private static final ProvidableCompositionLocal<KoboSliderColourScheme> LocalKoboSliderColourScheme = CompositionLocalKt.staticCompositionLocalOf(() -> new KoboSliderColourScheme(
            ColorKt.getTolinoBlueDark(),
            ColorKt.getTolinoBlueDark(),
            ColorKt.getBlack12(),
            null
    ));

    public static final ProvidableCompositionLocal<KoboSliderColourScheme> getLocalKoboSliderColourScheme() {
        return LocalKoboSliderColourScheme;
    }

    public static final KoboSliderColourScheme getSliderColorScheme(boolean isDark) {
        return isDark ? new KoboSliderColourScheme(
                ColorKt.getWhite100(),
                ColorKt.getPrimaryKoboRed(),
                ColorKt.getWhite24(),
                null
        ) : new KoboSliderColourScheme(
                ColorKt.getWhite100(),
                ColorKt.getPrimaryKoboRed(),
                ColorKt.getBlack12(),
                null
        );
    }
}
