/*
 * Returns radio button colours for each theme as a new scheme on each call.
 */
package com.mirivio.ui.thalia.schemes;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboRadioButtonColourScheme;

public abstract class GetRadioButtonSchemeKt {

    public static final KoboRadioButtonColourScheme getRadioButtonScheme(boolean isDark) {
        // Dark mode uses white; light mode uses the light Talia primary.
        return isDark ? new KoboRadioButtonColourScheme(
            ColorKt.getWhite100(),
            null
        ) : new KoboRadioButtonColourScheme(
            ColorKt.getTaliaPrimaryLight(),
            null
        );
    }
}
