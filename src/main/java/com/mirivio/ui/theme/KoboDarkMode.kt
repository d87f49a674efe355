/*
 * Tells composables whether the surrounding theme is drawn dark; each theme provides it from its
 * own dark flag.
 */
package com.mirivio.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

data class KoboDarkMode(val isDarkMode: Boolean)

val LocalKoboDarkMode = staticCompositionLocalOf { KoboDarkMode(isDarkMode = false) }
