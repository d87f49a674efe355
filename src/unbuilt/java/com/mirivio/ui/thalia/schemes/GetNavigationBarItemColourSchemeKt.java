/*
 * Returns navigation bar item colours for the theme; each call builds a new scheme.
 */
package com.mirivio.ui.thalia.schemes;

import androidx.compose.ui.graphics.Color;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboNavigationBarItemColourScheme;

public abstract class GetNavigationBarItemColourSchemeKt {
    public static final KoboNavigationBarItemColourScheme getNavigationBarItemColourScheme(boolean isDark) {
        // Both variants set the third colour to transparent. Dark mode fills slots four and five
        // with White64, while light mode splits them into Black100 and Black64; the last two
        // colour slots are White16 or Black16.
        return isDark  ? new KoboNavigationBarItemColourScheme(
            ColorKt.getWhite100(),
            ColorKt.getWhite100(),
            Color.Companion.getTransparent_0d7_KjU(),
            ColorKt.getWhite64(),
            ColorKt.getWhite64(),
            ColorKt.getWhite16(),
            ColorKt.getWhite16(),
            null
        ) : new KoboNavigationBarItemColourScheme(
            ColorKt.getTaliaPrimaryDark(),
            ColorKt.getTaliaPrimaryDark(),
            Color.Companion.getTransparent_0d7_KjU(),
            ColorKt.getBlack100(),
            ColorKt.getBlack64(),
            ColorKt.getBlack16(),
            ColorKt.getBlack16(),
            null
        );
    }

}
