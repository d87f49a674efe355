/*
 * Chooses padding by screen size during composition. A screen counts as a tablet when its
 * configured size class is large or above, and the padding modifier then uses the tablet insets
 * instead of the phone ones.
 */
package com.mirivio.ui.helper

import android.annotation.SuppressLint
import android.content.res.Configuration
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun isTablet(): Boolean {
    // Masking keeps only the size bits, and the size constants ascend, so the >= check also
    // accepts extra-large screens.
    return (LocalConfiguration.current.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}

@SuppressLint("ComposableModifierFactory", "ModifierFactoryExtensionFunction")
@Composable
fun Modifier.responsivePadding(
    start: Dp = 0.dp,
    top: Dp = 0.dp,
    end: Dp = 0.dp,
    bottom: Dp = 0.dp,
    tabletStart: Dp = 0.dp,
    tabletTop: Dp = 0.dp,
    tabletEnd: Dp = 0.dp,
    tabletBottom: Dp = 0.dp
): Modifier {
    val isTablet = isTablet()

    // The tablet insets default to zero, so a caller that passes only phone values gets no padding
    // on tablets.
    return this.padding(
        start = if (isTablet) tabletStart else start,
        top = if (isTablet) tabletTop else top,
        end = if (isTablet) tabletEnd else end,
        bottom = if (isTablet) tabletBottom else bottom
    )
}

/**
 * Chooses the insets by orientation: the landscape ones while the screen is landscape, the
 * portrait ones otherwise.
 */
@SuppressLint("ComposableModifierFactory", "ModifierFactoryExtensionFunction")
@Composable
fun Modifier.responsivePadding(
    portraitLeftPadding: Dp,
    portraitTopPadding: Dp,
    portraitRightPadding: Dp,
    portraitBottomPadding: Dp,
    landscapeLeftPadding: Dp,
    landscapeTopPadding: Dp,
    landscapeRightPadding: Dp,
    landscapeBottomPadding: Dp
): Modifier {
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    return this.padding(
        start = if (isLandscape) landscapeLeftPadding else portraitLeftPadding,
        top = if (isLandscape) landscapeTopPadding else portraitTopPadding,
        end = if (isLandscape) landscapeRightPadding else portraitRightPadding,
        bottom = if (isLandscape) landscapeBottomPadding else portraitBottomPadding
    )
}
