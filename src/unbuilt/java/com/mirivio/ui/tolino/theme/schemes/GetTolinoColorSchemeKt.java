/*
 * Returns the decoration colour scheme for the Tolino theme, creating a new object on each call.
 */
package com.mirivio.ui.tolino.theme.schemes;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboDecorationColourScheme;

public abstract class GetTolinoColorSchemeKt {
    public static final KoboDecorationColourScheme getTolinoColorScheme(boolean isDarkMode) {
        // Both branches fill all seven colour slots with the light Tolino blue, so the result is
        // the same whether or not dark mode is on.
        return isDarkMode ? new KoboDecorationColourScheme(ColorKt.getTolinoBlueLight(), ColorKt.getTolinoBlueLight(), ColorKt.getTolinoBlueLight(), ColorKt.getTolinoBlueLight(), ColorKt.getTolinoBlueLight(), ColorKt.getTolinoBlueLight(), ColorKt.getTolinoBlueLight(), null) : new KoboDecorationColourScheme(ColorKt.getTolinoBlueLight(), ColorKt.getTolinoBlueLight(), ColorKt.getTolinoBlueLight(), ColorKt.getTolinoBlueLight(), ColorKt.getTolinoBlueLight(), ColorKt.getTolinoBlueLight(), ColorKt.getTolinoBlueLight(), null);
    }
}
