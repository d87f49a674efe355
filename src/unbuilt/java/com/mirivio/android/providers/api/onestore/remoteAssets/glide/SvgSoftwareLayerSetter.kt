package com.mirivio.android.providers.api.onestore.remoteAssets.glide

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * A [com.bumptech.glide.request.RequestListener] that switches the target view to a software layer
 * once the resource is ready, and resets it to none when the load fails.
 */
class SvgSoftwareLayerSetter : RequestListener<PictureDrawable> {
    /**
     * Always returns false so Glide still applies its own failure handling to the target. Any
     * target that is not an ImageViewTarget over an ImageView throws ClassCastException here.
     */
    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<PictureDrawable>, isFirstResource: Boolean): Boolean {
        val view = (target as ImageViewTarget<*>).view
        (view as ImageView).setLayerType(View.LAYER_TYPE_NONE, null)
        return false
    }

    /**
     * Returns false so Glide still sets the PictureDrawable on the target. The same
     * ImageViewTarget and ImageView casts apply as on failure.
     */
    override fun onResourceReady(resource: PictureDrawable?, model: Any, target: Target<PictureDrawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val view = (target as ImageViewTarget<*>).view
        (view as ImageView).setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        return false
    }
}
