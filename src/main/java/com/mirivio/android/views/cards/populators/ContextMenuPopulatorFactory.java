/*
 * Builds a ContextMenuPopulator with the given recommendation flag, one per call.
 */
package com.mirivio.android.views.cards.populators;

final class ContextMenuPopulatorFactory {
    ContextMenuPopulator create(boolean isRecommendation) {
        return new ContextMenuPopulator(isRecommendation);
    }

}
