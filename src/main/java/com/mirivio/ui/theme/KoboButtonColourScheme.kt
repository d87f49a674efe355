/*
 * Colours of one button style: a fill (null: none), the label and icon colour, and an outline
 * (null: none).
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color

class KoboButtonColourScheme(
    containerColor: Color?,
    contentColor: Color,
    borderColor: Color? = null
) {
    val background: Color? = containerColor
    val text: Color = contentColor
    val border: Color? = borderColor
}
