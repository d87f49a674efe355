/*
 * Returns a decoration colour scheme whose seven colour slots all share one value: the dark Talia
 * primary in dark mode or white in light mode.
 */
package com.mirivio.ui.thalia.schemes;

import com.mirivio.ui.theme.ColorKt;
import com.mirivio.ui.theme.KoboDecorationColourScheme;

public abstract class GetThaliaColorSchemeKt {

    public static final KoboDecorationColourScheme getThaliaColorScheme(boolean isDark) {
        // A new object is built on each call; changing a single decoration colour means editing
        // one position in the matching branch rather than a shared constant.
        return isDark ? new KoboDecorationColourScheme(
                ColorKt.getTaliaPrimaryDark(),
                ColorKt.getTaliaPrimaryDark(),
                ColorKt.getTaliaPrimaryDark(),
                ColorKt.getTaliaPrimaryDark(),
                ColorKt.getTaliaPrimaryDark(),
                ColorKt.getTaliaPrimaryDark(),
                ColorKt.getTaliaPrimaryDark(),
                null
        ) : new KoboDecorationColourScheme(
                ColorKt.getWhite100(),
                ColorKt.getWhite100(),
                ColorKt.getWhite100(),
                ColorKt.getWhite100(),
                ColorKt.getWhite100(),
                ColorKt.getWhite100(),
                ColorKt.getWhite100(),
                null
        );
    }

}
