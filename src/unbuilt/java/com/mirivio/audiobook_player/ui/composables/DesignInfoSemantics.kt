/*
 * A semantics lambda that uses setDesignInfoProvider to attach the given Measurer2 to the
 * receiving node as its design-info provider.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.setDesignInfoProvider

private class DesignInfoSemantics(private val measurer: Measurer2) :
  (androidx.compose.ui.semantics.SemanticsPropertyReceiver) -> kotlin.Unit {
  override fun invoke(prop: androidx.compose.ui.semantics.SemanticsPropertyReceiver) {
    prop.setDesignInfoProvider(measurer)
  }
}
