/*
 * Looks up a cover's colour pair in the cache and, on a miss, derives it from the bitmap through
 * generate, which saves the result back. Author icons always get the fixed primary and
 * primary-dark pair.
 */
package com.mirivio.android.views.prism.extractor

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.views.prism.PalettePair
import io.reactivex.Maybe

class FeltrinelliCoverColorExtractor(private val cache: ColorCache) : ColorExtractor {
    companion object {
        private val DEFAULT_COLOR_PAIR = PalettePair(
            ContextCompat.getColor(Application.getAppComponent().context, R.color.primary_color),
            ContextCompat.getColor(Application.getAppComponent().context, R.color.primary_dark)
        )
    }

    override fun extractAuthorIconColor(authorName: String): PalettePair {
        return DEFAULT_COLOR_PAIR
    }

    /**
     * concatWith subscribes to generate only after the cache source finishes without a value.
     * firstElement then keeps the first pair emitted, so a cache hit skips the palette work.
     */
    override fun extract(contentId: String, source: Bitmap): Maybe<PalettePair> {
        return cache.get(contentId)
            .concatWith(
                generate(contentId, source, cache)
            )
            .firstElement()
    }
}
