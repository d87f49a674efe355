/*
 * Holds the single container colour used for a chip.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color

data class KoboChipColourScheme private constructor(
    val containerColor: Color,
)
