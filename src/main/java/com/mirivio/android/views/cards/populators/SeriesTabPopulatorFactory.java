/*
 * Builds a CardPopulator for series tab cards from four delegates fetched from providers at each
 * create() call: series name, item count, author and the darkened background cover. Null providers
 * are rejected when this factory is built, and null delegates when create() runs, each with its
 * argument position in the message.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Provider;

public final class SeriesTabPopulatorFactory {
    private final Provider seriesNamePopulatorProvider;
    private final Provider itemCountPopulatorProvider;
    private final Provider authorPopulatorFactoryProvider;
    private final Provider seriesBackgroundCoverPopulatorProvider;

    public SeriesTabPopulatorFactory(Provider seriesNamePopulatorProvider, Provider itemCountPopulatorProvider,
                                     Provider authorPopulatorFactoryProvider,
                                     Provider seriesBackgroundCoverPopulatorProvider) {
        this.seriesNamePopulatorProvider = (Provider) checkNotNull(seriesNamePopulatorProvider, 1);
        this.itemCountPopulatorProvider = (Provider) checkNotNull(itemCountPopulatorProvider, 2);
        this.authorPopulatorFactoryProvider = (Provider) checkNotNull(authorPopulatorFactoryProvider, 3);
        this.seriesBackgroundCoverPopulatorProvider = (Provider) checkNotNull(seriesBackgroundCoverPopulatorProvider, 4);
    }

    public CardPopulator create(Activity activity) {
        // The activity takes index 1, so a null from seriesBackgroundCoverPopulatorProvider.get()
        // reports 5, while a null seriesBackgroundCoverPopulatorProvider in the constructor
        // reports 4.
        return new CardPopulator((Activity) checkNotNull(activity, 1),
                (SeriesNamePopulator) checkNotNull(seriesNamePopulatorProvider.get(), 2),
                (ItemCountPopulator) checkNotNull(itemCountPopulatorProvider.get(), 3),
                (AuthorPopulatorFactory) checkNotNull(authorPopulatorFactoryProvider.get(), 4),
                (SeriesBackgroundCoverPopulator) checkNotNull(seriesBackgroundCoverPopulatorProvider.get(), 5));
    }

    /**
     * Returns the reference so each check can sit inline inside the constructor call.
     */
    private static Object checkNotNull(Object reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
