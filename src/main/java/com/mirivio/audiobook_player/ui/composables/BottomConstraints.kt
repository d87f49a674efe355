/*
 * Anchors its element between the content reference's bottom and the parent's bottom, and to both
 * parent sides. ConstraintLayout's default bias centres it in the remaining space at the foot of
 * the layout.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint set for the "Bottom" element in the Audiobook Player Constraint Layout.
 *
 * Vertically positioned between the "Content" element and the parent.
 */
private class BottomConstraints(
    private val content: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(content.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(constrainScope.parent.bottom)
    }
}
