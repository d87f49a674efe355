/*
 * A Glide listener for PictureDrawable loads. It puts the target ImageView on a software layer
 * when the picture is ready, and clears the layer type when the load fails.
 */
package com.mirivio.android.providers.api.onestore.assets.glide

import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

class SvgSoftwareLayerSetter : RequestListener<PictureDrawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Both callbacks assume the target is an ImageViewTarget wrapping an ImageView. Any other
        // target throws ClassCastException.
        val view = (target as ImageViewTarget<*>).view
        (view as ImageView).setLayerType(View.LAYER_TYPE_NONE, null)

        // Returning false lets Glide carry on with its usual failure handling, such as showing the
        // error drawable.
        return false
    }

    override fun onResourceReady(
        drawable: PictureDrawable,
        model: Any,
        target: Target<PictureDrawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        val view = (target as ImageViewTarget<*>).view
        (view as ImageView).setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // Returning false lets Glide set the drawable on the target as usual, after the layer type
        // has changed.
        return false
    }
}
