/*
 * Holds the background and text colours for a message as one value.
 */
package com.mirivio.ui.theme

import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color

data class KoboMessageColorScheme private constructor(
    @ColorInt private val messageBackgroundColor: Color,
    @ColorInt private val messageTextColor: Color
)
