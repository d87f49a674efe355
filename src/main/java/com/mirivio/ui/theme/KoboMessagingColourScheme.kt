/*
 * Holds the background, text and icon colours used for messaging.
 */
package com.mirivio.ui.theme

import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color

data class KoboMessagingColourScheme(
    @ColorInt val background: Color,
    @ColorInt val text: Color,
    @ColorInt val icon: Color
)
