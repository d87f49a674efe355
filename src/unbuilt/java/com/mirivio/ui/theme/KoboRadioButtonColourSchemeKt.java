/*
 * Keeps a one-colour radio button scheme per mode, PrimaryKoboRed in light mode and White100 in
 * dark. getRadioButtonScheme(isDark) picks the shared instance to provide through the static
 * composition local. Readers with no provider above them fall back to the light scheme.
 */
package com.mirivio.ui.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class KoboRadioButtonColourSchemeKt {
    private static final KoboRadioButtonColourScheme KoboRadioButtonLight = new KoboRadioButtonColourScheme(
            ColorKt.getPrimaryKoboRed(),
            null
    );
    private static final KoboRadioButtonColourScheme KoboRadioButtonDark = new KoboRadioButtonColourScheme(
            ColorKt.getWhite100(),
            null
    );
    private static final ProvidableCompositionLocal<KoboRadioButtonColourScheme> LocalKoboRadioButtonColourSchemes = CompositionLocalKt.staticCompositionLocalOf(() -> KoboRadioButtonLight);

    public static final ProvidableCompositionLocal<KoboRadioButtonColourScheme> getLocalKoboRadioButtonColourSchemes() {
        return LocalKoboRadioButtonColourSchemes;
    }

    public static final KoboRadioButtonColourScheme getRadioButtonScheme(boolean isDark) {
        return isDark ? KoboRadioButtonDark : KoboRadioButtonLight;
    }
}
