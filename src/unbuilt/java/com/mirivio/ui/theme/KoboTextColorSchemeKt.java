/*
 * Defines the six-colour text scheme for light and dark mode and the static composition local that
 * KoboTheme reads it from. Unlike the other scheme files, there is no isDark selector here.
 * Callers choose between getLightKoboTextColorScheme and getDarkKoboTextColorScheme themselves and
 * provide the result to the local.
 */
package com.mirivio.ui.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.Color;

public abstract class KoboTextColorSchemeKt {
    // Default scheme leaves every colour unspecified until a theme provides one.
    private static final ProvidableCompositionLocal<KoboTextColorScheme> LocalKoboTextColorScheme = CompositionLocalKt.staticCompositionLocalOf(() -> new KoboTextColorScheme(
            Color.Companion.getUnspecified_0d7_KjU(),
            Color.Companion.getUnspecified_0d7_KjU(),
            Color.Companion.getUnspecified_0d7_KjU(),
            Color.Companion.getUnspecified_0d7_KjU(),
            Color.Companion.getUnspecified_0d7_KjU(),
            Color.Companion.getUnspecified_0d7_KjU(),
            null
    ));
    /**
     * Light mode uses black shades of differing strength in every slot except the third, which is
     * PrimaryKoboRed.
     */
    private static final KoboTextColorScheme LightKoboTextColorScheme = new KoboTextColorScheme(
            ColorKt.getBlack100(),
            ColorKt.getBlack65(),
            ColorKt.getPrimaryKoboRed(),
            ColorKt.getBlack4(),
            ColorKt.getBlack100(),
            ColorKt.getBlack42(),
            null
    );

    /**
     * The dark scheme fills the same six slots with white shades, and its third slot becomes
     * White100, so no dark text slot uses PrimaryKoboRed.
     */
    private static final KoboTextColorScheme DarkKoboTextColorScheme = new KoboTextColorScheme(
            ColorKt.getWhite100(),
            ColorKt.getWhite80(),
            ColorKt.getWhite100(),
            ColorKt.getWhite8(),
            ColorKt.getWhite80(),
            ColorKt.getWhite64(),
            null
    );

    /**
     * Without a provider, this local yields the all-unspecified fallback, so
     * KoboTheme.getColorScheme returns no usable colours unless a theme has provided one of the
     * two schemes.
     */
    public static final ProvidableCompositionLocal<KoboTextColorScheme> getLocalKoboTextColorScheme() {
        return LocalKoboTextColorScheme;
    }

    public static final KoboTextColorScheme getLightKoboTextColorScheme() {
        return LightKoboTextColorScheme;
    }

    public static final KoboTextColorScheme getDarkKoboTextColorScheme() {
        return DarkKoboTextColorScheme;
    }
}
