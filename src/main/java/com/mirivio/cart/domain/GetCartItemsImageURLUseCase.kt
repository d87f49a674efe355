/*
 * Turns a cart item's image id into a cover image URL through the shared image use case.
 */
package com.mirivio.cart.domain

import com.mirivio.ui.image.GetImageURLUseCase
import com.mirivio.ui.image.ImageType

class GetCartItemsImageURLUseCase(private val getImageURLUseCase: GetImageURLUseCase) {

    operator fun invoke(imageId: String) : String {
        return getImageURLUseCase(imageId, ImageType.Cover)
    }
}
