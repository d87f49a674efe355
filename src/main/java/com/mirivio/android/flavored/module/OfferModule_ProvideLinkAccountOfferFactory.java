/*
 * Wraps an OfferModule in a Dagger Factory for the link-account offer. Its get method calls a
 * static helper that asks the module for the offer and null-checks it, so each get yields a new
 * EmptyLinkAccountOffer.
 */
package com.mirivio.android.flavored.module;

import com.mirivio.android.flavored.FlavoredLinkAccountOffer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OfferModule_ProvideLinkAccountOfferFactory implements Factory {
  private final OfferModule module;

  public OfferModule_ProvideLinkAccountOfferFactory(OfferModule module) {
    this.module = module;
  }

  @Override
  public FlavoredLinkAccountOffer get() {
    return provideLinkAccountOffer(module);
  }

  /**
   * Each call builds a new factory bound to the given module, stored without a null check.
   */
  public static OfferModule_ProvideLinkAccountOfferFactory create(OfferModule module) {
    return new OfferModule_ProvideLinkAccountOfferFactory(module);
  }

  public static FlavoredLinkAccountOffer provideLinkAccountOffer(OfferModule instance) {
    // Throws a NullPointerException if the module returns null, so get never hands out null.
    return (FlavoredLinkAccountOffer) Preconditions.checkNotNullFromProvides(
        instance.provideLinkAccountOffer());
  }
}
