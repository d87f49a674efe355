/*
 * Forces a re-measure by flipping the shared Boolean that the measure policy reads, and marks the
 * constraint set as dirty.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

private class RemeasureRequest(
  val remeasureRequester: MutableState<Boolean>,
  val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
  override fun invoke() {
    // Toggling changes the value on every call, even when called repeatedly.
    remeasureRequester.value = !remeasureRequester.value
    constraintSet.setKnownDirty(true)
  }
}
