/*
 * Both modes make the first two chip slots Color.Transparent. Dark mode uses Color.White for the
 * next two with a 1 dp TaliaPrimaryLight border, and light mode uses Color.Black with a
 * TaliaPrimaryDark border.
 */
package com.mirivio.ui.thalia.schemes

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.mirivio.ui.theme.KoboChipStyle
import com.mirivio.ui.theme.TaliaPrimaryDark
import com.mirivio.ui.theme.TaliaPrimaryLight

fun getThaliaChipStyle(isDark: Boolean): KoboChipStyle =
    if (isDark) KoboChipStyle(
        Color.Transparent, Color.Transparent, Color.White, Color.White, BorderStroke(1.dp, TaliaPrimaryLight)
    ) else KoboChipStyle(
        Color.Transparent, Color.Transparent, Color.Black, Color.Black, BorderStroke(1.dp, TaliaPrimaryDark)
    )
