/*
 * Holds providers for eleven card-population parts and, given an Activity, assembles a
 * CardPopulator for search-result cards from one get() on each provider. Construction only checks
 * that the providers are non-null; the values they supply are resolved and checked at each
 * create() call, so every call can receive new delegate instances. Any null input fails at once
 * with a NullPointerException carrying the argument's position, rather than failing later inside
 * CardPopulator.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Provider;

public final class SearchCardViewPopulatorFactory {
    /**
     * Raw Provider fields: the type of each supplied value is fixed only by the casts in create().
     */
    private final Provider itemViewPopulatorFactoryProvider;
    private final Provider titlePopulatorProvider;
    private final Provider authorPopulatorFactoryProvider;
    private final Provider narratorPopulatorProvider;
    private final Provider itemCountPopulatorProvider;
    private final Provider markAsFinishedPopulatorProvider;
    private final Provider baseCardViewOptionsFactoryProvider;
    private final Provider contentSourcePopulatorProvider;
    private final Provider purchaseInfoPopulatorFactoryProvider;
    private final Provider overDrivePopulatorFactoryProvider;
    private final Provider readingStatusPopulatorFactoryProvider;

    public SearchCardViewPopulatorFactory(Provider itemViewPopulatorFactoryProvider, Provider titlePopulatorProvider,
                                          Provider authorPopulatorFactoryProvider, Provider narratorPopulatorProvider,
                                          Provider itemCountPopulatorProvider, Provider markAsFinishedPopulatorProvider,
                                          Provider baseCardViewOptionsFactoryProvider,
                                          Provider contentSourcePopulatorProvider,
                                          Provider purchaseInfoPopulatorFactoryProvider,
                                          Provider overDrivePopulatorFactoryProvider,
                                          Provider readingStatusPopulatorFactoryProvider) {
        // Indexes here count constructor parameters from 1, so a null titlePopulatorProvider
        // reports index 2.
        this.itemViewPopulatorFactoryProvider = (Provider) checkNotNull(itemViewPopulatorFactoryProvider, 1);
        this.titlePopulatorProvider = (Provider) checkNotNull(titlePopulatorProvider, 2);
        this.authorPopulatorFactoryProvider = (Provider) checkNotNull(authorPopulatorFactoryProvider, 3);
        this.narratorPopulatorProvider = (Provider) checkNotNull(narratorPopulatorProvider, 4);
        this.itemCountPopulatorProvider = (Provider) checkNotNull(itemCountPopulatorProvider, 5);
        this.markAsFinishedPopulatorProvider = (Provider) checkNotNull(markAsFinishedPopulatorProvider, 6);
        this.baseCardViewOptionsFactoryProvider = (Provider) checkNotNull(baseCardViewOptionsFactoryProvider, 7);
        this.contentSourcePopulatorProvider = (Provider) checkNotNull(contentSourcePopulatorProvider, 8);
        this.purchaseInfoPopulatorFactoryProvider = (Provider) checkNotNull(purchaseInfoPopulatorFactoryProvider, 9);
        this.overDrivePopulatorFactoryProvider = (Provider) checkNotNull(overDrivePopulatorFactoryProvider, 10);
        this.readingStatusPopulatorFactoryProvider = (Provider) checkNotNull(readingStatusPopulatorFactoryProvider, 11);
    }

    public CardPopulator create(Activity activity) {
        // Indexes in create() are shifted by one because the activity takes index 1: a null from
        // titlePopulatorProvider.get() reports 3, and one from
        // readingStatusPopulatorFactoryProvider.get() reports 12. The argument order fixes which
        // delegate lands in which CardPopulator slot, and each cast throws ClassCastException if a
        // provider supplies another type.
        return new CardPopulator((Activity) checkNotNull(activity, 1),
                (ItemViewPopulatorFactory) checkNotNull(itemViewPopulatorFactoryProvider.get(), 2),
                (TitlePopulator) checkNotNull(titlePopulatorProvider.get(), 3),
                (AuthorPopulatorFactory) checkNotNull(authorPopulatorFactoryProvider.get(), 4),
                (NarratorPopulator) checkNotNull(narratorPopulatorProvider.get(), 5),
                (ItemCountPopulator) checkNotNull(itemCountPopulatorProvider.get(), 6),
                (MarkAsFinishedPopulator) checkNotNull(markAsFinishedPopulatorProvider.get(), 7),
                (BaseCardViewOptionsFactory) checkNotNull(baseCardViewOptionsFactoryProvider.get(), 8),
                (ContentSourcePopulator) checkNotNull(contentSourcePopulatorProvider.get(), 9),
                (PurchaseInfoPopulatorFactory) checkNotNull(purchaseInfoPopulatorFactoryProvider.get(), 10),
                (OverDrivePopulatorFactory) checkNotNull(overDrivePopulatorFactoryProvider.get(), 11),
                (ReadingStatusPopulatorFactory) checkNotNull(readingStatusPopulatorFactoryProvider.get(), 12));
    }

    /**
     * Returns its input unchanged so it can wrap an expression inline; the message gives the
     * 1-based argumentIndex so the failing parameter can be identified directly.
     */
    private static Object checkNotNull(Object reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
