/*
 * Holds the single container colour used for a chip.
 */
package com.mirivio.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.Composable

data class KoboChipColourScheme(
    val containerColor: Color,
)

// The circle behind the playback speed step buttons: a light grey on light, a faint white on dark.
val chipColorScheme: KoboChipColourScheme
    @Composable get() = KoboChipColourScheme(if (LocalKoboDarkMode.current.isDarkMode) White16 else Black8)
