/*
 * Turns a volume id or a content item into a CoverViewInfo and hands it to the cover view. A
 * missing image type falls back to TabOrTOC.
 */
package com.mirivio.android.views.coverview

import com.mirivio.android.content.Content
import com.mirivio.android.util.images.ImageType

class CoverViewPresenter {

    fun updateImage(coverView: CoverItemViewInterface, volumeId: String, imageId: String, imageType: ImageType?) {
        // Passing null content means the loader treats this image as not sideloaded.
        coverView.setCoverViewInfo(CoverViewInfo(volumeId, imageId, getNonnullImageType(imageType), null))
    }

    fun updateContent(coverView: CoverItemViewInterface, content: Content, imageType: ImageType?, shouldApplyGreyscale: Boolean) {
        coverView.setCoverViewInfo(CoverViewInfo(content.id, content.imageId, getNonnullImageType(imageType), content, shouldApplyGreyscale))
    }

    private fun getNonnullImageType(imageType: ImageType?) = imageType ?: ImageType.TabOrTOC
}
