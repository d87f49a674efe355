/*
 * Supplies navigation bar item colours for light and dark mode, chosen with
 * getNavigationBarItemColourScheme(isDark) and handed down through a static composition local.
 * Each scheme has seven colour slots. The light one uses PrimaryKoboRed for the first two and
 * black shades for the rest, while the dark one uses white shades throughout.
 */
package com.mirivio.ui.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.Color;

public abstract class KoboNavigationBarItemColourSchemeKt {
    /**
     * The third slot is Color.Transparent in both this scheme and the dark one, so that slot never
     * shows a colour in either mode.
     */
    private static final KoboNavigationBarItemColourScheme LightKoboNavigationBarItemColourScheme = new KoboNavigationBarItemColourScheme(
            ColorKt.getPrimaryKoboRed(),
            ColorKt.getPrimaryKoboRed(),
            Color.Companion.getTransparent_0d7_KjU(),
            ColorKt.getBlack100(),
            ColorKt.getBlack64(),
            ColorKt.getBlack16(),
            ColorKt.getBlack16(),
            null
    );
    private static final KoboNavigationBarItemColourScheme DarkKoboNavigationBarItemColourScheme = new KoboNavigationBarItemColourScheme(
            ColorKt.getWhite100(),
            ColorKt.getWhite100(),
            Color.Companion.getTransparent_0d7_KjU(),
            ColorKt.getWhite64(),
            ColorKt.getWhite64(),
            ColorKt.getWhite16(),
            ColorKt.getWhite16(),
            null
    );
    // Default scheme leaves every colour unspecified until a theme provides one.
    private static final ProvidableCompositionLocal<KoboNavigationBarItemColourScheme> LocalKoboNavigationBarItemColourScheme = CompositionLocalKt.staticCompositionLocalOf(() -> new KoboNavigationBarItemColourScheme(
            Color.Companion.getUnspecified_0d7_KjU(),
            Color.Companion.getUnspecified_0d7_KjU(),
            Color.Companion.getUnspecified_0d7_KjU(),
            Color.Companion.getUnspecified_0d7_KjU(),
            Color.Companion.getUnspecified_0d7_KjU(),
            Color.Companion.getUnspecified_0d7_KjU(),
            Color.Companion.getUnspecified_0d7_KjU(),
            null
    ));

    public static final ProvidableCompositionLocal<KoboNavigationBarItemColourScheme> getLocalKoboNavigationBarItemColourScheme() {
        return LocalKoboNavigationBarItemColourScheme;
    }

    /**
     * Returns one of the two shared instances and never a new object. Unlike the local's fallback,
     * both results have every slot filled with a real colour.
     */
    public static final KoboNavigationBarItemColourScheme getNavigationBarItemColourScheme(boolean isDark) {
        return isDark ? DarkKoboNavigationBarItemColourScheme : LightKoboNavigationBarItemColourScheme;
    }
}
