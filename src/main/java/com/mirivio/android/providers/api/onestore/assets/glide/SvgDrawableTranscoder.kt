/*
 * A Glide transcoder that renders a decoded SVG into a Picture and wraps it in a PictureDrawable,
 * so SVG sources can go through Glide's drawable pipeline.
 */
package com.mirivio.android.providers.api.onestore.assets.glide

import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.SimpleResource
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import com.caverock.androidsvg.SVG

class SvgDrawableTranscoder : ResourceTranscoder<SVG, PictureDrawable> {

    override
    fun transcode(toTranscode: Resource<SVG>, options: Options): Resource<PictureDrawable> {
        val svg = toTranscode.get()
        val picture = svg.renderToPicture()
        val drawable = PictureDrawable(picture)

        // SimpleResource's recycle does nothing, so this drawable is never pooled.
        return SimpleResource(drawable)
    }
}
