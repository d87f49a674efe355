/*
 * Supplies one fixed colour pair for every cover and author icon, built from the primary and
 * primary-dark colour resources. The bitmap, content id and author name are ignored.
 */
package com.mirivio.android.views.prism.extractor

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.mirivio.android.Application
import com.mirivio.android.R
import com.mirivio.android.views.prism.PalettePair
import io.reactivex.Maybe

class BolCoverColorExtractor() : ColorExtractor {
    companion object {
        /**
         * Resolved once, when the companion object is first touched, so the application
         * component's context must already be available by then.
         */
        private val DEFAULT_COLOR_PAIR = PalettePair(
            ContextCompat.getColor(Application.getAppComponent().context, R.color.primary_color),
            ContextCompat.getColor(Application.getAppComponent().context, R.color.primary_dark)
        )
    }

    override fun extract(contentId: String, source: Bitmap): Maybe<PalettePair> {
        return Maybe.just(DEFAULT_COLOR_PAIR)
    }

    override fun extractAuthorIconColor(authorName: String): PalettePair {
        return DEFAULT_COLOR_PAIR
    }
}
