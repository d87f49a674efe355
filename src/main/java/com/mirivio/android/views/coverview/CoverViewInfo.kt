/*
 * Describes which cover to load; data-class equality lets a view skip reloading when an equal info
 * is set again.
 */
package com.mirivio.android.views.coverview

import com.mirivio.android.content.Content
import com.mirivio.android.util.images.ImageType

data class CoverViewInfo(
    val volumeId: String?,
    val imageId: String?,
    val imageType: ImageType?,
    val content: Content?,
    val shouldApplyGreyscale: Boolean = false,
)
