/*
 * Builds a chip style for the theme with two transparent leading colours, a matching pair of
 * content colours and a one-dp outline, creating a new style on each call.
 */
package com.mirivio.ui.thalia.schemes;

import androidx.compose.foundation.BorderStrokeKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboChipStyle;

public abstract class GetThaliaChipStyleKt {
    public static final KoboChipStyle getThaliaChipStyle(boolean isDark) {
        // Dark chips pair white for slots three and four with a 1 dp border in the light Talia
        // primary; light chips pair black with a 1 dp border in the dark Talia primary.
        return isDark ? new KoboChipStyle(
            Color.Companion.getTransparent_0d7_KjU(),
            Color.Companion.getTransparent_0d7_KjU(),
            Color.Companion.getWhite_0d7_KjU(),
            Color.Companion.getWhite_0d7_KjU(),
            BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl((float)1), ColorKt.getTaliaPrimaryLight()),
            null
        ) : new KoboChipStyle(
            Color.Companion.getTransparent_0d7_KjU(),
            Color.Companion.getTransparent_0d7_KjU(),
            Color.Companion.getBlack_0d7_KjU(),
            Color.Companion.getBlack_0d7_KjU(),
            BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl((float)1), ColorKt.getTaliaPrimaryDark()),
            null
        );
    }
}
