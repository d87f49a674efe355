/*
 * Builds the chip style for the given mode on each call. The first two colours are always
 * transparent, and each mode adds a 1 dp outline in a Tolino blue.
 */
package com.mirivio.ui.tolino.theme.schemes;

import androidx.compose.foundation.BorderStrokeKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboChipStyle;

public abstract class GetTolinoChipStyleKt {
    public static final KoboChipStyle getTolinoChipStyle(boolean isDarkMode) {
        if (isDarkMode) {
            Color.Companion companion = Color.Companion;
            // Dark mode uses Compose white for the third and fourth colours and draws the border
            // in the light Tolino blue.
            return new KoboChipStyle(companion.getTransparent_0d7_KjU(), companion.getTransparent_0d7_KjU(), companion.getWhite_0d7_KjU(), companion.getWhite_0d7_KjU(), BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(1), ColorKt.getTolinoBlueLight()), null);
        }
        Color.Companion companion2 = Color.Companion;
        // Light mode mirrors the dark branch with Compose black and the dark Tolino blue border,
        // still 1 dp wide.
        return new KoboChipStyle(companion2.getTransparent_0d7_KjU(), companion2.getTransparent_0d7_KjU(), companion2.getBlack_0d7_KjU(), companion2.getBlack_0d7_KjU(), BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(1), ColorKt.getTolinoBlueDark()), null);
    }
}
