/*
 * Returns the error icon colours for the current mode, building them fresh on each call.
 */
package com.mirivio.ui.tolino.theme.schemes;

import androidx.compose.ui.graphics.Color;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboErrorIconColourScheme;

public abstract class GetErrorIconSchemeKt {
    public static final KoboErrorIconColourScheme getErrorIconScheme(boolean isDarkMode) {
        // Only dark mode supplies a colour, boxed into a Color object because that slot takes an
        // object; light mode passes null in its place.
        return isDarkMode ? new KoboErrorIconColourScheme(Color.box_impl(ColorKt.getWhite100()), null) : new KoboErrorIconColourScheme(null, null);
    }
}
