/*
 * Sets the system bar look from a Compose color once per color change, reaching the hosting
 * Activity's window through the current view.
 */
package com.mirivio.ui.systemcolor

import android.app.Activity
import android.os.Build
import android.view.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * [SystemStatusBarColor] applies [color] to the status bar and navigation bar.
 *
 * From API 35 the bar colors are not set; the decor view is padded by the status bar insets instead.
 * Status bar icons are made dark when [color] is light.
 */
@Composable
fun SystemStatusBarColor(color: Color) {
    val view = LocalView.current
    // Keyed on color, so the window is set up again only when the color changes, not on every
    // recomposition.
    LaunchedEffect(color) {
        // Any context that is not itself an Activity makes the cast null, and the effect then does
        // nothing.
        val window = (view.context as? Activity)?.window ?: return@LaunchedEffect

        WindowCompat.setDecorFitsSystemWindows(window, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.decorView.setOnApplyWindowInsetsListener { view, insets ->
                val systemStatusBarInsets = insets.getInsets(WindowInsets.Type.statusBars())
                view.setPadding(0, systemStatusBarInsets.top, 0, 0)
                insets
            }
        } else {
            window.statusBarColor = color.toArgb()
            window.navigationBarColor = color.toArgb()
        }

        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Luminance runs from 0 to 1: white gives 1 and turns on dark icons, while black gives 0
        // and keeps light icons.
        insetsController.isAppearanceLightStatusBars = color.luminance() > 0.5f
    }
}
