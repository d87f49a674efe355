/*
 * Builds an androidx Palette from a cover bitmap on the io scheduler. Its vibrant colour is
 * snapped to the closest app palette pair through PaletteMatcher, and that pair is stored under
 * the content id before being emitted.
 */
package com.mirivio.android.views.prism.extractor

import android.graphics.Bitmap
import androidx.palette.graphics.Palette
import com.mirivio.android.views.prism.PaletteMatcher
import com.mirivio.android.views.prism.PalettePair
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.schedulers.Schedulers

fun generate(contentId: String, colorSource: Bitmap, cache: ColorCache): MaybeSource<PalettePair> {
    return Maybe.fromCallable {
        Palette
            .from(colorSource)
            .generate()
    }.map {
        // The first app palette entry's light colour is the fallback when no vibrant swatch exists
        val light = com.mirivio.android.views.prism.Palette.PALETTE[0].light
        val matcher = PaletteMatcher(it.getVibrantColor(light))
        val picked = matcher.findClosestColor()
        return@map picked
    }.doOnSuccess {
        // Saving happens only on success; a failed palette generation reaches the subscriber as an
        // error and nothing is cached.
        cache.save(contentId, it)
    }.subscribeOn(Schedulers.io())
}
