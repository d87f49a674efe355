/*
 * Assembles a CardPopulator for native store book lists from eight delegates: item view, title,
 * context menu, author, purchase info, rating, narrator and a subscription label for non-library
 * items. Providers are stored at construction, and each create() call draws one value from every
 * provider in a fixed order, so each card populator can hold fresh delegates. Every input passes a
 * not-null check whose message gives its 1-based position.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Provider;

public final class StoreBooksNativeListPopulatorFactory {
    /**
     * Raw providers; the expected type of each value is fixed only by the casts in create().
     */
    private final Provider itemViewPopulatorFactoryProvider;
    private final Provider titlePopulatorProvider;
    private final Provider contextMenuPopulatorFactoryProvider;
    private final Provider authorPopulatorFactoryProvider;
    private final Provider purchaseInfoPopulatorFactoryProvider;
    private final Provider ratingPopulatorProvider;
    private final Provider narratorPopulatorProvider;
    private final Provider subsLabelPopulatorProvider;

    public StoreBooksNativeListPopulatorFactory(Provider itemViewPopulatorFactoryProvider,
                                                Provider titlePopulatorProvider,
                                                Provider contextMenuPopulatorFactoryProvider,
                                                Provider authorPopulatorFactoryProvider,
                                                Provider purchaseInfoPopulatorFactoryProvider,
                                                Provider ratingPopulatorProvider,
                                                Provider narratorPopulatorProvider,
                                                Provider subsLabelPopulatorProvider) {
        // Constructor indexes run from 1 to 8 in parameter order, so a null
        // subsLabelPopulatorProvider reports 8.
        this.itemViewPopulatorFactoryProvider = (Provider) checkNotNull(itemViewPopulatorFactoryProvider, 1);
        this.titlePopulatorProvider = (Provider) checkNotNull(titlePopulatorProvider, 2);
        this.contextMenuPopulatorFactoryProvider = (Provider) checkNotNull(contextMenuPopulatorFactoryProvider, 3);
        this.authorPopulatorFactoryProvider = (Provider) checkNotNull(authorPopulatorFactoryProvider, 4);
        this.purchaseInfoPopulatorFactoryProvider = (Provider) checkNotNull(purchaseInfoPopulatorFactoryProvider, 5);
        this.ratingPopulatorProvider = (Provider) checkNotNull(ratingPopulatorProvider, 6);
        this.narratorPopulatorProvider = (Provider) checkNotNull(narratorPopulatorProvider, 7);
        this.subsLabelPopulatorProvider = (Provider) checkNotNull(subsLabelPopulatorProvider, 8);
    }

    public CardPopulator create(Activity activity) {
        // In create() the activity is index 1, which shifts each delegate up by one: a null from
        // subsLabelPopulatorProvider.get() reports 9. Argument order determines CardPopulator's
        // slots, and a provider supplying another type fails at the cast with ClassCastException.
        return new CardPopulator((Activity) checkNotNull(activity, 1),
                (ItemViewPopulatorFactory) checkNotNull(itemViewPopulatorFactoryProvider.get(), 2),
                (TitlePopulator) checkNotNull(titlePopulatorProvider.get(), 3),
                (ContextMenuPopulatorFactory) checkNotNull(contextMenuPopulatorFactoryProvider.get(), 4),
                (AuthorPopulatorFactory) checkNotNull(authorPopulatorFactoryProvider.get(), 5),
                (PurchaseInfoPopulatorFactory) checkNotNull(purchaseInfoPopulatorFactoryProvider.get(), 6),
                (RatingPopulator) checkNotNull(ratingPopulatorProvider.get(), 7),
                (NarratorPopulator) checkNotNull(narratorPopulatorProvider.get(), 8),
                (SubsLabelForNonLibraryPopulator) checkNotNull(subsLabelPopulatorProvider.get(), 9));
    }

    /**
     * Throws before any CardPopulator is constructed, so a failed check leaves no partly built
     * populator behind.
     */
    private static Object checkNotNull(Object reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
