/*
 * Chooses the audiobook player's background colour from a given colour and the theme, and exposes
 * the choice through a static composition local. Callers build a scheme with
 * getBackgroundColourScheme_DxMtmZc and provide it to the local. A composable that reads the local
 * with no provider above it gets the dark background.
 */
package com.mirivio.audiobook_player.ui.theme;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.mirivio.ui.theme.ColorKt;

import kotlin.jvm.functions.Function0;

public abstract class KoboAudiobookPlayerBackgroundColourSchemeKt {
    /**
     * A static local recomposes the whole subtree under its provider when the provided value
     * changes, not only the composables that read it.
     */
    private static final ProvidableCompositionLocal<KoboAudiobookPlayerBackgroundColourScheme> LocalKoboAudiobookPlayerBackgroyndColourScheme = CompositionLocalKt.staticCompositionLocalOf(new Function0<KoboAudiobookPlayerBackgroundColourScheme>() {
        @Override
        public final KoboAudiobookPlayerBackgroundColourScheme invoke() {
            return defaultBackgroundColourScheme();
        }
    });

    public static final ProvidableCompositionLocal<KoboAudiobookPlayerBackgroundColourScheme> getLocalKoboAudiobookPlayerBackgroyndColourScheme() {
        return LocalKoboAudiobookPlayerBackgroyndColourScheme;
    }

    /**
     * In dark theme backgroundColor is ignored and the dark background is used; in light theme
     * backgroundColor is passed through unchanged.
     */
    public static final KoboAudiobookPlayerBackgroundColourScheme getBackgroundColourScheme_DxMtmZc(long backgroundColor, boolean isDarkTheme) {
        return isDarkTheme ? new KoboAudiobookPlayerBackgroundColourScheme(ColorKt.getBackgroundDark(), null) : new KoboAudiobookPlayerBackgroundColourScheme(backgroundColor, null);
    }

    private static KoboAudiobookPlayerBackgroundColourScheme defaultBackgroundColourScheme() {
        return new KoboAudiobookPlayerBackgroundColourScheme(ColorKt.getBackgroundDark(), null);
    }
}
