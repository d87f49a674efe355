/*
 * Draws the audiobook badge drawable through Compose Image, with an optional modifier. It first
 * computes change flags for the modifier and skips drawing when nothing changed and skipping is
 * allowed. When the restart group closes, it registers a lambda that reruns the function with the
 * same arguments.
 */
package com.mirivio.ui.icon;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.mirivio.ui.R$drawable;

import kotlin.Unit;

public abstract class AudioBookIconKt {
    public static final void AudioBookIcon(Modifier modifier, Composer $composer, final int $changed, final int $default) {
        Composer $composer2 = $composer.startRestartGroup(1732788602);
        // Bit 0 of $default is set when modifier was omitted. Its flags then become 6, so it
        // counts as static, and Modifier.Companion replaces it below.
        int i = $default & 1;
        int $dirty;
        if (i != 0) {
            $dirty = $changed | 6;
        } else if (($changed & 6) == 0) {
            $dirty = ($composer2.changed(modifier) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // A changed modifier gives 4, and 4 & 3 = 0, so the badge is drawn. An unchanged (2) or
        // omitted (6) modifier gives 2, so drawing may be skipped.
        if (($dirty & 3) == 2 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            if (i != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1732788602, $dirty, -1, "com.mirivio.ui.icon.AudioBookIcon (AudioBookIcon.kt:10)");
            }
            // 48 marks the null description as static, and the shift moves the modifier's flags
            // into Image's third slot. The final 120 tells Image to use defaults for its four
            // trailing arguments.
            ImageKt.Image(PainterResources_androidKt.painterResource(R$drawable.ic_audiobook_badge, $composer2, 0), null, modifier, null, null, 0.0f, null, $composer2, 48 | $dirty << 6 & 896, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            final Modifier $modifier = modifier;
            endRestartGroup.updateScope((composer, num) -> {
                AudioBookIconKt.AudioBookIcon($modifier, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1), $default);
                return Unit.INSTANCE;
            });
        }
    }
}
