/*
 * Wraps an OfferModule in a Dagger Factory for the reduced-price offer. Its get method calls a
 * static helper that asks the module for the offer and null-checks it, so each get yields a new
 * EmptyReducePriceOffer.
 */
package com.mirivio.android.flavored.module;

import com.mirivio.android.flavored.FlavoredReducedPriceOffer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OfferModule_ProvideReducedPriceOfferFactory implements Factory {
  private final OfferModule module;

  public OfferModule_ProvideReducedPriceOfferFactory(OfferModule module) {
    this.module = module;
  }

  @Override
  public FlavoredReducedPriceOffer get() {
    return provideReducedPriceOffer(module);
  }

  /**
   * Each call builds a new factory bound to the given module, stored without a null check.
   */
  public static OfferModule_ProvideReducedPriceOfferFactory create(OfferModule module) {
    return new OfferModule_ProvideReducedPriceOfferFactory(module);
  }

  public static FlavoredReducedPriceOffer provideReducedPriceOffer(OfferModule instance) {
    // Throws a NullPointerException if the module returns null, so get never hands out null.
    return (FlavoredReducedPriceOffer) Preconditions.checkNotNullFromProvides(
        instance.provideReducedPriceOffer());
  }
}
