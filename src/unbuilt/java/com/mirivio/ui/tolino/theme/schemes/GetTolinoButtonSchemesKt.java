/*
 * Combines the four button colour schemes for the current mode into one new object. Only the
 * primary slot uses a Tolino preset; the secondary, transparent and borderless buttons reuse the
 * Kobo presets for the same mode.
 */
package com.mirivio.ui.tolino.theme.schemes;

import com.mirivio.ui.theme.KoboButtonColourSchemes;
import com.mirivio.ui.theme.KoboButtonColourSchemesKt;

public abstract class GetTolinoButtonSchemesKt {
    public static final KoboButtonColourSchemes getTolinoButtonSchemes(boolean isDarkMode) {
        return isDarkMode ? new KoboButtonColourSchemes(KoboButtonColourSchemesKt.getTolinoPrimaryButtonDark(), KoboButtonColourSchemesKt.getKoboSecondaryButtonDark(), KoboButtonColourSchemesKt.getKoboTransparentButtonDark(), KoboButtonColourSchemesKt.getKoboBorderlessButtonDark()) : new KoboButtonColourSchemes(KoboButtonColourSchemesKt.getTolinoPrimaryButtonLight(), KoboButtonColourSchemesKt.getKoboSecondaryButtonLight(), KoboButtonColourSchemesKt.getKoboTransparentButtonLight(), KoboButtonColourSchemesKt.getKoboBorderlessButtonLight());
    }
}
