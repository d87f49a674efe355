/*
 * Builds the CardPopulator for recommendation cards from an activity, a Func1 callback and the
 * current values of nine injected providers. Those providers supply the item view, title, remove
 * icon, context menu, author, purchase info, rating, narrator and subscription label populators or
 * their factories. Every provider, argument and provider value is checked for null. Each create
 * call asks each provider again, so whether CardPopulator instances share delegates depends on the
 * bindings.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import com.mirivio.android.content.Recommendation;
import com.mirivio.android.util.Func1;

import javax.inject.Provider;

public final class RecommendationPopulatorFactory {
    private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;
    private final Provider<TitlePopulator> titlePopulatorProvider;
    private final Provider<RemoveRecommendationIconPopulatorFactory> removeRecommendationIconPopulatorFactoryProvider;
    private final Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider;
    private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;
    private final Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider;
    private final Provider<RatingPopulator> ratingPopulatorProvider;
    private final Provider<NarratorPopulator> narratorPopulatorProvider;
    private final Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider;

    public RecommendationPopulatorFactory(
            Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
            Provider<TitlePopulator> titlePopulatorProvider,
            Provider<RemoveRecommendationIconPopulatorFactory> removeRecommendationIconPopulatorFactoryProvider,
            Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider,
            Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
            Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
            Provider<RatingPopulator> ratingPopulatorProvider,
            Provider<NarratorPopulator> narratorPopulatorProvider,
            Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider) {
        // Index numbers count this constructor's parameters from one, so a checkNotNull message
        // points at the provider that was null.
        this.itemViewPopulatorFactoryProvider = checkNotNull(itemViewPopulatorFactoryProvider, 1);
        this.titlePopulatorProvider = checkNotNull(titlePopulatorProvider, 2);
        this.removeRecommendationIconPopulatorFactoryProvider = checkNotNull(removeRecommendationIconPopulatorFactoryProvider, 3);
        this.contextMenuPopulatorFactoryProvider = checkNotNull(contextMenuPopulatorFactoryProvider, 4);
        this.authorPopulatorFactoryProvider = checkNotNull(authorPopulatorFactoryProvider, 5);
        this.purchaseInfoPopulatorFactoryProvider = checkNotNull(purchaseInfoPopulatorFactoryProvider, 6);
        this.ratingPopulatorProvider = checkNotNull(ratingPopulatorProvider, 7);
        this.narratorPopulatorProvider = checkNotNull(narratorPopulatorProvider, 8);
        this.subsLabelPopulatorProvider = checkNotNull(subsLabelPopulatorProvider, 9);
    }

    /**
     * The indices shift here: 1 and 2 are the two arguments, and 3 to 11 are the provider values
     * in CardPopulator constructor order. Example: a null from ratingPopulatorProvider.get()
     * reports index 9.
     */
    public CardPopulator create(Activity activity, Func1<String, Recommendation> onCardHeightCalculationFinished) {
        return new CardPopulator(
                checkNotNull(activity, 1),
                checkNotNull(onCardHeightCalculationFinished, 2),
                checkNotNull(itemViewPopulatorFactoryProvider.get(), 3),
                checkNotNull(titlePopulatorProvider.get(), 4),
                checkNotNull(removeRecommendationIconPopulatorFactoryProvider.get(), 5),
                checkNotNull(contextMenuPopulatorFactoryProvider.get(), 6),
                checkNotNull(authorPopulatorFactoryProvider.get(), 7),
                checkNotNull(purchaseInfoPopulatorFactoryProvider.get(), 8),
                checkNotNull(ratingPopulatorProvider.get(), 9),
                checkNotNull(narratorPopulatorProvider.get(), 10),
                checkNotNull(subsLabelPopulatorProvider.get(), 11));
    }

    private static <T> T checkNotNull(T provided, int index) {
        if (provided == null) {
            // Throws instead of returning null, so create never passes null to CardPopulator.
            throw new NullPointerException("@AutoFactory method argument is null but"
                    + " is not marked @Nullable. Argument index: " + index);
        }
        return provided;
    }
}
