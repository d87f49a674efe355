/*
 * Dagger Factory that produces the populator factory above from seven Providers. get() passes the
 * providers themselves, not their values, so nothing is resolved until that factory's
 * create(Activity) runs. No null checks happen here; the target constructor rejects null
 * providers. The static create builds this Factory, while newInstance builds the target directly.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A new target is built on every get(), each sharing the same seven providers.
 */
public final class KoboPlusBooksNativeListPopulatorFactory_Factory implements Factory<KoboPlusBooksNativeListPopulatorFactory> {

    private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;
    private final Provider<TitlePopulator> titlePopulatorProvider;
    private final Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider;
    private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;
    private final Provider<RatingPopulator> ratingPopulatorProvider;
    private final Provider<NarratorPopulator> narratorPopulatorProvider;
    private final Provider<NativeFreeKoboPlusLabelPopulator> subsLabelPopulatorProvider;

    /**
     * Stores the providers unchecked; a null one fails only when get() or newInstance builds the
     * target.
     */
    public KoboPlusBooksNativeListPopulatorFactory_Factory(Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider, Provider<TitlePopulator> titlePopulatorProvider, Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider, Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider, Provider<RatingPopulator> ratingPopulatorProvider, Provider<NarratorPopulator> narratorPopulatorProvider, Provider<NativeFreeKoboPlusLabelPopulator> subsLabelPopulatorProvider) {
        this.itemViewPopulatorFactoryProvider = itemViewPopulatorFactoryProvider;
        this.titlePopulatorProvider = titlePopulatorProvider;
        this.contextMenuPopulatorFactoryProvider = contextMenuPopulatorFactoryProvider;
        this.authorPopulatorFactoryProvider = authorPopulatorFactoryProvider;
        this.ratingPopulatorProvider = ratingPopulatorProvider;
        this.narratorPopulatorProvider = narratorPopulatorProvider;
        this.subsLabelPopulatorProvider = subsLabelPopulatorProvider;
    }

    /**
     * Delegates to newInstance with the stored providers, in constructor order.
     */
    @Override
    public KoboPlusBooksNativeListPopulatorFactory get() {
        return newInstance(itemViewPopulatorFactoryProvider, titlePopulatorProvider, contextMenuPopulatorFactoryProvider, authorPopulatorFactoryProvider, ratingPopulatorProvider, narratorPopulatorProvider, subsLabelPopulatorProvider);
    }

    /**
     * Wraps the providers without resolving or checking any of them.
     */
    public static KoboPlusBooksNativeListPopulatorFactory_Factory create(Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider, Provider<TitlePopulator> titlePopulatorProvider, Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider, Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider, Provider<RatingPopulator> ratingPopulatorProvider, Provider<NarratorPopulator> narratorPopulatorProvider, Provider<NativeFreeKoboPlusLabelPopulator> subsLabelPopulatorProvider) {
        return new KoboPlusBooksNativeListPopulatorFactory_Factory(itemViewPopulatorFactoryProvider, titlePopulatorProvider, contextMenuPopulatorFactoryProvider, authorPopulatorFactoryProvider, ratingPopulatorProvider, narratorPopulatorProvider, subsLabelPopulatorProvider);
    }

    /**
     * Builds the target directly; its constructor throws NullPointerException if any provider is
     * null.
     */
    public static KoboPlusBooksNativeListPopulatorFactory newInstance(Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider, Provider<TitlePopulator> titlePopulatorProvider, Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider, Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider, Provider<RatingPopulator> ratingPopulatorProvider, Provider<NarratorPopulator> narratorPopulatorProvider, Provider<NativeFreeKoboPlusLabelPopulator> subsLabelPopulatorProvider) {
        return new KoboPlusBooksNativeListPopulatorFactory(itemViewPopulatorFactoryProvider, titlePopulatorProvider, contextMenuPopulatorFactoryProvider, authorPopulatorFactoryProvider, ratingPopulatorProvider, narratorPopulatorProvider, subsLabelPopulatorProvider);
    }
}
