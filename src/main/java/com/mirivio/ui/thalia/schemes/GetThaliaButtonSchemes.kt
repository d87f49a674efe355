package com.mirivio.ui.thalia.schemes

import com.mirivio.ui.theme.KoboBorderlessButtonDark
import com.mirivio.ui.theme.KoboBorderlessButtonLight
import com.mirivio.ui.theme.KoboButtonColourSchemes
import com.mirivio.ui.theme.KoboSecondaryButtonDark
import com.mirivio.ui.theme.KoboSecondaryButtonLight
import com.mirivio.ui.theme.KoboTransparentButtonDark
import com.mirivio.ui.theme.KoboTransparentButtonLight
import com.mirivio.ui.theme.TaliaPrimaryButtonDark
import com.mirivio.ui.theme.TaliaPrimaryButtonLight

// Only the primary slot is Talia-branded; the other styles are the shared Kobo presets.
fun getThaliaButtonSchemes(isDark: Boolean): KoboButtonColourSchemes =
    if (isDark) KoboButtonColourSchemes(
        TaliaPrimaryButtonDark,
        KoboSecondaryButtonDark,
        KoboTransparentButtonDark,
        KoboBorderlessButtonDark
    ) else KoboButtonColourSchemes(
        TaliaPrimaryButtonLight,
        KoboSecondaryButtonLight,
        KoboTransparentButtonLight,
        KoboBorderlessButtonLight
    )
