/*
 * Assembles the four button colour styles by position for the chosen mode. Only the first,
 * primary, style uses Tolino presets, and the secondary, transparent and borderless styles take
 * the shared Kobo presets, so Tolino and Thalia differ only in that first slot. A new container is
 * built on each call.
 */
package com.mirivio.ui.tolino.theme.schemes

import com.mirivio.ui.theme.KoboBorderlessButtonDark
import com.mirivio.ui.theme.KoboBorderlessButtonLight
import com.mirivio.ui.theme.KoboButtonColourSchemes
import com.mirivio.ui.theme.KoboSecondaryButtonDark
import com.mirivio.ui.theme.KoboSecondaryButtonLight
import com.mirivio.ui.theme.KoboTransparentButtonDark
import com.mirivio.ui.theme.KoboTransparentButtonLight
import com.mirivio.ui.theme.TolinoPrimaryButtonDark
import com.mirivio.ui.theme.TolinoPrimaryButtonLight

fun getTolinoButtonSchemes(isDarkMode: Boolean): KoboButtonColourSchemes =
    if (isDarkMode) KoboButtonColourSchemes(
        TolinoPrimaryButtonDark,
        KoboSecondaryButtonDark,
        KoboTransparentButtonDark,
        KoboBorderlessButtonDark
    ) else KoboButtonColourSchemes(
        TolinoPrimaryButtonLight,
        KoboSecondaryButtonLight,
        KoboTransparentButtonLight,
        KoboBorderlessButtonLight
    )
