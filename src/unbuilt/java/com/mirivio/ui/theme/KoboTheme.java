/*
 * Exposes, through the KoboTheme singleton, the text colour scheme currently provided in
 * composition.
 */
package com.mirivio.ui.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class KoboTheme {
    public static final int $stable = 0;
    public static final KoboTheme INSTANCE = new KoboTheme();

    /**
     * Must run during composition. It reads the value of the nearest text colour local above the
     * caller, between a replace group start and end that keep the composer's groups balanced, and
     * it emits trace events only while tracing is active.
     */
    public final KoboTextColorScheme getColorScheme(Composer composer, int $changed) {
        composer.startReplaceGroup(1652060538);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1652060538, $changed, -1, "com.mirivio.ui.theme.KoboTheme.<get-colorScheme> (KoboTheme.kt:144)");
        }
        KoboTextColorScheme it = (KoboTextColorScheme) composer.consume(KoboTextColorSchemeKt.getLocalKoboTextColorScheme());
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return it;
    }

    private KoboTheme() {
    }
}
