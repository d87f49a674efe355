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
    portraitLeftPadding: Dp = 0.dp,
    portraitTopPadding: Dp = 0.dp,
    portraitRightPadding: Dp = 0.dp,
    portraitBottomPadding: Dp = 0.dp,
    landscapeLeftPadding: Dp = 0.dp,
    landscapeTopPadding: Dp = 0.dp,
    landscapeRightPadding: Dp = 0.dp,
    landscapeBottomPadding: Dp = 0.dp
): Modifier {
    val isTablet = isTablet()

    // The tablet insets default to zero, so a caller that passes only phone values gets no padding
    // on tablets.
    return this.padding(
        start = if (isTablet) landscapeLeftPadding else portraitLeftPadding,
        top = if (isTablet) landscapeTopPadding else portraitTopPadding,
        end = if (isTablet) landscapeRightPadding else portraitRightPadding,
        bottom = if (isTablet) landscapeBottomPadding else portraitBottomPadding
    )
}
