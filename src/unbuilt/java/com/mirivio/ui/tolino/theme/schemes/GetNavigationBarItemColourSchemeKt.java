/*
 * Builds the navigation bar item colours for the current mode as a new object on each call.
 */
package com.mirivio.ui.tolino.theme.schemes;

import androidx.compose.ui.graphics.Color;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboNavigationBarItemColourScheme;

public abstract class GetNavigationBarItemColourSchemeKt {
    public static final KoboNavigationBarItemColourScheme getNavigationBarItemColourScheme(boolean isDarkMode) {
        // Both modes keep the third colour transparent and repeat the sixth colour as the seventh.
        // Dark mode fills the rest with White100, White64 and White16, and light mode with
        // PrimaryKoboRed, Black100, Black64 and Black16.
        return isDarkMode ? new KoboNavigationBarItemColourScheme(ColorKt.getWhite100(), ColorKt.getWhite100(), Color.Companion.getTransparent_0d7_KjU(), ColorKt.getWhite64(), ColorKt.getWhite64(), ColorKt.getWhite16(), ColorKt.getWhite16(), null) : new KoboNavigationBarItemColourScheme(ColorKt.getPrimaryKoboRed(), ColorKt.getPrimaryKoboRed(), Color.Companion.getTransparent_0d7_KjU(), ColorKt.getBlack100(), ColorKt.getBlack64(), ColorKt.getBlack16(), ColorKt.getBlack16(), null);
    }
}
