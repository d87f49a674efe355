/*
 * Creates WishlistNativeListPopulatorFactory instances for injection. It holds nine typed
 * providers, one for each collaborator a wishlist CardPopulator needs, and passes the Provider
 * objects themselves, not their values, to the wishlist factory. No dependency is resolved here:
 * WishlistNativeListPopulatorFactory calls get() on each provider only inside its own
 * create(Activity, ModifiableContentList). Whether two card populators share a collaborator
 * therefore depends on how each provider is scoped, and not on this class.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WishlistNativeListPopulatorFactory_Factory implements Factory<WishlistNativeListPopulatorFactory> {
  // The nine fields match the wishlist factory's constructor parameters one for one and in the
  // same order; adding a collaborator means changing the field, constructor, create and
  // newInstance lists together.
  private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;

  private final Provider<TitlePopulator> titlePopulatorProvider;

  private final Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider;

  private final Provider<RemoveWishlistIconPopulatorFactory> removeWishlistIconPopulatorFactoryProvider;

  private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;

  private final Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider;

  private final Provider<RatingPopulator> ratingPopulatorProvider;

  private final Provider<NarratorPopulator> narratorPopulatorProvider;

  private final Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider;

  // Stores the providers without calling them; the parameter order here is the order newInstance
  // and the wishlist factory expect.
  public WishlistNativeListPopulatorFactory_Factory(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider,
      Provider<RemoveWishlistIconPopulatorFactory> removeWishlistIconPopulatorFactoryProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
      Provider<RatingPopulator> ratingPopulatorProvider,
      Provider<NarratorPopulator> narratorPopulatorProvider,
      Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider) {
    this.itemViewPopulatorFactoryProvider = itemViewPopulatorFactoryProvider;
    this.titlePopulatorProvider = titlePopulatorProvider;
    this.contextMenuPopulatorFactoryProvider = contextMenuPopulatorFactoryProvider;
    this.removeWishlistIconPopulatorFactoryProvider = removeWishlistIconPopulatorFactoryProvider;
    this.authorPopulatorFactoryProvider = authorPopulatorFactoryProvider;
    this.purchaseInfoPopulatorFactoryProvider = purchaseInfoPopulatorFactoryProvider;
    this.ratingPopulatorProvider = ratingPopulatorProvider;
    this.narratorPopulatorProvider = narratorPopulatorProvider;
    this.subsLabelPopulatorProvider = subsLabelPopulatorProvider;
  }

  // Unlike factories that call get() here, this passes the providers on unresolved, so each
  // wishlist factory returned defers every lookup to its own create() calls. Each get() still
  // builds a new WishlistNativeListPopulatorFactory.
  @Override
  public WishlistNativeListPopulatorFactory get() {
    return newInstance(
        itemViewPopulatorFactoryProvider,
        titlePopulatorProvider,
        contextMenuPopulatorFactoryProvider,
        removeWishlistIconPopulatorFactoryProvider,
        authorPopulatorFactoryProvider,
        purchaseInfoPopulatorFactoryProvider,
        ratingPopulatorProvider,
        narratorPopulatorProvider,
        subsLabelPopulatorProvider);
  }

  // Wraps the nine providers in a new factory; no provider is called, so a null provider is not
  // noticed here and fails only later, in the wishlist factory's constructor with an index from 1
  // to 9.
  public static WishlistNativeListPopulatorFactory_Factory create(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider,
      Provider<RemoveWishlistIconPopulatorFactory> removeWishlistIconPopulatorFactoryProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
      Provider<RatingPopulator> ratingPopulatorProvider,
      Provider<NarratorPopulator> narratorPopulatorProvider,
      Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider) {
    return new WishlistNativeListPopulatorFactory_Factory(
        itemViewPopulatorFactoryProvider,
        titlePopulatorProvider,
        contextMenuPopulatorFactoryProvider,
        removeWishlistIconPopulatorFactoryProvider,
        authorPopulatorFactoryProvider,
        purchaseInfoPopulatorFactoryProvider,
        ratingPopulatorProvider,
        narratorPopulatorProvider,
        subsLabelPopulatorProvider);
  }

  // Builds the wishlist factory straight from the providers; its constructor throws
  // NullPointerException with that provider's index if any of them is null.
  public static WishlistNativeListPopulatorFactory newInstance(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider,
      Provider<RemoveWishlistIconPopulatorFactory> removeWishlistIconPopulatorFactoryProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
      Provider<RatingPopulator> ratingPopulatorProvider,
      Provider<NarratorPopulator> narratorPopulatorProvider,
      Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider) {
    return new WishlistNativeListPopulatorFactory(
        itemViewPopulatorFactoryProvider,
        titlePopulatorProvider,
        contextMenuPopulatorFactoryProvider,
        removeWishlistIconPopulatorFactoryProvider,
        authorPopulatorFactoryProvider,
        purchaseInfoPopulatorFactoryProvider,
        ratingPopulatorProvider,
        narratorPopulatorProvider,
        subsLabelPopulatorProvider);
  }
}
