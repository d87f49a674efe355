/*
 * A scale animation that shrinks the heart from 150% to 95% of its size around its centre over 250
 * ms, easing fast then slow. fillAfter is left unset, so the view returns to its normal size when
 * the animation ends.
 */
package com.mirivio.android.wishlist.ui

import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.compose.runtime.internal.StabilityInferred
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

@StabilityInferred(parameters = 1)
class HeartButtonAnimation : ScaleAnimation(
    FROM_X,
    TO_X,
    FROM_Y,
    TO_Y,
    Animation.RELATIVE_TO_SELF,
    PIVOT_X,
    Animation.RELATIVE_TO_SELF,
    PIVOT_Y
)
{
    init {
        duration = DURATION_MS.toLong()
        interpolator = FastOutSlowInInterpolator()
    }

    companion object {
        const val FROM_X = 1.5f
        const val TO_X = 0.95f
        const val FROM_Y = 1.5f
        const val TO_Y = 0.95f

        const val PIVOT_X = 0.5f
        const val PIVOT_Y = 0.5f

        const val DURATION_MS = 250
    }
}
