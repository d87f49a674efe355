/*
 * Builds a CardPopulator for a given Activity from eight injected providers of populators and
 * populator factories. The constructor rejects null providers through checkNotNull. Each create
 * call draws a new value from every provider, casts it and passes the values with the activity to
 * the CardPopulator constructor in a fixed order. Its delegates include title, purchase info,
 * rating, context menu, narrator and a subscription label, where MagazineTabPopulatorFactory uses
 * series and publication populators.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Provider;

public final class NativeStorePopulatorFactory {
    private final javax.inject.Provider itemViewPopulatorFactoryProvider;

    private final javax.inject.Provider titlePopulatorProvider;

    private final javax.inject.Provider authorPopulatorFactoryProvider;

    private final javax.inject.Provider purchaseInfoPopulatorFactoryProvider;

    private final javax.inject.Provider ratingPopulatorProvider;

    private final javax.inject.Provider contextMenuPopulatorFactoryProvider;

    private final javax.inject.Provider narratorPopulatorProvider;

    private final javax.inject.Provider subsLabelPopulatorProvider;

    public NativeStorePopulatorFactory(
            Provider itemViewPopulatorFactoryProvider,
            Provider titlePopulatorProvider,
            Provider authorPopulatorFactoryProvider,
            Provider purchaseInfoPopulatorFactoryProvider,
            Provider ratingPopulatorProvider,
            Provider contextMenuPopulatorFactoryProvider,
            Provider narratorPopulatorProvider,
            Provider subsLabelPopulatorProvider) {
        // Constructor indexes run 1 to 8. In create the activity takes index 1, so each provider
        // reports one higher there; for example, the narrator provider is 7 here and 8 in create.
        this.itemViewPopulatorFactoryProvider = checkNotNull(itemViewPopulatorFactoryProvider, 1);
        this.titlePopulatorProvider = checkNotNull(titlePopulatorProvider, 2);
        this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider, 3);
        this.purchaseInfoPopulatorFactoryProvider = checkNotNull(purchaseInfoPopulatorFactoryProvider, 4);
        this.ratingPopulatorProvider = checkNotNull(ratingPopulatorProvider, 5);
        this.contextMenuPopulatorFactoryProvider = checkNotNull(contextMenuPopulatorFactoryProvider, 6);
        this.narratorPopulatorProvider = checkNotNull(narratorPopulatorProvider, 7);
        this.subsLabelPopulatorProvider = checkNotNull(subsLabelPopulatorProvider, 8);
    }

    public CardPopulator create(Activity activity) {
        // The CardPopulator constructor fixes this argument order. Casts are checked only at
        // runtime, so a provider bound to the wrong type fails here with ClassCastException.
        return new CardPopulator(
                checkNotNull(activity, 1),
                checkNotNull((ItemViewPopulatorFactory) itemViewPopulatorFactoryProvider.get(), 2),
                checkNotNull((TitlePopulator) titlePopulatorProvider.get(), 3),
                checkNotNull((AuthorPopulatorFactory) authorPopulatorFactoryProvider.get(), 4),
                checkNotNull((PurchaseInfoPopulatorFactory) purchaseInfoPopulatorFactoryProvider.get(), 5),
                checkNotNull((RatingPopulator) ratingPopulatorProvider.get(), 6),
                checkNotNull((ContextMenuPopulatorFactory) contextMenuPopulatorFactoryProvider.get(), 7),
                checkNotNull((NarratorPopulator) narratorPopulatorProvider.get(), 8),
                checkNotNull((SubsLabelForNonLibraryPopulator) subsLabelPopulatorProvider.get(), 9));
    }

    /**
     * Returns the argument unchanged for inline use, and throws NullPointerException naming the
     * index when it is null.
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
