/*
 * Picks the ColorExtractor from the application's build flags. IS_BOL_APP is checked before
 * IS_FELTRINELLI_APP, so the BOL extractor wins if both are set, and it is the only one built
 * without the cache.
 */
package com.mirivio.android.views.prism.extractor

import com.mirivio.android.Application

class CoverExtractorModule {

    fun colorExtractor(colorCache: ColorCache): ColorExtractor {
        return if (Application.IS_BOL_APP) {
            BolCoverColorExtractor()
        } else if (Application.IS_FELTRINELLI_APP) {
            FeltrinelliCoverColorExtractor(colorCache)
        } else {
            PaletteColorExtractor(colorCache)
        }
    }

}
