/*
 * Links its element between the image's bottom and the playback element's top, and to both parent
 * sides. With no bias set, ConstraintLayout centres it in that gap horizontally and vertically.
 */
package com.mirivio.audiobook_player.ui.composables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constrains the content element to be between the image and the playback
 * element so that it can be centered between them.
 */
private class PlaybackConstraints(
    private val image: ConstrainedLayoutReference,
    private val playback: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(image.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
        constrainScope.bottom.linkTo(playback.top)
    }
}
