/*
 * Holds a checkbox's colours for the checked box, the unchecked box and the check mark.
 */
package com.mirivio.ui.theme

import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color

data class KoboCheckboxColourScheme private constructor(
    @ColorInt private val checkedColour: Color,
    @ColorInt private val unCheckedColour: Color,
    @ColorInt private val checkMarkColour: Color,
)
