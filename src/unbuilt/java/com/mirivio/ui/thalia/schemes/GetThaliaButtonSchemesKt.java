/*
 * Combines one Thalia-specific primary button style with three generic Kobo button styles into a
 * button scheme set for the chosen theme.
 */
package com.mirivio.ui.thalia.schemes;

import com.mirivio.ui.theme.KoboButtonColourSchemes;
import com.mirivio.ui.theme.KoboButtonColourSchemesKt;

public abstract class GetThaliaButtonSchemesKt {
    public static final KoboButtonColourSchemes getThaliaButtonSchemes(
        boolean isDark
    ) {
        if (isDark) {
            // Only the primary slot is Talia-branded; the secondary, transparent and borderless
            // styles are the shared Kobo dark presets.
            return new KoboButtonColourSchemes(
                KoboButtonColourSchemesKt.getTaliaPrimaryButtonDark(),
                KoboButtonColourSchemesKt.getKoboSecondaryButtonDark(),
                KoboButtonColourSchemesKt.getKoboTransparentButtonDark(),
                KoboButtonColourSchemesKt.getKoboBorderlessButtonDark()
            );
        } else {
            // Uses the same slot order as the dark branch, with light presets.
            return new KoboButtonColourSchemes(
                KoboButtonColourSchemesKt.getTaliaPrimaryButtonLight(),
                KoboButtonColourSchemesKt.getKoboSecondaryButtonLight(),
                KoboButtonColourSchemesKt.getKoboTransparentButtonLight(),
                KoboButtonColourSchemesKt.getKoboBorderlessButtonLight()
            );
        }
    }
}
