/*
 * Returns checkbox colours for the current theme, creating a new scheme object on each call
 * instead of caching one.
 */
package com.mirivio.ui.thalia.schemes;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboCheckboxColourScheme;

public abstract class GetCheckboxSchemeKt {

    public static final KoboCheckboxColourScheme getCheckboxScheme(boolean isDark) {
        // Dark mode uses white for the first two slots and black for the third; light mode uses
        // the light Talia primary, Black42 and white.
        return isDark ? new KoboCheckboxColourScheme(
            ColorKt.getWhite100(),
            ColorKt.getWhite100(),
            ColorKt.getBlack100(),
            null
        ) : new KoboCheckboxColourScheme(
            ColorKt.getTaliaPrimaryLight(),
            ColorKt.getBlack42(),
            ColorKt.getWhite100(),
            null
        );
    }

}
