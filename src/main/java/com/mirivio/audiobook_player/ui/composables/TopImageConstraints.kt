/*
 * Places its element across the full width of the parent, in the vertical gap between the parent's
 * top and the image's top.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint set for the header element in the Audiobook Player Constraint Layout.
 *
 * It is placed between the top of the parent and the image, aligned to the top.
 */
private class TopImageConstraints(
    private val image: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(image.top)
        // A bias of 0 pins the element to the top of that gap instead of centring it.
        constrainScope.verticalBias = 0f
    }
}
