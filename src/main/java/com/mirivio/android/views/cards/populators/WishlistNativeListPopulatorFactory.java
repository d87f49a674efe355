/*
 * Builds wishlist CardPopulator objects by combining two per-call arguments, an Activity and a
 * ModifiableContentList, with nine collaborators taken from stored providers. The constructor
 * checks and keeps the providers, and each create() call resolves all nine again, checks every
 * value for null and passes all eleven to the CardPopulator constructor. Both steps share
 * checkNotNull, whose index tells which argument was null.
 */
package com.mirivio.android.views.cards.populators;

import android.app.Activity;

import javax.inject.Provider;

public final class WishlistNativeListPopulatorFactory {
/**
 * These untyped Provider fields return Object from get(), so create() casts each result to the
 * collaborator type it needs.
 */
private final Provider itemViewPopulatorFactoryProvider;
private final Provider titlePopulatorProvider;
private final Provider contextMenuPopulatorFactoryProvider;
private final Provider removeWishlistIconPopulatorFactoryProvider;
private final Provider authorPopulatorFactoryProvider;
private final Provider purchaseInfoPopulatorFactoryProvider;
private final Provider ratingPopulatorProvider;
private final Provider narratorPopulatorProvider;
private final Provider subsLabelPopulatorProvider;
public WishlistNativeListPopulatorFactory(Provider itemViewPopulatorFactoryProvider, Provider titlePopulatorProvider, Provider contextMenuPopulatorFactoryProvider, Provider removeWishlistIconPopulatorFactoryProvider, Provider authorPopulatorFactoryProvider, Provider purchaseInfoPopulatorFactoryProvider, Provider ratingPopulatorProvider, Provider narratorPopulatorProvider, Provider subsLabelPopulatorProvider) {
// Provider indices 1 to 9 follow parameter order, so a null narratorPopulatorProvider fails with
// "Argument index: 8".
this.itemViewPopulatorFactoryProvider = ((Provider) (checkNotNull((Provider) itemViewPopulatorFactoryProvider, 1)));
this.titlePopulatorProvider = ((Provider) (checkNotNull((Provider) titlePopulatorProvider, 2)));
this.contextMenuPopulatorFactoryProvider = ((Provider) (checkNotNull((Provider) contextMenuPopulatorFactoryProvider, 3)));
this.removeWishlistIconPopulatorFactoryProvider = ((Provider) (checkNotNull((Provider) removeWishlistIconPopulatorFactoryProvider, 4)));
this.authorPopulatorFactoryProvider = ((Provider) (checkNotNull((Provider) authorPopulatorFactoryProvider, 5)));
this.purchaseInfoPopulatorFactoryProvider = ((Provider) (checkNotNull((Provider) purchaseInfoPopulatorFactoryProvider, 6)));
this.ratingPopulatorProvider = ((Provider) (checkNotNull((Provider) ratingPopulatorProvider, 7)));
this.narratorPopulatorProvider = ((Provider) (checkNotNull((Provider) narratorPopulatorProvider, 8)));
this.subsLabelPopulatorProvider = ((Provider) (checkNotNull((Provider) subsLabelPopulatorProvider, 9)));
}

public CardPopulator create(Activity activity, ModifiableContentList contentList) {
// Here indices start again: activity is 1, contentList is 2 and the provider results run from 3 to
// 11, so a null from narratorPopulatorProvider.get() reports index 10. The cast runs first and
// lets null through, while a value of the wrong type fails with ClassCastException before the
// check.
return new CardPopulator(((Activity) (checkNotNull(activity, 1))), ((ModifiableContentList) (checkNotNull(contentList, 2))), ((ItemViewPopulatorFactory) (checkNotNull((ItemViewPopulatorFactory) itemViewPopulatorFactoryProvider.get(), 3))), ((TitlePopulator) (checkNotNull((TitlePopulator) titlePopulatorProvider.get(), 4))), ((ContextMenuPopulatorFactory) (checkNotNull((ContextMenuPopulatorFactory) contextMenuPopulatorFactoryProvider.get(), 5))), ((RemoveWishlistIconPopulatorFactory) (checkNotNull((RemoveWishlistIconPopulatorFactory) removeWishlistIconPopulatorFactoryProvider.get(), 6))), ((AuthorPopulatorFactory) (checkNotNull((AuthorPopulatorFactory) authorPopulatorFactoryProvider.get(), 7))), ((PurchaseInfoPopulatorFactory) (checkNotNull((PurchaseInfoPopulatorFactory) purchaseInfoPopulatorFactoryProvider.get(), 8))), ((RatingPopulator) (checkNotNull((RatingPopulator) ratingPopulatorProvider.get(), 9))), ((NarratorPopulator) (checkNotNull((NarratorPopulator) narratorPopulatorProvider.get(), 10))), ((SubsLabelForNonLibraryPopulator) (checkNotNull((SubsLabelForNonLibraryPopulator) subsLabelPopulatorProvider.get(), 11))));
}

/**
 * Returns the reference unchanged when it is not null, so calls can be nested inside argument
 * lists; a null throws NullPointerException with the argument index in the message.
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
