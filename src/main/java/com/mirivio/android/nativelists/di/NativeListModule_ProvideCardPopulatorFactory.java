/*
 * Provider for the list CardPopulator. On each get it pulls one instance from each of the three
 * populator-factory providers and passes them to NativeListModule.provideCardPopulator. All three
 * are fetched on every get, whichever of them the module uses. The static provideCardPopulator
 * rejects a null result through Preconditions.checkNotNullFromProvides, so a module returning null
 * fails at injection rather than later in the adapter. The constructor and create only store the
 * module and the providers; nothing is resolved until get.
 */
package com.mirivio.android.nativelists.di;

import com.mirivio.android.views.cards.populators.CardPopulator;
import com.mirivio.android.views.cards.populators.KoboPlusBooksNativeListPopulatorFactory;
import com.mirivio.android.views.cards.populators.StoreBooksNativeListPopulatorFactory;
import com.mirivio.android.views.cards.populators.WishlistNativeListPopulatorFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NativeListModule_ProvideCardPopulatorFactory implements Factory<CardPopulator> {
  /**
   * Module instance whose provideCardPopulator method builds the result.
   */
  private final NativeListModule module;

  private final Provider<StoreBooksNativeListPopulatorFactory>
      storeBooksNativeCardPopulatorProvider;

  private final Provider<WishlistNativeListPopulatorFactory> wishlistBooksNativeCardPopulatorProvider;

  private final Provider<KoboPlusBooksNativeListPopulatorFactory> koboPlusCardPopulatorProvider;

  public NativeListModule_ProvideCardPopulatorFactory(
      NativeListModule module,
      Provider<StoreBooksNativeListPopulatorFactory> storeBooksNativeCardPopulatorProvider,
      Provider<WishlistNativeListPopulatorFactory> wishlistBooksNativeCardPopulatorProvider,
      Provider<KoboPlusBooksNativeListPopulatorFactory> koboPlusCardPopulatorProvider) {
    this.module = module;
    this.storeBooksNativeCardPopulatorProvider = storeBooksNativeCardPopulatorProvider;
    this.wishlistBooksNativeCardPopulatorProvider = wishlistBooksNativeCardPopulatorProvider;
    this.koboPlusCardPopulatorProvider = koboPlusCardPopulatorProvider;
  }

  @Override
  public CardPopulator get() {
    // Argument order must match the module method: store books, wishlist, then the third factory.
    // Whether each get makes new factory objects depends on how the providers were bound.
    return provideCardPopulator(
        module,
        storeBooksNativeCardPopulatorProvider.get(),
        wishlistBooksNativeCardPopulatorProvider.get(),
        koboPlusCardPopulatorProvider.get());
  }

  /**
   * Builds the same object as the constructor, through a static method.
   */
  public static NativeListModule_ProvideCardPopulatorFactory create(
      NativeListModule module,
      Provider<StoreBooksNativeListPopulatorFactory> storeBooksNativeCardPopulatorProvider,
      Provider<WishlistNativeListPopulatorFactory> wishlistBooksNativeCardPopulatorProvider,
      Provider<KoboPlusBooksNativeListPopulatorFactory> koboPlusCardPopulatorProvider) {
    return new NativeListModule_ProvideCardPopulatorFactory(module,
        storeBooksNativeCardPopulatorProvider, wishlistBooksNativeCardPopulatorProvider,
        koboPlusCardPopulatorProvider);
  }

  public static CardPopulator provideCardPopulator(
      NativeListModule instance,
      StoreBooksNativeListPopulatorFactory storeBooksNativeCardPopulatorFactory,
      WishlistNativeListPopulatorFactory wishlistBooksNativeCardPopulatorFactory,
      KoboPlusBooksNativeListPopulatorFactory koboPlusCardPopulatorFactory) {
    // checkNotNullFromProvides throws if the module returns null, rather than letting null reach
    // the fragment's mCardPopulator.
    return Preconditions.checkNotNullFromProvides(instance.provideCardPopulator(storeBooksNativeCardPopulatorFactory, wishlistBooksNativeCardPopulatorFactory, koboPlusCardPopulatorFactory));
  }
}
