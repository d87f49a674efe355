/*
 * Supplies error icon colours for each theme, building a new scheme on every call.
 */
package com.mirivio.ui.thalia.schemes;

import androidx.compose.ui.graphics.Color;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboErrorIconColourScheme;

public abstract class GetErrorIconSchemeKt {

    public static final KoboErrorIconColourScheme getErrorIconScheme(boolean isDark) {
        // Only dark mode boxes white into the nullable colour slot; light mode passes null there.
        return isDark ? new KoboErrorIconColourScheme(
            Color.box_impl(ColorKt.getWhite100()),
            null
        ) : new KoboErrorIconColourScheme(
            null,
            null
        );
    }

}
