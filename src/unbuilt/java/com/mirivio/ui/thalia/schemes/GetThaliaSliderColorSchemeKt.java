/*
 * Returns slider colours for the theme, creating a new scheme on each call.
 */
package com.mirivio.ui.thalia.schemes;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboSliderColourScheme;

public abstract class GetThaliaSliderColorSchemeKt {

    public static final KoboSliderColourScheme getThaliaSliderColorScheme(boolean isDark) {
        // Dark mode mixes white and the dark Talia primary with White24 in the third slot; light
        // mode uses the light Talia primary twice, then Black12.
        return isDark ? new KoboSliderColourScheme(
                ColorKt.getWhite100(),
                ColorKt.getTaliaPrimaryDark(),
                ColorKt.getWhite24(),
                null
        ) : new KoboSliderColourScheme(
                ColorKt.getTaliaPrimaryLight(),
                ColorKt.getTaliaPrimaryLight(),
                ColorKt.getBlack12(),
                null
        );
    }

}
