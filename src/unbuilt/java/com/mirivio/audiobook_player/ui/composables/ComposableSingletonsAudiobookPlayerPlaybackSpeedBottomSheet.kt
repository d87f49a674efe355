/*
 * Each property wraps one top-level composable lambda with composableLambdaInstance, keyed by the
 * same integer that appears in its name, and passes false so the wrapper is not tracked. The two
 * internal instances can be read from elsewhere in the module, while the private ones are visible
 * only inside this object.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared instances of the playback speed bottom sheet's capture-free composable lambdas,
// created once instead of on every composition.
object ComposableSingletonsAudiobookPlayerPlaybackSpeedBottomSheetKt {
    internal val `lambda$-1997932640`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-1997932640, false, ComposableSingletonsAudiobookPlayerPlaybackSpeedBottomSheetLambda1)

    internal val `lambda$1504498583`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1504498583, false, ComposableSingletonsAudiobookPlayerPlaybackSpeedBottomSheetLambda1504498583)

    private val `lambda$1729694868`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(1729694868, false, fixedHeightPlaybackSpeedSheet)

    private val `lambda$-738427339`: Function2<Composer, Int, Any?> =
        composableLambdaInstance(-738427339, false, ComposableSingletonsAudiobookPlayerPlaybackSpeedBottomSheetLambda2)
}
