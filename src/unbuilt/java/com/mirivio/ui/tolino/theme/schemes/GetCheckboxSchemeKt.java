/*
 * Builds a new checkbox colour scheme on each call. Dark mode uses White100, White100 and
 * Black100, while light mode uses PrimaryKoboRed, Black42 and White100.
 */
package com.mirivio.ui.tolino.theme.schemes;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboCheckboxColourScheme;

public abstract class GetCheckboxSchemeKt {
    public static final KoboCheckboxColourScheme getCheckboxScheme(boolean isDarkMode) {
        return isDarkMode ? new KoboCheckboxColourScheme(ColorKt.getWhite100(), ColorKt.getWhite100(), ColorKt.getBlack100(), null) : new KoboCheckboxColourScheme(ColorKt.getPrimaryKoboRed(), ColorKt.getBlack42(), ColorKt.getWhite100(), null);
    }
}
