/*
 * Assigns the two injected dependencies of the series fragment, the populator factory and the
 * unfilterable shelf, straight to its package-private fields, storing each given reference as is.
 */
package com.mirivio.android.library;

import com.mirivio.android.views.cards.populators.SeriesTabPopulatorFactory;

import dagger.MembersInjector;

public abstract class SeriesCardViewShelfFragment_MembersInjector implements MembersInjector<SeriesCardViewShelfFragment> {
    public static void injectMSeriesTabPopulatorFactory(
            SeriesCardViewShelfFragment instance,
            SeriesTabPopulatorFactory mSeriesTabPopulatorFactory) {
        instance.mSeriesTabPopulatorFactory = mSeriesTabPopulatorFactory;
    }

    public static void injectMUnfilterableShelf(
            SeriesCardViewShelfFragment instance, UnfilterableShelf mUnfilterableShelf) {
        instance.mUnfilterableShelf = mUnfilterableShelf;
    }
}
