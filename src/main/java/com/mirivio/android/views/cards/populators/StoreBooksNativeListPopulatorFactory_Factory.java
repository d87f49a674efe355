/*
 * Dagger factory that builds a StoreBooksNativeListPopulatorFactory from eight typed providers.
 * get() forwards the providers themselves instead of resolving them, so no delegate is created
 * until the built factory's create() asks each provider for a value. Each get() returns a new
 * StoreBooksNativeListPopulatorFactory, and create() returns a new Dagger factory around the same
 * provider references. The typed fields here line up one-to-one with the raw Provider parameters
 * that the built factory stores.
 */
package com.mirivio.android.views.cards.populators;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreBooksNativeListPopulatorFactory_Factory implements Factory<StoreBooksNativeListPopulatorFactory> {
  /**
   * Typed providers; their type arguments match the types the built factory later casts each value
   * to.
   */
  private final Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider;

  private final Provider<TitlePopulator> titlePopulatorProvider;

  private final Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider;

  private final Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider;

  private final Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider;

  private final Provider<RatingPopulator> ratingPopulatorProvider;

  private final Provider<NarratorPopulator> narratorPopulatorProvider;

  private final Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider;

  /**
   * Stores the references without a null check; a null provider is first rejected by the built
   * factory's constructor, which reports its argument index.
   */
  public StoreBooksNativeListPopulatorFactory_Factory(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
      Provider<RatingPopulator> ratingPopulatorProvider,
      Provider<NarratorPopulator> narratorPopulatorProvider,
      Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider) {
    this.itemViewPopulatorFactoryProvider = itemViewPopulatorFactoryProvider;
    this.titlePopulatorProvider = titlePopulatorProvider;
    this.contextMenuPopulatorFactoryProvider = contextMenuPopulatorFactoryProvider;
    this.authorPopulatorFactoryProvider = authorPopulatorFactoryProvider;
    this.purchaseInfoPopulatorFactoryProvider = purchaseInfoPopulatorFactoryProvider;
    this.ratingPopulatorProvider = ratingPopulatorProvider;
    this.narratorPopulatorProvider = narratorPopulatorProvider;
    this.subsLabelPopulatorProvider = subsLabelPopulatorProvider;
  }

  @Override
  public StoreBooksNativeListPopulatorFactory get() {
    // Delegates to newInstance, so this path and direct static construction build the factory the
    // same way.
    return newInstance(itemViewPopulatorFactoryProvider, titlePopulatorProvider, contextMenuPopulatorFactoryProvider, authorPopulatorFactoryProvider, purchaseInfoPopulatorFactoryProvider, ratingPopulatorProvider, narratorPopulatorProvider, subsLabelPopulatorProvider);
  }

  public static StoreBooksNativeListPopulatorFactory_Factory create(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
      Provider<RatingPopulator> ratingPopulatorProvider,
      Provider<NarratorPopulator> narratorPopulatorProvider,
      Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider) {
    // A plain static wrapper around the constructor; each call yields a distinct factory object.
    return new StoreBooksNativeListPopulatorFactory_Factory(itemViewPopulatorFactoryProvider, titlePopulatorProvider, contextMenuPopulatorFactoryProvider, authorPopulatorFactoryProvider, purchaseInfoPopulatorFactoryProvider, ratingPopulatorProvider, narratorPopulatorProvider, subsLabelPopulatorProvider);
  }

  public static StoreBooksNativeListPopulatorFactory newInstance(
      Provider<ItemViewPopulatorFactory> itemViewPopulatorFactoryProvider,
      Provider<TitlePopulator> titlePopulatorProvider,
      Provider<ContextMenuPopulatorFactory> contextMenuPopulatorFactoryProvider,
      Provider<AuthorPopulatorFactory> authorPopulatorFactoryProvider,
      Provider<PurchaseInfoPopulatorFactory> purchaseInfoPopulatorFactoryProvider,
      Provider<RatingPopulator> ratingPopulatorProvider,
      Provider<NarratorPopulator> narratorPopulatorProvider,
      Provider<SubsLabelForNonLibraryPopulator> subsLabelPopulatorProvider) {
    // Argument order must match the built factory's constructor exactly. That constructor takes
    // raw Providers, so swapping two arguments here still compiles but fails later, when create()
    // casts the supplied values.
    return new StoreBooksNativeListPopulatorFactory(itemViewPopulatorFactoryProvider, titlePopulatorProvider, contextMenuPopulatorFactoryProvider, authorPopulatorFactoryProvider, purchaseInfoPopulatorFactoryProvider, ratingPopulatorProvider, narratorPopulatorProvider, subsLabelPopulatorProvider);
  }
}
