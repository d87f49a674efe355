/*
 * Creates OverDrivePopulator instances, each with its own author-replacement flag.
 */
package com.mirivio.android.views.cards.populators;

final class OverDrivePopulatorFactory {
    OverDrivePopulator create(boolean shouldReplaceAuthor) {
        return new OverDrivePopulator(shouldReplaceAuthor);
    }
}
