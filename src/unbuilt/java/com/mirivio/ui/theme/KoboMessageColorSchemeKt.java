/*
 * Holds one fixed message colour scheme for light mode and one for dark, plus a static composition
 * local through which a theme hands one of them down the UI tree. A theme passes the result of
 * getMessageColorScheme(isDark) to that local. Composables read it back, and those with no
 * provider above them get the light scheme.
 */
package com.mirivio.ui.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public abstract class KoboMessageColorSchemeKt {
    private static final KoboMessageColorScheme LightKoboMessageColorScheme = new KoboMessageColorScheme(
            ColorKt.getMessageBackgroundLight(),
            ColorKt.getBlack100(),
            null
    );
    private static final KoboMessageColorScheme DarkKoboMessageColorScheme = new KoboMessageColorScheme(
            ColorKt.getMessageBackgroundDark(),
            ColorKt.getWhite100(),
            null
    );
    private static final ProvidableCompositionLocal<KoboMessageColorScheme> LocalKoboMessageColorScheme = CompositionLocalKt.staticCompositionLocalOf(() -> LightKoboMessageColorScheme);

    public static final ProvidableCompositionLocal<KoboMessageColorScheme> getLocalKoboMessageColorScheme() {
        return LocalKoboMessageColorScheme;
    }

    public static final KoboMessageColorScheme getMessageColorScheme(boolean isDark) {
        return isDark ? DarkKoboMessageColorScheme : LightKoboMessageColorScheme;
    }
}
