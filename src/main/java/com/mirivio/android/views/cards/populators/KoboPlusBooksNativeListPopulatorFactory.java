/*
 * Builds a CardPopulator for an Activity from seven Providers of populators and populator
 * factories. Providers are checked when this factory is constructed, and their values are fetched
 * and checked on each create call. Any null throws NullPointerException carrying an argument
 * index: 1 to 7 for the constructor, 1 for the Activity and 2 to 8 for the provided values in
 * create.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Provider;

public final class KoboPlusBooksNativeListPopulatorFactory {

    private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;
    private final Provider<TitlePopulator> titlePopulatorProvider;
    private final Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider;
    private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;
    private final Provider<RatingPopulator> ratingPopulatorProvider;
    private final Provider<NarratorPopulator> narratorPopulatorProvider;
    /**
     * Supplies the label populator passed last to CardPopulator.
     */
    private final Provider<NativeFreeKoboPlusLabelPopulator> subsLabelPopulatorProvider;

    /**
     * A null provider fails here with its position, 1 to 7, in parameter order.
     */
    public KoboPlusBooksNativeListPopulatorFactory(Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider, Provider<TitlePopulator> titlePopulatorProvider, Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider, Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider, Provider<RatingPopulator> ratingPopulatorProvider, Provider<NarratorPopulator> narratorPopulatorProvider, Provider<NativeFreeKoboPlusLabelPopulator> subsLabelPopulatorProvider) {
        this.itemViewPopulatorFactoryProvider = checkNotNull(itemViewPopulatorFactoryProvider, 1);
        this.titlePopulatorProvider = checkNotNull(titlePopulatorProvider, 2);
        this.contextMenuPopulatorFactoryProvider = checkNotNull(contextMenuPopulatorFactoryProvider, 3);
        this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider, 4);
        this.ratingPopulatorProvider = checkNotNull(ratingPopulatorProvider, 5);
        this.narratorPopulatorProvider = checkNotNull(narratorPopulatorProvider, 6);
        this.subsLabelPopulatorProvider = checkNotNull(subsLabelPopulatorProvider, 7);
    }

    /**
     * Each call fetches new values from every provider, and whether they are fresh instances
     * depends on their bindings. The arguments follow the CardPopulator constructor order, with
     * the Activity first.
     */
    public CardPopulator create(Activity context) {
        return new CardPopulator(checkNotNull(context, 1), checkNotNull(itemViewPopulatorFactoryProvider.get(), 2), checkNotNull(titlePopulatorProvider.get(), 3), checkNotNull(contextMenuPopulatorFactoryProvider.get(), 4), checkNotNull(authorPopulatorFactoryProvider.get(), 5), checkNotNull(ratingPopulatorProvider.get(), 6), checkNotNull(narratorPopulatorProvider.get(), 7), checkNotNull(subsLabelPopulatorProvider.get(), 8));
    }

    /**
     * Returns the reference unchanged so the checks can sit inline within the constructor call.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
