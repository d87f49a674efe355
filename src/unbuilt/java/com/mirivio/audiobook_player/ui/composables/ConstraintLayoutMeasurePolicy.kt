/*
 * Measures and places the children of a ConstraintLayout through a Measurer2. performMeasure fills
 * a placeable map and returns the layout size, and performLayout then places those placeables.
 * Reading two shared states links this measurement to content changes and to remeasure requests.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

private class ConstraintLayoutMeasurePolicy(
  val contentTracker: MutableState<Unit>,
  val measurer: Measurer2,
  val constraintSet: ConstraintSetForInlineDsl,
  val optimizationLevel: Int,
  val remeasureRequester: MutableState<Boolean>
) : MeasurePolicy {
  override fun MeasureScope.measure(
    measurables: List<Measurable>,
    constraints: Constraints
  ): MeasureResult {
    // performMeasure fills this map and performLayout reads it again, so both calls must get the
    // same instance.
    val placeables = mutableMapOf<Measurable, Placeable>()
    // Reading the tracker registers it with this measure pass, so a write from the content lambda
    // invalidates the measurement.
    contentTracker.value
    val size: IntSize = measurer.performMeasure(
      constraints,
      layoutDirection,
      constraintSet,
      measurables,
      placeables,
      optimizationLevel
    )
    remeasureRequester.value // Read this state so that a recomposition triggers a re-measure
    return layout(size.width, size.height) {
      with(measurer) {
        performLayout(measurables, placeables)
      }
    }
  }

}
