/*
 * Places its element full width, vertically between the header's bottom and the content's top, and
 * sizes it to wrap its content within a floor of 140dp on both axes.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.atLeast

import androidx.compose.ui.unit.dp

/**
 * Constraint set for the image element in the Audiobook Player Constraint Layout.
 *
 * It is vertically positioned between the header and the content elements and is at
 * least 140dp high and wide.
 */
private class ContentConstraints(
    private val header: ConstrainedLayoutReference,
    private val content: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(header.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(content.top)
        // The 140dp floor holds on both axes. For example, a 100dp-tall child is given 140dp,
        // while a 200dp child keeps 200dp when the space between header and content allows it.
        constrainScope.height = Dimension.preferredWrapContent.atLeast(140.dp)
        constrainScope.width = Dimension.preferredWrapContent.atLeast(140.dp)
    }
}
