/*
 * Builds a CardPopulator for a given Activity from six injected providers, each supplying one
 * populator or populator factory. The constructor stores the providers after rejecting nulls. Each
 * create call then pulls a fresh value from every provider, casts it to the expected type and
 * passes it, together with the activity, to the CardPopulator constructor in a fixed order.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Provider;

public final class MagazineTabPopulatorFactory {
    private final javax.inject.Provider seriesNamePopulatorProvider;

    private final javax.inject.Provider itemCountPopulatorProvider;

    private final javax.inject.Provider authorPopulatorFactoryProvider;

    private final javax.inject.Provider itemViewPopulatorFactoryProvider;

    private final javax.inject.Provider publicationPopulatorProvider;

    private final javax.inject.Provider seriesBackgroundCoverPopulatorProvider;

    public MagazineTabPopulatorFactory(
            Provider seriesNamePopulatorProvider,
            Provider itemCountPopulatorProvider,
            Provider authorPopulatorFactoryProvider,
            Provider itemViewPopulatorFactoryProvider,
            Provider publicationPopulatorProvider,
            Provider seriesBackgroundCoverPopulatorProvider) {
        // Indexes 1 to 6 count constructor parameters. In create the activity takes index 1, so
        // the same providers report 2 to 7 there.
        this.seriesNamePopulatorProvider = checkNotNull(seriesNamePopulatorProvider, 1);
        this.itemCountPopulatorProvider = checkNotNull(itemCountPopulatorProvider, 2);
        this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider, 3);
        this.itemViewPopulatorFactoryProvider = checkNotNull(itemViewPopulatorFactoryProvider, 4);
        this.publicationPopulatorProvider = checkNotNull(publicationPopulatorProvider, 5);
        this.seriesBackgroundCoverPopulatorProvider = checkNotNull(seriesBackgroundCoverPopulatorProvider, 6);
    }

    /**
     * Every call asks the providers for new values, so whether populators are shared between cards
     * depends on how those providers are bound.
     */
    public CardPopulator create(Activity activity) {
        return new CardPopulator(
                checkNotNull(activity, 1),
                checkNotNull((SeriesNamePopulator) seriesNamePopulatorProvider.get(), 2),
                checkNotNull((ItemCountPopulator) itemCountPopulatorProvider.get(), 3),
                checkNotNull((AuthorPopulatorFactory) authorPopulatorFactoryProvider.get(), 4),
                checkNotNull((ItemViewPopulatorFactory) itemViewPopulatorFactoryProvider.get(), 5),
                checkNotNull((PublicationPopulator) publicationPopulatorProvider.get(), 6),
                checkNotNull((SeriesBackgroundCoverPopulator) seriesBackgroundCoverPopulatorProvider.get(), 7));
    }

    /**
     * Returns its argument unchanged so it can wrap an expression inline. A null throws
     * NullPointerException with the index at the end of the message; for example, a null from
     * itemViewPopulatorFactoryProvider in create reports index 5.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException(
                    "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
