/*
 * Assigns the magazine populator factory straight to a fragment's package-private field, storing
 * the given reference as is.
 */
package com.mirivio.android.library;

import com.mirivio.android.views.cards.populators.MagazineTabPopulatorFactory;

import dagger.MembersInjector;

public abstract class MagazineCardViewShelfFragment_MembersInjector implements MembersInjector<MagazineCardViewShelfFragment> {
    public static void injectMMagazineTabPopulatorFactory(
            MagazineCardViewShelfFragment instance,
            MagazineTabPopulatorFactory mMagazineTabPopulatorFactory) {
        instance.mMagazineTabPopulatorFactory = mMagazineTabPopulatorFactory;
    }
}
