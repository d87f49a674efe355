/*
 * Builds a new ItemViewPopulator for the given ImageType on every call.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.util.images.ImageType;

final class ItemViewPopulatorFactory {
    ItemViewPopulator create(ImageType imageType) {
        return new ItemViewPopulator(imageType);
    }
}
