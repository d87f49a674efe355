package com.mirivio.android.views.cards.populators;

import com.mirivio.android.util.Func1;

/**
 * Builds a BookSelectorAndOverlayPopulator that asks the given function whether an item is added.
 */
public final class BookSelectorAndOverlayPopulatorFactory {
    public BookSelectorAndOverlayPopulatorFactory() {
    }

    public BookSelectorAndOverlayPopulator create(Func1<String, Boolean> added) {
        return new BookSelectorAndOverlayPopulator(added);
    }
}
