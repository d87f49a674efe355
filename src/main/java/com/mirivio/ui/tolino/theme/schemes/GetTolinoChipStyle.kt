/*
 * Both modes make the first two chip slots Color.Transparent. Dark mode uses Color.White for the
 * next two with a 1 dp TolinoBlueLight border, and light mode uses Color.Black with a
 * TolinoBlueDark border.
 */
package com.mirivio.ui.tolino.theme.schemes

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mirivio.ui.theme.KoboChipStyle
import com.mirivio.ui.theme.TolinoBlueDark
import com.mirivio.ui.theme.TolinoBlueLight

fun getTolinoChipStyle(isDarkMode: Boolean): KoboChipStyle =
    if (isDarkMode) KoboChipStyle(
        Color.Transparent, Color.Transparent, Color.White, Color.White, BorderStroke(1.dp, TolinoBlueLight)
    ) else KoboChipStyle(
        Color.Transparent, Color.Transparent, Color.Black, Color.Black, BorderStroke(1.dp, TolinoBlueDark)
    )
