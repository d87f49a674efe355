/*
 * Builds the slider colours on each call. Dark mode uses White100 for the first two colours and
 * White24 for the third, and light mode uses the dark Tolino blue twice and Black12.
 */
package com.mirivio.ui.tolino.theme.schemes;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboSliderColourScheme;

public abstract class GetTolinoSliderColorSchemeKt {
    public static final KoboSliderColourScheme getTolinoSliderColorScheme(boolean isDarkMode) {
        return isDarkMode ? new KoboSliderColourScheme(ColorKt.getWhite100(), ColorKt.getWhite100(), ColorKt.getWhite24(), null) : new KoboSliderColourScheme(ColorKt.getTolinoBlueDark(), ColorKt.getTolinoBlueDark(), ColorKt.getBlack12(), null);
    }
}
