/*
 * Listens to the player's cover image request. The activity postpones its enter transition until
 * the cover has loaded, or failed to load, and then this starts it, so the window never stays held
 * back.
 */
package com.mirivio.audiobook_player.ui

import android.app.Activity
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult

internal class OmImageRequestListener(private val activity: Activity) : ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        activity.startPostponedEnterTransition()
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        activity.startPostponedEnterTransition()
    }
}
